/*
 * Builds its whole form in code, with no layout file: a label and a single-line field each for
 * name, IP and port, then a row of two radio buttons for the command set. setInfo fills the form
 * from a saved printer, the getters read it back trimmed or converted, and isValid checks IP and
 * port before a caller uses them.
 */
package com.talritix.assistant.components.print;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * WiFi 打印机信息表单：名称、IP、端口和指令集
 */
public class PrinterWiFiAddView extends LinearLayout {
    private final EditText nameEdit;
    private final EditText ipEdit;
    private final EditText portEdit;
    private final RadioGroup insGroup;
    private final RadioButton escButton;
    private final RadioButton escpButton;

    public PrinterWiFiAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameEdit = addEdit("打印机名称", InputType.TYPE_CLASS_TEXT);
        ipEdit = addEdit("IP地址", InputType.TYPE_CLASS_PHONE);
        portEdit = addEdit("端口", InputType.TYPE_CLASS_NUMBER);
        portEdit.setText("9100");
        // The group must exist before addRadio runs, since addRadio adds each button into
        // insGroup; the group itself is added to this view last, so it shows under the port field.
        insGroup = new RadioGroup(context);
        insGroup.setOrientation(HORIZONTAL);
        escButton = addRadio("小票打印机");
        escpButton = addRadio("针式打印机");
        insGroup.check(escButton.getId());
        addView(insGroup);
    }

    private EditText addEdit(String hint, int inputType) {
        TextView label = new TextView(getContext());
        label.setText(hint);
        addView(label);
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        edit.setInputType(inputType);
        edit.setSingleLine();
        addView(edit);
        return edit;
    }

    private RadioButton addRadio(String text) {
        RadioButton button = new RadioButton(getContext());
        // RadioGroup checks and reports its buttons by id, so each button needs a unique generated
        // id.
        button.setId(generateViewId());
        button.setText(text);
        insGroup.addView(button);
        return button;
    }

    public void setInfo(String name, String ip, int port, int ins) {
        nameEdit.setText(name);
        ipEdit.setText(ip);
        portEdit.setText(String.valueOf(port));
        // Any code other than 524288 selects the receipt printer, so 65536 and an unknown value
        // both land there.
        insGroup.check(ins == 524288 ? escpButton.getId() : escButton.getId());
    }

    public String getName() {
        return nameEdit.getText().toString().trim();
    }

    public String getIp() {
        return ipEdit.getText().toString().trim();
    }

    public int getPort() {
        try {
            return Integer.parseInt(portEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text gives -1, which isValid then rejects as out of range.
            return -1;
        }
    }

    /** 小票机用 ESC 指令，针式打印机用 ESC/P 指令 */
    public int getIns() {
        return insGroup.getCheckedRadioButtonId() == escpButton.getId() ? 524288 : 65536;
    }

    public boolean isValid() {
        String error = null;
        if (!getIp().matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            error = "请输入正确的IP地址";
        } else if (getPort() <= 0 || getPort() > 65535) {
            error = "请输入正确的端口号";
        }
        // Only the first failing check is shown, because the IP test runs before the port test.
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
