/*
 * Builds a vertical list row in code and fills it through chained setters. The parts that share a
 * line are kept in fields: the number with its unloaded mark, the cities with the count and
 * delivery mode, and the consignor with the consignee. Each setter then rebuilds its whole line,
 * so the setters may be called in any order. The check box shows only in mode 2, and the
 * constructor starts the row in mode 0.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One arrived waybill row: number (marked when unloaded), route, parties with the consignee's
 * telephone, delivery mode and goods; mode 2 adds a check box for picking rows.
 */
public class WaybillArrivalView extends LinearLayout {

    private final CheckBox checkBox;
    private final TextView title;
    private final TextView route;
    private final TextView parties;
    private final TextView tel;
    private final TextView goods;
    private final TextView weightVolume;
    /**
     * Starts as empty strings, so a line built before all its parts are set shows blanks instead
     * of "null".
     */
    private String waybillNo = "";
    private boolean unloaded;
    private String fromCity = "";
    private String toCity = "";
    private String num = "";
    private String cor = "";
    private String cee = "";
    private String delivery = "";

    public WaybillArrivalView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        checkBox = new CheckBox(context);
        title = new TextView(context);
        route = new TextView(context);
        parties = new TextView(context);
        tel = new TextView(context);
        goods = new TextView(context);
        weightVolume = new TextView(context);
        for (View v : new View[]{checkBox, title, route, parties, tel, goods, weightVolume}) {
            addView(v);
        }
        // Mode 0 hides the check box until setMode(2) is called.
        setMode(0);
    }

    public WaybillArrivalView setWaybillNo(String no) {
        waybillNo = no;
        return showTitle();
    }

    public WaybillArrivalView setUnloaded(boolean unloaded) {
        this.unloaded = unloaded;
        return showTitle();
    }

    private WaybillArrivalView showTitle() {
        // With no number set and unloaded true, the title is just the two spaces followed by the
        // mark.
        title.setText(unloaded ? waybillNo + "  已卸车" : waybillNo);
        return this;
    }

    public WaybillArrivalView setFromCity(String city) {
        fromCity = city;
        return showRoute();
    }

    public WaybillArrivalView setToCity(String city) {
        toCity = city;
        return showRoute();
    }

    public WaybillArrivalView setNum(String num) {
        this.num = num;
        return showRoute();
    }

    public WaybillArrivalView setDeliveryDisp(String delivery) {
        this.delivery = delivery;
        return showRoute();
    }

    private WaybillArrivalView showRoute() {
        // Only delivery is guarded against null, so a null city or count prints as "null"; for
        // example, "A", "B", "3" and an empty delivery give "A → B  3件  ".
        route.setText(String.format("%s → %s  %s件  %s", fromCity, toCity, num, delivery == null ? "" : delivery));
        return this;
    }

    public WaybillArrivalView setCor(String name) {
        cor = name;
        return showParties();
    }

    public WaybillArrivalView setCee(String name) {
        cee = name;
        return showParties();
    }

    private WaybillArrivalView showParties() {
        // Both names are always printed, and an unset name is left blank.
        parties.setText(String.format("发货人：%s  收货人：%s", cor, cee));
        return this;
    }

    public WaybillArrivalView setTel(String telephone) {
        tel.setText(telephone);
        return this;
    }

    public WaybillArrivalView setGoodsName(String name) {
        goods.setText(name);
        return this;
    }

    public WaybillArrivalView setGoodsWeightVolume(String text) {
        weightVolume.setText(text);
        return this;
    }

    /**
     * Only the telephone line gets this listener; the rest of the row is not affected.
     */
    public void setTelClickListener(View.OnClickListener listener) {
        tel.setOnClickListener(listener);
    }

    /** 2 shows the check box, any other mode hides it. */
    public void setMode(int mode) {
        checkBox.setVisibility(mode == 2 ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * CompoundButton also calls this listener when setChecked changes the state from code, so a
     * listener set before setChecked sees those changes too.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
