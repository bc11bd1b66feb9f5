package assistant.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that reports its whole text to one listener after every change.
 */
@SuppressLint("AppCompatCustomView")
public class YEditText extends EditText {

    public interface OnTextAfterInputListener {
        void onTextAfterInput(String content);
    }

    private OnTextAfterInputListener onTextAfterInputListener;

    public YEditText(Context context) {
        super(context);
        init();
    }

    public YEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextAfterInputListener != null) {
                    onTextAfterInputListener.onTextAfterInput(s.toString());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnTextAfterInput(OnTextAfterInputListener listener) {
        onTextAfterInputListener = listener;
    }
}
