/*
 * Base fragment for one wallet report, with the report type supplied by a subclass. The view is a
 * scrolling column of text rows. Creating it sends one request through WaybillPresenter, with this
 * fragment as the callback. A reply fills the column with a total line followed by one line per
 * trade kind. A failure shows the server's message as a toast, and both callbacks do nothing once
 * the fragment has no activity.
 */
package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.contract.TradeRecordFilterApi;
import com.talritix.assistant.model.entity.account.ReportInfo;
import com.talritix.assistant.presenter.WaybillPresenter;

import java.util.ArrayList;

/**
 * A wallet report page: the trades of one direction (income or expense) summed by kind, with
 * the total; the subclass names the report.
 */
public abstract class WalletReportBaseFragment extends Fragment implements TradeRecordFilterApi.TradeRecordFilterRequestCallback {

    private LinearLayout rows;

    /**
     * The one value a subclass provides; it is sent as the first argument of the report request.
     */
    protected abstract String getReportType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(rows);
        // The request goes out on every view creation, with the other filter arguments fixed, so
        // recreating the view fetches the report again.
        new WaybillPresenter(this).onResult(getReportType(), "", "", "", new ArrayList<>(), "", 1, 100);
        return scroll;
    }

    private void line(String text) {
        TextView line = new TextView(getActivity());
        line.setPadding(32, 16, 32, 16);
        line.setText(text);
        rows.addView(line);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A reply can arrive after the fragment is detached; building TextViews then would need
        // the null activity, so the reply is dropped.
        if (getActivity() == null) {
            return;
        }
        ReportInfo info = ReportInfo.objectFromData(response.getData());
        // Clears earlier rows so that a later reply replaces the report instead of adding to it.
        rows.removeAllViews();
        if (info.totalInfo != null) {
            // The total comes first when present; for example a count of 3 and an amount of 120
            // read "合计：3笔 120元". Kind lines follow in server order, in the same format.
            line("合计：" + info.totalInfo.count + "笔 " + info.totalInfo.amount + "元");
        }
        if (info.data != null) {
            for (ReportInfo.DataBean row : info.data) {
                line(row.opTypeDisp + "：" + row.count + "笔 " + row.amount + "元");
            }
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), response.getErrmsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
