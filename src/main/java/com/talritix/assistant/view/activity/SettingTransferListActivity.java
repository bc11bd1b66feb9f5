/*
 * Lets the user view, add and delete transport mode names held in the order settings under
 * transport_mode_list. onCreate sets up the adapter and presenters and calls autoRefresh.
 * requestSetting asks for order_setting, and onSettingsLoaded swaps in the loaded list. Adding
 * opens SettingAddGoodsPackageActivity with request code 3404 and appends the name it returns.
 * Deleting replaces the list with a copy that lacks that row. No save request is sent from here:
 * onBackPressed hands the edited list, with its addMeta fields, back to the caller as a JSON
 * string.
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingTransferListActivity extends BaseRefreshActivity implements SettingRawApi.SettingRawFailureListener, BasicSettingApi.BasicSettingListener{
  @BindView(R.id.goods_list)
  ListView goodsList;
  @BindView(R.id.add_new)
  Button addNew;

  private SettingRawApi.SettingRawCallback settingPresenter;
  private WaybillSettingBean settingBean;
  /**
   * The adapter reads this field on every call. After loading, it is the same object as
   * transport_mode_list.value, so appends from onActivityResult edit the loaded settings in place.
   * Deletes instead swap in a new list.
   */
  private ArrayList<WaybillSettingBean.SelcValueBean> transportModes = new ArrayList<>();
  private boolean modified = false;
  private GoodsPackAdapter goodsAdapter;
  private String keyword = "";
  private PermissionViewHelper permissionChecker = null;
  private int maxTransportModes = 100;
  private BasicSettingApi.BasicSettingCallback goodsPresenter;

  @Override
  public void onSettingSaved(ApiResponse apiResponse) {
  }

  @Override
  public void onSettingsLoaded(ApiResponse apiResponse){
    settingBean = WaybillSettingBean.objectFromData(apiResponse.getData());
    // A null value keeps the empty default list, so no rows are shown. Since rows exist only after
    // loading or after an add, which also needs loaded settings, the delete listener always finds
    // settingBean set.
    List listBeen = settingBean.transport_mode_list.value;
    if(listBeen != null) {
      transportModes = (ArrayList<WaybillSettingBean.SelcValueBean>) listBeen;
    }
    goodsAdapter.notifyDataSetChanged();
    setLoadingIndicator(true, false);
    setRefreshEnable(false);
  }

  @Override
  public void onCancelled(ApiResponse apiResponse) {
    showTips(apiResponse.getErrmsg());
  }

  @Override
  public void onNetworkError(ApiResponse apiResponse) {
    showTips(apiResponse.getErrmsg());
  }

  @OnClick(R.id.add_new)
  public void addNew() {
    // Adding needs permission on transport_mode_list; nothing happens until settingBean is
    // loaded.
    if (settingBean != null && permissionChecker.checkPermission(this, this.settingBean.transport_mode_list)) {
      AnalyticsUtils.logEvent(this, "settings_011");
      // The add screen receives its title inside a Bundle stored under default_bundle_key. The
      // request code 3404 is matched again in onActivityResult.
      Intent intent = new Intent(SettingTransferListActivity.this, SettingAddGoodsPackageActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("title", "运输方式");
      intent.putExtra("default_bundle_key", bundle);
      startActivityForResult(intent, 3404);
    }
  }

  @Override
  public void requestSetting() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("setting_key", "order_setting");
      settingPresenter.onResult(jsonObject.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from the add screen is handled. The returned string becomes both the key
    // and the name of a new entry at the end of the list. Example: with three rows, a returned
    // name becomes the fourth row, and that row displays the same text.
    if (requestCode == 3404 && resultCode == RESULT_OK) {
      String result = data.getStringExtra("result");
      WaybillSettingBean.SelcValueBean pack = new WaybillSettingBean.SelcValueBean();
      pack.key = result;
      pack.name = result;
      transportModes.add(pack);
      goodsAdapter.notifyDataSetChanged();
      AnalyticsUtils.logEvent(this, "settings_012");
    }
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();

    // If the settings never loaded, no result is set and the caller gets the default
    // RESULT_CANCELED. Otherwise the current list is written into transport_mode_list and returned
    // in the data bundle under transport_mode_list.
    if(settingBean != null) {
      settingBean.transport_mode_list.value = transportModes;
      try {
        // If serialization fails, the bundle lacks this key but RESULT_OK is still set.
        bundle.putString("transport_mode_list", settingBean.addMeta(new JSONObject(GsonUtil.getGson().toJson(settingBean.transport_mode_list))).toString());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      setResult(RESULT_OK, intent.putExtra("data", bundle));
    }

    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRefreshContentView(R.layout.ass_activity_setting_goods_list);

    ButterKnife.bind(this);
    initAppBar("开单页运输方式名称", true);
    addNew.setText("添加运输方式名称");
    goodsAdapter = new GoodsPackAdapter(this);
    goodsList.setAdapter(goodsAdapter);
    permissionChecker = new PermissionViewHelper();

    settingPresenter = new SettingRawPresenter(this);
    goodsPresenter = new ReceiptPresenter(this);

    autoRefresh();
  }

  private class GoodsPackAdapter extends BaseAdapter {
    private Context context;

    GoodsPackAdapter(Context context) {
      this.context = context;
    }

    @Override
    public int getCount() {
      return transportModes.size();
    }

    @Override
    public Object getItem(int position) {
      return transportModes.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      GoodsPackHolder holder;
      // Row views are reused through the holder stored as their tag, so every view field and
      // listener below is set again for the new position.
      if (convertView == null) {
        holder = new GoodsPackHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.ass_list_item_goods_packs, null);
        holder.splitFirst = convertView.findViewById(R.id.split0);
        holder.splitSecond = convertView.findViewById(R.id.split1);
        holder.splitThird = convertView.findViewById(R.id.split2);
        holder.goodsNameText = (TextView) convertView.findViewById(R.id.goods_name_tv);
        holder.deleteButton = (Button) convertView.findViewById(R.id.delete_goods_name_btn);
        convertView.setTag(holder);
      } else {
        holder = (GoodsPackHolder) convertView.getTag();
      }

      // split0 shows on every row except the first, split1 only on the first, and split2 only on
      // the last. With three rows, row 0 shows split1, rows 1 and 2 show split0, and row 2 also
      // shows split2. With one row, row 0 shows split1 and split2.
      holder.splitFirst.setVisibility(position == 0? View.GONE : View.VISIBLE);
      holder.splitSecond.setVisibility(position == 0? View.VISIBLE : View.GONE);
      // The row shows the entry's key, not its name; for entries added on this screen the two are
      // the same string.
      holder.goodsNameText.setText(transportModes.get(position).key);
      // The listener is replaced on every bind so that it uses this row's current position.
      // Deleting builds a copy without that index, so the list held in settingBean changes only
      // when onBackPressed writes transportModes back.
      holder.deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (permissionChecker.checkPermission(SettingTransferListActivity.this, settingBean.transport_mode_list)) {
            ArrayList<WaybillSettingBean.SelcValueBean> newList = new ArrayList<>();
            newList.addAll(transportModes);
            newList.remove(position);
            transportModes = newList;
            goodsAdapter.notifyDataSetChanged();
          }
        }
      });
      holder.splitThird.setVisibility(position == this.getCount() - 1? View.VISIBLE : View.GONE);
      return convertView;
    }

    /**
     * Holds the row's views found once in getView, so a reused row skips findViewById.
     */
    class GoodsPackHolder {
      View splitFirst;
      View splitSecond;
      View splitThird;
      TextView goodsNameText;
      Button deleteButton;
    }
  }
}
