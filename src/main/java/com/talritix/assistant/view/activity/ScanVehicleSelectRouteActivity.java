/*
 * Lets the user build an ordered route of net points, starting from selectedPoints and filling
 * each slot from candidatePoints, then returns the filled points. start() puts both lists in
 * static fields. onCreate restores them from saved state when there is any, then initRecyclerView
 * loads selectedPoints into SelectRouteAdapter. A slot click opens
 * ScanVehicleSelectNetPointActivity with the candidates not already in the adapter and remembers
 * the slot in pendingPosition; onActivityResult then writes the returned point into that slot.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.ScanVehicleData.NetPointInfo;
import com.talritix.assistant.view.adapter.SelectRouteAdapter;

import app.base.BaseActivity;

import java.util.ArrayList;

public class ScanVehicleSelectRouteActivity extends BaseActivity {

    /**
     * Tells the net-point picker's result apart in onActivityResult.
     */
    private static final int REQUEST_SELECT_NET_POINT = 1000;

    // Handed over statically by start() and cleared in onDestroy().
    private static ArrayList<NetPointInfo> selectedPoints;
    private static ArrayList<NetPointInfo> candidatePoints;

    private SelectRouteAdapter adapter;
    /**
     * -1 means no pick is in progress; it is set on a slot click, reset when a pick comes back,
     * and kept across recreation.
     */
    private int pendingPosition = -1;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public static void start(Activity activity, ArrayList<NetPointInfo> selectedPoints, ArrayList<NetPointInfo> candidatePoints, int requestCode) {
        Intent intent = new Intent(activity, ScanVehicleSelectRouteActivity.class);
        Bundle bundle = new Bundle();
        ScanVehicleSelectRouteActivity.candidatePoints = candidatePoints;
        ScanVehicleSelectRouteActivity.selectedPoints = selectedPoints;
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new SelectRouteAdapter(this);
        adapter.setListener(new SelectRouteAdapter.OnPointClickListener() {
            @Override
            public void onPointClick(int position) {
                // These locals hide the static fields of the same name, so the static list is read
                // through the class name below.
                ArrayList<NetPointInfo> candidatePoints = new ArrayList<>();
                ArrayList<NetPointInfo> selectedPoints = adapter.getPoints();
                if (ScanVehicleSelectRouteActivity.candidatePoints != null) {
                    for (int i = 0; i < ScanVehicleSelectRouteActivity.candidatePoints.size(); i++) {
                        NetPointInfo netPoint = ScanVehicleSelectRouteActivity.candidatePoints.get(i);
                        // contains uses NetPointInfo.equals, so what counts as already chosen
                        // depends on that equality.
                        if (!selectedPoints.contains(netPoint)) {
                            candidatePoints.add(netPoint);
                        }
                    }
                }
                // With candidates A and B and the adapter already holding A and B, nothing is
                // left, so a tip is shown instead of an empty picker.
                if (candidatePoints.isEmpty()) {
                    showTips("没有更多网点了");
                    return;
                }
                // Recorded before launching so onActivityResult knows which slot the returned
                // point belongs to.
                pendingPosition = position;
                ScanVehicleSelectNetPointActivity.start(ScanVehicleSelectRouteActivity.this, candidatePoints, REQUEST_SELECT_NET_POINT);
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.addPoints(selectedPoints);
    }

    @OnClick(R.id.tv_confirm_btn)
    void clickConfirm() {
        if (adapter != null) {
            ArrayList<NetPointInfo> points = new ArrayList<>();
            for (NetPointInfo info : adapter.getPoints()) {
                // Rows without both a companyId and a companyName are dropped, so they do not
                // count toward the minimum.
                if (!TextUtils.isEmpty(info.companyId) && !TextUtils.isEmpty(info.companyName)) {
                    points.add(info);
                }
            }
            // Three rows with one of them blank leave two points and pass; a single filled row is
            // turned away with a tip.
            if (points.size() < 2) {
                showTips("请至少添加一个到站网点");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("selected_points", points);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_NET_POINT) {
                // The picked point replaces the slot saved in pendingPosition, and the marker is
                // then cleared.
                adapter.updatePoint(pendingPosition, (NetPointInfo) data.getSerializableExtra("net_point"));
                pendingPosition = -1;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_scan_vehicle_select_route);
        ButterKnife.bind(this);
        initAppBar("选择路由", true);
        // onDestroy always nulls the static lists, so after recreation they have to come back from
        // the bundle. selectedPoints then holds the adapter's edited points, not the ones first
        // passed in.
        if (savedInstanceState != null) {
            pendingPosition = savedInstanceState.getInt("pending_position", -1);
            selectedPoints = (ArrayList<NetPointInfo>) savedInstanceState.getSerializable("saved_selected_points");
            candidatePoints = (ArrayList<NetPointInfo>) savedInstanceState.getSerializable("saved_candidate_points");
        }
        initRecyclerView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pending_position", pendingPosition);
        if (adapter != null) {
            // A copy of the adapter's current points, so edits made on this screen survive
            // recreation.
            outState.putSerializable("saved_selected_points", new ArrayList<>(adapter.getPoints()));
        }
        outState.putSerializable("saved_candidate_points", candidatePoints);
    }


    @Override
    protected void onDestroy() {
        // Cleared on every destroy, including recreation, which is why onSaveInstanceState saves
        // both lists.
        selectedPoints = null;
        candidatePoints = null;
        super.onDestroy();
    }
}
