/*
 * Generated ButterKnife binder for the consignee section: the constructor looks up each required
 * child by id, casts it to its field type and assigns it to the target, and wires the title click
 * to title(). unbind clears every field and the click listener, and may run only once per binding.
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

/**
 * 开单 - 收货人信息
 */
public class CreateOrderViewReceiptGoodsInfo_ViewBinding implements Unbinder {
  private CreateOrderViewReceiptGoodsInfo target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View titleView;

  @UiThread
  public CreateOrderViewReceiptGoodsInfo_ViewBinding(CreateOrderViewReceiptGoodsInfo target) {
    // Uses the view as its own source, matching ButterKnife.bind(this, this).
    this(target, target);
  }

  @UiThread
  public CreateOrderViewReceiptGoodsInfo_ViewBinding(final CreateOrderViewReceiptGoodsInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has the wrong type.
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);

    // The title view is looked up once and serves both the field and the click handler.
    View coitti_title =  Utils.findRequiredView(source, R.id.coitti_title, "field 'mCoittiTitle' and method 'title'");

    target.mCoittiTitle = Utils.castView(coitti_title, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    titleView = coitti_title;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession, so one tap
    // toggles once.
    coitti_title.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.title();
      }
    });

    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mCoteCeeCno = Utils.findRequiredViewAsType(source, R.id.cote_cee_cno, "field 'mCoteCeeCno'", CreateOrderTextEdit.class);
    target.mCoteCeeIndut = Utils.findRequiredViewAsType(source, R.id.cote_cee_indut, "field 'mCoteCeeIndut'", CreateOrderTextEdit.class);
    target.mCoteCeeCom = Utils.findRequiredViewAsType(source, R.id.cote_cee_com, "field 'mCoteCeeCom'", CreateOrderTextEdit.class);
    target.mCoteCeeName = Utils.findRequiredViewAsType(source, R.id.cote_cee_name, "field 'mCoteCeeName'", CreateOrderTextEdit.class);
    target.mCoteCeeMobile = Utils.findRequiredViewAsType(source, R.id.cote_cee_mobile, "field 'mCoteCeeMobile'", CreateOrderTextEdit.class);
    target.mCoteCeePhone = Utils.findRequiredViewAsType(source, R.id.cote_cee_phone, "field 'mCoteCeePhone'", CreateOrderTextEdit.class);
    target.mCoteCeeIdNum = Utils.findRequiredViewAsType(source, R.id.cote_cee_id_num, "field 'mCoteCeeIdNum'", CreateOrderTextEdit.class);
    target.mCoteCeeAddrInfo = Utils.findRequiredViewAsType(source, R.id.cote_cee_addr_info, "field 'mCoteCeeAddrInfo'", CreateOrderTextEdit.class);
    target.mCoteCeeArea = Utils.findRequiredViewAsType(source, R.id.cote_cee_area, "field 'mCoteCeeArea'", CreateOrderTextEdit.class);
    target.mCottCeePickDist = Utils.findRequiredViewAsType(source, R.id.cott_cee_pick_dist, "field 'mCottCeePickDist'", CreateOrderTextText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderViewReceiptGoodsInfo target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCoteCeeCno = null;
    target.mCoteCeeIndut = null;
    target.mCoteCeeCom = null;
    target.mCoteCeeName = null;
    target.mCoteCeeMobile = null;
    target.mCoteCeePhone = null;
    target.mCoteCeeIdNum = null;
    target.mCoteCeeAddrInfo = null;
    target.mCoteCeeArea = null;
    target.mCottCeePickDist = null;

    // The listener is detached so the title no longer calls back into a target whose fields are
    // now null.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
