/*
 * Builds a vertical list row in code: a one-pixel divider, a check box, then the number with the
 * date, the route with the company, the parties, and two free text lines. Chained setters store
 * the parts that share a line and rebuild that line, so they may be called in any order. The check
 * box shows only in mode 2, and the divider can be hidden.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One loaded waybill row: number and date, route, parties, goods and freight; mode 2 adds a
 * check box for picking rows.
 */
public class WaybillLoadingView extends LinearLayout {

    private final View topSplit;
    private final CheckBox checkBox;
    private final TextView title;
    private final TextView route;
    private final TextView parties;
    private final TextView info;
    private final TextView extra;
    private String waybillNo = "";
    private String time = "";
    private String fromCity = "";
    private String toCity = "";
    private String company = "";
    private String consignor = "";
    private String consignee = "";

    public WaybillLoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        topSplit = new View(context);
        // The height of 1 is in pixels, not dp.
        addView(topSplit, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        checkBox = new CheckBox(context);
        title = new TextView(context);
        route = new TextView(context);
        parties = new TextView(context);
        info = new TextView(context);
        extra = new TextView(context);
        for (View v : new View[]{checkBox, title, route, parties, info, extra}) {
            addView(v);
        }
        setMode(0);
    }

    public WaybillLoadingView setWaybillNo(String no) {
        waybillNo = no;
        // Number and date share the title; with the date unset, a number "N" gives "N  " with two
        // trailing spaces.
        title.setText(String.format("%s  %s", waybillNo, time));
        return this;
    }

    public WaybillLoadingView setTime(String time) {
        this.time = time;
        // Calls setWaybillNo with the stored number, so the title is rebuilt with the new date.
        return setWaybillNo(waybillNo);
    }

    public WaybillLoadingView setFromCity(String city) {
        fromCity = city;
        return showRoute();
    }

    public WaybillLoadingView setToCity(String city) {
        toCity = city;
        return showRoute();
    }

    public WaybillLoadingView setCompany(String company) {
        this.company = company;
        return showRoute();
    }

    private WaybillLoadingView showRoute() {
        // Only company is guarded against null; for example, "A", "B" and no company give "A → B
        // ".
        route.setText(String.format("%s → %s  %s", fromCity, toCity, company == null ? "" : company));
        return this;
    }

    public WaybillLoadingView setConsignor(String name) {
        consignor = name;
        return showParties();
    }

    public WaybillLoadingView setConsignee(String name) {
        consignee = name;
        return showParties();
    }

    private WaybillLoadingView showParties() {
        parties.setText(String.format("发货人：%s  收货人：%s", consignor, consignee));
        return this;
    }

    /**
     * Takes a CharSequence, so styled text keeps its spans.
     */
    public WaybillLoadingView setInfo(CharSequence text) {
        info.setText(text);
        return this;
    }

    public WaybillLoadingView setExtra(CharSequence text) {
        extra.setText(text);
        return this;
    }

    public void setTopSplitGone(boolean gone) {
        topSplit.setVisibility(gone ? GONE : VISIBLE);
    }

    /** 2 shows the check box, any other mode hides it. */
    public void setMode(int mode) {
        checkBox.setVisibility(mode == 2 ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // CompoundButton also calls this listener when setChecked changes the state from code.
        checkBox.setOnCheckedChangeListener(listener);
    }
}
