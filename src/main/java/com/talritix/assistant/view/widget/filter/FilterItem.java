/*
 * Holds one tab of a filter bar: its label, plus either a custom positioned dialog or a content
 * view to show in a drop-down. FilterView.setItems later fills the icon, title and popup fields.
 */
package com.talritix.assistant.view.widget.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.library.widget.PositionedDialog;

public class FilterItem{

  public String key;
  public String label;

  public ImageView iconView;
  public TextView titleView;

  public PopupWindow popupWindow;

  public View itemView;

  public PositionedDialog customPopup;

  public FilterItem(String label, PositionedDialog customPopup) {

    this.label = label;
    this.customPopup = customPopup;
  }

  public FilterItem(String label, String key, View view) {

    this.label = label;
    this.itemView = view;
  }
}
