/*
 * Binds the views of a scan-vehicle screen layout to fields of a ScanVehicleBaseActivity and wires
 * six clickable views to its handler methods. The constructor looks up every view by resource id
 * in a source view, stores it in the activity's field, and attaches debounced click listeners that
 * call back into the activity. The six clickable views are also kept in this object's own fields,
 * so that unbind can still reach them after it has cleared the activity's fields. unbind releases
 * everything and may run only once per binding, after the constructor has completed.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;

public class ScanVehicleBaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, which uses null to
   * detect a second call.
   */
  private ScanVehicleBaseActivity target;

  /**
   * Views that carry click listeners, kept here so unbind can detach the listeners after it has
   * nulled the activity's own references to these views.
   */
  private View view1, view2, view3, view4,view5,view6;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's current window content.
   */
  @UiThread
  public ScanVehicleBaseActivity_ViewBinding(ScanVehicleBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class makes the Utils call
   * throw, and the quoted description is the text used in that error message.
   */
  @UiThread
  public ScanVehicleBaseActivity_ViewBinding(final ScanVehicleBaseActivity target, View source) {
    // Stored first so that unbind can reach the activity even though the lookups below fill the
    // activity's fields directly.
    this.target = target;

    target.mLlLoadTop = Utils.findRequiredViewAsType(source, R.id.ll_load_top, "field 'mLlLoadTop'", LinearLayout.class);
    // Looked up as a plain View first, then cast, because the same view is both assigned to a
    // field and given a click listener.
    View ll_scan_order_num = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
    target.mLlScanOrderNum = Utils.castView(ll_scan_order_num, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
    // Kept so unbind can remove the listener that calls scanListSort.
    view1 = ll_scan_order_num;
    // The anonymous listener captures the final target parameter, so the view holds a reference to
    // the activity until unbind detaches the listener.
    ll_scan_order_num.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanListSort();
      }
    });
    target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
    target.mTvTitleTotal = Utils.findRequiredViewAsType(source, R.id.tv_title_total, "field 'mTvTitleTotal'", TextView.class);
    target.mTvTitleAction = Utils.findRequiredViewAsType(source, R.id.tv_title_action, "field 'mTvTitleAction'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

    // Same two-step pattern as the order-number row: a plain lookup, a typed cast, and a listener,
    // here one that calls switchInputType.
    View tvSwitchInputType = Utils.findRequiredView(source, R.id.tv_switch_input_type,
        "field 'mTvSwitchInputType' and method 'switchInputType'");
    target.mTvSwitchInputType = Utils.castView(tvSwitchInputType,
        R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
    view2 = tvSwitchInputType;
    tvSwitchInputType.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchInputType();
      }
    });
    target.mActvOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mActvOrder'", AutoCompleteTextView.class);
    // ImpedeFrameLayout is a view class of this app; the lookup only checks that the view at this
    // id is an instance of it.
    target.mIflInputArea = Utils.findRequiredViewAsType(source, R.id.ifl_input_area,
        "field 'mIflInputArea'", ImpedeFrameLayout.class);
    target.mLlInputContainer=Utils.findRequiredViewAsType(source, R.id.ll_input_container,
            "field 'mLlInputContainer'", LinearLayout.class);
    target.mTvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'mTvBatchNum'", TextView.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    target.mIvMenuMoreCarDetail = Utils.findRequiredViewAsType(source, R.id.menu_more_car_detail, "field 'mIvMenuMoreCarDetail'", ImageView.class);
    // The lookup and the cast are nested in one statement, and view3 is then taken from the
    // activity field rather than from a local variable.
    target.mLlBatchInfo = Utils.castView(Utils.findRequiredView(source, R.id.ll_batch_info, "field 'mLlBatchInfo' and method 'clickBatchNum'"), R.id.ll_batch_info, "field 'mLlBatchInfo'", LinearLayout.class);
    view3=target.mLlBatchInfo;
    // Taps on the batch-info row are routed to clickBatchNum.
    target.mLlBatchInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBatchNum();
      }
    });
    target.llActionTitle=Utils.findRequiredViewAsType(source, R.id.ll_action_title,
        "field 'llActionTitle'", LinearLayout.class);
    target.tvActionTitleText=Utils.findRequiredViewAsType(source, R.id.tv_action_title_text,
        "field 'tvActionTitleText'", TextView.class);

    target.llScanAddAbnormal=Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal,
        "field 'llScanAddAbnormal'", LinearLayout.class);

    // The title strip is bound as a plain HorizontalScrollView, while the data list below must be
    // a SyncHorizontalScrollView or the lookup fails.
    target.hsvTitle=Utils.findRequiredViewAsType(source,R.id.hsv_data_title,"field 'hsvTitle'",
        HorizontalScrollView.class);

    target.llOrderTitle=Utils.findRequiredViewAsType(source, R.id.ll_order_title,
        "field 'llOrderTitle'", LinearLayout.class);
    target.tvOrderTitleText=Utils.findRequiredViewAsType(source, R.id.tv_order_title_text,
        "field 'tvOrderTitleText'", TextView.class);
    target.ivOrderTitleSort=Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort,
        "field 'ivOrderTitleSort'", ImageView.class);

    // Title columns one to five each get a container and a text view; only the order column also
    // gets a sort icon.
    target.llItem1Title=Utils.findRequiredViewAsType(source, R.id.ll_item1_title,
        "field 'llItem1Title'", LinearLayout.class);
    target.tvItem1TitleText=Utils.findRequiredViewAsType(source, R.id.tv_item1_title_text,
        "field 'tvItem1TitleText'", TextView.class);

    target.llItem2Title=Utils.findRequiredViewAsType(source, R.id.ll_item2_title,
        "field 'llItem2Title'", LinearLayout.class);
    target.tvItem2TitleText=Utils.findRequiredViewAsType(source, R.id.tv_item2_title_text,
        "field 'tvItem2TitleText'", TextView.class);

    target.llItem3Title=Utils.findRequiredViewAsType(source, R.id.ll_item3_title,
        "field 'llItem3Title'", LinearLayout.class);
    target.tvItem3TitleText=Utils.findRequiredViewAsType(source, R.id.tv_item3_title_text,
        "field 'tvItem3TitleText'", TextView.class);

    target.llItem4Title=Utils.findRequiredViewAsType(source, R.id.ll_item4_title,
        "field 'llItem4Title'", LinearLayout.class);
    // The string is split across two lines, but the joined text is the same as the other
    // descriptions: field 'tvItem4TitleText'.
    target.tvItem4TitleText=Utils.findRequiredViewAsType(source, R.id.tv_item4_title_text, "field '" +
        "tvItem4TitleText'", TextView.class);

    target.llItem5Title=Utils.findRequiredViewAsType(source, R.id.ll_item5_title,
        "field 'llItem5Title'", LinearLayout.class);
    target.tvItem5TitleText=Utils.findRequiredViewAsType(source, R.id.tv_item5_title_text,
        "field 'tvItem5TitleText'", TextView.class);

    target.mRvTopOrderResult =Utils.findRequiredViewAsType(source, R.id.rv_top_order_result,
        "field 'mRvTopOrderResult'", RecyclerView.class);
    target.hsvList=Utils.findRequiredViewAsType(source, R.id.hsv_data_list,
        "field 'hsvList'", SyncHorizontalScrollView.class);
    target.mRvContent =Utils.findRequiredViewAsType(source, R.id.rv_content,
        "field 'mRvContent'", RecyclerView.class);
    target.mRvTopScanCount =Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count,
        "field 'mRvTopScanCount'", RecyclerView.class);
    target.tvOrderFooter=Utils.findRequiredViewAsType(source, R.id.tv_order_footer_text,
        "field 'tvOrderFooter'", TextView.class);
    target.mHsvDataFooter =Utils.findRequiredViewAsType(source, R.id.hsv_data_footer,
        "field 'mHsvDataFooter'", HorizontalScrollView.class);

    // Footer columns one to three bind only their container, while columns four and five also bind
    // a text view.
    target.llItem1Footer=Utils.findRequiredViewAsType(source, R.id.ll_item1_footer,
        "field 'llItem1Footer'", LinearLayout.class);

    target.llItem2Footer=Utils.findRequiredViewAsType(source, R.id.ll_item2_footer,
        "field 'llItem2Footer'", LinearLayout.class);

    target.llItem3Footer=Utils.findRequiredViewAsType(source, R.id.ll_item3_footer,
        "field 'llItem3Footer'", LinearLayout.class);

    target.llItem4Footer=Utils.findRequiredViewAsType(source, R.id.ll_item4_footer,
        "field 'llItem4Footer'", LinearLayout.class);
    target.tvItem4Footer=Utils.findRequiredViewAsType(source, R.id.tv_item4_footer_text,
        "field 'tvItem4Footer'", TextView.class);

    target.llItem5Footer=Utils.findRequiredViewAsType(source, R.id.ll_item5_footer,
        "field 'llItem5Footer'", LinearLayout.class);
    target.tvItem5Footer=Utils.findRequiredViewAsType(source, R.id.tv_item5_footer_text,
        "field 'tvItem5Footer'", TextView.class);

    target.llScanResultLeft=Utils.findRequiredViewAsType(source, R.id.ll_scan_result_left,
        "field 'llScanResultLeft'", LinearLayout.class);

    target.llTrScanPt=Utils.findRequiredViewAsType(source, R.id.ll_tr_scan_pt,
        "field 'llTrScanPt'", LinearLayout.class);

    // Checkbox fields are bound without listeners here, so any check-change handling is left to
    // the activity.
    target.cbScanPointTr=Utils.findRequiredViewAsType(source, R.id.cb_scan_point_tr,
        "field 'cbScanPointTr'", CheckBox.class);

    target.tvResultLeftSuccess=Utils.findRequiredViewAsType(source, R.id.tv_result_left_success,
        "field 'tvResultLeftSuccess'", TextView.class);

    target.tvResultLeftFailed=Utils.findRequiredViewAsType(source, R.id.tv_result_left_failed,
        "field 'tvResultLeftFailed'", TextView.class);

    target.llScanBottom=Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom,
        "field 'llScanBottom'", LinearLayout.class);

    // Cancel, confirm and confirm-result buttons follow the same nested lookup-and-cast pattern as
    // the batch-info row, each with its own debounced listener.
    target.mTvCancelBtn=Utils.castView(Utils.findRequiredView(source, R.id.tv_cancel_btn,
        "field 'mTvCancelBtn' and method 'clickCancel'"), R.id.tv_cancel_btn, "field '" +
        "mTvCancelBtn'", TextView.class);
    view4 = target.mTvCancelBtn;
    target.mTvCancelBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });

    target.mTvConfirmBtn = Utils.castView(Utils.findRequiredView(source, R.id.tv_confirm_btn,
        "field 'mTvConfirmBtn' and method 'clickConfirm'"), R.id.tv_confirm_btn, "field '" +
        "mTvConfirmBtn'", TextView.class);

    // Kept so unbind can detach the listener that calls clickConfirm.
    view5=target.mTvConfirmBtn;
    target.mTvConfirmBtn.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });

    target.llScanResult=Utils.findRequiredViewAsType(source, R.id.ll_scan_result,
        "field 'llScanResult'", LinearLayout.class);
    target.tvScanResultSuccessCount=Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count,
        "field 'tvScanResultSuccessCount'", TextView.class);
    target.tvScanResultErrorCount=Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count,
        "field 'tvScanResultErrorCount'", TextView.class);
    target.tvScanResultAbnormalCount=Utils.findRequiredViewAsType(source, R.id.tv_scan_result_abnormal_count,
        "field 'tvScanResultAbnormalCount'", TextView.class);
    target.cbScanRegisterAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_scan_register_abnormal,
        "field 'cbScanRegisterAbnormal'", CheckBox.class);

    // The description text names the handler clickDeliveryConfirm, matching the method the
    // listener below calls.
    target.tvConfirmResult=Utils.castView(Utils.findRequiredView(source,
        R.id.tv_confirm_result, "field 'tvConfirmResult' and method '" +
            "clickDeliveryConfirm'"), R.id.tv_confirm_result, "field '" +
        "tvConfirmResult'", TextView.class);
    view6=target.tvConfirmResult;
    target.tvConfirmResult.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.clickDeliveryConfirm();
      }
    });


    // Binds four frame containers, with ids pda_frame, camera_frame and the top and bottom views
    // of pda_frame; none of them gets a listener.
    target.llPDAFrame=Utils.findRequiredViewAsType(source, R.id.pda_frame,
    		"field 'llPDAFrame'", FrameLayout.class);
    target.flCameraFrame=Utils.findRequiredViewAsType(source, R.id.camera_frame,
    		"field 'flCameraFrame'", FrameLayout.class);
    target.llPDAFrameTopView=Utils.findRequiredViewAsType(source, R.id.pda_frame_top_view,
    		"field 'llPDAFrameTopView'", LinearLayout.class);
    target.llPDAFrameBottomView=Utils.findRequiredViewAsType(source, R.id.pda_frame_bottom_view,
    		"field 'llPDAFrameBottomView'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it, because only this method clears these fields and
   * detaches the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so that the field can be cleared before the activity's views
    // are released.
    ScanVehicleBaseActivity target = this.target;
    // A second call finds target already null and throws instead of running the release steps
    // again.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    // Clearing these references lets the activity stop holding the view tree after unbinding;
    // afterwards the fields read null until a new binding fills them.
    target.mLlLoadTop = null;
    target.mLlScanOrderNum = null;
    target.mIvScanListSort = null;
    target.mTvTitleTotal = null;
    target.mTvTitleAction = null;
    target.mRecyclerView = null;
    target.mTvSwitchInputType = null;
    target.mActvOrder = null;
    target.mIflInputArea = null;
    target.mLlInputContainer = null;
    target.mTvBatchNum = null;
    target.mTvCarNum = null;
    target.mIvMenuMoreCarDetail = null;
    target.mLlBatchInfo = null;
    target.llActionTitle=null;
    target.tvActionTitleText=null;
    target.llScanAddAbnormal=null;

    target.hsvTitle=null;
    target.llOrderTitle=null;
    target.tvOrderTitleText=null;
    target.ivOrderTitleSort=null;
    target.llItem1Title=null;
    target.tvItem1TitleText=null;
    target.llItem2Title=null;
    target.tvItem2TitleText=null;
    target.llItem3Title=null;
    target.tvItem3TitleText=null;
    target.llItem4Title=null;
    target.tvItem4TitleText=null;
    target.llItem5Title=null;
    target.tvItem5TitleText=null;

    target.mRvTopOrderResult=null;
    target.hsvList=null;
    target.mRvContent=null;
    target.mRvTopScanCount=null;
    target.tvOrderFooter=null;
    target.mHsvDataFooter=null;
    target.llItem1Footer=null;
    target.llItem2Footer=null;
    target.llItem3Footer=null;
    target.llItem4Footer=null;
    target.tvItem4Footer=null;
    target.llItem5Footer=null;
    target.tvItem5Footer=null;

    target.llScanResultLeft=null;
    target.llTrScanPt=null;
    target.cbScanPointTr=null;
    target.tvResultLeftSuccess=null;
    target.tvResultLeftFailed=null;

    target.llScanBottom=null;
    target.mTvCancelBtn=null;
    target.mTvConfirmBtn=null;
    target.llScanResult=null;
    target.tvScanResultSuccessCount=null;
    target.tvScanResultErrorCount=null;
    target.tvScanResultAbnormalCount=null;
    target.cbScanRegisterAbnormal=null;
    target.tvConfirmResult=null;

    target.llPDAFrame=null;
    target.flCameraFrame=null;
    target.llPDAFrameTopView=null;
    target.llPDAFrameBottomView=null;
    
    // Removing each listener drops the view's hold on the activity captured by the anonymous
    // listener; view1 to view6 must still be set here, so unbind assumes the constructor finished.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    // The sixth listener, on the confirm-result view, is removed last, and once its field is
    // nulled this binding holds no views.
    view5=null;
    view6.setOnClickListener(null);
    view6=null;
  }
}
