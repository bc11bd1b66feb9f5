/*
 * Binds five clickable RelativeLayout rows of a ContactFragment's view to the fragment's fields
 * and routes each row's click to a fragment method; unbind reverses this. The constructor looks up
 * each required view by id, casts it into the target field, keeps the view in a field of its own,
 * and attaches a DebouncingOnClickListener that calls the matching handler. unbind must run once,
 * after construction, on the same instance: it nulls target first so a second call throws, then
 * clears the fragment fields and detaches every listener.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ContactFragment target;

  /**
   * Each of these view fields keeps the looked-up row so unbind can remove its click listener
   * after the fragment's own field has been nulled.
   */
  private View viewConsignor;

  private View viewConsignee;

  private View viewCompany;

  private View viewEmployee;

  private View viewDriver;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id; the same view
    // then serves as both the field value and the click source.
    view = Utils.findRequiredView(source, R.id.rl_consignor, "field 'mRlConsignor' and method 'clickCor'");
    target.mRlConsignor = Utils.castView(view, R.id.rl_consignor, "field 'mRlConsignor'", RelativeLayout.class);
    viewConsignor = view;
    // The debouncing listener suppresses repeated clicks arriving together, so a quick double tap
    // does not call clickCor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCor();
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_consignee, "field 'mRlConsignee' and method 'clickCee'");
    target.mRlConsignee = Utils.castView(view, R.id.rl_consignee, "field 'mRlConsignee'", RelativeLayout.class);
    viewConsignee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCee();
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_company, "field 'mRlCompany' and method 'clickCompany'");
    target.mRlCompany = Utils.castView(view, R.id.rl_company, "field 'mRlCompany'", RelativeLayout.class);
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCompany();
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_employee, "field 'mRlEmployee' and method 'clickOrg'");
    target.mRlEmployee = Utils.castView(view, R.id.rl_employee, "field 'mRlEmployee'", RelativeLayout.class);
    viewEmployee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOrg();
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_driver, "field 'mRlDriver' and method 'clickDriver'");
    target.mRlDriver = Utils.castView(view, R.id.rl_driver, "field 'mRlDriver'", RelativeLayout.class);
    viewDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDriver();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // The check runs before anything is cleared, so a repeated unbind throws without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlConsignor = null;
    target.mRlConsignee = null;
    target.mRlCompany = null;
    target.mRlEmployee = null;
    target.mRlDriver = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    viewConsignor.setOnClickListener(null);
    viewConsignor = null;
    viewConsignee.setOnClickListener(null);
    viewConsignee = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewEmployee.setOnClickListener(null);
    viewEmployee = null;
    viewDriver.setOnClickListener(null);
    viewDriver = null;
  }
}
