package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.picker.ActionSheet;

import java.util.ArrayList;

import app.base.BaseActivity;

/** Filter of my waybills: a waybill number and an order state; the list reloads with them. */
public class OrderFilterActivity extends BaseActivity {

    Bundle filterBundle;
    ArrayList<StockListResponse.PointSug> orderStateList;
    MultiInput mMiArea;

    public static void startForResult(Fragment fragment, Bundle query, ArrayList<StockListResponse.PointSug> states, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), OrderFilterActivity.class)
                .putExtra("search_bundle", query).putExtra("order_states", states), requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle query = getIntent().getBundleExtra("search_bundle");
        filterBundle = query == null ? new Bundle() : new Bundle(query);
        orderStateList = (ArrayList<StockListResponse.PointSug>) getIntent().getSerializableExtra("order_states");
        if (orderStateList == null) {
            orderStateList = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mMiArea = new MultiInput(this);
        mMiArea.addItem(new MultiInput.InputItem(MultiInput.INPUT_TEXT, "order_num", "运单号", "请输入运单号")
                .setValue(filterBundle.getString("order_num", "")));
        mMiArea.addItem(new MultiInput.InputItem("order_st", "运单状态", "请选择", v -> {
            String[] items = new String[orderStateList.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = orderStateList.get(i).value;
            }
            ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(items)
                    .setListener(new OrderStatePickListener(this)).build();
        }).setValue(filterBundle.getString("local_order_state", "")));
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            filterBundle.putString("order_num", mMiArea.getValue("order_num"));
            setResult(RESULT_OK, new Intent().putExtra("search_bundle", filterBundle));
            finish();
        });
        root.addView(mMiArea);
        root.addView(done);
        setContentView(root);
        initAppBar("筛选", true);
    }
}
