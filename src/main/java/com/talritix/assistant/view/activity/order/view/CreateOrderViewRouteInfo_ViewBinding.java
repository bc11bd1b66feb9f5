/*
 * Binds a CreateOrderViewRouteInfo to its layout with ButterKnife. The constructor finds each view
 * by resource id, casts it into the target's field, and attaches click listeners that forward taps
 * to the target's handler methods. The seven clickable views are also kept in this object's
 * fields, because unbind clears the target's fields before it detaches the listeners. Binding must
 * happen on the UI thread before the target touches any bound field, and unbind may run only once.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import assistant.common.view.YEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewRouteInfo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the binding has already been released.
   */
  private CreateOrderViewRouteInfo target;

  /**
   * Each holds a view that received a click listener, so unbind can still reach it after the
   * target's own fields are nulled.
   */
  private View timeView;
  private View arriveAddressView;
  private View pointView;
  private View goodsPointView;
  private View transferView;
  private View productTypeView;
  private View serviceTypeView;

  /**
   * Uses the target itself as the root to search, so the bound ids must be children of the
   * target's own view tree.
   */
  @UiThread
  public CreateOrderViewRouteInfo_ViewBinding(CreateOrderViewRouteInfo target) {
    this(target, target);
  }

  @UiThread
  public CreateOrderViewRouteInfo_ViewBinding(final CreateOrderViewRouteInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that error.
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_collection_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    target.mYetOrderNumber = Utils.findRequiredViewAsType(source, R.id.yet_order_number, "field 'mYetOrderNumber'", YEditText.class);
    // Reused for each clickable view: found once, cast into the target field, remembered here,
    // then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'time'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap calls time() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.time();
      }
    });
    // Views bound without a handler only get a field; no listener is attached, so they need no
    // holder field here.
    target.mCoteStartAddress = Utils.findRequiredViewAsType(source, R.id.cote_start_address, "field 'mCoteStartAddress'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.cott_arrive_address, "field 'mCottArriveAddress' and method 'arr'");
    target.mCottArriveAddress = Utils.castView(view, R.id.cott_arrive_address, "field 'mCottArriveAddress'", CreateOrderTextText.class);
    arriveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.arr();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_point, "field 'mCottPoint' and method 'point'");
    target.mCottPoint = Utils.castView(view, R.id.cott_point, "field 'mCottPoint'", CreateOrderTextText.class);
    pointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.point();
      }
    });
    target.mCottRoute = Utils.findRequiredViewAsType(source, R.id.cott_route, "field 'mCottRoute'", CreateOrderTextText.class);
    target.mCottLine = Utils.findRequiredViewAsType(source, R.id.cott_line, "field 'mCottLine'", CreateOrderTextText.class);
    view = Utils.findRequiredView(source, R.id.cott_receipt_goods_point, "field 'mCottReceiptGoodsPoint' and method 'goodsPoint'");
    target.mCottReceiptGoodsPoint = Utils.castView(view, R.id.cott_receipt_goods_point, "field 'mCottReceiptGoodsPoint'", CreateOrderTextText.class);
    goodsPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goodsPoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_transfer, "field 'mCottTransfer' and method 'transfer'");
    target.mCottTransfer = Utils.castView(view, R.id.cott_transfer, "field 'mCottTransfer'", CreateOrderTextText.class);
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_product_type, "field 'mCottProductType' and method 'product'");
    target.mCottProductType = Utils.castView(view, R.id.cott_product_type, "field 'mCottProductType'", CreateOrderTextText.class);
    productTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_service_type, "field 'mCottServiceType' and method 'serviceType'");
    target.mCottServiceType = Utils.castView(view, R.id.cott_service_type, "field 'mCottServiceType'", CreateOrderTextText.class);
    serviceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.serviceType();
      }
    });
    target.mCoteGoodsNum = Utils.findRequiredViewAsType(source, R.id.cote_goods_num, "field 'mCoteGoodsNum'", CreateOrderTextEdit.class);
    target.mCoteEntrustNum = Utils.findRequiredViewAsType(source, R.id.cote_entrust_num, "field 'mCoteEntrustNum'", CreateOrderTextEdit.class);
    // Any lookup above that fails aborts the constructor and leaves the target only partly filled.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared first, which makes a second unbind fail at
    // the check below.
    CreateOrderViewRouteInfo target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestScrollView = null;
    target.mYetOrderNumber = null;
    target.mTvTime = null;
    target.mCoteStartAddress = null;
    target.mCottArriveAddress = null;
    target.mCottPoint = null;
    target.mCottRoute = null;
    target.mCottLine = null;
    target.mCottReceiptGoodsPoint = null;
    target.mCottTransfer = null;
    target.mCottProductType = null;
    target.mCottServiceType = null;
    target.mCoteGoodsNum = null;
    target.mCoteEntrustNum = null;
    target.mLlContent = null;

    // Removing the listeners drops the anonymous classes that still reference the target, so the
    // views no longer keep it reachable.
    timeView.setOnClickListener(null);
    timeView = null;
    arriveAddressView.setOnClickListener(null);
    arriveAddressView = null;
    pointView.setOnClickListener(null);
    pointView = null;
    goodsPointView.setOnClickListener(null);
    goodsPointView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    productTypeView.setOnClickListener(null);
    productTypeView = null;
    serviceTypeView.setOnClickListener(null);
    serviceTypeView = null;
  }
}
