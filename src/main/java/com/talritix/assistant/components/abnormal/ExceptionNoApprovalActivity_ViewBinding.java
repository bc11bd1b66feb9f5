/*
 * Connects ExceptionNoApprovalActivity's eighteen view fields and ten click methods to its layout,
 * and takes them apart again in unbind. The one-argument constructor searches the window's decor
 * view. The two-argument constructor looks up each id in turn, casts it into its field, and for
 * clickable views attaches a DebouncingOnClickListener that calls the matching method on the
 * activity. The ten clicked views are kept in this class as well, so unbind can remove their
 * listeners after nulling every field in the activity.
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

public class ExceptionNoApprovalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private ExceptionNoApprovalActivity target;

  /**
   * One field per view with a click handler; together they are exactly the set whose listeners
   * unbind removes.
   */
  private View viewCottResponsibilityType;

  private View viewCottResponsibilityPoint;

  private View viewCottResponsibilityLine;

  private View viewCottResponsibilityUser;

  private View viewCottReceivablesType;

  private View viewCottReceivablesPoint;

  private View viewCottReceivablesLine;

  private View viewCottReceivablesUser;

  private View viewTvPass;

  private View viewTvCancel;

  @UiThread
  public ExceptionNoApprovalActivity_ViewBinding(ExceptionNoApprovalActivity target) {
    // Uses the decor view, so any id inside the activity's content view can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExceptionNoApprovalActivity_ViewBinding(final ExceptionNoApprovalActivity target,
      View source) {
    this.target = target;

    View view;
    // The list and the approval container only get fields; no handler is attached to either.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlForApproval = Utils.findRequiredViewAsType(source, R.id.ll_for_approval, "field 'mLlForApproval'", LinearLayout.class);
    // findRequiredView throws with a message naming the field and the method if the id is missing,
    // and castView then checks the CreateOrderTextText type.
    view = Utils.findRequiredView(source, R.id.cott_responsibility_type, "field 'mCottResponsibilityType' and method 'responsibilityType'");
    target.mCottResponsibilityType = Utils.castView(view, R.id.cott_responsibility_type, "field 'mCottResponsibilityType'", CreateOrderTextText.class);
    viewCottResponsibilityType = view;
    // The debouncing listener ignores clicks that come too soon after the previous one, so the
    // handler runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responsibilityType();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_responsibility_point, "field 'mCottResponsibilityPoint' and method 'responsibilityPoint'");
    target.mCottResponsibilityPoint = Utils.castView(view, R.id.cott_responsibility_point, "field 'mCottResponsibilityPoint'", CreateOrderTextText.class);
    viewCottResponsibilityPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responsibilityPoint();
      }
    });
    // Free-text entry placed between the responsibility pickers; it has a field but no click
    // handler.
    target.mCoteResponsibilityOther = Utils.findRequiredViewAsType(source, R.id.cote_responsibility_other, "field 'mCoteResponsibilityOther'", CreateOrderTextEdit.class);
    // The handler name responsibilityline is spelled as it stands and must match the activity's
    // method exactly.
    view = Utils.findRequiredView(source, R.id.cott_responsibility_line, "field 'mCottResponsibilityLine' and method 'responsibilityline'");
    target.mCottResponsibilityLine = Utils.castView(view, R.id.cott_responsibility_line, "field 'mCottResponsibilityLine'", CreateOrderTextText.class);
    viewCottResponsibilityLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responsibilityline();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_responsibility_user, "field 'mCottResponsibilityUser' and method 'responsibilityUser'");
    target.mCottResponsibilityUser = Utils.castView(view, R.id.cott_responsibility_user, "field 'mCottResponsibilityUser'", CreateOrderTextText.class);
    viewCottResponsibilityUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responsibilityUser();
      }
    });
    // The receivables group repeats the responsibility group's pattern: type, point, a free-text
    // field, line and user.
    view = Utils.findRequiredView(source, R.id.cott_receivables_type, "field 'mCottReceivablesType' and method 'receivablesType'");
    target.mCottReceivablesType = Utils.castView(view, R.id.cott_receivables_type, "field 'mCottReceivablesType'", CreateOrderTextText.class);
    viewCottReceivablesType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receivablesType();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_receivables_point, "field 'mCottReceivablesPoint' and method 'receivablesPoint'");
    target.mCottReceivablesPoint = Utils.castView(view, R.id.cott_receivables_point, "field 'mCottReceivablesPoint'", CreateOrderTextText.class);
    viewCottReceivablesPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receivablesPoint();
      }
    });
    // Free-text entry for the receivables group; like its responsibility counterpart, it has a
    // field but no click handler.
    target.mCoteReceivablesOther = Utils.findRequiredViewAsType(source, R.id.cote_receivables_other, "field 'mCoteReceivablesOther'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.cott_receivables_line, "field 'mCottReceivablesLine' and method 'receivablesLine'");
    target.mCottReceivablesLine = Utils.castView(view, R.id.cott_receivables_line, "field 'mCottReceivablesLine'", CreateOrderTextText.class);
    viewCottReceivablesLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receivablesLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_receivables_user, "field 'mCottReceivablesUser' and method 'receivablesUser'");
    target.mCottReceivablesUser = Utils.castView(view, R.id.cott_receivables_user, "field 'mCottReceivablesUser'", CreateOrderTextText.class);
    viewCottReceivablesUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receivablesUser();
      }
    });
    // The money entry and the modify container are found and cast only, with no click handling.
    target.mCoteMoney = Utils.findRequiredViewAsType(source, R.id.cote_money, "field 'mCoteMoney'", CreateOrderTextEdit.class);
    target.mLlModify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'mLlModify'", LinearLayout.class);
    // Pass and cancel each have both a field and a handler, so the view goes into the activity
    // field and is also kept here.
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'mTvPass' and method 'pass'");
    target.mTvPass = Utils.castView(view, R.id.tv_pass, "field 'mTvPass'", TextView.class);
    viewTvPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The text input and its count label come last and have no listeners attached.
    target.mEvContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'mEvContent'", EditText.class);
    target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionNoApprovalActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen activity fields are set to null, including those without click handlers.
    target.mRecyclerView = null;
    target.mLlForApproval = null;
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
    target.mCoteMoney = null;
    target.mLlModify = null;
    target.mTvPass = null;
    target.mTvCancel = null;
    target.mEvContent = null;
    target.mTvTextCount = null;

    // Each kept view has its listener removed first, then the reference here is dropped, so the
    // activity can be collected once the layout goes away.
    viewCottResponsibilityType.setOnClickListener(null);
    viewCottResponsibilityType = null;
    viewCottResponsibilityPoint.setOnClickListener(null);
    viewCottResponsibilityPoint = null;
    viewCottResponsibilityLine.setOnClickListener(null);
    viewCottResponsibilityLine = null;
    viewCottResponsibilityUser.setOnClickListener(null);
    viewCottResponsibilityUser = null;
    viewCottReceivablesType.setOnClickListener(null);
    viewCottReceivablesType = null;
    viewCottReceivablesPoint.setOnClickListener(null);
    viewCottReceivablesPoint = null;
    viewCottReceivablesLine.setOnClickListener(null);
    viewCottReceivablesLine = null;
    viewCottReceivablesUser.setOnClickListener(null);
    viewCottReceivablesUser = null;
    viewTvPass.setOnClickListener(null);
    viewTvPass = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
