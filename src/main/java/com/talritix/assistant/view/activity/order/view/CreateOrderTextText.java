/*
 * Builds one read-only row of an order form: a title with an optional required mark, a subtitle, a
 * checkbox, a right-hand text with a hint and an optional arrow icon. Constructors read layout
 * attributes into fields, then initView inflates the layout, binds the views through ButterKnife
 * and applies the fields. After that the setters write straight to the views, and getContent reads
 * the right-hand text back from its view.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;

public class CreateOrderTextText extends LinearLayout {

    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_require)
    TextView mTvRequire;

    @BindView(R.id.tv_sub_left)
    TextView mTvSubLeft;

    @BindView(R.id.tv_right)
    AppCompatTextView mTvRight;

    @BindView(R.id.hide_layout)
    TextView mLayoutHide;

    @BindView(R.id.cb_left)
    CheckBox mCbLeft;

    @BindView(R.id.fl_margin_line)
    FrameLayout mFlMarginLine;

    @BindView(R.id.iv_right)
    ImageView mIvRight;

    /**
     * title
     */
    private String title;

    /**
     * content
     */
    private String content;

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
     * 是否显示箭头
     */
    private boolean rightIconShow;

	/**
	 * Without attributes the row starts with no title or content, an empty hint and every optional
	 * part hidden.
	 */
	public CreateOrderTextText(Context context) {
		super(context);
		initView();
	}

	public CreateOrderTextText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(attrs);
        initView();
	}

	public CreateOrderTextText(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
        initView();
	}

	/**
	 * 从layout文件解析
	 *
	 * @param attrs attr
	 */
	private void readAttributes(AttributeSet attrs) {
		// Missing strings come back null and missing booleans false; only the attributes that
		// initView uses are read.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CreateOrder);
		title = ta.getString(R.styleable.CreateOrder_createTitle);
		subTitle = ta.getString(R.styleable.CreateOrder_createSubTitleSelect);
		content = ta.getString(R.styleable.CreateOrder_createContent);
		checkContent = ta.getString(R.styleable.CreateOrder_createCheckContent);
		hideText = ta.getString(R.styleable.CreateOrder_createHid);
		require = ta.getBoolean(R.styleable.CreateOrder_createRequire, false);
		rightIconShow = ta.getBoolean(R.styleable.CreateOrder_createIvRightShow, false);
		marginLine = ta.getBoolean(R.styleable.CreateOrder_createMarginLine, false);
		ta.recycle();
	}

	private void initView() {
		// The layout is inflated into this row and bound before any field is applied, since the
		// view fields are null until then.
		LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_text_text, this);
		ButterKnife.bind(this, this);
		mTvLeft.setText(title);
        mTvRight.setText(content);
        // A null hint from a missing createHid attribute becomes an empty one.
        if (TextUtils.isEmpty(hideText)) {
            hideText = "";
        }
        setHide(hideText);
        mTvRequire.setVisibility(require ? View.VISIBLE : View.GONE);
        mIvRight.setVisibility(rightIconShow ? View.VISIBLE : View.GONE);
        // The checkbox shows only when it has text; setCheckContent keeps the same rule.
        mCbLeft.setVisibility(TextUtils.isEmpty(checkContent) ? GONE : VISIBLE);
		mCbLeft.setText(checkContent);
		mFlMarginLine.setVisibility(marginLine ? VISIBLE : GONE);

        mTvSubLeft.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        mTvSubLeft.setText(subTitle);
	}

	private void setRightTextHideRequire(String hideText) {
        if (hideText.contains("*")) {
            if (!require) {
                String text = hideText.replace("*", "");
                mTvRight.setHint(text);
            }
        } else {
            if (require) {
                String hideTempText = String.format("* %s", hideText);
                Spannable spannable = new SpannableString(hideTempText);
                spannable.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.ass_status_danger)),
                        0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvRight.setHint(spannable);
            }
        }
    }

	/**
	 * 是否显示箭头
	 * @param show 是否显示箭头
	 */
	public void setRightArrowShow(boolean show) {
        mIvRight.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Showing the overlay also hides the content text; hiding the overlay again does not bring
     * that text back.
     */
    public void setHideLayoutVisible(boolean visible) {
        mLayoutHide.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            mLayoutHide.bringToFront();
            mTvRight.setVisibility(View.GONE);
        }
    }

    public void setRequire(boolean require) {
        this.require = require;
        mTvRequire.setVisibility(this.require ? VISIBLE : GONE);
    }

    /**
     * setContentText
     *
     * @param content content
     */
    public void setContent(String content) {
        // Only the view changes; the content field keeps its attribute value, and getContent reads
        // the view.
        mTvRight.setText(content);
    }

    /**
     * setHideContent
     *
     * @param hideText hideText
     */
    public void setHide(String hideText) {
        mTvRight.setHint(hideText);
    }

    /**
     * 设置标题是否显示灰色分割线
     *
     * @param visible 标题是否显示灰色分割线
     */
    public void setMarginLine(boolean visible) {
        mFlMarginLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHideRequire(String hideText) {
        // Turns the hint red only when the row is required; the hint text itself stays unchanged.
        if (require) {
            mTvRight.setHintTextColor(getResources().getColor(R.color.ass_status_danger));
        }
    }

    public void setTitle(String title) {
        this.title = title;
        mTvLeft.setText(this.title);
    }

    public void setTitleColor(int color) {
        // color is a resource id and is resolved here.
        mTvLeft.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置标题是否可点击
     *
     * @param enable 标题是否可点击
     */
    public void setTitleEnable(boolean enable) {
        mTvLeft.setEnabled(enable);
    }

    /**
     * 设置内容是否可点击
     *
     * @param enable 内容是否可点击
     */
    public void setContentEnable(boolean enable) {
        mTvRight.setEnabled(enable);
    }

    /**
     * 设置checkbox是否可点击
     *
     * @param enable checkbox是否可点击
     */
    public void setCheckEnable(boolean enable) {
        mCbLeft.setEnabled(enable);
    }

    /**
     * 获取title文本
     *
     * @return title文本
     */
    public String getTitle() {
        return mTvLeft.getText().toString();
    }

    /**
     * getRequire
     *
     * @return *是否显示
     */
    public boolean getRequire() {
        return require;
    }

    /**
     * 是否选中
     *
     * @param checked checked
     */
    public void setChecked(boolean checked) {
        mCbLeft.setChecked(checked);
    }

    /**
     * 获取是否选中
     *
     * @return boolean
     */
    public boolean getChecked() {
        return mCbLeft.isChecked();
    }

    /**
     * 获取Value
     *
     * @return 内容文本
     */
    public String getContent() {
        // Returned without trimming, unlike the edit row's getContent.
        return mTvRight.getText().toString();
    }

    /**
     * 设置checkBox Text
     * @param checkContent CheckBox Text
     */
    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
        mCbLeft.setVisibility(TextUtils.isEmpty(checkContent) ? GONE : VISIBLE);
        mCbLeft.setText(checkContent);
    }

    /**
     * 设置事件监听
     *
     * @param textWatcher content textchanged listener
     */
    public void setOnContentTextChange(final TextWatcher textWatcher) {
        // Each call adds another watcher, and earlier ones stay attached.
        mTvRight.addTextChangedListener(textWatcher);
    }
}
