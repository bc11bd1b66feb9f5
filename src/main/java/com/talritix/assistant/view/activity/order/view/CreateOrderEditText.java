/*
 * Custom edit text for the create-order screen that adds nothing to YEditText beyond a shared
 * empty initView hook, which every constructor runs after the superclass constructor.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.util.AttributeSet;

import assistant.common.view.YEditText;

/**
 * 输入框
 */
public class CreateOrderEditText extends YEditText {

  public CreateOrderEditText(Context context) {
    super(context);
    initView();
  }

  public CreateOrderEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public CreateOrderEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Empty for now, so every constructor behaves exactly like YEditText's.
   */
  private void initView() {

  }
}
