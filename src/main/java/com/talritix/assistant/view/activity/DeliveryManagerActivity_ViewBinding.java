/*
 * Connects DeliveryManagerActivity's two tappable text views to its batch() and order() methods
 * through debounced click listeners. It keeps both views so that unbind() can detach the listeners
 * and clear the reference to the activity.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DeliveryManagerActivity_ViewBinding implements Unbinder {
  private DeliveryManagerActivity target;

  private View viewBatch;

  private View viewOrder;

  @UiThread
  public DeliveryManagerActivity_ViewBinding(DeliveryManagerActivity target) {
    // With no explicit root, lookups search the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryManagerActivity_ViewBinding(final DeliveryManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the method being bound.
    view = Utils.findRequiredView(source, R.id.tv_delivery_batch, "method 'batch'");
    viewBatch = view;
    // A quick double tap on the row triggers batch() once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.batch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delivery_order, "method 'order'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.order();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBatch.setOnClickListener(null);
    viewBatch = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
  }
}
