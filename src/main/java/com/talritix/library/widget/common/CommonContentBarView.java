/*
 * A row with an optional left icon, a left label, a right text with a hint and an optional right
 * icon, set between lines above and below. The constructors that take an AttributeSet read the
 * ccbv attributes into fields, then initView inflates the row and applies those fields, so
 * loadAttributes has to run before initView. After that, the public setters change the texts, the
 * left icon and the line colors directly on the inflated views.
 */
package com.talritix.library.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

public class CommonContentBarView extends LinearLayout {

    /**
     * Kept for loadAttributes and initView, which run before the constructor returns.
     */
    private Context context;

    /**
     * Color resource ids, not color values; initView applies them with setBackgroundResource.
     */
    private int upLineColor;
    private int downLineColor;
    /**
     * Drawable resource ids, where -1 means the attribute was not set and the icon is hidden.
     */
    private int leftIconRes;
    private int rightIconRes;
    private String leftLabel;
    private float leftTextSize;
    private int leftTextColor;
    private String rightLabel;
    private float rightTextSize;
    private int rightTextColor;
    private String rightHint;

    View upLine;
    ImageView leftIcon;
    View downLine;
    View leftIconArea;
    TextView leftTextView;
    TextView rightTextView;
    ImageView rightIcon;

    /**
     * Trimmed, so a right text made only of spaces comes back empty.
     */
    public String getRightText() {
        return rightTextView.getText().toString().trim();
    }

    /**
     * Shows both the icon area and the icon, even when initView hid the area because no left icon
     * was set.
     */
    public void setLeftIcon(int res) {
        leftIconArea.setVisibility(VISIBLE);
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setImageResource(res);
    }

    public void setLeftText(CharSequence text) {
        leftTextView.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }

    public CommonContentBarView(Context context) {
        super(context);
        this.context = context;

        initView();
    }


    public CommonContentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        loadAttributes(attrs);

        initView();
    }

    public CommonContentBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        loadAttributes(attrs);

        initView();
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonContentBarView);
        try {
            upLineColor = a.getResourceId(R.styleable.CommonContentBarView_ccbvUpLineColor, R.color.library_color_transparent);
            downLineColor = a.getResourceId(R.styleable.CommonContentBarView_ccbvDownLineColor, R.color.library_color_transparent);
            // -1 is the value initView checks to hide the icon.
            leftIconRes = a.getResourceId(R.styleable.CommonContentBarView_ccbvLeftIcon, -1);
            rightIconRes = a.getResourceId(R.styleable.CommonContentBarView_ccbvRightIcon, -1);
            leftLabel = a.getString(R.styleable.CommonContentBarView_ccbvLeftText);
            leftTextColor = a.getColor(R.styleable.CommonContentBarView_ccbvLeftTextColor, getResources().getColor(R.color.library_text_primary));
            // Sizes in pixels; initView applies them with COMPLEX_UNIT_PX so they are not scaled a
            // second time.
            leftTextSize = a.getDimensionPixelSize(R.styleable.CommonContentBarView_ccbvLeftTextSize, getResources().getDimensionPixelSize(R.dimen.library_text_content_size));
            rightLabel = a.getString(R.styleable.CommonContentBarView_ccbvRightText);
            rightTextColor = a.getColor(R.styleable.CommonContentBarView_ccbvRightTextColor, getResources().getColor(R.color.library_text_primary));
            rightTextSize = a.getDimensionPixelSize(R.styleable.CommonContentBarView_ccbvRightTextSize, getResources().getDimensionPixelSize(R.dimen.library_text_content_size));
            rightHint = a.getString(R.styleable.CommonContentBarView_ccbvRightHint);
        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }
    }

    private void initView() {
        inflate(context, R.layout.library_view_common_content_bar, this);

        upLine = findViewById(R.id.v_up_line);
        leftIcon = findViewById(R.id.iv_left_icon);
        downLine = findViewById(R.id.v_down_line);
        leftIconArea = findViewById(R.id.ll_left_icon_area);
        leftTextView = findViewById(R.id.tv_left_text);
        rightTextView = findViewById(R.id.tv_right_text);
        rightIcon = findViewById(R.id.iv_right_icon);

        // With no left icon the whole icon area is GONE and gives up its space, while a missing
        // right icon below is only INVISIBLE and keeps its space.
        if (leftIconRes == -1) {
            leftIconArea.setVisibility(GONE);
        } else {
            leftIconArea.setVisibility(VISIBLE);
            leftIcon.setImageResource(leftIconRes);
        }

        // Both lines default to a transparent color resource, so an unset line takes up space but
        // shows nothing.
        upLine.setBackgroundResource(upLineColor);

        downLine.setBackgroundResource(downLineColor);

        if (rightIconRes == -1) {
            rightIcon.setVisibility(INVISIBLE);
        } else {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(rightIconRes);
        }

        leftTextView.setText(leftLabel);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setTextColor(leftTextColor);

        rightTextView.setText(rightLabel);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setTextColor(rightTextColor);
        // The hint shows only while the right text is empty.
        rightTextView.setHint(rightHint);
    }

    /**
     * 通过颜色资源设置上下分割线颜色，传 -1 时隐藏对应分割线
     * @param upColor 上分割线颜色
     * @param downColor 下分割线颜色
     */
    public void setLineColors(int upColor, int downColor) {
        // Unlike initView, these ids are resolved to color values. -1 hides a line with INVISIBLE,
        // so it keeps its height.
        if (upColor == -1) {
            upLine.setVisibility(INVISIBLE);
        } else {
            upLine.setVisibility(VISIBLE);
            upLine.setBackgroundColor(getResources().getColor(upColor));
        }

        if (downColor == -1) {
            downLine.setVisibility(INVISIBLE);
        } else {
            downLine.setVisibility(VISIBLE);
            downLine.setBackgroundColor(getResources().getColor(downColor));
        }
    }

}
