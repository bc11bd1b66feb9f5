/*
 * Shows the fee methods from WaybillOptionTables as a multiple-choice list where the user picks
 * which ones make up the total freight. onCreate builds the two presenters, sets up the adapter
 * and calls autoRefresh. requestSetting sends the order_setting key to the SettingRawPresenter,
 * and onSettingsLoaded marks each method listed in total_calc. Rows stay disabled until
 * settingBean is set. After that, a permitted toggle updates both the row's isSelected flag and
 * the shared selectedKeys list. save writes selectedKeys back into total_calc and hands the JSON
 * to calcPresenter, and onSettingSaved closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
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
import com.talritix.assistant.config.WaybillOptionTables;
import com.talritix.assistant.model.entity.waybill.PaymentMethod;
import com.talritix.assistant.model.entity.waybill.WaybillSettingBean;
import com.talritix.assistant.presenter.waybill.SettingRawPresenter;
import com.talritix.assistant.presenter.waybill.ReceiptPresenter;
import com.talritix.assistant.util.PermissionViewHelper;
import com.talritix.assistant.view.view.PaymentItemView;
import com.talritix.library.app.refresh.BaseRefreshActivity;

import app.config.AnalyticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingTotalScalcActivity extends BaseRefreshActivity implements SettingRawApi.SettingRawFailureListener, BasicSettingApi.BasicSettingListener{
  @BindView(R.id.sub_title)
  TextView subTitle;
  @BindView(R.id.pament_list)
  ListView pamentList;

  /**
   * Built in onCreate with this activity as its listener; requestSetting calls onResult on it with
   * the setting key as JSON text.
   */
  private SettingRawApi.SettingRawCallback presenter;
  /**
   * Built in onCreate with this activity as its listener; save passes the serialized payload to
   * its onError method.
   */
  private BasicSettingApi.BasicSettingCallback calcPresenter;
  /**
   * The adapter is given this same list object, so the isSelected flags changed in place show in
   * the rows after notifyDataSetChanged. A flag of "1" means chosen, and any other value means not
   * chosen.
   */
  private ArrayList<PaymentMethod> paymentMethods = WaybillOptionTables.buildFeeMethods();
  private WaybillSettingBean settingBean;
  private PermissionViewHelper permissionChecker = null;
  private PaymentAdapter paymentAdapter;
  /**
   * This is the very list object held in total_calc.value, not a copy. The row listeners' add and
   * remove calls therefore edit the loaded settings directly. It is null until onSettingsLoaded
   * runs.
   */
  private ArrayList<String> selectedKeys;

  /**
   * Handles the loaded settings: it marks each fee method whose key is in total_calc as
   * selected.
   */
  @Override
  public void onSettingsLoaded(ApiResponse apiResponse) {
    settingBean = WaybillSettingBean.objectFromData(apiResponse.getData());
    // The cast takes total_calc.value to be a list of key strings. Each key marks at most one fee
    // method, because the inner loop stops at the first match. Example: keys [a, c] over methods
    // a, b, c mark a and c, while b keeps the default flag it had from buildFeeMethods.
    selectedKeys = (ArrayList)settingBean.total_calc.value;
    for (int i = 0; i < selectedKeys.size(); i++) {
      for (int j = 0; j < paymentMethods.size(); j++) {
        if (selectedKeys.get(i).equals(paymentMethods.get(j).key)) {
          paymentMethods.get(j).isSelected = "1";
          break;
        }
      }
    }

    for (int i = 0; i < paymentMethods.size(); i++) {
      pamentList.setItemChecked(i, paymentMethods.get(i).isSelected.equals("1"));
    }
    paymentAdapter.notifyDataSetChanged();
    setLoadingIndicator(true, false);
    setRefreshEnable(false);
  }

  @Override
  public void onSettingSaved(ApiResponse apiResponse) {
    showTips("设置保存成功！");
    finish();
  }

  @Override
  public void onCancelled(ApiResponse apiResponse) {
    showTips(apiResponse.getErrmsg());
  }

  @Override
  public void onNetworkError(ApiResponse apiResponse) {
    showTips(apiResponse.getErrmsg());
  }

  @Override
  public void requestSetting() {
    // The request body is {"setting_key":"order_setting"}. If building it throws JSONException,
    // the stack trace is printed and no request is sent.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("setting_key", "order_setting");
      presenter.onResult(jsonObject.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRefreshContentView(R.layout.ass_activity_payment_selected);

    ButterKnife.bind(this);
    initAppBar("合计运费组成", true);
    subTitle.setText("勾选需要生效的合计运费");

    presenter = new SettingRawPresenter(this);
    calcPresenter = new ReceiptPresenter(this);
    autoRefresh();

    pamentList.setDividerHeight(1);
    // In multiple-choice mode the ListView keeps a separate checked state for each position, which
    // the setItemChecked loops below fill from the isSelected flags.
    pamentList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    paymentAdapter = new PaymentAdapter(paymentMethods);
    pamentList.setAdapter(paymentAdapter);



    // Runs before the settings arrive, so it only reflects the default isSelected values; onSettingsLoaded
    // repeats it after loading.
    for (int i = 0; i < paymentMethods.size(); i++) {
      pamentList.setItemChecked(i, paymentMethods.get(i).isSelected.equals("1"));
    }

    permissionChecker = new PermissionViewHelper();
  }

  @OnClick(R.id.save)
  public void save() {
    JSONObject jsonObject = new JSONObject();
    JSONObject targetJson = new JSONObject();
    // Writes the edited key list back before serializing; save() does nothing until settings are
    // loaded, as settingBean is null until then.
    if (settingBean == null) {
      return;
    }
    settingBean.total_calc.value = selectedKeys;
    try {
      // Gson turns total_calc into JSON, and addMeta adds its extra fields. The result is nested
      // as {"setting_items":{"total_calc":...}}. If JSONException is thrown, the object built so
      // far is still sent below.
      targetJson.put("total_calc", settingBean.addMeta(new JSONObject(GsonUtil.getGson().toJson(settingBean.total_calc))));
      jsonObject.put("setting_items", targetJson);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The analytics event is logged right after the hand-off and does not wait for the save to
    // succeed.
    calcPresenter.onError(jsonObject.toString());
    AnalyticsUtils.logEvent(this, "settings_017");
  }

  private class PaymentAdapter extends BaseAdapter{
    HashMap<Integer, View> viewCache = new HashMap<>();
    List<PaymentMethod> payments = new ArrayList<>();
    List<Boolean> checkedStates;

    PaymentAdapter(List<PaymentMethod> payments) {
      this.payments = payments;
      checkedStates = new ArrayList<>();

      for(int i = 0;i < payments.size();i++) {
        checkedStates.add(false);
      }
    }

    @Override
    public int getCount() {
      return payments.size();
    }

    @Override
    public Object getItem(int position) {
      return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
      // A new row view is built on every call and convertView is ignored. Each row therefore shows
      // the current isSelected flag and carries no listener from another position.
      PaymentItemView paymentItemView = new PaymentItemView(SettingTotalScalcActivity.this);
      paymentItemView.setPaymentName(paymentMethods.get(position).name);
      paymentItemView.setItemChecked(paymentMethods.get(position).isSelected.equals("1"));
      // Before the settings arrive, every row shows its default flag and stays disabled, so no
      // toggle can touch the still-null selectedKeys.
      if (settingBean == null) {
        paymentItemView.setEnable(false);
        return paymentItemView;
      }

      // Without permission, the row is disabled and a click goes to checkPermission for
      // total_calc. With permission, the change listener is attached only after setItemChecked, so
      // setting the initial state does not fire it.
      if (permissionChecker.canOperate(settingBean.total_calc)) {
        paymentItemView.setEnable(true);
        paymentItemView.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              paymentMethods.get(position).isSelected = "1";
              // add does not check for duplicates, but the listener fires only when the state
              // actually changes. remove deletes the first key equal to this method's key.
              selectedKeys.add(paymentMethods.get(position).key);
            } else {
              paymentMethods.get(position).isSelected = "0";
              selectedKeys.remove(paymentMethods.get(position).key);
            }
          }
        });
      } else {
        paymentItemView.setEnable(false);
        paymentItemView.setOnClickListener(v -> {
          permissionChecker.checkPermission(SettingTotalScalcActivity.this, settingBean.total_calc);
        });
      }

      return paymentItemView;
    }
  }
}
