/*
 * Lets the user edit the remark names offered on the order form. A refresh requests
 * "order_setting", and onSettingsLoaded keeps the whole bean and shows transport_remark.value
 * through the adapter. Adding opens SettingAddGoodsPackageActivity with request code 3405 and
 * appends the returned text, and deleting rebuilds the list without the row. A permission check on
 * transport_remark gates both. On back, the list is written into transport_remark and returned as
 * JSON under "data", or the screen just closes when nothing was loaded.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.BasicSettingApi;
import com.talritix.assistant.api.order.SettingRawApi;
import com.talritix.assistant.model.entity.waybill.WaybillSettingBean;
import com.talritix.assistant.presenter.waybill.SettingRawPresenter;
import com.talritix.assistant.presenter.waybill.ReceiptPresenter;
import com.talritix.assistant.util.PermissionViewHelper;
import com.talritix.library.app.refresh.BaseRefreshActivity;

import app.config.AnalyticsUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingRemarkListActivity extends BaseRefreshActivity implements SettingRawApi.SettingRawFailureListener, BasicSettingApi.BasicSettingListener {

    /**
     * Adapter source; loading and deleting replace it with a different list, so code must read the
     * field each time.
     */
    private ArrayList<WaybillSettingBean.SelcValueBean> valueList = new ArrayList<>();

    private RemarkListAdapter adapter;

    private SettingRawApi.SettingRawCallback settingRawCallback;

    private BasicSettingApi.BasicSettingCallback basicSettingCallback;

    @BindView(3495)
    ListView goodsList;

    @BindView(2672)
    Button addNew;
    /**
     * Null until onSettingsLoaded; addNew and onBackPressed test it before use.
     */
    private WaybillSettingBean settingBean;
    private boolean modified;
    private String currentKey = "";
    private PermissionViewHelper permissionHelper = null;
    /**
     * Starting floor used by maxCode.
     */
    private int minCode = 100;

    /**
     * Rows use the same row layout as the package list, each showing one remark name with a delete
     * button.
     */
    private class RemarkListAdapter extends BaseAdapter {

        private Context context;

        class ViewHolder {

            View split0;

            View split1;

            View split2;

            TextView nameText;

            Button deleteButton;
        }

        RemarkListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return SettingRemarkListActivity.this.valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return SettingRemarkListActivity.this.valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View itemView;
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                itemView = LayoutInflater.from(this.context).inflate(R.layout.ass_list_item_goods_packs, null);
                viewHolder.split0 = itemView.findViewById(R.id.split0);
                viewHolder.split1 = itemView.findViewById(R.id.split1);
                viewHolder.split2 = itemView.findViewById(R.id.split2);
                viewHolder.nameText = (TextView) itemView.findViewById(R.id.goods_name_tv);
                viewHolder.deleteButton = (Button) itemView.findViewById(R.id.delete_goods_name_btn);
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                itemView = view;
            }
            viewHolder.split0.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            viewHolder.split1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            viewHolder.nameText.setText(SettingRemarkListActivity.this.valueList.get(position).name);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is refused unless the permission check on transport_remark passes;
                    // the check reads settingBean, which was set by the load that produced the
                    // rows.
                    if (!SettingRemarkListActivity.this.permissionHelper.checkPermission(SettingRemarkListActivity.this, SettingRemarkListActivity.this.settingBean.transport_remark)) {
                        return;
                    }
                    // Swaps in a copy without the clicked entry, so transport_remark.value keeps
                    // the old list until onBackPressed writes valueList back. Example: with
                    // entries A, B and C, deleting B gives a new list of A and C.
                    ArrayList remaining = new ArrayList();
                    remaining.addAll(SettingRemarkListActivity.this.valueList);
                    remaining.remove(position);
                    SettingRemarkListActivity.this.valueList = remaining;
                    SettingRemarkListActivity.this.adapter.notifyDataSetChanged();
                }
            });
            // Only the last row shows split2.
            viewHolder.split2.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
            return itemView;
        }
    }

    @Override
    public void onCancelled(ApiResponse apiResponse) {
        showTips(apiResponse.getErrmsg());
    }

    @Override
    public void onSettingsLoaded(ApiResponse apiResponse) {
        // The whole bean is kept because onBackPressed serializes its transport_remark. The loaded
        // list is shown as it is, and refresh is then turned off so the screen loads once.
        this.settingBean = WaybillSettingBean.objectFromData(apiResponse.getData());
        this.valueList = (ArrayList) this.settingBean.transport_remark.value;
        this.adapter.notifyDataSetChanged();
        finishRefresh(true, false);
        setRefreshEnable(false);
    }

    @Override
    public void onNetworkError(ApiResponse apiResponse) {
        showTips(apiResponse.getErrmsg());
    }

    @Override
    public void onSettingSaved(ApiResponse apiResponse) {
    }

    @OnClick({2672})
    public void addNew() {
        // Request code 3405 ties this launch to the check in onActivityResult.
        if (this.settingBean != null && this.permissionHelper.checkPermission(this, this.settingBean.transport_remark)) {
            AnalyticsUtils.logEvent(this, "settings_013");
            Intent intent = new Intent(this, SettingAddGoodsPackageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "备注名称");
            intent.putExtra("default_bundle_key", bundle);
            startActivityForResult(intent, 3405);
        }
    }

    @Override
    public void loadData() {
        // Sends the settings group name "order_setting" to the presenter created in onCreate.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("setting_key", "order_setting");
            this.settingRawCallback.onResult(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 3405 && resultCode == RESULT_OK) {
            // The returned text becomes both key and name with no duplicate check. The add goes
            // into the current list object, which is still transport_remark.value unless a
            // deletion has replaced it.
            String stringExtra = intent.getStringExtra("result");
            WaybillSettingBean.SelcValueBean selcValueBean = new WaybillSettingBean.SelcValueBean();
            selcValueBean.key = stringExtra;
            selcValueBean.name = stringExtra;
            this.valueList.add(selcValueBean);
            this.adapter.notifyDataSetChanged();
            AnalyticsUtils.logEvent(this, "settings_014");
        }
    }

    @Override
    public void onBackPressed() {
        // With nothing loaded there is nothing to write back, so the default back behavior runs
        // and this method sets no result.
        if (this.settingBean == null) {
            super.onBackPressed();
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The edited list (a deletion replaces it) is written back into transport_remark, which is
        // what gets serialized below.
        this.settingBean.transport_remark.value = this.valueList;
        try {
            // Gson turns transport_remark into JSON, addMeta is applied, and the text goes under
            // "transport_remark". A JSONException is only logged, and RESULT_OK is still returned
            // with that key missing.
            bundle.putString("transport_remark", this.settingBean.addMeta(new JSONObject(GsonUtil.getGson().toJson(this.settingBean.transport_remark))).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, intent.putExtra("data", bundle));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set and bound before the adapter is attached, and everything loadData
        // needs exists before autoRefresh.
        setContentLayout(R.layout.ass_activity_setting_goods_list);
        ButterKnife.bind(this);
        initAppBar("开单页备注名称", true);
        this.addNew.setText("添加备注名称");
        this.adapter = new RemarkListAdapter(this);
        this.goodsList.setAdapter(this.adapter);
        this.permissionHelper = new PermissionViewHelper();
        this.settingRawCallback = new SettingRawPresenter(this);
        this.basicSettingCallback = new ReceiptPresenter(this);
        autoRefresh();
    }

    // Largest key above 100, else 100
    public int maxCode(ArrayList<WaybillSettingBean.SelcValueBean> values) {
        // Example: keys "100", "120", "105" give 120, and keys that are all 100 or less give 100.
        // Every key goes through Integer.parseInt with no digit check, so a non-numeric key makes
        // it throw.
        int code = this.minCode;
        for (int index = 0; index < values.size(); index++) {
            if (Integer.parseInt(values.get(index).key) > code) {
                code = Integer.parseInt(values.get(index).key);
            }
        }
        return code;
    }
}
