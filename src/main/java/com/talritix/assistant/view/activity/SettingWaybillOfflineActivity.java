/*
 * Turns offline waybill entry on or off and refreshes the data it needs. A flag in
 * PreferenceStore, "1" or "2", sets the checkbox and whether the offline section shows at startup.
 * Checking the box sends a check through offlinePresenter. onOfflineCheckSuccess stores "1" only
 * when the response's enable_offline_co is "1". Unchecking is refused while OfflineOrderUploader
 * has pending orders. The download action calls settingPresenter.onError("def_ot"), refreshes the
 * session's global info and stores two presenters' results in PreferenceStore.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.CoOrderApi;
import com.talritix.assistant.api.order.OfflineCheckApi;
import com.talritix.assistant.contract2.HisArrivalInfoApi;
import com.talritix.assistant.contract2.OrgSuggestApi;
import com.talritix.assistant.components.print.api.PrintTplContract;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.components.print.impl.TplPresenter;
import com.talritix.assistant.presenter3.OrderSearchPresenter;
import com.talritix.assistant.presenter3.ScanCallbackPresenter;
import com.talritix.assistant.presenter.waybill.RouteQueryPresenter;
import com.talritix.assistant.presenter.waybill.UserParamsPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.OfflineOrderUploader;

import app.util.PreferenceStore;
import app.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线开单设置
 */
public class SettingWaybillOfflineActivity extends BaseActivity implements OfflineCheckApi.OfflineCheckFailureListener, CoOrderApi.CoOrderDetailListener{
  @BindView(R.id.cb_offline_co)
  CheckBox cbOfflineCo;
  @BindView(R.id.offline_co)
  LinearLayout offlineCo;
  @BindView(R.id.download)
  TextView download;

  private OfflineCheckApi.OfflineCheckCallback offlinePresenter;
  private CoOrderApi.CoOrderCallback settingPresenter;
  private PrintTplContract.TplManager printer;

  private void initOfflineSetting() {
    offlinePresenter = new UserParamsPresenter(this);
    settingPresenter = new RouteQueryPresenter(this);
    printer = new TplPresenter();


    // A missing value defaults to "2", so the feature starts off until a successful check has
    // stored "1".
    if (PreferenceStore.getString("152e071200d0435c","d8ac61e2dbe79c2a","2").equals("1")) {
      cbOfflineCo.setChecked(true);
      offlineCo.setVisibility(View.VISIBLE);
    } else {
      cbOfflineCo.setChecked(false);
      offlineCo.setVisibility(View.GONE);
    }

    // Checking does not change the stored flag; the flag and the section change only in
    // onOfflineCheckSuccess. Unchecking stores "2" and hides the section. If orders are still
    // pending, only a tip is shown: the box stays unchecked while the stored flag and the section
    // stay as they were.
    cbOfflineCo.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        offlinePresenter.onResult();
      } else {
        if (OfflineOrderUploader.getInstance().hasPendingOrders()) {
          showTips("有未上传运单，请上传完运单关闭离线开单!");
        } else {
          offlineCo.setVisibility(View.GONE);
          PreferenceStore.putString("152e071200d0435c", "d8ac61e2dbe79c2a", "2");
        }
      }
    });

  }

  @Override
  public void onSettingFailed(String errorMsg) {
    showTips(errorMsg);
  }

  @Override
  public void onSettingSuccess(ApiResponse apiResponse) {
    showTips("更新离线开单数据成功");

    // After a successful update, the print templates for the session's current print settings are
    // prefetched.
    PrintSettings printSettings = AppSession.getInstance().getPrintSettings();
    printer.prefetchTpls(printSettings);
  }

  /**
   * Any message other than the network-failure text gets the fixed list of prerequisites. In both
   * cases the box is then unchecked, which runs the listener's unchecking path.
   */
  @Override
  public void onMessage(String message) {
    if (message.equals("网络请求失败，请稍后重试")) {
      showTips(message);
    } else {
      showTips("1.开启离线开单需要在PC端运单设置选择运单号生成规则为方式2或方式3；\n" +
              "2.关闭开单不允许修改系统生成单号按钮；\n" +
              "3.运单号允许录入选择全部。");
    }
    cbOfflineCo.setChecked(false);
  }

  @Override
  public void onOfflineCheckSuccess(ApiResponse apiResponse) {

    // Unparsable data counts as "2". A missing enable_offline_co gives an empty string, which also
    // goes to the disabled branch.
    String status;

    try {
      status = new JSONObject(apiResponse.getData()).optString("enable_offline_co");
    } catch (JSONException e) {
      e.printStackTrace();
      status = "2";
    }

    if (TextUtils.equals(status, "1")) {
      // If the box is already checked, setChecked(true) does not fire the listener, so no second
      // check is sent.
      cbOfflineCo.setChecked(true);
      PreferenceStore.putString("152e071200d0435c", "d8ac61e2dbe79c2a", "1");
      settingPresenter.onError("def_ot");
      offlineCo.setVisibility(View.VISIBLE);
    } else {
      // If this changes the box's state, the listener's unchecking path runs and stores "2" when
      // no orders are pending.
      cbOfflineCo.setChecked(false);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ass_activity_offline_setting);
    ButterKnife.bind(this);
    initAppBar("离线开单设置", true);

    initOfflineSetting();

  }

  @OnClick(R.id.download)
  public void update() {
    // Makes the same settingPresenter call as a successful offline check, then forces a refresh of
    // the session's global info.
    settingPresenter.onError("def_ot");
    AppSession.getInstance().refreshGlobalInfo(true);
    new ScanCallbackPresenter(new HisArrivalInfoApi.View2() {
      @Override
      public void showHisArrival(ApiResponse apiResponse) {
        // The success callbacks store the response data under their keys; the error callbacks do
        // nothing.
        PreferenceStore.putString("152e071200d0435c", "b7a40b3530d5418f", apiResponse.getData());
      }

      @Override
      public void showHisArrivalError(ApiResponse apiResponse) {

      }
    }).execute();
    new OrderSearchPresenter(new OrgSuggestApi.View2() {
      @Override
      public void showOrgSuggest(ApiResponse apiResponse) {
        PreferenceStore.putString("152e071200d0435c", "5d5473e4533970e7", apiResponse.getData());
      }

      @Override
      public void showOrgSuggestError(ApiResponse apiResponse) {

      }
    }).clearOrgSuggest();

  }
}
