/*
 * Shows a read-only list of freight payment results, one row per batch with its batch name, amount
 * in yuan and message. start packs the result list into a Bundle under "batchs" and puts that
 * Bundle in the Intent extra "default_bundle_key". onCreate reads the list back through getBundle,
 * sets up the list with refresh turned off, and starts the first load. loadData always hands that
 * same list to setListData. Each row comes from the adapter built in createAdapter and is filled
 * by ViewHolder.bind.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.vehicle.PayVehicleFreightResultInfo;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

public class PayVehicleFreightResultActivity extends BaseRecyclerRefreshActivity {
    /**
     * Replaced in loadArguments by the list from the Intent; Bundle.getSerializable gives null
     * when the "batchs" key is absent.
     */
    private ArrayList<PayVehicleFreightResultInfo> resultList = new ArrayList<>();
    private RefreshAdapter adapter;

    /**
     * carBatchs travels as a Serializable, so every element must be serializable too, and the key
     * must match the one read in loadArguments.
     */
    public static void start(Activity activity, ArrayList<PayVehicleFreightResultInfo> carBatchs) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("batchs", carBatchs);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleFreightResultActivity.class);
        activity.startActivity(intent);
    }

    private void loadArguments() {
        // Must run before startRefresh in onCreate, so the list is already set when loadData
        // passes it on.
        resultList = (ArrayList<PayVehicleFreightResultInfo>) getBundle().getSerializable("batchs");
    }

    private void initViews() {
        initRecyclerView();
        setRefreshEnable(false);
        ButterKnife.bind(this);
        initAppBar("交易详情", true);
    }

    @Override
    public void loadData(ArrayList<?> data, int lastId) {
        // Ignores data and lastId from the base class and always shows the list passed in at
        // launch.
        setListData(resultList, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        loadArguments();
        initViews();
        // Starts the first load only after the arguments and views are ready.
        startRefresh();
    }

    @Override
    public RefreshAdapter createAdapter() {
        adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // The inflated item layout must contain the three ids that ViewHolder binds, or
                // binding fails when the row is created.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_layout_list_item_to_pay_vehicle_freight_result, parent, false));
            }
        };
        return adapter;
    }


    class ViewHolder extends RefreshViewHolder {


        @BindView(R.id.tv_car_batch)
        TextView tvCarBatch;
        @BindView(R.id.tv_pay_amount)
        TextView tvPayAmount;
        @BindView(R.id.tv_pay_status)
        TextView tvPayStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder refreshViewHolder, Object itemData, int index, int viewType) {
            // The cast expects every item to be a PayVehicleFreightResultInfo, as start supplies;
            // an amount of 120.5 is shown as "120.5元".
            PayVehicleFreightResultInfo bean = (PayVehicleFreightResultInfo) itemData;
            tvCarBatch.setText(bean.carBatch);
            tvPayAmount.setText(bean.amount + "元");
            tvPayStatus.setText(bean.msg);
        }

    }
}
