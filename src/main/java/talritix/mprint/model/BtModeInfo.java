/*
 * Plain holder with getters and setters for the Bluetooth connect-mode answer: either a direct
 * mode in ins, or a prompt text with a list of choices.
 */
package talritix.mprint.model;

import java.util.ArrayList;

/** The server's answer on which mode a Bluetooth printer connects with. */
public class BtModeInfo {
    private int errno;
    /** 0: connect with ins at once; otherwise ask the user with alert and buttons. */
    private int choose;
    private int ins;
    private String alert;
    /**
     * Starts empty, so getButtons is non-null unless setButtons is given null.
     */
    private ArrayList<ButtonInfo> buttons = new ArrayList<>();

    /**
     * One choice offered to the user: show is its text and ins is the mode it selects.
     */
    public static class ModeButton {
        private String show;
        private int ins;

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public int getIns() {
            return ins;
        }

        public void setIns(int ins) {
            this.ins = ins;
        }
    }

    /**
     * Adds nothing to ModeButton; it is the element type of buttons.
     */
    public static class ButtonInfo extends ModeButton {
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public int getIns() {
        return ins;
    }

    public void setIns(int ins) {
        this.ins = ins;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public ArrayList<ButtonInfo> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<ButtonInfo> buttons) {
        this.buttons = buttons;
    }
}
