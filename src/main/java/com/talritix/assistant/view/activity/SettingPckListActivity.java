/*
 * Lets the user edit the package names offered on the order form. onCreate binds views, sets an
 * adapter over valueList and starts an auto refresh. loadData asks the raw-setting presenter for
 * "order_setting", and onSettingsLoaded fills valueList from pkg_name.selc_value. Adding goes
 * through SettingAddGoodsPackageActivity with request code 401, deleting happens from each row's
 * button, and both change valueList only in memory. On back, the list is serialized into pkg_name
 * and handed to the caller in the result bundle under "data".
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class SettingPckListActivity extends BaseRefreshActivity implements SettingRawApi.SettingRawFailureListener, BasicSettingApi.BasicSettingListener {

    /**
     * Reads valueList through the outer instance on every call, so replacing valueList and calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private PckListAdapter adapter;

    private SettingRawApi.SettingRawCallback settingRawCallback;

    private BasicSettingApi.BasicSettingCallback basicSettingCallback;

    @BindView(2672)
    Button addNew;

    @BindView(3495)
    ListView goodsList;
    private boolean modified;

    /**
     * Backing list for the adapter. Loading and deleting replace it with a different list object
     * instead of changing it, so code must read the field each time rather than keep a reference.
     */
    private ArrayList<WaybillSettingBean.SelcValueBean> valueList = new ArrayList<>();
    private String currentKey = "";

    /**
     * Starts non-null so addNew and onBackPressed work before loading finishes; onSettingsLoaded
     * then replaces it with whatever objectFromData returns, and the later null checks cover a
     * null result.
     */
    private WaybillSettingBean settingBean = new WaybillSettingBean();

    private PermissionViewHelper permissionHelper = null;
    /**
     * Starting floor used by nextAvailableCode.
     */
    private int minCode = 100;

    /**
     * Adapter whose rows show one package name each with a delete button, caching the row's views
     * in a ViewHolder stored as the view tag.
     */
    class PckListAdapter extends BaseAdapter {

        private Context context;

        class ViewHolder {
            View split0;

            View split1;

            View split2;

            TextView nameText;

            Button deleteButton;
        }

        public PckListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return SettingPckListActivity.this.valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return SettingPckListActivity.this.valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View itemView;
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                itemView = LayoutInflater.from(this.context).inflate(R.layout.ass_list_item_goods_packs, null);
                holder.split0 = itemView.findViewById(R.id.split0);
                holder.split1 = itemView.findViewById(R.id.split1);
                holder.split2 = itemView.findViewById(R.id.split2);
                holder.nameText = (TextView) itemView.findViewById(R.id.goods_name_tv);
                holder.deleteButton = (Button) itemView.findViewById(R.id.delete_goods_name_btn);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                itemView = view;
            }
            // The first row shows split1 and the others show split0.
            holder.split0.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.split1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.nameText.setText(SettingPckListActivity.this.valueList.get(position).name);
            // The listener captures this call's position, which is why a new one is set on every
            // bind instead of only when the row is first inflated.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the list without the clicked entry and swaps the copy in, leaving the
                    // list held by the loaded bean untouched. Example: with three entries and
                    // position 1 clicked, the copy keeps entries 0 and 2.
                    ArrayList remaining = new ArrayList();
                    remaining.addAll(SettingPckListActivity.this.valueList);
                    remaining.remove(position);
                    SettingPckListActivity.this.valueList = remaining;
                    SettingPckListActivity.this.adapter.notifyDataSetChanged();
                }
            });
            // Only the last row shows split2; with a single row, that row shows both split1 and
            // split2.
            holder.split2.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
            return itemView;
        }
    }

    @Override
    public void onCancelled(ApiResponse apiResponse) {
        // Both failure callbacks just show the response's error message.
        showTips(apiResponse.getErrmsg());
    }

    @Override
    public void onSettingsLoaded(ApiResponse apiResponse) {
        // The list is replaced only when pkg_name and its selc_value are present; otherwise the
        // previous list stays. Refresh is finished and then disabled in every case, so the screen
        // loads only once.
        this.settingBean = WaybillSettingBean.objectFromData(apiResponse.getData());
        WaybillSettingBean waybillSettingBean = this.settingBean;
        if (waybillSettingBean != null && waybillSettingBean.pkg_name != null && waybillSettingBean.pkg_name.selc_value != null) {
            // After this cast, valueList and settingBean.pkg_name.selc_value are the same list
            // until a deletion swaps in a copy.
            this.valueList = (ArrayList<WaybillSettingBean.SelcValueBean>) this.settingBean.pkg_name.selc_value;
            this.adapter.notifyDataSetChanged();
        }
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
        // Needs a settingBean and a passing permission check on pkg_name; request code 401 must
        // match the one tested in onActivityResult.
        if (this.settingBean != null && this.permissionHelper.checkPermission(this, this.settingBean.pkg_name)) {
            AnalyticsUtils.logEvent(this, "settings_008");
            Intent intent = new Intent(this, SettingAddGoodsPackageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "包装名称");
            intent.putExtra("default_bundle_key", bundle);
            startActivityForResult(intent, 401);
        }
    }

    @Override
    public void loadData() {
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
        // The typed text becomes both the key and the name of the new entry.
        if (requestCode == 401 && resultCode == RESULT_OK) {
            // No duplicate check is made, so adding a name that already exists gives a second
            // entry with the same key.
            String stringExtra = intent.getStringExtra("result");
            WaybillSettingBean.SelcValueBean selcValueBean = new WaybillSettingBean.SelcValueBean();
            selcValueBean.key = stringExtra;
            selcValueBean.name = stringExtra;
            this.valueList.add(selcValueBean);
            this.adapter.notifyDataSetChanged();
            AnalyticsUtils.logEvent(this, "settings_009");
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (this.settingBean != null) {
            // A fresh PkgNameBean replaces the loaded one and receives only selc_value, so any
            // other fields the loaded pkg_name held are dropped before serialization.
            this.settingBean.pkg_name = new WaybillSettingBean.PkgNameBean();
            this.settingBean.pkg_name.selc_value = this.valueList;
        }
        try {
            // If settingBean is null here, no pkg_name is put into the bundle.
            if (this.settingBean != null) {
                // Gson turns pkg_name into JSON, addMeta is applied to it, and the resulting text
                // is stored under "pkg_name".
                bundle.putString("pkg_name", this.settingBean.addMeta(new JSONObject(GsonUtil.getGson().toJson(this.settingBean.pkg_name))).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // RESULT_OK is returned even when the JSON step failed and the bundle is empty.
        setResult(RESULT_OK, intent.putExtra("data", bundle));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The order matters: the layout must be set before ButterKnife.bind, and the adapter,
        // permission helper and presenters must exist before autoRefresh leads to loadData.
        setContentLayout(R.layout.ass_activity_setting_goods_list);
        ButterKnife.bind(this);
        initAppBar("开单页包装名称", true);
        this.addNew.setText("添加包装名称");
        this.adapter = new PckListAdapter(this);
        this.goodsList.setAdapter(this.adapter);
        this.permissionHelper = new PermissionViewHelper();
        this.settingRawCallback = new SettingRawPresenter(this);
        this.basicSettingCallback = new ReceiptPresenter(this);
        autoRefresh();
    }

    // One past the largest numeric key, but never below 100
    public int nextAvailableCode(ArrayList<WaybillSettingBean.SelcValueBean> values) {
        // Example: keys "100", "abc", "250" give 251, because "100" lifts the code to 101, "abc"
        // fails the digit check and "250" then gives 251. If no numeric key is 100 or more, the
        // result stays 100.
        int code = this.minCode;
        for (int index = 0; index < values.size(); index++) {
            if (TextUtils.isDigitsOnly(values.get(index).key) && Integer.parseInt(values.get(index).key) >= code) {
                code = Integer.parseInt(values.get(index).key) + 1;
            }
        }
        return code;
    }
}
