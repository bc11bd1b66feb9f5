/*
 * A compound view that inflates a title and a checkbox into itself and exposes the checkbox state.
 * The attribute constructor reads item_title and checked first, because initView copies those
 * fields into the inflated views; the plain constructor leaves the title null. setEditable
 * switches between two looks. In the active look the checkbox toggles freely. In the hint-colored
 * look every toggle is reverted and the tap is handed to a caller's click listener.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

public class WaybillCheckboxView extends LinearLayout {
	
	private String itemTitle;
	private Boolean checked = false;
	TextView titleView;
    CheckBox checkBox;

	public WaybillCheckboxView(Context context) {
		super(context);
		// Without attributes, checked keeps its default of false for the setChecked call in
		// initView.
		initView();
	}

	/**
	 * A missing checked attribute falls back to false, and a missing item_title leaves itemTitle
	 * null.
	 */
	private void readAttributes(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WaybillCheckboxView);
        this.itemTitle = a.getString(R.styleable.WaybillCheckboxView_item_title);
        this.checked = a.getBoolean(R.styleable.WaybillCheckboxView_checked,false);
        a.recycle();
        
	}
	
	/**
	 * Reads the live checkbox and not the checked field, which only holds the value applied when
	 * the view was built.
	 */
	public Boolean getIsChecked(){
        return this.checkBox.isChecked();
	}
	
	public void setChecked(Boolean isCheck){
        this.checkBox.setChecked(isCheck);
	}
	
	public WaybillCheckboxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before initView, which pushes itemTitle and checked into the inflated views.
		readAttributes(attrs);
        initView();
	}

    private void initView() {
        // With this view as the root, the layout's views are attached as its children, so the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.ass_layout_waybill_checkbox_item, this);
        
        this.titleView = (TextView) findViewById(R.id.title);
        this.checkBox = (CheckBox) findViewById(R.id.checkbox);
        
        this.titleView.setText(this.itemTitle);
        this.checkBox.setChecked(this.checked);
    }
    
    public void setEditable(boolean editable, final View.OnClickListener listener) {
        if (editable) {
            this.titleView.setTextColor(getContext().getResources().getColor(R.color.ass_text_primary));
            // Removing the listener lets taps change the state normally; the listener argument is
            // not used on this path.
            this.checkBox.setOnCheckedChangeListener(null);
        } else {
            this.titleView.setTextColor(getContext().getResources().getColor(R.color.ass_text_hint));
            this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // revert the change and let the listener decide
                    checkBox.setChecked(!isChecked);
                    // The checkbox itself is passed to the click listener as the clicked view.
                    listener.onClick(buttonView);
                }
            });
        }
    }
}
