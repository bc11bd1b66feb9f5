/*
 * Lists net orders with an optional search on the booking number. Each load shows a progress
 * dialog and asks ReservationListLoader for the first page, in "desc" order, with the typed
 * number. The reply arrives in onError, which parses the "data" array into rows and display lines
 * kept at matching indexes. It also sets the count text or the empty text. Tapping a line opens
 * NetOrderDetailActivity with that row's JSON as its extra.
 */
package com.talritix.assistant.view.activity.netorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.presenter.reservation.ReservationListLoader;
import com.talritix.assistant.reservation.ReservationList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;
import assistant.common.internet.ApiResponse;

/** Net orders (customers' bookings): searchable by booking number, newest first; a tap opens one. */
@RoutePath(path = "netorder/list")
public class NetOrderListActivity extends BaseActivity implements ReservationList.Listener {

    /**
     * rows and lines stay parallel: onError clears and refills both, and a tap uses the list
     * position to index rows.
     */
    private final List<JSONObject> rows = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ReservationList.Callback2 loader;
    private EditText search;
    /**
     * Shows "共N单" or the empty message above the list after each reply.
     */
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        search = new EditText(this);
        search.setHint("预约单号");
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action on the search box starts a new load with the current text.
        search.setOnEditorActionListener((v, actionId, event) -> {
            load();
            return true;
        });
        emptyView = new TextView(this);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        // The row is passed as JSON text, and the detail screen parses it back into a JSONObject.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, NetOrderDetailActivity.class)
                        .putExtra(NetOrderDetailActivity.EXTRA_ORDER, rows.get(position).toString())));
        root.addView(search);
        root.addView(emptyView);
        root.addView(list);
        setContentView(root);
        initAppBar("网络订单", true);
        loader = new ReservationListLoader(this);
        load();
    }

    private void load() {
        showProgressDialog("");
        // Apart from the trimmed search text, the arguments are fixed: empty filters, "desc", and
        // the closing 1 and 50.
        loader.onQuery("", "", "desc", "", new ArrayList<>(), new ArrayList<>(), "", new ArrayList<>(),
                search.getText().toString().trim(), "", 1, 50);
    }

    @Override
    public void onFailure(String message) {
        // Dismisses the dialog from load; the list and count text keep what the last reply showed.
        dismissProgressDialog();
        showTips(message);
    }

    /** The list reply: data rows of the booking table. */
    @Override
    public void onError(ApiResponse response) {
        dismissProgressDialog();
        rows.clear();
        lines.clear();
        try {
            // The reply's data string must be a JSON object; a missing "data" array leaves the
            // list empty without any tip.
            JSONArray data = new JSONObject(response.getData()).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                // getJSONObject throws for an element that is not an object. Rows read before it
                // stay shown, and the format tip appears.
                JSONObject row = data.getJSONObject(i);
                rows.add(row);
                lines.add(row.optString("reservation_num") + "  " + row.optString("cor_name") + " → "
                        + row.optString("cee_name") + "  " + row.optString("g_name"));
            }
        } catch (JSONException e) {
            showTips("数据格式错误");
        }
        // Runs even after a parse error, so the count matches the rows kept; for example three
        // rows read "共3单".
        emptyView.setText(rows.isEmpty() ? "暂无网络订单" : "共" + rows.size() + "单");
        adapter.notifyDataSetChanged();
    }
}
