/*
 * Shows one waybill as a list row with an optional check box. Every constructor inflates the row
 * layout, caches its children and starts in MODE_DEFAULT with the check box hidden. The text
 * setters return this so they can be chained, and reset uses that chain to clear every field and
 * remove the option view. The option slot holds at most one child, and the split line is shown
 * only while it holds one. The check state lives in the public check box, which isChecked,
 * setChecked and toggleChecked read and change.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talritix.assistant.R;

public class WaybillCheckItemView extends LinearLayout {

    public static final int MODE_DEFAULT = 0;
    /**
     * MODE_CHECKABLE and MODE_SELECTABLE act the same in setMode: both show the check box.
     */
    public static final int MODE_CHECKABLE = 1;
    public static final int MODE_SELECTABLE = 2;

    private LinearLayout contentLayout;
    /**
     * Wraps the check box; hiding it in MODE_DEFAULT hides the box but keeps its checked state.
     */
    private LinearLayout checkBoxContainer;
    public CheckBox checkBox;

    private TextView waybillNoView;
    private TextView timeView;
    private TextView fromCityView;
    private TextView toCityView;
    private TextView freightView;
    private TextView consignorView;
    private TextView consigneeView;
    private TextView infoView;

    private FrameLayout optionContainer;
    private View splitLine;

    /**
     * Stored by setMode and read only there, so no other member depends on it.
     */
    private int mode = 0;



    public WaybillCheckItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ass_list_item_waybill, this);
        checkBoxContainer = (LinearLayout) findViewById(R.id.choose_check_box);
        contentLayout = (LinearLayout) findViewById(R.id.waybill_content);

        checkBox = (CheckBox) findViewById(R.id.checkbox);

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

        // Runs after every field is set, so each new row begins with the check box hidden.
        setMode(MODE_DEFAULT);
    }


    /**
     * 设置货物信息的文字颜色
     */
    public WaybillCheckItemView setFreightColor(int resId) {
        // Takes a colour resource id, not a colour value.
        freightView.setTextColor(getResources().getColor(resId));
        return this;
    }



    /**
     * 重置状态
     */
    public WaybillCheckItemView reset() {

        // The mode, the check state, the freight colour and the listeners are left unchanged, so
        // they carry over when a row is rebound.
        return setWaybillNo("")
                .setTime("")
                .setFromCity("")
                .setToCity("")
                .setFreightInfo("")
                .setConsignor("")
                .setConsignee("")
                .setInfo("")
                .setOption(null);
    }

    /**
     * 运单号
     */
    public WaybillCheckItemView setWaybillNo(String s) {
        this.waybillNoView.setText(s);
        return this;
    }

    /**
     * 时间
     */
    public WaybillCheckItemView setTime(String s) {
        this.timeView.setText(s);
        return this;
    }

    /**
     * 出发城市
     */
    public WaybillCheckItemView setFromCity(String s) {
        this.fromCityView.setText(s);
        return this;
    }

    /**
     * 到达城市
     */
    public WaybillCheckItemView setToCity(String s) {
        this.toCityView.setText(s);
        return this;
    }

    /**
     * 货物信息
     */
    public WaybillCheckItemView setFreightInfo(String s) {
        this.freightView.setText(s);
        return this;
    }

    /**
     * 托运人
     */
    public WaybillCheckItemView setConsignor(String s) {
        this.consignorView.setText(s);
        return this;
    }

    /**
     * 收货人
     */
    public WaybillCheckItemView setConsignee(String s) {
        this.consigneeView.setText(s);
        return this;
    }

    /**
     * 附加信息
     */
    public WaybillCheckItemView setInfo(String s) {
        this.infoView.setText(s);
        return this;
    }

    /**
     * 设置选项View
     */
    public WaybillCheckItemView setOption(View child) {
        // Clearing first keeps the slot to one child; a child still attached to another parent
        // makes addView throw.
        optionContainer.removeAllViews();
        if (child != null) {
            optionContainer.addView(child);
        }
        updateSplitVisibility();
        return this;
    }

    public WaybillCheckItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WaybillCheckItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * 模式：0-不显示复选框；其他-显示复选框
     */
    public WaybillCheckItemView setMode(int mode) {
        this.mode = mode;

        // Any value other than MODE_DEFAULT, even one outside the three constants, shows the check
        // box.
        if (this.mode == MODE_DEFAULT) {
            checkBoxContainer.setVisibility(View.GONE);
        } else {
            checkBoxContainer.setVisibility(View.VISIBLE);
        }

        return this;
    }

    /**
     * 内容区域的点击事件
     */
    public void setContentClickListener(OnClickListener listener) {
        contentLayout.setOnClickListener(listener);
    }

    /**
     * 复选框选择变化事件
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The listener also fires on setChecked and toggleChecked whenever the state actually
        // changes, not only on taps.
        checkBox.setOnCheckedChangeListener(listener);
    }

    private void updateSplitVisibility() {
        if (optionContainer.getChildCount() > 0) {
            splitLine.setVisibility(VISIBLE);
        } else {
            splitLine.setVisibility(GONE);
        }
    }

    public void toggleChecked() {
        checkBox.toggle();
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean isChecked) {

        // Sets the state even while the check box is hidden in MODE_DEFAULT.
        checkBox.setChecked(isChecked);
    }
}
