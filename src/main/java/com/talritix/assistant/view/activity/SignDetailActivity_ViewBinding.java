/*
 * Binds SignDetailActivity to the views of its layout. It fills the activity's view fields and
 * routes clicks on nine views to the activity's click methods. The constructor looks up every id
 * under one root view, casts each view to its field's type and attaches debounced click listeners.
 * It also keeps the clickable views in its own fields. unbind() later uses that saved state to
 * null the activity's fields and detach each listener, and a second call fails.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.common.AutoHeightGridView;

/**
 * Holds the activity and the clickable views from construction until unbind(). The views are held
 * only so their listeners can be removed later.
 */
public class SignDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind(). A null value is how unbind() detects that
   * the bindings were already cleared.
   */
  private SignDetailActivity target;

  /**
   * Each of these view fields keeps one view that received a click listener, because unbind() must
   * call setOnClickListener(null) on exactly those views. Views bound only to activity fields need
   * no entry here.
   */
  private View viewActionBtn;

  private View viewSignTime;

  private View viewSignDetailTip;

  private View viewCollection;

  private View viewSignDetailSendMsg;

  private View viewSign;

  private View viewPrintPickup;

  /**
   * This field and viewSignDetailAddIcon both route to clickSignature. They are still two fields
   * because they are two views with two separate listeners.
   */
  private View viewSignDetailAddLayout;

  private View viewSignDetailAddIcon;

  /**
   * Uses the window's decor view as the search root, so every id is looked up in the whole window.
   * The activity's layout must already be set, or the required lookups fail.
   */
  @UiThread
  public SignDetailActivity_ViewBinding(SignDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view, with each id resolved under source. The quoted description
   * strings are used only in the error raised when a required view is missing or has the wrong
   * type.
   */
  @UiThread
  public SignDetailActivity_ViewBinding(final SignDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that also gets a listener, so the same found instance is cast into the
    // field, saved for unbind() and given the listener.
    View view;
    // findRequiredViewAsType looks the id up and casts it in one step. A missing id or a view of
    // another class throws instead of leaving the field null.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'mTvStartEnd'", TextView.class);
    target.mLLFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'mLLFreight'", LinearLayout.class);
    target.mLLCollectArr = Utils.findRequiredViewAsType(source, R.id.ll_collect_arr, "field 'mLLCollectArr'", LinearLayout.class);
    target.mTvCollectArr = Utils.findRequiredViewAsType(source, R.id.tv_collect_arr, "field 'mTvCollectArr'", TextView.class);
    target.mCbCollectArr = Utils.findRequiredViewAsType(source, R.id.cb_collect_arr, "field 'mCbCollectArr'", CheckBox.class);
    target.mLLCollectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.ll_collect_goods_price, "field 'mLLCollectGoodsPrice'", LinearLayout.class);
    target.mTvCollectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_collect_goods_price, "field 'mTvCollectGoodsPrice'", TextView.class);
    target.mCbCollectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.cb_collect_goods_price, "field 'mCbCollectGoodsPrice'", CheckBox.class);
    target.mLlMovePayArr = Utils.findRequiredViewAsType(source, R.id.ll_collect_move_pay_arr, "field 'mLlMovePayArr'", LinearLayout.class);
    target.mCoteMovePayArr = Utils.findRequiredViewAsType(source, R.id.cote_collect_move_pay_arr, "field 'mCoteMovePayArr'", CreateOrderTextEdit.class);
    target.mCbMovePayArr = Utils.findRequiredViewAsType(source, R.id.cb_collect_move_pay_arr, "field 'mCbMovePayArr'", CheckBox.class);
    target.mLLTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'mLLTotalMoney'", LinearLayout.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mLLSignInfo = Utils.findRequiredViewAsType(source, R.id.ll_sign_info, "field 'mLLSignInfo'", LinearLayout.class);
    target.mLLSignName = Utils.findRequiredViewAsType(source, R.id.ll_sign_name, "field 'mLLSignName'", LinearLayout.class);
    target.mCoteSignName = Utils.findRequiredViewAsType(source, R.id.cote_sign_name, "field 'mCoteSignName'", CreateOrderTextEdit.class);
    target.mCbSign = Utils.findRequiredViewAsType(source, R.id.cb_sign, "field 'mCbSign'", CheckBox.class);
    target.mLLIdNum = Utils.findRequiredViewAsType(source, R.id.ll_id_num, "field 'mLLIdNum'", LinearLayout.class);
    target.mCoteIdNum = Utils.findRequiredViewAsType(source, R.id.cote_id_num, "field 'mCoteIdNum'", CreateOrderTextEdit.class);
    target.llSignCode = Utils.findRequiredViewAsType(source, R.id.ll_sign_code, "field 'llSignCode'", LinearLayout.class);
    target.mTvSignCodeRequire = Utils.findRequiredViewAsType(source, R.id.tv_sign_code_require, "field 'mTvSignCodeRequire'", TextView.class);
    target.mEtSignCode = Utils.findRequiredViewAsType(source, R.id.et_sign_code, "field 'mEtSignCode'", EditText.class);
    target.mLLSignTime = Utils.findRequiredViewAsType(source, R.id.ll_sign_time, "field 'mLLSignTime'", LinearLayout.class);
    // Looked up untyped first because the view serves two roles: it fills mCottSignTime after the
    // cast and is saved in viewSignTime for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.cott_sign_time, "field 'mCottSignTime' and method 'clickTime'");
    target.mCottSignTime = Utils.castView(view, R.id.cott_sign_time, "field 'mCottSignTime'", CreateOrderTextText.class);
    viewSignTime = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled. A quick double tap therefore calls clickTime once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTime();
      }
    });
    target.mLLMgr = Utils.findRequiredViewAsType(source, R.id.ll_mgr, "field 'mLLMgr'", LinearLayout.class);
    target.mCottMgr = Utils.findRequiredViewAsType(source, R.id.cott_mgr, "field 'mCottMgr'", CreateOrderTextText.class);
    target.mLLRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLLRemark'", LinearLayout.class);
    target.mCoteRemark = Utils.findRequiredViewAsType(source, R.id.cote_remark, "field 'mCoteRemark'", CreateOrderTextEdit.class);
    target.mCbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'mCbCollect'", CheckBox.class);
    target.mAhgvPhoto = Utils.findRequiredViewAsType(source, R.id.ahgv_photo, "field 'mAhgvPhoto'", AutoHeightGridView.class);
    target.mCbPrintPick = Utils.findRequiredViewAsType(source, R.id.cb_print_pick, "field 'mCbPrintPick'", CheckBox.class);
    target.mCbScanPay = Utils.findRequiredViewAsType(source, R.id.cb_scan_pay, "field 'mCbScanPay'", CheckBox.class);
    // The action text view is the view wired to clickSign.
    view = Utils.findRequiredView(source, R.id.tv_action_btn, "field 'mTvActionBtn' and method 'clickSign'");
    target.mTvActionBtn = Utils.castView(view, R.id.tv_action_btn, "field 'mTvActionBtn'", TextView.class);
    viewActionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSign();
      }
    });
    target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mLlBottomBar'", LinearLayout.class);
    // These two bars are bound as plain View with no cast, so any view class in the layout is
    // accepted for them.
    target.mVSignOpBar = Utils.findRequiredView(source, R.id.v_sign_op_bar, "field 'mVSignOpBar'");
    target.mVUnsignOpBar = Utils.findRequiredView(source, R.id.v_unsign_op_bar, "field 'mVUnsignOpBar'");
    view = Utils.findRequiredView(source, R.id.btn_print_pickup, "field 'mBtnPrintPickup' and method 'clickPrintPickup'");
    target.mBtnPrintPickup = Utils.castView(view, R.id.btn_print_pickup, "field 'mBtnPrintPickup'", Button.class);
    viewPrintPickup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrintPickup();
      }
    });
    // The view with id btn_sign and field mBtnSign is wired to clickUnsign. Renaming the method on
    // the activity requires changing this call too.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'clickUnsign'");
    target.mBtnSign = Utils.castView(view, R.id.btn_sign, "field 'mBtnSign'", Button.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnsign();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "field 'mBtnCollection' and method 'clickCollection'");
    target.mBtnCollection = Utils.castView(view, R.id.btn_collection, "field 'mBtnCollection'", Button.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollection();
      }
    });
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mCbMsg = Utils.findRequiredViewAsType(source, R.id.cb_msg, "field 'mCbMsg'", CheckBox.class);
    target.llAppESign = Utils.findRequiredViewAsType(source, R.id.ll_app_e_sign, "field 'llAppESign'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sign_detail_add, "field 'ivSignDetailAdd' and method 'clickSignature'");
    target.ivSignDetailAdd = Utils.castView(view, R.id.iv_sign_detail_add, "field 'ivSignDetailAdd'", ImageView.class);
    viewSignDetailAddIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_detail_add, "field 'llSignDetailAdd' and method 'clickSignature'");
    target.llSignDetailAdd = Utils.castView(view, R.id.ll_sign_detail_add, "field 'llSignDetailAdd'", LinearLayout.class);
    viewSignDetailAddLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSignature();
      }
    });
    // This id fills no activity field. The view is found only to attach clickTip and is saved so
    // unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.iv_sign_detail_tip, "method 'clickTip'");
    viewSignDetailTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTip();
      }
    });
    // Same pattern as the tip icon: no field on the activity, only the clickSendMsg listener and
    // the saved view.
    view = Utils.findRequiredView(source, R.id.iv_sign_detail_send_msg, "method 'clickSendMsg'");
    viewSignDetailSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendMsg();
      }
    });
  }

  /**
   * Subclasses that override unbind() must call this version, since it alone clears these fields
   * and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Works on a local copy so the field can be cleared before the activity's fields are nulled.
    SignDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the exception above instead of running the
    // clearing steps twice.
    this.target = null;

    // Nulls every view field set by the constructor, so the activity holds no references to these
    // views after unbinding. A field added to the constructor needs a matching line here.
    target.mTvOrderNum = null;
    target.mTvStartEnd = null;
    target.mLLFreight = null;
    target.mLLCollectArr = null;
    target.mTvCollectArr = null;
    target.mCbCollectArr = null;
    target.mLLCollectGoodsPrice = null;
    target.mTvCollectGoodsPrice = null;
    target.mCbCollectGoodsPrice = null;
    target.mLlMovePayArr = null;
    target.mCoteMovePayArr = null;
    target.mCbMovePayArr = null;
    target.mLLTotalMoney = null;
    target.mTvTotalMoney = null;
    target.mLLSignInfo = null;
    target.mLLSignName = null;
    target.mCoteSignName = null;
    target.mCbSign = null;
    target.mLLIdNum = null;
    target.mCoteIdNum = null;
    target.llSignCode = null;
    target.mTvSignCodeRequire = null;
    target.mEtSignCode = null;
    target.mLLSignTime = null;
    target.mCottSignTime = null;
    target.mLLMgr = null;
    target.mCottMgr = null;
    target.mLLRemark = null;
    target.mCoteRemark = null;
    target.mCbCollect = null;
    target.mAhgvPhoto = null;
    target.mCbPrintPick = null;
    target.mCbScanPay = null;
    target.mTvActionBtn = null;
    target.mLlBottomBar = null;
    target.mVSignOpBar = null;
    target.mVUnsignOpBar = null;
    target.mBtnPrintPickup = null;
    target.mBtnSign = null;
    target.mBtnCollection = null;
    target.mTvMsg = null;
    target.mCbMsg = null;
    target.llAppESign = null;
    target.ivSignDetailAdd = null;
    target.llSignDetailAdd = null;

    // Each anonymous listener captures the activity. Removing the listeners, then dropping the
    // saved views, breaks the view-to-activity references. This relies on every saved view being
    // non-null, which the constructor ensures because each required lookup either succeeds or
    // throws.
    viewSignTime.setOnClickListener(null);
    viewSignTime = null;
    viewActionBtn.setOnClickListener(null);
    viewActionBtn = null;
    viewPrintPickup.setOnClickListener(null);
    viewPrintPickup = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewSignDetailAddIcon.setOnClickListener(null);
    viewSignDetailAddIcon = null;
    viewSignDetailAddLayout.setOnClickListener(null);
    viewSignDetailAddLayout = null;
    viewSignDetailTip.setOnClickListener(null);
    viewSignDetailTip = null;
    viewSignDetailSendMsg.setOnClickListener(null);
    viewSignDetailSendMsg = null;
  }
}
