/*
 * Builds one labelled row of an order form. The left side holds a title with an optional required
 * mark, a subtitle and a checkbox; the right side holds either an editable field or a read-only
 * text with an icon. Constructors read layout attributes into fields, then initView inflates the
 * layout, binds the views through ButterKnife and pushes those fields into them, and
 * updateRightMode picks the right-hand view from createInputType. getContent and setContent act on
 * whichever right-hand view is visible, so calls that change visibility must come first. When
 * suggestions are enabled, a drop-down popup follows the row's own visibility and records the
 * picked item.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.KeyValue;

import java.util.List;

public class CreateOrderTextEdit extends LinearLayout {


    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_require)
    TextView mTvRequire;

    @BindView(R.id.tv_sub_left)
    TextView mTvSubLeft;

    @BindView(R.id.tv_right)
    YEditText mYevRight;

    @BindView(R.id.hide_layout)
    TextView mLayoutHide;

    @BindView(R.id.cb_left)
    CheckBox mCbLeft;

    @BindView(R.id.fl_margin_line)
    FrameLayout mFlMarginLine;

    @BindView(R.id.tv_right_2)
    TextView mTvRight;

    @BindView(R.id.v_right)
    TextView mVRight;

    @BindView(R.id.iv_right)
    ImageView mIvRight;

    /**
     * Values for createInputType. updateRightMode treats only TYPE_EDIT as edit mode; any other
     * string, this one included, selects the read-only text with its icon.
     */
    public static final String TYPE_TEXT = "text";

    public static final String TYPE_EDIT = "edit";

    /**
     * title
     */
    private String title;

    /**
     * content
     */
    private String content;

    /**
     * unique
     */
    private String unique; //唯一值

    /**
     * checkContent
     */
    private String checkContent;

    /**
     * 辅助文本
     */
    private String subTitle;

    /**
     * 隐藏文本
     */
    private String hideText;

    /**
     * 标题前是否显示*
     */
    private boolean require;

    /**
     * 标题下是否显示灰色分割线
     */
    private boolean marginLine;

    /**
     * 输入类型
     */
    private int inputType;

    /**
     * 输入数字
     */
    private String inputDigits;

    /**
     * Last suggestion picked from the popup, with its mSelectSug flag set; stays null until a pick
     * or a call to setSugKeyValue.
     */
    private KeyValue sugKeyValue;

    /**
     * 联想
     */
    private boolean sugEnabled = false;

    /**
     * 联想数据
     */
    private List<KeyValue> sugData;

    /**
     * Created only in initView, and only when sugEnabled was true at construction. It stays null
     * for rows built without the createSug attribute, including rows from the one-argument
     * constructor.
     */
    private CreateOrderPopupWindowSug sugPopup;

    /**
     * 是否必须选择联想
     */
    private boolean mustSelectSug = false;

    /**
     * readAttributes overwrites this with null when the attribute is missing, and initView then
     * turns it back into TYPE_EDIT.
     */
    private String createInputType = TYPE_EDIT;

    public void clearContentFocus() {
        mYevRight.clearFocus();
    }

    /**
     * Attributes must be read before initView, because initView copies the parsed fields into the
     * views.
     */
    public CreateOrderTextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }

    public CreateOrderTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    /**
     * With no AttributeSet nothing is read, so the fields keep their defaults: no title, edit mode
     * and no suggestions.
     */
    public CreateOrderTextEdit(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to the row itself;
        // binding must follow so the ids exist.
        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_text_edit, this);
        ButterKnife.bind(this, this);
        mTvLeft.setText(title);
        mTvRequire.setVisibility(require ? VISIBLE : GONE);
        mFlMarginLine.setVisibility(marginLine ? VISIBLE : GONE);
        mCbLeft.setVisibility(TextUtils.isEmpty(checkContent) ? GONE : VISIBLE);
        mCbLeft.setText(checkContent);
        mTvSubLeft.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        mTvSubLeft.setText(subTitle);

        if (sugEnabled) {
            sugPopup = new CreateOrderPopupWindowSug(getContext(), new CreateOrderPopupWindowSug.OnSugItemClickListener() {
                @Override
                public void onItemClick(KeyValue data, int position) {
                    // A pick is recorded only after setSugData has stored a list; before that a
                    // click is ignored.
                    if (sugData != null) {
                        data.mSelectSug = true;
                        sugKeyValue = data;
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is toggled rather than hidden outright, so its state flips
                        // after each pick.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(createInputType)) {
            // Covers both a missing attribute (null) and an empty value.
            createInputType = TYPE_EDIT;
        }
        updateRightMode();

    }

    /**
     * Runs from initView and again each time setCreateInputType changes the mode, and reapplies
     * the stored content to the newly shown view. For example, with createInputType "text" the
     * editor is hidden and content appears in the read-only text next to the icon.
     */
    private void updateRightMode() {
        if (TextUtils.equals(createInputType, TYPE_EDIT)) {
            mYevRight.setVisibility(VISIBLE);
            mTvRight.setVisibility(GONE);
            mIvRight.setVisibility(GONE);

            mYevRight.setText(content);
            // An empty or missing createHid value is replaced with a default hint, and the field
            // keeps that default.
            if (TextUtils.isEmpty(hideText)) {
                hideText = "请输入";
            }

            mYevRight.setHint(hideText);
            // Keeps the content field in step with typing, so a later mode switch shows what the
            // user entered.
            mYevRight.setOnTextAfterInput(new YEditText.OnTextAfterInputListener() {
                @Override
                public void onTextAfterInput(String content) {
                    CreateOrderTextEdit.this.content = content;
                }
            });

            // Enter is consumed here so the editor does not act on it; the keyboard is toggled
            // instead.
            mYevRight.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    //按回车键切换软键盘
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager imms = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imms.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    }

                    return false;
                }
            });
        } else {
            mYevRight.setVisibility(GONE);
            mTvRight.setVisibility(VISIBLE);
            mIvRight.setVisibility(VISIBLE);

            mTvRight.setText(content);

            // The read-only text always gets this fixed hint; hideText is used only in edit mode.
            mTvRight.setHint("请选择");
        }
    }

    private void setRightTextHideRequire(String hideText) {
        if (hideText.contains("*")) {
            if (!require) {
                String text = hideText.replace("*", "");
                mYevRight.setHint(text);
            }
        } else {
            if (require) {
                String hideTempText = String.format("* %s", hideText);
                Spannable spannable = new SpannableString(hideTempText);
                spannable.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.ass_status_danger)),
                        0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mYevRight.setHint(spannable);
            }
        }
    }

    public void setRightTextVisible(boolean visible) {
        mTvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Unlike updateRightMode, this leaves the icon's visibility unchanged.
     */
    public void setRightTextBackground(int color, OnClickListener listener) {
        mYevRight.setVisibility(GONE);
        mTvRight.setVisibility(VISIBLE);
        mTvRight.setBackgroundColor(color);
        mTvRight.setOnClickListener(listener);
    }

    public void setRightEditVisible(boolean visible) {
        mYevRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIconVisible(boolean visible) {
        mIvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNoModifyTextVisible(boolean visible) {
        mVRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getChecked() {
        return mCbLeft.isChecked();
    }

    /**
     * Reads the first visible view in the order editor, read-only text, fixed text; if all three
     * are gone the result is an empty string. Only editor text is trimmed, so " 12 " typed into
     * the editor gives "12", while the same text in the read-only view is returned as is.
     */
    public String getContent() {
        String content = "";
        if (mYevRight.getVisibility() == VISIBLE) {
            content = mYevRight.getText().toString().trim();
        } else if (mTvRight.getVisibility() == VISIBLE) {
            content = mTvRight.getText().toString();
        } else if (mVRight.getVisibility() == VISIBLE) {
            content = mVRight.getText().toString();
        }
        return content;
    }

    public boolean getContentFocus() {
        return mYevRight.hasFocus();
    }

    public String getInputDigits() {
        return inputDigits;
    }

    public int getInputType() {
        return inputType;
    }

    public boolean getMustSelectSug() {
        return mustSelectSug;
    }

    public boolean getRequire() {
        return require;
    }

    public KeyValue getSugKeyValue() {
        return sugKeyValue;
    }

    public String getTitle() {
        return mTvLeft.getText().toString();
    }

    public String getUnique() {
        return unique;
    }

    /**
     * Comparing changedView with this ignores visibility changes of ancestors, which also reach
     * this callback.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && sugEnabled) {
            if (visibility == VISIBLE) {
                // 显示
                sugPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗体高度
                sugPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  // 设置窗体宽度
                // The popup wraps its content, fills the width and is anchored below the row each
                // time the row becomes visible.
                sugPopup.showAsDropDown(this);
            } else {
                // 不显示
                if (sugPopup != null && sugPopup.isShowing()) {
                    sugPopup.dismiss();
                }
            }
        }
    }

    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
        mCbLeft.setVisibility(TextUtils.isEmpty(checkContent) ? GONE : VISIBLE);
        mCbLeft.setText(checkContent);
    }

    public void setCheckEnable(boolean enable) {
        mCbLeft.setEnabled(enable);
    }

    public void setChecked(boolean checked) {
        mCbLeft.setChecked(checked);
    }

    /**
     * The field is always updated, but the text goes only to the visible right-hand view, and in
     * the editor the cursor moves to the end. If neither view is visible, the value waits in the
     * field until updateRightMode runs.
     */
    public void setContent(String content) {
        this.content = content;
        if (this.mYevRight.getVisibility() == VISIBLE) {
            this.mYevRight.setText(content);
            this.mYevRight.setSelection(this.mYevRight.length());
        } else if (mTvRight.getVisibility() == VISIBLE) {
            mTvRight.setText(content);
        }
    }

    public void setContentEnable(boolean enable) {
        mYevRight.setEnabled(enable);
    }

    /**
     * Replacing the key listener limits typing to the characters in inputDigits; the string is
     * kept so setDataFromCreateOrderTextEdit can copy it.
     */
    public void setContentInputDigits(String inputDigits) {
        this.inputDigits = inputDigits;
        mYevRight.setKeyListener(DigitsKeyListener.getInstance(inputDigits));
    }

    /**
     * Kept for the same copying, where the type is applied before the digits.
     */
    public void setContentInputType(int inputType) {
        this.inputType = inputType;
        mYevRight.setInputType(inputType);
    }

    public void setHideLayoutVisible(boolean visible) {
        // Showing the overlay squeezes the editor to one pixel high and raises the overlay in the
        // drawing order; hiding the overlay again does not restore the editor's height.
        mLayoutHide.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            mYevRight.setHeight(1);
            mLayoutHide.bringToFront();
        }
    }

    public void setCreateInputType(String intype) {
        // Changing the mode reruns updateRightMode, which also reinstalls its text and key
        // listeners on the editor.
        this.createInputType = intype;
        updateRightMode();
    }

    /**
     * Copies another row's title, visible content, unique value and input type into this one.
     * Digits are copied only when they are non-empty, so a source without a digit filter leaves
     * this row's filter as it was.
     */
    public void setDataFromCreateOrderTextEdit(CreateOrderTextEdit edit) {
        setTitle(edit.getTitle());
        setContent(edit.getContent());
        setUnique(edit.getUnique());
        setContentInputType(edit.getInputType());
        if (!TextUtils.isEmpty(edit.getInputDigits())) {
            setContentInputDigits(edit.getInputDigits());
        }
    }

    public void setFocusChangeListener(OnFocusChangeListener listener) {
        mYevRight.setOnFocusChangeListener(listener);
    }

    public void setHide(String text) {
        mYevRight.setHint(text);
    }

    public void setKeyListner(OnKeyListener listener) {
        mYevRight.setOnKeyListener(listener);
    }

    public void setLeftSubText(int color) {
        mTvSubLeft.setBackgroundResource(color);
    }

    public void setLength(int length) {
        // Replaces every filter on the editor with a single length cap.
        mYevRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setMustSelectSug(boolean mustSelectSug) {
        this.mustSelectSug = mustSelectSug;
    }

    public void setNoModifyText(String text) {
        mVRight.setText(text);
    }

    public void setOnContentTextChange(YEditText.OnTextAfterInputListener textWatcher) {
        mYevRight.setOnTextAfterInput(textWatcher);
    }

    public void setRequire(boolean require) {
        this.require = require;
        mTvRequire.setVisibility(this.require ? VISIBLE : GONE);
    }

    public void setSubTitleExpend(String subTitle) {
        mTvSubLeft.setText(subTitle);
    }

    public void setSubTitleExpendOnClick(OnClickListener listener) {
        mTvSubLeft.setOnClickListener(listener);
    }

    public void setSugData(List<KeyValue> data) {
        // Without a popup the data is ignored, so sugData stays null and picks are never recorded.
        if (sugPopup != null) {
            this.sugData = data;
            sugPopup.setData(data);
        }
    }

    public void setSugKeyValue(KeyValue sugKeyValue) {
        this.sugKeyValue = sugKeyValue;
    }

    public void setTitle(String title) {
        this.title = title;
        mTvLeft.setText(this.title);
    }

    public void setTitleEnable(boolean enable) {
        mTvLeft.setEnabled(enable);
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void requestContentFocus() {
        // Focusability is switched on first so the request can succeed even if it was turned off.
        mYevRight.setFocusable(true);
        mYevRight.setFocusableInTouchMode(true);
        mYevRight.requestFocus();
    }

    public void setRequireHintColor() {
        // Acts only when require is already set, so call setRequire first.
        if (this.require) {
            mYevRight.setHintTextColor(getResources().getColor(R.color.ass_status_danger));
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // Absent string attributes come back null and absent booleans default to false; the array
        // is recycled once read.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CreateOrder);
        subTitle = ta.getString(R.styleable.CreateOrder_createSubTitleSelect);
        title = ta.getString(R.styleable.CreateOrder_createTitle);
        content = ta.getString(R.styleable.CreateOrder_createContent);
        checkContent = ta.getString(R.styleable.CreateOrder_createCheckContent);
        hideText = ta.getString(R.styleable.CreateOrder_createHid);
        require = ta.getBoolean(R.styleable.CreateOrder_createRequire, false);
        marginLine = ta.getBoolean(R.styleable.CreateOrder_createMarginLine, false);
        sugEnabled = ta.getBoolean(R.styleable.CreateOrder_createSug, false);
        createInputType = ta.getString(R.styleable.CreateOrder_createInputType);
        ta.recycle();
    }

    /** The content can't be typed: a plain box of the colour whose tap goes to listener. */
    public void setContentDisabled(int color, OnClickListener listener) {
        setRightTextBackground(color, listener);
    }
}
