/*
 * Renders a horizontal bar of filter tabs, each opening either its own positioned dialog or a
 * full-size drop-down PopupWindow anchored under the bar. setItems inflates one tab per FilterItem
 * and wires both kinds of popup so that a dismissal calls resetItemStates, which clears
 * selectedIndex and restores every tab's normal color and arrow. Tapping a tab runs selectItem,
 * which closes the previously open popup, highlights the tapped tab and shows its popup, and then
 * notifies the listener with the tab's index. setItems must run before any reset or selection,
 * because both read the items list.
 */
package com.talritix.assistant.view.widget.filter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.library.widget.PositionedDialog;

import java.util.List;

public class FilterView extends LinearLayout implements DialogInterface.OnDismissListener {
  private List<FilterItem> items;
  private OnItemViewClickListener itemClickListener;
  /**
   * -1 means no tab is selected; otherwise it indexes items, and any popup dismissal sets it back
   * to -1.
   */
  private int selectedIndex = -1; // The index in items list

  public FilterView(Context context) {
    super(context);

    initView();
  }

  /**
   * Receives dismissals of the custom dialogs, because setItems registers this view as their
   * dismiss listener.
   */
  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    onPopupDismissed();
  }

  private void initView() {
    setGravity(Gravity.CENTER);
  }

  public FilterView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView();
  }

  public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView();
  }

  public interface OnItemViewClickListener {
    void onItemClick(int index);
  }

  /**
   * The listener is optional; when it is null, taps still select tabs.
   */
  public void setmOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  private void onPopupDismissed() {
    resetItemStates();
  }

  /**
   * Views are appended to the existing children, and each item's titleView, iconView and, for
   * items without a dialog, popupWindow are overwritten.
   */
  public void setItems(List<FilterItem> items) {
    this.items = items;

    for (int i = 0; i < items.size(); i++) {
      FilterItem item = items.get(i);
      View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_item, null);
      item.titleView = (TextView) root.findViewById(R.id.name);
      item.titleView.setText(item.label);
      item.iconView = (ImageView) root.findViewById(R.id.icon);

      // Items with a custom dialog only get a dismiss hook here; no PopupWindow is created, so
      // selectItem shows and dismisses the dialog itself.
      final PositionedDialog popup = item.customPopup;
      if (popup != null) {
        popup.setOnDismissListener(this);
      } else {

        // Focusable window sized to match its parent around the item's own view; the touch
        // settings and dim background follow.
        item.popupWindow = new PopupWindow(item.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        item.popupWindow.setTouchable(true);
        item.popupWindow.setOutsideTouchable(false);
        // Semi-transparent black dims whatever lies behind the drop-down content.
        item.popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        item.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            onPopupDismissed();
          }
        });
      }
      // The divider is hidden only on the last tab: with three items, tabs 0 and 1 show it and tab
      // 2 does not.
      root.findViewById(R.id.split).setVisibility(i == items.size() -1?View.GONE:View.VISIBLE);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER_VERTICAL;
      // Equal weights give every tab the same share of the bar's width.
      layoutParams.weight = 1;
      addView(root, layoutParams);

      // The final copy lets the click listener capture this tab's index rather than the changing
      // loop counter.
      final int index = i;
      root.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          selectItem(index);
          if (itemClickListener != null) {
            itemClickListener.onItemClick(index);
          }
        }
      });
    }
  }

  /**
   * Precondition: setItems has run, otherwise items is null and the loop throws.
   */
  public void resetItemStates() {
    selectedIndex = -1;
    for (int i = 0; i < items.size(); i++) {
      FilterItem item = items.get(i);
      item.titleView.setTextColor(getResources().getColor(R.color.ass_text_primary));
      item.iconView.setImageResource(R.mipmap.library_menu_indicator_extract);
    }
  }

  private void selectItem(int index) {
    // The previously open popup is closed first; its dismiss hook resets all tabs, and the loop
    // below then reapplies the highlight.
    if (selectedIndex != -1) {
      FilterItem selectedItem = items.get(selectedIndex);
      if (selectedItem.customPopup != null) {
        if (selectedItem.customPopup.isAdded()) {
          selectedItem.customPopup.dismiss();
        }
      } else if (selectedItem.popupWindow.isShowing()) {
        selectedItem.popupWindow.dismiss();
      }
    }
    for (int i = 0; i < items.size(); i++) {
      FilterItem item = items.get(i);
      if (i == index) {
        selectedIndex  = index;
        item.titleView.setTextColor(getResources().getColor(R.color.ass_color_fa8919));
        item.iconView.setImageResource(R.mipmap.library_menu_indicator_retract);
        if (item.customPopup != null) {
          if (!item.customPopup.isAdded()) {
            // The view's context must be an Activity or this cast throws; the isAdded check keeps
            // the same dialog from being shown twice.
            item.customPopup.show(((Activity) getContext()).getFragmentManager(), null);
          }
        } else if (!item.popupWindow.isShowing()) {
          // The drop-down is anchored under the whole bar, not under the tapped tab.
          item.popupWindow.showAsDropDown(this);
        }
      } else {
        item.titleView.setTextColor(getResources().getColor(R.color.ass_text_primary));
        item.iconView.setImageResource(R.mipmap.library_menu_indicator_extract);
      }
    }
  }
}
