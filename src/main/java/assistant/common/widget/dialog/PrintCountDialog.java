/*
 * Wraps a CustomDialog that asks for a print count and, optionally, a starting number, then passes
 * both to a ConfirmListener when the positive button is pressed. Text watchers trim input as it is
 * typed, so the start number stays between 0 and the current print count. After construction,
 * callers chain setPrintCount, setStartNo and setListener, then call show. Calling setStartNo is
 * what makes the start number row visible.
 */
package assistant.common.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talritix.library.widget.alert.CustomDialog;

import com.talritix.assistant.R;

import app.util.NumberParser;

public class PrintCountDialog {
    private CustomDialog dialog;

    private EditText printCountView;
    private EditText startNoView;
    private LinearLayout startNoLayout;

    private ConfirmListener listener;
    private int copies;

    public interface ConfirmListener {
        void onConfirm(int printCount, int startNo);
    }

    public PrintCountDialog(final Activity activity) {
        if (dialog == null) {
            // The inflated layout supplies both edit fields and the start number row that
            // setStartNo makes visible.
            View view = View.inflate(activity, R.layout.com_layout_dialog_label_content, null);

            printCountView = (EditText) view.findViewById(R.id.print_count);
            startNoView = (EditText) view.findViewById(R.id.start_no);
            startNoLayout = (LinearLayout) view.findViewById(R.id.start_no_ly);

            startNoView.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                public void afterTextChanged(Editable s) {
                    String temp = s.toString();
                    // An empty field counts as 0, which is in range, so clearing the field is
                    // always accepted.
                    if (temp.length() <= 0) {
                        temp = "0";
                    }
                    int value = NumberParser.parseInt(temp);

                    // the start number may not exceed the print count
                    if (value > getPrintCount() || value < 0) {
                        // Removes the last typed character. This edit runs the watcher again, so
                        // removal repeats until the value fits. With a print count of 5, typing 1
                        // then 2 gives 12, which is trimmed back to 1.
                        s.delete(s.length() - 1, s.length());
                    }
                }
            });

            printCountView.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                public void afterTextChanged(Editable s) {
                    String temp = s.toString();
                    if (temp.length() <= 0) {
                        temp = "0";
                    }
                    int value = NumberParser.parseInt(temp);

                    if (value < 0) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            });

            // The positive button reads both fields at click time, so the listener receives any
            // edits the user made after setPrintCount or setStartNo.
            dialog = new CustomDialog.Builder(activity)
                    .customView(view)
                    .positive("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onConfirm(getPrintCount(), getStartNo());
                            }
                        }
                    })
                    .negative("取消", null)
                    .create();
        }
    }

    /**
     * An empty field falls back to 1; otherwise the typed text is parsed.
     */
    private int getPrintCount() {
        if (!TextUtils.isEmpty(printCountView.getText().toString())) {
            return NumberParser.parseInt(printCountView.getText().toString());
        }

        return 1;
    }

    /**
     * Counts of zero or less are raised to 1, and the cursor moves to the end of the new text so
     * typing continues from there.
     */
    public PrintCountDialog setPrintCount(int copies) {
        if (copies <= 0) {
            copies = 1;
        }
        this.copies = copies;
        printCountView.setText(String.valueOf(this.copies));
        printCountView.setSelection(printCountView.getText().length());
        return this;
    }

    /**
     * Clamps the value the same way as setPrintCount, and also makes the start number row visible.
     */
    public PrintCountDialog setStartNo(int number) {
        if (number <= 0) {
            number = 1;
        }
        startNoView.setText(String.valueOf(number));
        startNoView.setSelection(startNoView.getText().length());
        startNoLayout.setVisibility(View.VISIBLE);
        return this;
    }

    private int getStartNo() {
        if (!TextUtils.isEmpty(startNoView.getText().toString())) {
            return NumberParser.parseInt(startNoView.getText().toString());
        }

        return 1;
    }

    public PrintCountDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
