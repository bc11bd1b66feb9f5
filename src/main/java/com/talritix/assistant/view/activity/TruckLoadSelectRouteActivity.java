/*
 * Shows the nodes of a load's route and lets the user swap them for another route before handing
 * them back. The starting nodes come from the launch bundle under "route_list"; the change button
 * opens the route search with the current nodes. That screen's reply comes back through
 * onActivityResult and replaces the shown nodes. Confirm returns the current node list to the
 * caller as "route_list", but only if it has at least one node.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;

/**
 * Nodes of the route for a new load ("route_list"); the route can be changed, confirm returns the nodes as "route_list".
 */
@RoutePath(path = "car/line/node/select")
public class TruckLoadSelectRouteActivity extends BaseActivity {

    /**
     * Request code for the route search, checked in onActivityResult so that replies to other
     * requests are ignored.
     */
    private static final int REQUEST_ROUTE = 1;
    private ListView mListView;
    /**
     * The list shown and returned on confirm; showNodes keeps it non-null, so confirm's isEmpty
     * check is safe after onCreate.
     */
    private ArrayList<BscFeeInfoBean> nodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button change = new Button(this);
        change.setText("选择线路");
        // Passes the current nodes and REQUEST_ROUTE, so the chosen route comes back to
        // onActivityResult below.
        change.setOnClickListener(v -> TruckLoadRouteSearchActivity.start(this, nodes, true, 1, REQUEST_ROUTE));
        root.addView(change);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (nodes.isEmpty()) {
                showTips("请选择线路");
                return;
            }
            // Returns the same list object that is shown, not a copy.
            setResult(RESULT_OK, new Intent().putExtra("route_list", nodes));
            finish();
        });
        root.addView(confirm);
        setContentView(root);
        initAppBar("线路节点", true);
        // A bundle without "route_list" gives null here, which showNodes turns into an empty list.
        ArrayList<BscFeeInfoBean> given = (ArrayList<BscFeeInfoBean>) getBundle().getSerializable("route_list");
        showNodes(given);
    }

    private void showNodes(ArrayList<BscFeeInfoBean> list) {
        // Null becomes a fresh empty list, so a missing extra or an empty reply leaves nothing
        // shown and confirm refuses with the tip.
        nodes = list == null ? new ArrayList<>() : list;
        List<String> rows = new ArrayList<>();
        // One row per node, in list order, showing only its nodeName; row position matches the
        // index in nodes.
        for (BscFeeInfoBean n : nodes) {
            rows.add(n.nodeName);
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to our own request with data is used; a cancelled search leaves
        // the current nodes unchanged.
        if (requestCode == REQUEST_ROUTE && resultCode == RESULT_OK && data != null) {
            showNodes((ArrayList<BscFeeInfoBean>) data.getSerializableExtra("route_list"));
        }
    }
}
