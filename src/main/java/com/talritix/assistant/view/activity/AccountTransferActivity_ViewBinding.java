/*
 * Connects AccountTransferActivity's view fields and click handlers to views in a layout, and
 * disconnects them in unbind. The constructor finds each required view by resource id and casts it
 * to the field's type. For the five clickable views it keeps the view in view2 to view6 and
 * attaches a DebouncingOnClickListener that forwards to the matching activity method. unbind nulls
 * the target's fields and clears those listeners, and a second call throws IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.widget.SugLayout;

public class AccountTransferActivity_ViewBinding implements Unbinder {
  private AccountTransferActivity target;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  @UiThread
  public AccountTransferActivity_ViewBinding(AccountTransferActivity target) {
    // Uses the window's decor view as the root, so every bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountTransferActivity_ViewBinding(final AccountTransferActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method when the id is absent,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.view_net, "field 'mViewNet' and method 'onMViewNetClicked'");
    target.mViewNet = Utils.castView(view, R.id.view_net, "field 'mViewNet'", SugLayout.class);
    view2 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // one double tap cannot open the picker or password dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMViewNetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_account, "field 'mViewAccount' and method 'onMViewAccountClicked'");
    target.mViewAccount = Utils.castView(view, R.id.view_account, "field 'mViewAccount'", SugLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMViewAccountClicked();
      }
    });
    // Views with no click handler are found and cast in one step and are not kept here.
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mLlRoutePay = Utils.findRequiredViewAsType(source, R.id.ll_route_pay, "field 'mLlRoutePay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_route_pay, "field 'mViewRoutePay' and method 'onMViewRoutePayClicked'");
    target.mViewRoutePay = Utils.castView(view, R.id.view_route_pay, "field 'mViewRoutePay'", SugLayout.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMViewRoutePayClicked();
      }
    });
    target.mLlRouteReceive = Utils.findRequiredViewAsType(source, R.id.ll_route_receive, "field 'mLlRouteReceive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_route_receive, "field 'mViewRouteReceive' and method 'onMViewRouteReceiveClicked'");
    target.mViewRouteReceive = Utils.castView(view, R.id.view_route_receive, "field 'mViewRouteReceive'", SugLayout.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMViewRouteReceiveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.mViewNet = null;
    target.mBtnCommit = null;
    target.mViewAccount = null;
    target.mEtMoney = null;
    target.mLlRoutePay = null;
    target.mViewRoutePay = null;
    target.mLlRouteReceive = null;
    target.mViewRouteReceive = null;

    // Clearing the listeners keeps the views from holding the activity through the anonymous click
    // classes.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }
}
