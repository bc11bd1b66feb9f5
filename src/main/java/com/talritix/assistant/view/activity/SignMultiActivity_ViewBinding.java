/*
 * Binds the fields of a SignMultiActivity to views found under a source view, and wires four of
 * those views to the activity's click handlers through debounced listeners. Two views, the add row
 * and its image, both forward to clickSignature, while the others go to clickTime and clickSign.
 * The views that got listeners are also kept in this object's own fields, so unbind can still
 * reach them after it has nulled the activity's fields. The constructor must run once before
 * unbind, and unbind may run only once, since a second call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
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

public class SignMultiActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind treats null as the sign that the
     * bindings were already cleared.
     */
    private SignMultiActivity target;

    /**
     * Views given click listeners are stored here apart from the target's fields, so unbind can
     * detach their listeners even after those fields are nulled.
     */
    private View viewCottSignTime;

    private View viewTvActionBtn;

    private View viewLlSignMultiAdd;

    private View viewIvSignMultiAdd;

    @UiThread
    public SignMultiActivity_ViewBinding(SignMultiActivity target) {
        // Searches the activity window's decor view, so the layout holding these ids must already
        // be set as content, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignMultiActivity_ViewBinding(final SignMultiActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener: the raw View is found once,
        // cast into the field, stored for unbind, then given its listener.
        View view;
        // Each required lookup throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mLLFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'mLLFreight'", LinearLayout.class);
        target.mCbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'mCbCollect'", CheckBox.class);
        target.mLLCollectArr = Utils.findRequiredViewAsType(source, R.id.ll_collect_arr, "field 'mLLCollectArr'", LinearLayout.class);
        target.mTvCollectArr = Utils.findRequiredViewAsType(source, R.id.tv_collect_arr, "field 'mTvCollectArr'", TextView.class);
        target.mCbCollectArr = Utils.findRequiredViewAsType(source, R.id.cb_collect_arr, "field 'mCbCollectArr'", CheckBox.class);
        target.mLLCollectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.ll_collect_goods_price, "field 'mLLCollectGoodsPrice'", LinearLayout.class);
        target.mTvCollectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_collect_goods_price, "field 'mTvCollectGoodsPrice'", TextView.class);
        target.mCbCollectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.cb_collect_goods_price, "field 'mCbCollectGoodsPrice'", CheckBox.class);
        target.mLLTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'mLLTotalMoney'", LinearLayout.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        target.mLLSignInfo = Utils.findRequiredViewAsType(source, R.id.ll_sign_info, "field 'mLLSignInfo'", LinearLayout.class);
        target.mLLSignName = Utils.findRequiredViewAsType(source, R.id.ll_sign_name, "field 'mLLSignName'", LinearLayout.class);
        target.coteSignName = Utils.findRequiredViewAsType(source, R.id.cote_sign_name, "field 'coteSignName'", CreateOrderTextEdit.class);
        target.cbSign = Utils.findRequiredViewAsType(source, R.id.cb_sign, "field 'cbSign'", CheckBox.class);
        target.mLLIdNum = Utils.findRequiredViewAsType(source, R.id.ll_id_num, "field 'mLLIdNum'", LinearLayout.class);
        target.coteIdNum = Utils.findRequiredViewAsType(source, R.id.cote_id_num, "field 'coteIdNum'", CreateOrderTextEdit.class);
        target.mLLSignTime = Utils.findRequiredViewAsType(source, R.id.ll_sign_time, "field 'mLLSignTime'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cott_sign_time, "field 'cottSignTime' and method 'clickTime'");
        target.cottSignTime = Utils.castView(view, R.id.cott_sign_time, "field 'cottSignTime'", CreateOrderTextText.class);
        viewCottSignTime = view;
        // The debouncing listener ignores taps that come too soon after a handled one, so a fast
        // double tap calls clickTime only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTime();
            }
        });
        target.mLLMgr = Utils.findRequiredViewAsType(source, R.id.ll_mgr, "field 'mLLMgr'", LinearLayout.class);
        target.cottMgr = Utils.findRequiredViewAsType(source, R.id.cott_mgr, "field 'cottMgr'", CreateOrderTextText.class);
        target.mLLRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLLRemark'", LinearLayout.class);
        target.coteRemark = Utils.findRequiredViewAsType(source, R.id.cote_remark, "field 'coteRemark'", CreateOrderTextEdit.class);
        target.cbScanPay = Utils.findRequiredViewAsType(source, R.id.cb_scan_pay, "field 'cbScanPay'", CheckBox.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.cbMsg = Utils.findRequiredViewAsType(source, R.id.cb_msg, "field 'cbMsg'", CheckBox.class);
        target.cbPrintPick = Utils.findRequiredViewAsType(source, R.id.cb_print_pick, "field 'cbPrintPick'", CheckBox.class);
        // The action button's text view forwards its taps to clickSign.
        view = Utils.findRequiredView(source, R.id.tv_action_btn, "field 'tvActionBtn' and method 'clickSign'");
        target.tvActionBtn = Utils.castView(view, R.id.tv_action_btn, "field 'tvActionBtn'", TextView.class);
        viewTvActionBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSign();
            }
        });
        target.llAppESign = Utils.findRequiredViewAsType(source, R.id.ll_app_e_sign, "field 'llAppESign'", LinearLayout.class);
        // The row and the image inside it both forward to clickSignature, so a tap on either
        // starts the same action, yet each keeps its own listener and stored reference.
        view = Utils.findRequiredView(source, R.id.ll_sign_multi_add, "field 'llSignMultiAdd' and method 'clickSignature'");
        target.llSignMultiAdd = Utils.castView(view, R.id.ll_sign_multi_add, "field 'llSignMultiAdd'", LinearLayout.class);
        viewLlSignMultiAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSignature();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sign_multi_add, "field 'ivSignMultiAdd' and method 'clickSignature'");
        target.ivSignMultiAdd = Utils.castView(view, R.id.iv_sign_multi_add, "field 'ivSignMultiAdd'", ImageView.class);
        viewIvSignMultiAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSignature();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field, so the lines below can still null
        // its views.
        SignMultiActivity target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLLFreight = null;
        target.mCbCollect = null;
        target.mLLCollectArr = null;
        target.mTvCollectArr = null;
        target.mCbCollectArr = null;
        target.mLLCollectGoodsPrice = null;
        target.mTvCollectGoodsPrice = null;
        target.mCbCollectGoodsPrice = null;
        target.mLLTotalMoney = null;
        target.mTvTotalMoney = null;
        target.mLLSignInfo = null;
        target.mLLSignName = null;
        target.coteSignName = null;
        target.cbSign = null;
        target.mLLIdNum = null;
        target.coteIdNum = null;
        target.mLLSignTime = null;
        target.cottSignTime = null;
        target.mLLMgr = null;
        target.cottMgr = null;
        target.mLLRemark = null;
        target.coteRemark = null;
        target.cbScanPay = null;
        target.tvMsg = null;
        target.cbMsg = null;
        target.cbPrintPick = null;
        target.tvActionBtn = null;
        target.llAppESign = null;
        target.llSignMultiAdd = null;
        target.ivSignMultiAdd = null;

        // Listeners are removed through the stored views rather than the target fields, which were
        // just nulled; this drops each listener's reference to the activity.
        viewCottSignTime.setOnClickListener(null);
        viewCottSignTime = null;
        viewTvActionBtn.setOnClickListener(null);
        viewTvActionBtn = null;
        viewLlSignMultiAdd.setOnClickListener(null);
        viewLlSignMultiAdd = null;
        viewIvSignMultiAdd.setOnClickListener(null);
        viewIvSignMultiAdd = null;
    }
}
