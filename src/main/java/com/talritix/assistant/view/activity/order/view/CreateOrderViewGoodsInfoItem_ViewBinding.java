/*
 * Binds the child views of a CreateOrderViewGoodsInfoItem layout to the item's fields, and clears
 * those fields again, as a ButterKnife Unbinder. The two-argument constructor finds each view by
 * resource id under the source view, checks its class and stores it in the matching target field.
 * unbind then drops the saved target and nulls the same fields. Construction must come first, and
 * unbind can succeed only once, because a second call finds target already null and throws.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewGoodsInfoItem_ViewBinding implements Unbinder {
  /**
   * The item whose fields are filled. It is kept so unbind can reach those fields, and unbind sets
   * it to null to mark the bindings as cleared.
   */
  private CreateOrderViewGoodsInfoItem target;

  @UiThread
  public CreateOrderViewGoodsInfoItem_ViewBinding(CreateOrderViewGoodsInfoItem target) {
    // Uses the item itself as the root to search, so its views must already be inflated as its own
    // children when this runs.
    this(target, target);
  }

  @UiThread
  public CreateOrderViewGoodsInfoItem_ViewBinding(CreateOrderViewGoodsInfoItem target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException if source has no view with the id,
    // or if the view found is not of the given class. The quoted text names the field in that
    // message, so a layout that lacks any of these ids fails here rather than leaving a null
    // field.
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    target.mCoittiTitle = Utils.findRequiredViewAsType(source, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    target.mCoteName = Utils.findRequiredViewAsType(source, R.id.cote_name, "field 'mCoteName'", CreateOrderTextEdit.class);
    target.mCotePkg = Utils.findRequiredViewAsType(source, R.id.cote_pkg, "field 'mCotePkg'", CreateOrderTextEdit.class);
    target.mCoteNum = Utils.findRequiredViewAsType(source, R.id.cote_num, "field 'mCoteNum'", CreateOrderTextEdit.class);
    target.mCoteTrayCount = Utils.findRequiredViewAsType(source, R.id.cote_tray_count, "field 'mCoteTrayCount'", CreateOrderTextEdit.class);
    target.mCoteWeightPerNum = Utils.findRequiredViewAsType(source, R.id.cote_weight_per_num, "field 'mCoteWeightPerNum'", CreateOrderTextEdit.class);
    target.mCoteWeight = Utils.findRequiredViewAsType(source, R.id.cote_weight, "field 'mCoteWeight'", CreateOrderTextEdit.class);
    target.mCoteVolume = Utils.findRequiredViewAsType(source, R.id.cote_volume, "field 'mCoteVolume'", CreateOrderTextEdit.class);
    target.mCoteLength = Utils.findRequiredViewAsType(source, R.id.cote_length, "field 'mCoteLength'", CreateOrderTextEdit.class);
    target.mCoteWidth = Utils.findRequiredViewAsType(source, R.id.cote_width, "field 'mCoteWidth'", CreateOrderTextEdit.class);
    target.mCoteHigh = Utils.findRequiredViewAsType(source, R.id.cote_high, "field 'mCoteHigh'", CreateOrderTextEdit.class);
    target.mCoteVolumePerNum = Utils.findRequiredViewAsType(source, R.id.cote_volume_per_num, "field 'mCoteVolumePerNum'", CreateOrderTextEdit.class);
    target.mCotcbPkgService = Utils.findRequiredViewAsType(source, R.id.cotcb_pkg_service, "field 'mCotcbPkgService'", CreateOrderTextCheckBox.class);
    // The id and the class passed here decide which view is bound, not the field name. This field
    // and the next take views of type CreateOrderTextText.
    target.mCotcbWeightUnitPrice = Utils.findRequiredViewAsType(source, R.id.cott_weight_unit_price, "field 'mCotcbWeightUnitPrice'", CreateOrderTextText.class);
    target.mCotcbVolumeUnitPrice = Utils.findRequiredViewAsType(source, R.id.cott_volume_unit_price, "field 'mCotcbVolumeUnitPrice'", CreateOrderTextText.class);
    target.mCotebUnitP = Utils.findRequiredViewAsType(source, R.id.cote_unit_p, "field 'mCotebUnitP'", CreateOrderTextEdit.class);
    target.mCoteSubtotalPrice = Utils.findRequiredViewAsType(source, R.id.cote_subtotal_price, "field 'mCoteSubtotalPrice'", CreateOrderTextEdit.class);
    target.mCoteCat = Utils.findRequiredViewAsType(source, R.id.cote_cat, "field 'mCoteCat'", CreateOrderTextEdit.class);
    target.mCoteSped = Utils.findRequiredViewAsType(source, R.id.cote_sped, "field 'mCoteSped'", CreateOrderTextEdit.class);
    target.mCoteModel = Utils.findRequiredViewAsType(source, R.id.cote_model, "field 'mCoteModel'", CreateOrderTextEdit.class);
    target.mCoteSpecial = Utils.findRequiredViewAsType(source, R.id.cote_special, "field 'mCoteSpecial'", CreateOrderTextEdit.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the member, so the nulling below still reaches
    // the item.
    CreateOrderViewGoodsInfoItem target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the item no longer holds its
    // views. A lookup added to the constructor needs a matching line here.
    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mCoteName = null;
    target.mCotePkg = null;
    target.mCoteNum = null;
    target.mCoteTrayCount = null;
    target.mCoteWeightPerNum = null;
    target.mCoteWeight = null;
    target.mCoteVolume = null;
    target.mCoteLength = null;
    target.mCoteWidth = null;
    target.mCoteHigh = null;
    target.mCoteVolumePerNum = null;
    target.mCotcbPkgService = null;
    target.mCotcbWeightUnitPrice = null;
    target.mCotcbVolumeUnitPrice = null;
    target.mCotebUnitP = null;
    target.mCoteSubtotalPrice = null;
    target.mCoteCat = null;
    target.mCoteSped = null;
    target.mCoteModel = null;
    target.mCoteSpecial = null;
    target.mLlContent = null;
  }
}
