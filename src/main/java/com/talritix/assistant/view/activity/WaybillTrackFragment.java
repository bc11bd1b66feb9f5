/*
 * Track tab of the waybill detail. It adds a vertical column of steps to the base refresh
 * fragment's layout and creates the presenter. It then starts a refresh, and loadData asks the
 * presenter for the track by the order id, basic id and query number from the fragment arguments.
 * A reply redraws one "time, newline, content" row per step and ends the refresh; a failure ends
 * it unsuccessfully and shows the message.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.api.order.TrackLogInfoApi;
import com.talritix.assistant.model.entity.waybill.WaybillTrackInfo;
import com.talritix.assistant.presenter.waybill.WaybillTrackPresenter;
import com.talritix.library.app.refresh.BaseRefreshFragment;

/** The track tab of the waybill detail: the waybill's steps, newest first. */
public class WaybillTrackFragment extends BaseRefreshFragment implements TrackLogInfoApi.TrackLogInfoListener {

    private LinearLayout steps;
    private WaybillTrackPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        steps = new LinearLayout(getActivity());
        steps.setOrientation(LinearLayout.VERTICAL);
        addView(steps);
        // Assigned before startRefresh, so loadData never meets a null presenter if the refresh
        // runs it right away.
        presenter = new WaybillTrackPresenter(this);
        startRefresh();
        return root;
    }

    @Override
    public void loadData() {
        // Missing arguments give an empty bundle, so every id is sent as null rather than crashing
        // here.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        presenter.onSelect(args.getString("order_id"), args.getString("od_basic_id"), "app_track", args.getString("query_num"));
    }

    @Override
    public void onSuccess(WaybillTrackInfo info) {
        // Ends the refresh as a success and passes whether the track is empty before the rows are
        // redrawn.
        finishRefresh(true, info.track.isEmpty());
        // Removes the previous rows so that each refresh shows only the latest track.
        steps.removeAllViews();
        for (WaybillTrackInfo.Step step : info.track) {
            TextView row = new TextView(getActivity());
            row.setPadding(30, 20, 30, 20);
            row.setText(step.time + "\n" + step.content);
            steps.addView(row);
        }
    }

    @Override
    public void onFailure(String message) {
        finishRefresh(false);
        showTips(message);
    }
}
