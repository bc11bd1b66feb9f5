/*
 * Binds the views of a CreateOrderViewGoodsInfo layout to its fields, including three
 * CreateOrderViewGoodsInfoItem views and two spacers. It also routes clicks on the title view to
 * the target's title method. The constructor fails if an id is missing or a view has the wrong
 * type. unbind clears the fields and detaches the click listener, and it can run only once.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewGoodsInfo_ViewBinding implements Unbinder {
  private CreateOrderViewGoodsInfo target;

  /**
   * Holds the title view apart from the target's field, so unbind can still remove the listener
   * after the target reference is dropped.
   */
  private View titleView;

  @UiThread
  public CreateOrderViewGoodsInfo_ViewBinding(CreateOrderViewGoodsInfo target) {
    this(target, target);
  }

  @UiThread
  public CreateOrderViewGoodsInfo_ViewBinding(final CreateOrderViewGoodsInfo target, View source) {
    this.target = target;

    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    View view;
    // Finds the view once and uses it twice, as the field value and as the click source. The
    // message text names both uses for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.coitti_title, "field 'mCoittiTitle' and method 'title'");
    target.mCoittiTitle = Utils.castView(view, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    titleView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps call title only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.title();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mCovgiiItem1 = Utils.findRequiredViewAsType(source, R.id.covgii_item1, "field 'mCovgiiItem1'", CreateOrderViewGoodsInfoItem.class);
    target.mCovgiiItem2 = Utils.findRequiredViewAsType(source, R.id.covgii_item2, "field 'mCovgiiItem2'", CreateOrderViewGoodsInfoItem.class);
    target.mCovgiiItem3 = Utils.findRequiredViewAsType(source, R.id.covgii_item3, "field 'mCovgiiItem3'", CreateOrderViewGoodsInfoItem.class);
    target.mS1 = Utils.findRequiredViewAsType(source, R.id.s_1, "field 'mS1'", Space.class);
    target.mS2 = Utils.findRequiredViewAsType(source, R.id.s_2, "field 'mS2'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderViewGoodsInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCovgiiItem1 = null;
    target.mCovgiiItem2 = null;
    target.mCovgiiItem3 = null;
    target.mS1 = null;
    target.mS2 = null;

    // Removes the anonymous listener, which holds the target, so the view no longer keeps the
    // target reachable.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
