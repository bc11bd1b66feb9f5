package com.talritix.assistant.components.abnormal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

/**
 * Binds the register screen's views into the activity's fields and wires its click handlers, the
 * way ButterKnife does for the screens beside it.
 */
public class ExceptionRegisterActivity_ViewBinding implements Unbinder {
    private ExceptionRegisterActivity target;

    private View viewCotResponsibilityUser;
    private View viewCotResponsibilityType;
    private View viewCotReceivablesUser;
    private View viewCotReceivablesType;
    private View viewCotReceivablesPoint;
    private View viewCotReceivablesLine;
    private View viewCotResponsibilityPoint;
    private View viewCotResponsibilityLine;
    private View viewBtnBottom;
    private View viewCotType;
    private View viewCotNumType;
    private View viewCotOrder;
    private View viewCotHandlePromise;
    private View viewCotHandlePoint;
    private View viewCotAbnExpense;

    @UiThread
    public ExceptionRegisterActivity_ViewBinding(ExceptionRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExceptionRegisterActivity_ViewBinding(final ExceptionRegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mLlExceptionRegister = Utils.findRequiredViewAsType(source, R.id.ll_exception_register, "field 'mLlExceptionRegister'", LinearLayout.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cot_num_type, "field 'mCottNumType' and method 'numType'");
        target.mCottNumType = Utils.castView(view, R.id.cot_num_type, "field 'mCottNumType'", CreateOrderTextText.class);
        viewCotNumType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numType();
            }
        });
        target.mCottOrderNumber = Utils.findRequiredViewAsType(source, R.id.co_cars_order, "field 'mCottOrderNumber'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.cot_order, "field 'mCottOrder' and method 'order'");
        target.mCottOrder = Utils.castView(view, R.id.cot_order, "field 'mCottOrder'", CreateOrderTextText.class);
        viewCotOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.order();
            }
        });
        view = Utils.findRequiredView(source, R.id.cot_type, "field 'mCottType' and method 'type'");
        target.mCottType = Utils.castView(view, R.id.cot_type, "field 'mCottType'", CreateOrderTextText.class);
        viewCotType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.type();
            }
        });
        target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cot_abn_expense, "field 'cottAbnExpense' and method 'costType'");
        target.cottAbnExpense = Utils.castView(view, R.id.cot_abn_expense, "field 'cottAbnExpense'", CreateOrderTextText.class);
        viewCotAbnExpense = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.costType();
            }
        });
        target.mCoteMoney = Utils.findRequiredViewAsType(source, R.id.cote_money, "field 'mCoteMoney'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.cot_responsibility_type, "field 'mCottResponsibilityType' and method 'responsibilityType'");
        target.mCottResponsibilityType = Utils.castView(view, R.id.cot_responsibility_type, "field 'mCottResponsibilityType'", CreateOrderTextText.class);
        viewCotResponsibilityType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responsibilityType();
            }
        });
        view = Utils.findRequiredView(source, R.id.cot_responsibility_point, "field 'mCottResponsibilityPoint' and method 'responsibilityPoint'");
        target.mCottResponsibilityPoint = Utils.castView(view, R.id.cot_responsibility_point, "field 'mCottResponsibilityPoint'", CreateOrderTextText.class);
        viewCotResponsibilityPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responsibilityPoint();
            }
        });
        target.mCoteResponsibilityOther = Utils.findRequiredViewAsType(source, R.id.cote_responsibility_other, "field 'mCoteResponsibilityOther'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.cot_responsibility_line, "field 'mCottResponsibilityLine' and method 'responsibilityline'");
        target.mCottResponsibilityLine = Utils.castView(view, R.id.cot_responsibility_line, "field 'mCottResponsibilityLine'", CreateOrderTextText.class);
        viewCotResponsibilityLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responsibilityline();
            }
        });
        view = Utils.findRequiredView(source, R.id.cot_responsibility_user, "field 'mCottResponsibilityUser' and method 'responsibilityUser'");
        target.mCottResponsibilityUser = Utils.castView(view, R.id.cot_responsibility_user, "field 'mCottResponsibilityUser'", CreateOrderTextText.class);
        viewCotResponsibilityUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responsibilityUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.cot_receivables_type, "field 'mCottReceivablesType' and method 'receivablesType'");
        target.mCottReceivablesType = Utils.castView(view, R.id.cot_receivables_type, "field 'mCottReceivablesType'", CreateOrderTextText.class);
        viewCotReceivablesType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.receivablesType();
            }
        });
        view = Utils.findRequiredView(source, R.id.cot_receivables_point, "field 'mCottReceivablesPoint' and method 'receivablesPoint'");
        target.mCottReceivablesPoint = Utils.castView(view, R.id.cot_receivables_point, "field 'mCottReceivablesPoint'", CreateOrderTextText.class);
        viewCotReceivablesPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.receivablesPoint();
            }
        });
        target.mCoteReceivablesOther = Utils.findRequiredViewAsType(source, R.id.cote_receivables_other, "field 'mCoteReceivablesOther'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.cot_receivables_line, "field 'mCottReceivablesLine' and method 'receivablesLine'");
        target.mCottReceivablesLine = Utils.castView(view, R.id.cot_receivables_line, "field 'mCottReceivablesLine'", CreateOrderTextText.class);
        viewCotReceivablesLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.receivablesLine();
            }
        });
        view = Utils.findRequiredView(source, R.id.cot_receivables_user, "field 'mCottReceivablesUser' and method 'receivablesUser'");
        target.mCottReceivablesUser = Utils.castView(view, R.id.cot_receivables_user, "field 'mCottReceivablesUser'", CreateOrderTextText.class);
        viewCotReceivablesUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.receivablesUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.cot_handle_point, "field 'mCottHandlePoint' and method 'point'");
        target.mCottHandlePoint = Utils.castView(view, R.id.cot_handle_point, "field 'mCottHandlePoint'", CreateOrderTextText.class);
        viewCotHandlePoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.point();
            }
        });
        view = Utils.findRequiredView(source, R.id.cot_handle_promise, "field 'mCottHandlePromise' and method 'promise'");
        target.mCottHandlePromise = Utils.castView(view, R.id.cot_handle_promise, "field 'mCottHandlePromise'", CreateOrderTextText.class);
        viewCotHandlePromise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.promise();
            }
        });
        target.mEvContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'mEvContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFlBottomOne = Utils.findRequiredViewAsType(source, R.id.buttom_1, "field 'mFlBottomOne'", FrameLayout.class);
        target.mFlBottomTwo = Utils.findRequiredViewAsType(source, R.id.buttom_2, "field 'mFlBottomTwo'", FrameLayout.class);
        target.mLlForApproval = Utils.findRequiredViewAsType(source, R.id.ll_for_approval, "field 'mLlForApproval'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'register'");
        target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
        viewBtnBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExceptionRegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlExceptionRegister = null;
        target.mTvLeft = null;
        target.mTvRight = null;
        target.mTvTextCount = null;
        target.mCottNumType = null;
        target.mCottOrderNumber = null;
        target.mCottOrder = null;
        target.mCottType = null;
        target.mLlOrder = null;
        target.cottAbnExpense = null;
        target.mCoteMoney = null;
        target.mCottResponsibilityType = null;
        target.mCottResponsibilityPoint = null;
        target.mCoteResponsibilityOther = null;
        target.mCottResponsibilityLine = null;
        target.mCottResponsibilityUser = null;
        target.mCottReceivablesType = null;
        target.mCottReceivablesPoint = null;
        target.mCoteReceivablesOther = null;
        target.mCottReceivablesLine = null;
        target.mCottReceivablesUser = null;
        target.mCottHandlePoint = null;
        target.mCottHandlePromise = null;
        target.mEvContent = null;
        target.mRecyclerView = null;
        target.mFlBottomOne = null;
        target.mFlBottomTwo = null;
        target.mLlForApproval = null;
        target.mBtnBottom = null;

        viewCotResponsibilityUser.setOnClickListener(null);
        viewCotResponsibilityUser = null;
        viewCotResponsibilityType.setOnClickListener(null);
        viewCotResponsibilityType = null;
        viewCotReceivablesUser.setOnClickListener(null);
        viewCotReceivablesUser = null;
        viewCotReceivablesType.setOnClickListener(null);
        viewCotReceivablesType = null;
        viewCotReceivablesPoint.setOnClickListener(null);
        viewCotReceivablesPoint = null;
        viewCotReceivablesLine.setOnClickListener(null);
        viewCotReceivablesLine = null;
        viewCotResponsibilityPoint.setOnClickListener(null);
        viewCotResponsibilityPoint = null;
        viewCotResponsibilityLine.setOnClickListener(null);
        viewCotResponsibilityLine = null;
        viewBtnBottom.setOnClickListener(null);
        viewBtnBottom = null;
        viewCotType.setOnClickListener(null);
        viewCotType = null;
        viewCotNumType.setOnClickListener(null);
        viewCotNumType = null;
        viewCotOrder.setOnClickListener(null);
        viewCotOrder = null;
        viewCotHandlePromise.setOnClickListener(null);
        viewCotHandlePromise = null;
        viewCotHandlePoint.setOnClickListener(null);
        viewCotHandlePoint = null;
        viewCotAbnExpense.setOnClickListener(null);
        viewCotAbnExpense = null;
    }
}
