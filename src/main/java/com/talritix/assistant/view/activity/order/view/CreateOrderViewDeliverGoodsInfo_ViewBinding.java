/*
 * Connects a CreateOrderViewDeliverGoodsInfo to the views inside it by id, storing each in a field
 * of the target, and wires three rows to its title, deliveryMode and openBank methods. Binding
 * must happen before the target reads those fields. unbind reverses it: it nulls every field,
 * removes the three click listeners, and may be called only once.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds a CreateOrderViewDeliverGoodsInfo's fields to its child views and its title and picker rows to their
 * click handlers.
 */
public class CreateOrderViewDeliverGoodsInfo_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null here marks bindings already released.
     */
    private CreateOrderViewDeliverGoodsInfo target;

    /**
     * The three clickable views are kept so unbind can remove the listeners that call back into
     * the target.
     */
    private View view_coie_title;
    private View view_cott_delivery_mode;
    private View view_cott_open_bank;

    @UiThread
    public CreateOrderViewDeliverGoodsInfo_ViewBinding(CreateOrderViewDeliverGoodsInfo target) {
        // The target is itself the view searched, for a target that holds its own children.
        this(target, target);
    }

    @UiThread
    public CreateOrderViewDeliverGoodsInfo_ViewBinding(final CreateOrderViewDeliverGoodsInfo target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException, with the quoted field and method names in
        // its message, if the id is missing. A renamed id in the layout therefore fails here at
        // bind time rather than later.
        view = Utils.findRequiredView(source, R.id.coie_title, "field 'mCoittiTitle' and method 'title'");
        // The field is mCoittiTitle but its id is coie_title. castView throws if the view found is
        // not a CreateOrderImgTextTextImg.
        target.mCoittiTitle = Utils.castView(view, R.id.coie_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
        view_coie_title = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous one has been
        // released on the main thread, so a double tap calls title only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.title();
            }
        });
        // Fields without handlers use findRequiredViewAsType, which does the lookup and the type
        // check in one step.
        target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cott_delivery_mode, "field 'mCottDeliveryMode' and method 'deliveryMode'");
        target.mCottDeliveryMode = Utils.castView(view, R.id.cott_delivery_mode, "field 'mCottDeliveryMode'", CreateOrderTextText.class);
        view_cott_delivery_mode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deliveryMode();
            }
        });
        // The remaining rows are bound in the order listed. If one id is missing, the fields
        // before it are already set when the exception is thrown.
        target.mCoteCardHolder = Utils.findRequiredViewAsType(source, R.id.cote_card_holder, "field 'mCoteCardHolder'", CreateOrderTextEdit.class);
        target.mCoteContactPhone = Utils.findRequiredViewAsType(source, R.id.cote_contact_phone, "field 'mCoteContactPhone'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.cott_open_bank, "field 'mCottOpenBank' and method 'openBank'");
        target.mCottOpenBank = Utils.castView(view, R.id.cott_open_bank, "field 'mCottOpenBank'", CreateOrderTextText.class);
        view_cott_open_bank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openBank();
            }
        });
        target.mCoteBankBCardNum = Utils.findRequiredViewAsType(source, R.id.cote_bank_card_num, "field 'mCoteBankBCardNum'", CreateOrderTextEdit.class);
        target.mCoteCorCno = Utils.findRequiredViewAsType(source, R.id.cote_cor_no, "field 'mCoteCorCno'", CreateOrderTextEdit.class);
        target.mCoteCorIndut = Utils.findRequiredViewAsType(source, R.id.cote_cor_indut, "field 'mCoteCorIndut'", CreateOrderTextEdit.class);
        target.mCoteCorCom = Utils.findRequiredViewAsType(source, R.id.cote_cor_com, "field 'mCoteCorCom'", CreateOrderTextEdit.class);
        target.mCoteCorName = Utils.findRequiredViewAsType(source, R.id.cote_cor_name, "field 'mCoteCorName'", CreateOrderTextEdit.class);
        target.mCoteCorMobile = Utils.findRequiredViewAsType(source, R.id.cote_cor_mobilephone, "field 'mCoteCorMobile'", CreateOrderTextEdit.class);
        target.mCoteCorPhone = Utils.findRequiredViewAsType(source, R.id.cote_cor_phone, "field 'mCoteCorPhone'", CreateOrderTextEdit.class);
        target.mCoteCorIdNum = Utils.findRequiredViewAsType(source, R.id.cote_cor_idnum, "field 'mCoteCorIdNum'", CreateOrderTextEdit.class);
        target.mcoteCorAddrInfo = Utils.findRequiredViewAsType(source, R.id.cote_cor_addrinfo, "field 'mcoteCorAddrInfo'", CreateOrderTextEdit.class);
        target.mcoteCorArea = Utils.findRequiredViewAsType(source, R.id.cote_cor_area, "field 'mcoteCorArea'", CreateOrderTextEdit.class);
        target.mCottCorPickDist = Utils.findRequiredViewAsType(source, R.id.cott_cor_pick_dist, "field 'mCottCorPickDist'", CreateOrderTextText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderViewDeliverGoodsInfo target = this.target;
        // A second unbind fails at once instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoittiTitle = null;
        target.mNestScrollView = null;
        target.mLlContent = null;
        target.mCottDeliveryMode = null;
        target.mCoteCardHolder = null;
        target.mCoteContactPhone = null;
        target.mCottOpenBank = null;
        target.mCoteBankBCardNum = null;
        target.mCoteCorCno = null;
        target.mCoteCorIndut = null;
        target.mCoteCorCom = null;
        target.mCoteCorName = null;
        target.mCoteCorMobile = null;
        target.mCoteCorPhone = null;
        target.mCoteCorIdNum = null;
        target.mcoteCorAddrInfo = null;
        target.mcoteCorArea = null;
        target.mCottCorPickDist = null;

        // Listeners are cleared through the kept views, not the target's fields, because those
        // were just set to null.
        view_coie_title.setOnClickListener(null);
        view_coie_title = null;
        view_cott_delivery_mode.setOnClickListener(null);
        view_cott_delivery_mode = null;
        view_cott_open_bank.setOnClickListener(null);
        view_cott_open_bank = null;
    }
}
