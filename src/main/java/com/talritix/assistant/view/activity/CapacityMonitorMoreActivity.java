/*
 * Shows the monitored vehicles in a refreshable recycler list, with one two-line row per vehicle.
 * onCreate creates the presenter, sets up the recycler and starts a refresh. loadData always asks
 * the presenter for list type 0. The presenter answers through showCarList, which fills the list,
 * or showCarListError, which ends the refresh and shows the server message. Tapping a row opens
 * TrackPlayActivity for that vehicle.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.h.order.monitor.MonitorCarListPresenter;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.assistant.replay.callback.TransMonitorLocContract;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * Capacity monitor (home key trans_monitor): the company's monitored vehicles with their last
 * position; a row opens the vehicle's track replay.
 */
public class CapacityMonitorMoreActivity extends BaseRecyclerRefreshActivity implements TransMonitorLocContract.MonitorCarListView {

    /**
     * Created in onCreate before startRefresh, because every load goes through it.
     */
    private TransMonitorLocContract.MonitorCarListContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MonitorCarListPresenter(this);
        initRecyclerView();
        initAppBar("运力监控", true);
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // The data and pageSize arguments are not used, and each refresh requests type 0 again, so
        // the whole list is reloaded rather than paged.
        presenter.loadCarListByType(0);
    }

    @Override
    public void showCarList(int type, TransMonitorCarList response) {
        // The response's list is preferred. Only when it is empty are the truckInfo entries shown,
        // so a response with an empty list and three truckInfo entries gives three rows.
        ArrayList<TransMonitorCarInfo> cars = new ArrayList<>(response.list);
        if (cars.isEmpty()) {
            cars.addAll(response.truckInfo);
        }
        setListData(cars, false);
    }

    @Override
    public void showCarListError(ApiResponse response) {
        // The pending refresh is closed with false before the server's message is shown, so the
        // list is not left in a loading state.
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Rows use the platform's two-line item layout, which is why bind writes to
                // android.R.id.text1 and text2.
                return new CarHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
            }
        };
    }

    class CarHolder extends RefreshViewHolder {
        CarHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int itemCount) {
            // The first line is the plate, two spaces and the driver name, or just the plate and
            // spaces when there is no name. The second line shows "暂无定位" when createTime is empty.
            // Otherwise it shows longitude and latitude to five decimals, so 121.4737 and 31.2304
            // print as "121.47370,31.23040" followed by the time.
            TransMonitorCarInfo car = (TransMonitorCarInfo) itemData;
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(car.carNum + "  " + (TextUtils.isEmpty(car.drName) ? "" : car.drName));
            ((TextView) itemView.findViewById(android.R.id.text2)).setText(TextUtils.isEmpty(car.createTime)
                    ? "暂无定位" : String.format("%.5f,%.5f  %s", car.lng, car.lat, car.createTime));
            // The listener is set again on every bind, so a recycled row opens the vehicle it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener(v -> TrackPlayActivity.start(CapacityMonitorMoreActivity.this, car));
        }
    }
}
