/*
 * A pick-a-driver screen opened for a result. onCreate creates SearchQueryPresenter with this
 * activity as its view, sets up the list, and starts a refresh. Each loadData call asks the
 * presenter for driver suggestions with two empty strings, and the answer comes back through
 * showDriverSuggest or showDriverSuggestError. Tapping a row returns that DriverInfo as "dr_info"
 * with RESULT_OK and closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.contract2.DriverSuggestApi;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.presenter3.SearchQueryPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * Driver list: picking a driver returns it as "dr_info".
 */
public class DrListActivity extends BaseRecyclerRefreshActivity implements DriverSuggestApi.View2 {

    private DriverSuggestApi.Callback2 presenter;

    /**
     * The caller receives the chosen driver in onActivityResult under its own requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DrListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before startRefresh, because loadData uses it.
        presenter = new SearchQueryPresenter(this);
        initRecyclerView();
        initAppBar("司机列表", true);
        startRefresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // data and pageSize are not used, so every load sends the same request with empty
        // arguments.
        presenter.requestDriverSuggest("", "");
    }

    @Override
    public void showDriverSuggest(ApiResponse response) {
        // The parsed drivers are copied into a new ArrayList and handed to the list with false.
        setListData(new ArrayList<>(DriverInfo.arrayDriverInfoFromData(response.getData())), false);
    }

    @Override
    public void showDriverSuggestError(ApiResponse response) {
        // Ends the refresh with false, then shows the server's error message.
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Uses the platform two-line row: text1 holds the name, and text2 holds the phone
                // and driver number.
                return new DriverHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
            }
        };
    }

    class DriverHolder extends RefreshViewHolder {
        DriverHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object itemData, int index, int itemCount) {
            DriverInfo driver = (DriverInfo) itemData;
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(driver.driverName);
            ((TextView) itemView.findViewById(android.R.id.text2)).setText(driver.driverPhone + "  " + driver.driverNum);
            // The listener is set on every bind, so a recycled row always returns the driver it
            // currently shows.
            itemView.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("dr_info", driver));
                finish();
            });
        }
    }
}
