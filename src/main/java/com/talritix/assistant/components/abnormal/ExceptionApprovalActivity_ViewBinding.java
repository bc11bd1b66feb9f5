/*
 * Binds the views of an approval screen to fields of ExceptionApprovalActivity and routes ten
 * clickable views to its handler methods, as a ButterKnife Unbinder. The two-argument constructor
 * looks up each view by ID under a root view and stores it into the activity. For each clickable
 * view it also keeps its own reference and attaches a debounced listener that calls the matching
 * activity method. unbind() undoes this only once: it detaches the activity, nulls its view
 * fields, then clears each stored listener. Binding has to happen after the layout exists, and
 * unbind() can run only once per binding.
 */
package com.talritix.assistant.components.abnormal;

import android.view.View;
import android.widget.EditText;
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

public class ExceptionApprovalActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled here. unbind() sets it to null, and that is how a
     * second unbind() call is detected and rejected.
     */
    private ExceptionApprovalActivity target;

    /**
     * Holds the same view as the activity's field for it. unbind() nulls the activity fields
     * before it clears listeners, so it needs these copies to reach the clickable views.
     */
    private View viewResponsibilityType;
    private View viewResponsibilityPoint;
    private View viewResponsibilityLine;
    private View viewResponsibilityUser;
    private View viewReceivablesType;
    private View viewReceivablesPoint;
    private View viewReceivablesLine;
    private View viewReceivablesUser;
    private View viewPass;
    private View viewCancel;

    /**
     * Searches under the window's decor view, so the activity's content view must already be set.
     * Otherwise the first required lookup finds nothing and throws.
     */
    @UiThread
    public ExceptionApprovalActivity_ViewBinding(ExceptionApprovalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run top to bottom. Each required lookup throws IllegalStateException quoting its
     * field (and method) text when the ID is missing under source or the view has another type. A
     * throw midway leaves the earlier fields assigned and their listeners attached. source can be
     * any root that holds these IDs, not only the window.
     */
    @UiThread
    public ExceptionApprovalActivity_ViewBinding(final ExceptionApprovalActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mCoteMoney = Utils.findRequiredViewAsType(source, R.id.cote_money, "field 'mCoteMoney'", CreateOrderTextEdit.class);
        // Reused for every clickable view. Each one is found untyped first so that the same
        // instance becomes the cast activity field, the stored reference used by unbind(), and the
        // click source.
        View view;
        view = Utils.findRequiredView(source, R.id.cott_responsibility_type, "field 'mCottResponsibilityType' and method 'responsibilityType'");
        target.mCottResponsibilityType = Utils.castView(view, R.id.cott_responsibility_type, "field 'mCottResponsibilityType'", CreateOrderTextText.class);
        viewResponsibilityType = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click is
        // re-enabled on the main thread, so a quick double tap calls responsibilityType() once.
        // The anonymous listener captures target and keeps the activity reachable until unbind()
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responsibilityType();
            }
        });
        view = Utils.findRequiredView(source, R.id.cott_responsibility_point, "field 'mCottResponsibilityPoint' and method 'responsibilityPoint'");
        target.mCottResponsibilityPoint = Utils.castView(view, R.id.cott_responsibility_point, "field 'mCottResponsibilityPoint'", CreateOrderTextText.class);
        viewResponsibilityPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responsibilityPoint();
            }
        });
        // Bound with a type check but no listener. In this class only views found through
        // findRequiredView get click handlers.
        target.mCoteResponsibilityOther = Utils.findRequiredViewAsType(source, R.id.cote_responsibility_other, "field 'mCoteResponsibilityOther'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.cott_responsibility_line, "field 'mCottResponsibilityLine' and method 'responsibilityline'");
        target.mCottResponsibilityLine = Utils.castView(view, R.id.cott_responsibility_line, "field 'mCottResponsibilityLine'", CreateOrderTextText.class);
        viewResponsibilityLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responsibilityline();
            }
        });
        view = Utils.findRequiredView(source, R.id.cott_responsibility_user, "field 'mCottResponsibilityUser' and method 'responsibilityUser'");
        target.mCottResponsibilityUser = Utils.castView(view, R.id.cott_responsibility_user, "field 'mCottResponsibilityUser'", CreateOrderTextText.class);
        viewResponsibilityUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responsibilityUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.cott_receivables_type, "field 'mCottReceivablesType' and method 'receivablesType'");
        target.mCottReceivablesType = Utils.castView(view, R.id.cott_receivables_type, "field 'mCottReceivablesType'", CreateOrderTextText.class);
        viewReceivablesType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.receivablesType();
            }
        });
        view = Utils.findRequiredView(source, R.id.cott_receivables_point, "field 'mCottReceivablesPoint' and method 'receivablesPoint'");
        target.mCottReceivablesPoint = Utils.castView(view, R.id.cott_receivables_point, "field 'mCottReceivablesPoint'", CreateOrderTextText.class);
        viewReceivablesPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.receivablesPoint();
            }
        });
        target.mCoteReceivablesOther = Utils.findRequiredViewAsType(source, R.id.cote_receivables_other, "field 'mCoteReceivablesOther'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.cott_receivables_line, "field 'mCottReceivablesLine' and method 'receivablesLine'");
        target.mCottReceivablesLine = Utils.castView(view, R.id.cott_receivables_line, "field 'mCottReceivablesLine'", CreateOrderTextText.class);
        viewReceivablesLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.receivablesLine();
            }
        });
        view = Utils.findRequiredView(source, R.id.cott_receivables_user, "field 'mCottReceivablesUser' and method 'receivablesUser'");
        target.mCottReceivablesUser = Utils.castView(view, R.id.cott_receivables_user, "field 'mCottReceivablesUser'", CreateOrderTextText.class);
        viewReceivablesUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.receivablesUser();
            }
        });
        // mLlModify is bound without a handler. Like every lookup here it is required, so the
        // layout must contain ll_modify even if the screen never shows it.
        target.mLlModify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'mLlModify'", LinearLayout.class);
        // tv_pass and tv_cancel are TextViews that act as the two action buttons and lead to the
        // activity's pass() and cancel().
        view = Utils.findRequiredView(source, R.id.tv_pass, "field 'mTvPass' and method 'pass'");
        target.mTvPass = Utils.castView(view, R.id.tv_pass, "field 'mTvPass'", TextView.class);
        viewPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pass();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancel'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        // Bound last. Because binding stops at the first missing ID, a layout without ev_content
        // still has every listener above attached when the exception is thrown.
        target.mEvContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'mEvContent'", EditText.class);
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExceptionApprovalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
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
        target.mLlModify = null;
        target.mTvPass = null;
        target.mTvCancel = null;
        target.mEvContent = null;
        target.mTvTextCount = null;

        // Uses the stored views, because the matching activity fields were set to null just above.
        viewResponsibilityType.setOnClickListener(null);
        viewResponsibilityType = null;
        viewResponsibilityPoint.setOnClickListener(null);
        viewResponsibilityPoint = null;
        viewResponsibilityLine.setOnClickListener(null);
        viewResponsibilityLine = null;
        viewResponsibilityUser.setOnClickListener(null);
        viewResponsibilityUser = null;
        viewReceivablesType.setOnClickListener(null);
        viewReceivablesType = null;
        viewReceivablesPoint.setOnClickListener(null);
        viewReceivablesPoint = null;
        viewReceivablesLine.setOnClickListener(null);
        viewReceivablesLine = null;
        viewReceivablesUser.setOnClickListener(null);
        viewReceivablesUser = null;
        viewPass.setOnClickListener(null);
        viewPass = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
