/*
 * Blocks emoji and characters outside an allowed set while typing. A TextWatcher installed by each
 * constructor records the text before every change; when a change makes the text longer, the
 * inserted part is checked against an emoji pattern and a character check, and if either fails the
 * old text is put back with the cursor at the end.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class NoEmojiEditText extends EditText {

    /**
     * Set while the watcher restores text, so the nested callbacks from that setText neither
     * record nor check; the nested onTextChanged clears it again.
     */
    private boolean restoring = false;
    private String lastText;
    private int cursorPosition;

    public NoEmojiEditText(Context context) {
        super(context);
        installWatcher();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        installWatcher();
    }

    /**
     * 检测是否包含表情
     */
    private boolean containsEmoji(String source) {
        // Matches any of three character ranges, two of them written as surrogate pairs; the
        // pattern is compiled on each call.
        Pattern p= Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(source);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }


    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        installWatcher();
    }

    private void installWatcher() {

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoring) {
                    cursorPosition = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!restoring) {
                    // Only growth is checked, so deletions and same-length replacements pass;
                    // start and count bound the inserted substring.
                    if (lastText.length() < s.toString().length()) {
                        String newInput = s.subSequence(start, start + count).toString();
                        boolean hasInvalidChar = containsEmoji(newInput) || hasInvalidChars(newInput);
                        if (hasInvalidChar) {
                            restoring = true;
                            setText(lastText);
                            Editable editable = getText();
                            if (editable instanceof Spannable) {
                                // The cursor goes to the end of the restored text rather than back
                                // to its old spot.
                                Selection.setSelection(editable, editable.length());
                            }
                        }
                    }
                } else {
                    restoring = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty implementation
            }
        });
    }

    // 检测是否包含无效字符
    private boolean hasInvalidChars(String input) {

        // Two specific characters are rejected when they make up the whole input.
        if (TextUtils.equals("\u2b55", input)) {
            return true;
        }
        if (TextUtils.equals("\u2b50", input)) {
            return true;
        }

        // Any char failing isValidChar rejects the input; surrogates from D800 to DFFF lie outside
        // the allowed ranges, so any supplementary character is rejected.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (!isValidChar(c)) {
                return true;
            }
        }
        return false;
    }

    // 检测是否是有效字符
    private boolean isValidChar(char c) {
        // 允许的字符范围
        return (c == 0x0 || // null
                c == 0x9 || // tab
                c == 0xA || // new line
                c == 0xD || // cariage return
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF));
    }
}
