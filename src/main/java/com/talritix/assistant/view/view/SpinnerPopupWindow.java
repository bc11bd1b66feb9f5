/*
 * Imitates a drop-down spinner with a PopupWindow that holds a ListView of strings. The
 * constructor sizes and styles the window and binds the list through an ArrayAdapter.
 * toggleDropDown shows the window under an anchor or hides it, and a tap on an item passes that
 * string to the listener and closes the window.
 */
package com.talritix.assistant.view.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.List;

// Fake spinner with popup window
public class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private ListView listView;
    private List<String> items;
    private ArrayAdapter<String> adapter;
    private OnItemSelectListener itemSelectListener;

    public SpinnerPopupWindow(Activity act, List<String> data) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int measuredHeight = act.getWindowManager().getDefaultDisplay().getHeight();
        // The width is half the screen width plus 50 pixels, so a screen 1080 pixels wide gives
        // 590.
        setWidth(act.getWindowManager().getDefaultDisplay().getWidth() / 2 + 50);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With focus and a background set, a touch outside the window dismisses it.
        setOutsideTouchable(true);
        listView = new ListView(act);
        Drawable drawable = ContextCompat.getDrawable(act, R.drawable.ass_spinner_bg_corner);
        setBackgroundDrawable(drawable);

        if (data == null) {
            items = new ArrayList<>();
        } else {
            // The caller's list is kept rather than copied, and it backs the adapter.
            items = data;
        }

        adapter = new ArrayAdapter<>(act, R.layout.ass_popup_text_item, items);
        listView.setAdapter(adapter);
        setContentView(listView);
        listView.setOnItemClickListener(this);

        update();
    }

    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = items.get(position);
        // The listener is called without a null check, so setItemSelectListener has to run before
        // the user can tap an item.
        itemSelectListener.onItemSelected(selectedItem);

        dismiss();
    }

    public void toggleDropDown(View anchor) {
        if (!isShowing()) {
            // The x offset uses the anchor's layout-param width rather than its measured width, so
            // MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1. The window opens 18 pixels
            // below the anchor.
            showAsDropDown(anchor, anchor.getLayoutParams().width / 2 , 18);
        } else {
            dismiss();
        }
    }

    /**
     * Callback of this interface is triggered when clicking an item.
     */
    public static interface OnItemSelectListener {
        public void onItemSelected(String selectedItem);
    }

}
