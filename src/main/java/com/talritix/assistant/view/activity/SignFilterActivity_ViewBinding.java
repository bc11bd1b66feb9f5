/*
 * Connects each view field of SignFilterActivity to its layout id, and wires four views to the
 * activity's handlers: sign name, sign time, billing time and confirm. The constructor must run
 * after setContentView so that the ids can be found. Each clickable view is kept in a field of its
 * own, so that unbind can detach its listener. unbind clears the field references, the target and
 * the listeners, and it may be called only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SignFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  private SignFilterActivity target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View signNameView;

  private View signTimeView;

  private View timeView;

  private View confirmView;

  @UiThread
  public SignFilterActivity_ViewBinding(SignFilterActivity target) {
      // Uses the window's decor view as the search root, so any view in the activity's layout can
      // be found.
      this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFilterActivity_ViewBinding(SignFilterActivity target, View source) {
      this.target = target;

      View view;
      // Throws if the id is absent or the view has the wrong type. The description string names
      // the field in that error.
      target.mEtOrderNum = Utils.findRequiredViewAsType(source, R.id.et_order_num, "field 'mEtOrderNum'", EditText.class);
      target.llEntrustNum = Utils.findRequiredViewAsType(source, R.id.ll_entrust_num, "field 'llEntrustNum'", LinearLayout.class);
      target.etEntrustNum = Utils.findRequiredViewAsType(source, R.id.et_entrust_num, "field 'etEntrustNum'", EditText.class);
      target.llCorCom = Utils.findRequiredViewAsType(source, R.id.ll_cor_com, "field 'llCorCom'", LinearLayout.class);
      target.etCorCom = Utils.findRequiredViewAsType(source, R.id.et_cor_com, "field 'etCorCom'", EditText.class);
      target.llSignName = Utils.findRequiredViewAsType(source, R.id.ll_sign_name, "field 'llSignName'", LinearLayout.class);
      target.llSignTime = Utils.findRequiredViewAsType(source, R.id.ll_sign_time, "field 'llSignTime'", LinearLayout.class);
      // Clickable views are looked up as a plain View and cast separately, so the same instance
      // gets the listener and is kept for unbind.
      view = Utils.findRequiredView(source, R.id.tv_sign_name, "field 'tvSignName' and method 'clickSignName'");
      target.tvSignName = Utils.castView(view, R.id.tv_sign_name, "field 'tvSignName'", TextView.class);
      signNameView = view;
      // The debouncing listener drops quick repeat taps, so one tap opens the sign-handler picker
      // only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.clickSignName();
          }
      });
      view = Utils.findRequiredView(source, R.id.tv_sign_time, "field 'tvSignTime' and method 'clickSignTime'");
      target.tvSignTime = Utils.castView(view, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
      signTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.clickSignTime();
          }
      });
      target.mEtConsigneeName = Utils.findRequiredViewAsType(source, R.id.et_consignee_name, "field 'mEtConsigneeName'", EditText.class);
      target.mEtConsigneePhone = Utils.findRequiredViewAsType(source, R.id.et_consignee_phone, "field 'mEtConsigneePhone'", EditText.class);
      target.mEtConsignorName = Utils.findRequiredViewAsType(source, R.id.et_consignor_name, "field 'mEtConsignorName'", EditText.class);
      target.mEtConsignorPhone = Utils.findRequiredViewAsType(source, R.id.et_consignor_phone, "field 'mEtConsignorPhone'", EditText.class);
      view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
      target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
      timeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.clickTime();
          }
      });
      target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'mEtGoodsName'", EditText.class);
      target.mEtGoodsCount = Utils.findRequiredViewAsType(source, R.id.et_goods_count, "field 'mEtGoodsCount'", EditText.class);
      target.mTvPrintState = Utils.findRequiredViewAsType(source, R.id.tv_print_state, "field 'mTvPrintState'", TextView.class);
      target.mLlPrintState = Utils.findRequiredViewAsType(source, R.id.ll_print_state, "field 'mLlPrintState'", LinearLayout.class);
      target.llBillingSite = Utils.findRequiredViewAsType(source, R.id.ll_billing_site, "field 'llBillingSite'", LinearLayout.class);
      target.tvBillingSite = Utils.findRequiredViewAsType(source, R.id.tv_billing_site, "field 'tvBillingSite'", TextView.class);
      target.llBournSite = Utils.findRequiredViewAsType(source, R.id.ll_bourn_site, "field 'llBournSite'", LinearLayout.class);
      target.tvBournSite = Utils.findRequiredViewAsType(source, R.id.tv_bourn_site, "field 'tvBournSite'", TextView.class);
      target.llCarBatch = Utils.findRequiredViewAsType(source, R.id.ll_car_batch, "field 'llCarBatch'", LinearLayout.class);
      target.etCarBatch = Utils.findRequiredViewAsType(source, R.id.et_car_batch, "field 'etCarBatch'", EditText.class);
      // The confirm button is also bound to mTvBtnConfirm for the activity's own use.
      view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "field 'mTvBtnConfirm' and method 'clickConfirm'");
      target.mTvBtnConfirm = Utils.castView(view, R.id.tv_btn_confirm, "field 'mTvBtnConfirm'", TextView.class);
      confirmView = view;
      // Debouncing matters most here: a double tap could otherwise call setResult and finish
      // twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.clickConfirm();
          }
      });
      target.tvSignFilterState = Utils.findRequiredViewAsType(source, R.id.tv_sign_filter_state, "field 'tvSignFilterState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      SignFilterActivity target = this.target;
      // A second call fails fast instead of running against a cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The target is cleared before its fields, so the guard above catches even a nested call.
      this.target = null;

      target.mEtOrderNum = null;
      target.llEntrustNum = null;
      target.etEntrustNum = null;
      target.llCorCom = null;
      target.etCorCom = null;
      target.llSignName = null;
      target.llSignTime = null;
      target.tvSignName = null;
      target.tvSignTime = null;
      target.mEtConsigneeName = null;
      target.mEtConsigneePhone = null;
      target.mEtConsignorName = null;
      target.mEtConsignorPhone = null;
      target.mTvTime = null;
      target.mEtGoodsName = null;
      target.mEtGoodsCount = null;
      target.mTvPrintState = null;
      target.mLlPrintState = null;
      target.llBillingSite = null;
      target.tvBillingSite = null;
      target.llBournSite = null;
      target.tvBournSite = null;
      target.llCarBatch = null;
      target.etCarBatch = null;
      target.mTvBtnConfirm = null;
      target.tvSignFilterState = null;

      // Removing the listeners drops the anonymous classes that reference the activity, and
      // nulling the view fields releases the views.
      signNameView.setOnClickListener(null);
      signNameView = null;
      signTimeView.setOnClickListener(null);
      signTimeView = null;
      timeView.setOnClickListener(null);
      timeView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;
  }
}
