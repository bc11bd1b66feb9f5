/*
 * Builds the row in code rather than from a layout. The arrow, title, right text and right icon
 * are added in that order to a horizontal LinearLayout, then the CreateOrder styleable attributes
 * fill the texts and set the icon's visibility. setExtension only records the expanded flag and
 * swaps the arrow; showing or hiding the section itself is left to the caller.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

/**
 * Title row of a collapsible form section: an expand arrow, the title, a right text and a right
 * action icon (hidden until shown).
 */
public class CreateOrderImgTextTextImg extends LinearLayout {

    private final ImageView mIvLeft;
    private final TextView mTvLeft;
    private final TextView mTvRight;
    private final ImageView mIvRight;

    /**
     * Whether the section below is expanded.
     */
    private boolean extension = false;

    public CreateOrderImgTextTextImg(Context context) {
        this(context, null);
    }

    public CreateOrderImgTextTextImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 15 dp in pixels, used as padding on all sides and halved for the gaps beside the
        // icons. At density 2.0 this gives 30 px padding and 15 px gaps.
        int pad = Math.round(15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        mIvLeft = new ImageView(context);
        LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.rightMargin = pad / 2;
        addView(mIvLeft, arrowLp);
        mTvLeft = new TextView(context);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 makes the title take all the width the other three children leave,
        // which pushes the right text and icon to the end.
        addView(mTvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvRight = new TextView(context);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mIvRight = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLp.leftMargin = pad / 2;
        addView(mIvRight, iconLp);

        // With no attributes (the one-argument constructor) both texts stay empty and the right
        // icon is hidden.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CreateOrder);
            mTvLeft.setText(ta.getString(R.styleable.CreateOrder_createTitle));
            mTvRight.setText(ta.getString(R.styleable.CreateOrder_createContent));
            setRightImgShow(ta.getBoolean(R.styleable.CreateOrder_createIvRightShow, false));
            // The TypedArray must be recycled once it has been read.
            ta.recycle();
        } else {
            setRightImgShow(false);
        }
        // Starts collapsed so the arrow has an image before the first outside call to
        // setExtension.
        setExtension(false);
    }

    public void setExtension(boolean extension) {
        this.extension = extension;
        mIvLeft.setImageResource(extension ? R.drawable.ass_top : R.drawable.ass_bottom);
    }

    public boolean getExtension() {
        return extension;
    }

    public void makeLeftTextBold() {
        mTvLeft.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden icon takes no space and the right text sits at
     * the end.
     */
    public void setRightImgShow(boolean show) {
        mIvRight.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightImgSrc(int resId) {
        mIvRight.setImageResource(resId);
    }
}
