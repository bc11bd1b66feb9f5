/*
 * Shows one waybill as a list row with an add button. Every constructor inflates the row layout
 * into this view and caches its children, and callers fill the row with setters that each return
 * this so they can be chained. An optional view can be placed in the option slot, and the split
 * line is shown only while that slot holds a child. reset chains every text setter with an empty
 * string and removes the option, so a recycled row keeps nothing of its previous waybill's text.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talritix.assistant.R;

public class WaybillAddItemView extends LinearLayout {

    private LinearLayout contentLayout;
    private LinearLayout checkBoxContainer;
    /**
     * An ImageView looked up by the checkbox id; it only carries the click listener set through
     * setAddClickListener.
     */
    private ImageView addButton;

    private TextView waybillNoView;
    private TextView timeView;
    private TextView fromCityView;
    private TextView toCityView;
    private TextView freightView;
    private TextView consignorView;
    private TextView consigneeView;
    private TextView infoView;

    /**
     * Holds at most one child, because setOption always clears it before adding.
     */
    private FrameLayout optionContainer;
    private View splitLine;

    public WaybillAddItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ass_list_item_waybill_for_add, this);
        checkBoxContainer = (LinearLayout) findViewById(R.id.choose_check_box);
        contentLayout = (LinearLayout) findViewById(R.id.waybill_content);

        addButton = (ImageView) findViewById(R.id.checkbox);

        waybillNoView = (TextView) findViewById(R.id.waybill);
        timeView = (TextView) findViewById(R.id.time);
        fromCityView = (TextView) findViewById(R.id.from_city);
        toCityView = (TextView) findViewById(R.id.to_city);
        freightView = (TextView) findViewById(R.id.freight_info);
        consignorView = (TextView) findViewById(R.id.consignor);
        consigneeView = (TextView) findViewById(R.id.consignee);
        infoView = (TextView) findViewById(R.id.info);
        splitLine = (View) findViewById(R.id.split);

        optionContainer = (FrameLayout) findViewById(R.id.option_label);
    }


    /**
     * 设置货物信息的文字颜色
     */
    public WaybillAddItemView setFreightColor(int resId) {
        // Takes a colour resource id, not a colour value, and resolves it through the resources.
        freightView.setTextColor(getResources().getColor(resId));
        return this;
    }



    /**
     * 重置状态
     */
    public WaybillAddItemView reset() {

        // The freight colour, the click listeners and the row's own visibility are left as they
        // are.
        return setWaybillNo("")
                .setTime("")
                .setFromCity("")
                .setToCity("")
                .setFreight("")
                .setConsignor("")
                .setConsignee("")
                .setInfo("")
                .setOption(null);
    }

    /**
     * 运单号
     */
    public WaybillAddItemView setWaybillNo(String s) {
        // Like the other text setters, this passes the string straight to its TextView, where null
        // shows as empty text.
        this.waybillNoView.setText(s);
        return this;
    }

    /**
     * 时间
     */
    public WaybillAddItemView setTime(String s) {
        this.timeView.setText(s);
        return this;
    }

    /**
     * 出发城市
     */
    public WaybillAddItemView setFromCity(String s) {
        this.fromCityView.setText(s);
        return this;
    }

    /**
     * 到达城市
     */
    public WaybillAddItemView setToCity(String s) {
        this.toCityView.setText(s);
        return this;
    }

    /**
     * 货物信息
     */
    public WaybillAddItemView setFreight(String s) {
        this.freightView.setText(s);
        return this;
    }

    /**
     * 托运人
     */
    public WaybillAddItemView setConsignor(String s) {
        this.consignorView.setText(s);
        return this;
    }

    /**
     * 收货人
     */
    public WaybillAddItemView setConsignee(String s) {
        this.consigneeView.setText(s);
        return this;
    }

    /**
     * 附加信息
     */
    public WaybillAddItemView setInfo(String s) {
        this.infoView.setText(s);
        return this;
    }

    /**
     * 设置选项View
     */
    public WaybillAddItemView setOption(View child) {
        // Removing first keeps the slot to one child and detaches any earlier option; a child that
        // still has another parent makes addView throw.
        optionContainer.removeAllViews();
        if (child != null) {
            optionContainer.addView(child);
        }
        // Has to run after the slot changes, because it reads the new child count.
        updateSplitVisibility();
        return this;
    }

    public WaybillAddItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WaybillAddItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 内容区域的点击事件
     */
    public void setContentClickListener(OnClickListener listener) {
        // Content clicks go to this listener and add-button clicks go to the one set through
        // setAddClickListener, so each area reports on its own.
        contentLayout.setOnClickListener(listener);
    }

    /**
     * 添加按钮的点击事件
     */
    public void setAddClickListener(OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }

    private void updateSplitVisibility() {
        if (optionContainer.getChildCount() > 0) {
            splitLine.setVisibility(VISIBLE);
        } else {
            splitLine.setVisibility(GONE);
        }
    }
}
