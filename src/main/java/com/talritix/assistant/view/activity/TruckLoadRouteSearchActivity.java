/*
 * Lists the route lines of a line type and returns the chosen one to the caller. The type is read
 * from "line_type" in the launch bundle, defaulting to 1. loadData sends it as JSON to a
 * LineSuggestLoader, and onLineSuggest fills the list as a single page. A row shows the line name
 * over its node names joined by "-". A tap turns each node into a BscFeeInfoBean stamped with the
 * line's id and node array, returns the list under "route_list" with RESULT_OK, and closes the
 * screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.route.annotation.RoutePath;

import com.google.gson.JsonObject;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.LineSugInfo;
import com.talritix.assistant.presenter.scan.LineSuggestLoader;
import com.talritix.assistant.receipt.contract.LineSuggest;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * Route lines of the company (type "line_type"); picking one returns its nodes as "route_list".
 */
@RoutePath(path = "car/line")
public class TruckLoadRouteSearchActivity extends BaseRecyclerRefreshActivity implements LineSuggest.Listener {

    /**
     * Receives the request string; results come back through onLineSuggest or onFailure.
     */
    private LineSuggest.Callback2 presenter;
    private int lineType;

    /**
     * The caller's requestCode is passed through, so the picked route reaches the caller's
     * onActivityResult under that code.
     */
    public static void start(Activity activity, ArrayList<BscFeeInfoBean> routeNodes, boolean editable, int lineType, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("route_list", routeNodes);
        bundle.putBoolean("editable", editable);
        bundle.putInt("line_type", lineType);
        activity.startActivityForResult(new Intent(activity, TruckLoadRouteSearchActivity.class)
                .putExtra("default_bundle_key", bundle), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing from the bundle gives type 1.
        lineType = getBundle().getInt("line_type", 1);
        presenter = new LineSuggestLoader(this);
        initRecyclerView();
        initAppBar("选择线路", true);
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // Paging arguments are ignored; each load sends only the line type.
        JsonObject req = new JsonObject();
        req.addProperty("line_type", lineType);
        // The presenter's onSuccess takes the request string.
        presenter.onSuccess(req.toString());
    }

    @Override
    public void onLineSuggest(ArrayList<LineSugInfo> lines) {
        // False as the second argument: the whole list comes in one reply. A null list becomes
        // empty.
        setListData(lines == null ? new ArrayList<>() : lines, false);
    }

    @Override
    public void onFailure(String message) {
        // Ends the refresh as failed before the message is shown.
        finishRefresh(false);
        showTips(message);
    }

    /**
     * Builds the result from the tapped line. A line with null lineNodes still returns RESULT_OK,
     * but with an empty list.
     */
    private void pick(LineSugInfo line) {
        ArrayList<BscFeeInfoBean> nodes = new ArrayList<>();
        if (line.lineNodes != null) {
            for (LineSugInfo.LineNodesBean n : line.lineNodes) {
                BscFeeInfoBean node = new BscFeeInfoBean();
                // A null or empty companyId becomes "", so every returned node has a non-null
                // company id.
                node.companyId = TextUtils.isEmpty(n.companyId) ? "" : n.companyId;
                node.nodeName = n.nodeName;
                node.nodeType = n.nodeType;
                node.contractPhone = n.contractPhone;
                node.nodeAddress = n.nodeAddress;
                // Every node carries the line's own id and node array, so any one node, such as
                // the first, identifies the route.
                node.routeId = line.id;
                node.lineNodeArray = line.lineNodeArray;
                nodes.add(node);
            }
        }
        // The list is sent as a Serializable extra under "route_list", the key callers read.
        setResult(RESULT_OK, new Intent().putExtra("route_list", nodes));
        finish();
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new LineHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
            }
        };
    }

    class LineHolder extends RefreshViewHolder {
        LineHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int viewType) {
            LineSugInfo line = (LineSugInfo) itemData;
            StringBuilder nodes = new StringBuilder();
            if (line.lineNodes != null) {
                for (LineSugInfo.LineNodesBean n : line.lineNodes) {
                    // For example, nodes X and Y give "X-Y"; a line without nodes shows an empty
                    // second line.
                    nodes.append(nodes.length() > 0 ? "-" : "").append(n.nodeName);
                }
            }
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(line.lineName);
            ((TextView) itemView.findViewById(android.R.id.text2)).setText(nodes);
            // Replaced on each bind, so a reused holder picks the line it currently shows.
            itemView.setOnClickListener(v -> pick(line));
        }
    }
}
