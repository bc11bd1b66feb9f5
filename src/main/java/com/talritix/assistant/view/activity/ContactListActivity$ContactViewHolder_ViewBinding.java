/*
 * Fills the four view fields of a ContactListActivity.ContactViewHolder from an item view and
 * clears them again on unbind. The three text fields are looked up and cast to TextView in one
 * call, while the divider stays a plain View. unbind nulls target before the fields, so a second
 * call throws IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ContactListActivity$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactListActivity.ContactViewHolder target;

  @UiThread
  public ContactListActivity$ContactViewHolder_ViewBinding(ContactListActivity.ContactViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the item layout lacks the id, so the layout must contain all four
    // views.
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHead = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mVDivider = null;
  }
}
