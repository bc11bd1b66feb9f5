/*
 * Connects CreateOrderViewCollection to its layout: it finds each annotated view by id, stores it
 * into the target's fields, and wires the title and member-code rows to the target's title and
 * memeberCode methods. Clicks pass through DebouncingOnClickListener, which drops rapid repeated
 * clicks. The two clicked views are kept so unbind can detach their listeners after nulling the
 * fields; unbind works once and throws if called again.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewCollection_ViewBinding implements Unbinder {
  private CreateOrderViewCollection target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View titleClickView;

  private View memberCodeClickView;

  @UiThread
  public CreateOrderViewCollection_ViewBinding(CreateOrderViewCollection target) {
    this(target, target);
  }

  @UiThread
  public CreateOrderViewCollection_ViewBinding(final CreateOrderViewCollection target, View source) {
    this.target = target;

    View view;
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_collection_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    // Fetched as a plain View first because the same view feeds both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.coitti_collection_title, "field 'mCoittiTitle' and method 'title'");
    target.mCoittiTitle = Utils.castView(view, R.id.coitti_collection_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.title();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_collection_content, "field 'mLlContent'", LinearLayout.class);
    target.mCoteCoDelivery = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery, "field 'mCoteCoDelivery'", CreateOrderTextEdit.class);
    target.mCoteCoDeliveryReleaseDays = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_release_days, "field 'mCoteCoDeliveryReleaseDays'", CreateOrderTextEdit.class);
    target.mCoteCoDeliveryFee = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_fee, "field 'mCoteCoDeliveryFee'", CreateOrderTextEdit.class);
    target.mCoteCoDeliveryFreight = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_freight, "field 'mCoteCoDeliveryFreight'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.cott_member_code, "field 'mCottMemberCode' and method 'memeberCode'");
    target.mCottMemberCode = Utils.castView(view, R.id.cott_member_code, "field 'mCottMemberCode'", CreateOrderTextText.class);
    memberCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.memeberCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderViewCollection target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCoteCoDelivery = null;
    target.mCoteCoDeliveryReleaseDays = null;
    target.mCoteCoDeliveryFee = null;
    target.mCoteCoDeliveryFreight = null;
    target.mCottMemberCode = null;

    // Removing the listeners drops their references to the target.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    memberCodeClickView.setOnClickListener(null);
    memberCodeClickView = null;
  }
}
