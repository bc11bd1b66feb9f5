/*
 * Builds a waybill search screen in code: a single-line input, a result-count line and a list. An
 * editor action on the input runs query(). query() rejects a blank key; otherwise it shows a
 * progress dialog and passes the key to the presenter. The presenter answers through
 * onWaybillListLoaded or onFailure, and both close the dialog. rows and lines are refilled
 * together so that list position n in lines describes rows[n], which is how a tap finds the order
 * id to open.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.model.entity.shipper.ShipperWaybillListInfo;
import com.talritix.assistant.presenter.shipper.ShipperWaybillListPresenter;
import com.talritix.assistant.shipper.ReservationQueryApi;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;
import assistant.common.internet.ApiResponse;

/** A shipper looks up waybills by waybill number or phone; a tap opens the waybill. */
@RoutePath(path = "shipper/query")
public class ShipperWaybillSearchActivity extends BaseActivity implements ReservationQueryApi.Listener {

    /**
     * Index-aligned with lines: the click handler reads rows.get(position) for the position tapped
     * in the list built from lines.
     */
    private final List<ShipperWaybillListInfo.DataBean> rows = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ReservationQueryApi.Presenter presenter;
    private EditText search;
    /**
     * Shows either the match count or the no-result text after each load.
     */
    TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        search = new EditText(this);
        search.setHint("运单号/手机号");
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // actionId is not checked, so every editor action on this field runs a query. Returning
        // true consumes the action.
        search.setOnEditorActionListener((v, actionId, event) -> {
            query();
            return true;
        });
        resultView = new TextView(this);
        ListView list = new ListView(this);
        // ArrayAdapter keeps lines as its backing list, so refilling lines and calling
        // notifyDataSetChanged() updates the list without a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openDetail(rows.get(position).odLinkId));
        root.addView(search);
        root.addView(resultView);
        root.addView(list);
        setContentView(root);
        initAppBar("运单查询", true);
        // The presenter gets this activity as its listener, so its results arrive in the two
        // callbacks below.
        presenter = new ShipperWaybillListPresenter(this);
    }

    /** The waybill's shipper detail (ShipperWaybillDetailActivity, opened by name as its start() does, "from" a waybill). */
    private void openDetail(String odLinkId) {
        // Arguments travel as one Bundle under "default_bundle_key", the same key the other
        // launchers in this package use. The order id goes under "orderId" and "from" carries
        // 2000.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", odLinkId);
        bundle.putInt("from", 2000);
        startActivity(new Intent().setClassName(this, "com.talritix.assistant.view.activity.ShipperWaybillDetailActivity")
                .putExtra("default_bundle_key", bundle));
    }

    void query() {
        // Trimmed first, so a key made only of spaces counts as empty and shows the prompt.
        String key = search.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showTips("请输入运单号或手机号");
            return;
        }
        showProgressDialog("");
        // Sends the key, an empty string, 1 and 50; whatever the presenter returns replaces the
        // current list.
        presenter.onQueryRange(key, "", 1, 50);
    }

    @Override
    public void onWaybillListLoaded(ShipperWaybillListInfo data) {
        dismissProgressDialog();
        rows.clear();
        lines.clear();
        // Null data or a null list leaves both lists empty, so old results disappear and "未查询到运单"
        // is shown.
        if (data != null && data.data != null) {
            rows.addAll(data.data);
        }
        for (ShipperWaybillListInfo.DataBean row : rows) {
            lines.add(row.orderNum + "  " + row.start + " → " + row.arr + "  " + row.ceeName);
        }
        // Three rows, for example, give "共3票".
        resultView.setText(rows.isEmpty() ? "未查询到运单" : "共" + rows.size() + "票");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrmsg());
    }
}
