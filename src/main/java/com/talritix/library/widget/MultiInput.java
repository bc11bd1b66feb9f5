/*
 * Builds a vertical form of labelled rows, each a private ItemView wrapping an InputItem that is
 * an editable field, a drop-down spinner or a clickable text value. Callers chain addItem or
 * addItemAt with InputItem objects, then address rows by key through setValue, setOptions,
 * setItemVisibility, setItemEnabled and the removal methods. The keys list mirrors child order, so
 * a key's index in it is also its child index, and the key-based setters and removeItems rely on
 * that. Row widgets write user changes back into their InputItem, and getResult reads the values
 * from those items.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 可以输入的多个item
 */

public class MultiInput extends LinearLayout {
    /**
     * Row kinds stored in InputItem.kind; addItemAt refuses any other value.
     */
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_SPINNER = 2;
    public static final int TYPE_TEXT = 3;

    /**
     * Values for InputItem.inputType, mapped to Android InputType flags in ItemView.bind; any
     * other value falls back to plain text.
     */
    public static final int INPUT_NUMBER = 1;
    public static final int INPUT_TEXT = 2;
    public static final int INPUT_DECIMAL = 3;
    public static final int INPUT_PASSWORD = 4;

    /**
     * Values for InputItem.align; anything other than ALIGN_RIGHT aligns the value to the start.
     */
    public static final int ALIGN_RIGHT = 0;
    public static final int ALIGN_LEFT = 1;

    /**
     * Keys of the rows in the same order as the child views, kept in step by addItemAt,
     * removeItemsAt and clearItems; the contains check in addItemAt also keeps every key unique.
     */
    private final ArrayList<String> keys = new ArrayList<>();

    /**
     * Styling values set by init() and read by every ItemView while it builds its views, so
     * changing them later does not restyle rows that already exist.
     */
    private int itemHeight = 0;
    private int horizontalPadding = 0;
    private int iconPadding = 0;
    private int labelWidth = 0;
    private int dividerHeight = 0;
    private int dividerColor = 0;
    private int textSize = 0;
    private int textColor = 0;

    /**
     * Collects key to value from every row's InputItem; keys are unique, so no entry overwrites
     * another. Every child must be an ItemView or the cast throws, so views must not be added to
     * this layout by other means. Edit and spinner values follow the user, while text rows change
     * only through setValue.
     */
    public Map<String,String> getResult() {
        Map<String, String> result = new HashMap<>();

        for (int i = 0; i < getChildCount(); i++) {
            ItemView view = (ItemView) getChildAt(i);
            InputItem item = view.getItem();
            result.put(item.key, item.value);
        }

        return result;
    }

    /**
     * Shared by every constructor. With density 2.0 the 45 dp row height becomes 90 px and the 15
     * dp padding 30 px; textSize is later passed to setTextSize, which treats it as sp.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        itemHeight = dpToPx(45);
        horizontalPadding = dpToPx(15);
        iconPadding = dpToPx(10);
        labelWidth = dpToPx(120);
        dividerHeight = 1;
        dividerColor = Color.parseColor("#e3e3e3");
        textSize = 15;
        textColor = Color.parseColor("#333333");
    }

    /**
     * Appends, since the position equals the current child count.
     */
    public MultiInput addItem(InputItem item) {
        addItemAt(item,getChildCount());
        return this;
    }

    public MultiInput addItemAt(InputItem item, int position) {
        // Null items, empty keys and keys already present are ignored silently, as are kinds other
        // than the three row types.
        if (item != null && !TextUtils.isEmpty(item.key) && !keys.contains(item.key)) {
            if (item.kind == TYPE_EDIT || item.kind == TYPE_SPINNER || item.kind == TYPE_TEXT) {
                // Clamps past-the-end positions to an append, e.g. position 10 with 3 rows inserts
                // at 3.
                position = Math.min(position, getChildCount());
                addView(new ItemView(getContext(), item), position, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // All rows are refreshed because an insert can change which row is first or last,
                // e.g. appending takes the bottom divider away from the old last row.
                for (int i = 0; i < getChildCount(); i++) {
                    ((ItemView) getChildAt(i)).updateDividers(i, getChildCount());
                }
                // Inserted at the same index as the view so keys stays aligned with the children.
                keys.add(position, item.key);
            }
        }
        return this;
    }


    public MultiInput(Context context) {
        super(context);
        init();
    }

    public MultiInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Unknown or null keys do nothing; the idx check keeps a key without a matching child from
     * reaching getChildAt.
     */
    public MultiInput setValue(String key, String value) {
        if (key != null && keys.contains(key)) {
            int idx = keys.indexOf(key);

            if (idx < getChildCount()) {
                ((ItemView) getChildAt(idx)).setValue(value);
            }
        }

        return this;
    }

    /**
     * Selects the first option by default.
     */
    public MultiInput setOptions(String key, ArrayList<String> options) {
        return setOptions(key,options,0);
    }

    /**
     * Replaces a row's option list and selection; index handling is in ItemView.setOptions.
     */
    public MultiInput setOptions(String key, ArrayList<String> options, int defaultIndex) {
        if (key != null && keys.contains(key)) {
            int idx = keys.indexOf(key);

            if (idx < getChildCount()) {
                ((ItemView) getChildAt(idx)).setOptions(options, defaultIndex);
            }
        }

        return this;
    }

    public MultiInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Takes a View visibility constant such as View.GONE; a hidden row keeps its key and still
     * reports its value in getResult.
     */
    public MultiInput setItemVisibility(String key, int visibility) {
        if (key != null && keys.contains(key)) {
            int idx = keys.indexOf(key);

            if (idx < getChildCount()) {
                getChildAt(idx).setVisibility(visibility);
            }
        }
        return this;
    }

    /**
     * A null enable is treated as true.
     */
    public MultiInput setItemEnabled(String key,Boolean enable) {
        if (key != null && keys.contains(key)) {
            int idx = keys.indexOf(key);

            if (idx < getChildCount()) {
                ((ItemView) getChildAt(idx)).setItemEnabled(enable == null ? true : enable);
            }
        }
        return this;
    }


    /**
     * Each key is resolved just before its own removal, so its index already reflects rows removed
     * earlier in the loop; a missing key gives -1, which removeItemsAt ignores.
     */
    public MultiInput removeItems(String... keys) {
        if (keys != null) {
            int[] positions = new int[keys.length];
            for (int i = 0; i < keys.length; i++) {
                positions[i] = this.keys.indexOf(keys[i]);
                removeItemsAt(positions[i]);
            }
        }
        return this;
    }

    /**
     * Positions are applied one after another, so each is read against the rows left by earlier
     * removals; e.g. passing 0 and 0 removes the first two rows. Out-of-range positions are
     * skipped.
     */
    public MultiInput removeItemsAt(int... positions) {
        if (positions != null) {
            for (int position : positions) {
                if (position >= 0 && position < getChildCount()) {
                    removeViewAt(position);
                    keys.remove(position);
                }
            }
        }
        return this;
    }

    /**
     * Clears views and keys together so later adds start from an empty, aligned state.
     */
    public void clearItems() {
        removeAllViews();
        keys.clear();
    }

    /**
     * One row: top divider, middle divider, a horizontal line of label, value area, suffix and
     * icon, then a bottom divider. Only the widget matching item.kind is created and the others
     * stay null, so methods switch on kind before touching them.
     */
    private class ItemView extends LinearLayout {

        private EditText editText;
        private TextView labelView;
        private TextView valueView;
        private ImageView iconView;
        private TextView suffixView;
        private View topDivider;
        private View middleDivider;
        private View bottomDivider;
        private Spinner spinner;
        /**
         * The InputItem passed in; the widget listeners write user changes back into it.
         */
        private InputItem item;
        /**
         * Backs the spinner; setOptions replaces it with a new adapter.
         */
        private ArrayAdapter<String> adapter;

        public ItemView(Context context, InputItem item) {
            super(context);
            bind(item);
        }

        private void bind(InputItem item) {
            this.item = item;
            setOrientation(LinearLayout.VERTICAL);
            setBackgroundResource(android.R.color.white);

            LayoutParams lineParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            topDivider = new View(getContext());
            topDivider.setBackgroundColor(dividerColor);
            topDivider.setMinimumHeight(dividerHeight);
            addView(topDivider, lineParam);

            middleDivider = new View(getContext());
            middleDivider.setBackgroundColor(dividerColor);
            middleDivider.setMinimumHeight(dividerHeight);
            lineParam.leftMargin = horizontalPadding;
            addView(middleDivider, lineParam);

            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setMinimumHeight(itemHeight);
            line.setPadding(horizontalPadding, 0, horizontalPadding, 0);

            labelView = new TextView(getContext());
            labelView.setTextColor(textColor);
            labelView.setTextSize(textSize);
            labelView.setWidth(labelWidth);

            // Required rows get a trailing asterisk coloured with the danger colour; the span
            // covers only that last character, e.g. "Name" becomes "Name*" with the span on index
            // 4.
            if(this.item.required){
                SpannableString ss = new SpannableString(item.label + "*");
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.com_status_danger)),
                        ss.length()-1,ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                labelView.setText(ss);
            }else{
                labelView.setText(item.label);
            }

            line.addView(labelView);

            FrameLayout valueLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            switch (item.kind) {
                case TYPE_EDIT:
                    editText = new EditText(getContext());
                    editText.setTextColor(textColor);
                    editText.setTextSize(textSize);
                    editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                    editText.setBackground(null);//背景透明
                    editText.setHint(item.hint);
                    editText.setText(item.value);

                    // Any unrecognised inputType falls through to the default plain-text class.
                    switch (this.item.inputType){
                        case INPUT_TEXT:
                        default:
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;

                        case INPUT_PASSWORD:
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            break;

                        case INPUT_NUMBER:
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;

                        case INPUT_DECIMAL:
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                    }

                    if (item.align == ALIGN_RIGHT) {
                        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                    } else {
                        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                    }
                    // Only afterTextChanged acts: it copies the full text into item.value and
                    // passes key and value to valueListener, so item.value follows both typing and
                    // programmatic setText.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (MultiInput.ItemView.this.item != null && MultiInput.ItemView.this.item.kind == TYPE_EDIT) {
                                MultiInput.ItemView.this.item.value = s.toString();

                                if(MultiInput.ItemView.this.item.valueListener != null) {
                                    MultiInput.ItemView.this.item.valueListener.onValueChanged(MultiInput.ItemView.this.item.key, MultiInput.ItemView.this.item.value);
                                }
                            }
                        }
                    });
                    valueLayout.addView(editText, fp);
                    editText.clearFocus();
                    break;

                case TYPE_SPINNER:
                    FrameLayout.LayoutParams fp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

                    LinearLayout spinnerLayout = new LinearLayout(getContext());
                    spinnerLayout.setOrientation(LinearLayout.HORIZONTAL);
                    spinnerLayout.setGravity(Gravity.CENTER_VERTICAL);

                    // A weight-1 spacer in front of the spinner takes the free width, pushing the
                    // spinner to the end of the value area.
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 1);
                    lp.weight = 1;
                    spinnerLayout.addView(new View(getContext()), lp);

                    spinner = new Spinner(getContext());
                    spinner.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                    // setDropDownVerticalOffset needs API 16; it shifts the drop-down down by one
                    // row height.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        spinner.setDropDownVerticalOffset(itemHeight);
                    }
                    spinnerLayout.addView(spinner);

                    // Copies options into an array; a null list yields an empty spinner.
                    int len = item.options != null ? item.options.size() : 0;
                    String[] options = new String[len];

                    for (int i = 0; i < options.length; i++) {
                        options[i] = item.options.get(i);
                    }

                    adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, options);
                    spinner.setAdapter(adapter);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // On a pick within the adapter's range, item.value becomes the option
                            // text and the selection listener receives the key and index.
                            if (position < adapter.getCount()) {
                                ItemView.this.item.value = adapter.getItem(position);

                                if (ItemView.this.item.itemView != null) {
                                    ItemView.this.item.itemView.onOptionSelected(ItemView.this.item.key, position);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // Applies the item's selectedIndex, which is 0 unless setOptions changed it.
                    spinner.setSelection(item.selectedIndex, true);
                    if (item.align == ALIGN_RIGHT) {
                        spinner.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                    } else {
                        spinner.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                    }
                    valueLayout.addView(spinnerLayout, fp1);
                    break;

                case TYPE_TEXT:
                    valueView = new TextView(getContext());
                    valueView.setTextColor(textColor);
                    valueView.setTextSize(textSize);
                    valueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                    valueView.setHint(item.hint);
                    valueView.setText(item.value);
                    // The click listener is attached only when one was supplied.
                    if(ItemView.this.item.clickListener != null) {
                        valueView.setOnClickListener(view -> ItemView.this.item.clickListener.onItemClick(ItemView.this.item.key));
                    }

                    if (item.align == ALIGN_RIGHT) {
                        valueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                    } else {
                        valueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                    }

                    valueLayout.addView(valueView, fp);
                    break;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            line.addView(valueLayout, lp);

            suffixView = new TextView(getContext());
            suffixView.setTextColor(textColor);
            suffixView.setTextSize(textSize);
            line.addView(suffixView);

            // Suffix and icon views are always added but set to GONE when unset, so they take no
            // space; iconRes of 0 or less means no icon.
            if (TextUtils.isEmpty(item.suffix)) {
                suffixView.setVisibility(GONE);
            } else {
                suffixView.setVisibility(View.VISIBLE);
                suffixView.setText(item.suffix);
            }

            iconView = new ImageView(getContext());
            iconView.setPadding(iconPadding, 0, 0, 0);
            line.addView(iconView);

            if (item.iconRes <= 0) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(item.iconRes);
            }
            addView(line);
            bottomDivider = new View(getContext());
            bottomDivider.setBackgroundColor(dividerColor);
            bottomDivider.setMinimumHeight(dividerHeight);
            addView(bottomDivider, lineParam);
        }


        /**
         * Pushes a value into the visible widget; spinner rows have no case, so for them only
         * item.value changes. For edit rows setText fires the TextWatcher, which rewrites
         * item.value and calls valueListener.
         */
        private void updateText(String value) {
            switch (item.kind) {
                case TYPE_EDIT:
                    editText.setText(value);
                    editText.clearFocus();
                    break;
                case TYPE_TEXT:
                    valueView.setText(value);
                    break;
            }
        }

        /**
         * Updates item.options and, for spinner rows, gives the spinner a new adapter holding a
         * copy of the list. A null options list throws when index > 0.
         */
        public void setOptions(ArrayList<String> options, int index) {
            if (item != null) {
                item.options = options;
                if (item.kind == TYPE_SPINNER) {
                    adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, options != null ? new ArrayList<>(options) : new ArrayList<String>());
                    spinner.setAdapter(adapter);
                }
                // Non-positive or out-of-range indices select 0, e.g. index 5 with 3 options gives
                // 0.
                if(index > 0 && index < options.size()){
                    item.selectedIndex = index;
                }else{
                    item.selectedIndex = 0;
                }
                // Only spinner rows move the selection; other kinds just keep options and
                // selectedIndex.
                setSpinnerSelection(item.selectedIndex);
            }
        }

        /**
         * The first row shows the top divider and every later row the middle divider instead, so
         * adjacent rows share one line; only the last row shows the bottom divider. With three
         * rows: row 0 top, row 1 middle, row 2 middle and bottom; a single row shows top and
         * bottom.
         */
        public void updateDividers(int position, int count) {
            topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            middleDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            bottomDivider.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
        }

        /**
         * Stores into the item first, then updates the widget from it.
         */
        public void setValue(String value) {
            if (item != null) {
                this.item.value = value;
                updateText(this.item.value);
            }
        }

        /**
         * Enables or disables only the value widget of the row's kind; the label is untouched.
         */
        public void setItemEnabled(boolean enable){
            switch (item.kind) {
                case TYPE_EDIT:
                    editText.setEnabled(enable);
                    break;

                case TYPE_SPINNER:
                    spinner.setEnabled(enable);
                    break;

                case TYPE_TEXT:
                    valueView.setEnabled(enable);
                    break;
            }
        }

        private void setSpinnerSelection(int position) {
            if (item.kind == TYPE_SPINNER) {
                spinner.setSelection(position, true);
            }
        }

        public InputItem getItem() {
            return item;
        }
    }

    /**
     * Rounds density times dp, e.g. 1.5 × 15 = 22.5 becomes 23 px.
     */
    private int dpToPx(int dp) {
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Builds the whole result map on each call; an unknown key gives null.
     */
    public String getValue(String key) {
        return getResult().get(key);
    }

    /**
     * Row description and live state. The constructor chosen fixes kind: the one taking inputType
     * makes an edit row, the one with a click listener a text row, the one with options a spinner
     * row. Setters return this for chaining.
     */
    public static class InputItem {
        int kind = TYPE_EDIT;
        int inputType = INPUT_TEXT;
        int align = ALIGN_RIGHT;
        String key = "";
        CharSequence label = "";
        String hint = "";
        String value = "";
        int selectedIndex = 0;
        ArrayList<String> options = null;

        OnItemClickListener clickListener = null;
        /**
         * Holds the OnOptionSelectedListener that spinner rows call with key and position.
         */
        OnOptionSelectedListener itemView = null;
        OnValueChangedListener valueListener = null;

        int iconRes = 0;
        String suffix = "";
        boolean required = false;

        public InputItem(int inputType, String key, CharSequence label, String hint) {
            this.inputType = inputType;
            this.key = key;
            this.label = label;
            this.hint = hint;
        }

        /**
         * Ignored unless the item is an edit row, since kind is fixed by the constructor; other
         * kinds never call it anyway.
         */
        public InputItem setValueListener(OnValueChangedListener valueListener) {
            if(this.kind == TYPE_EDIT) {
                this.valueListener = valueListener;
            }

            return this;
        }

        /**
         * Value shown when the row is built; edit and text rows put it in their widget.
         */
        public InputItem setValue(String value) {
            this.value = value;

            return this;
        }

        /**
         * 0 or a negative id leaves the icon view hidden.
         */
        public InputItem setIconRes(int iconRes) {
            this.iconRes = iconRes;

            return this;
        }

        public InputItem setSuffix(String suffix) {
            this.suffix = suffix;

            return this;
        }

        public InputItem setAlignment(int align) {
            this.align = align;

            return this;
        }

        public InputItem setRequired(boolean required){
            this.required = required;

            return this;
        }

        public InputItem(String key, CharSequence label, String hint, OnItemClickListener clickListener) {
            kind = TYPE_TEXT;
            this.key = key;
            this.label = label;
            this.hint = hint;
            this.clickListener = clickListener;
        }

        public InputItem(String key, CharSequence label, ArrayList<String> options, OnOptionSelectedListener itemView) {
            kind = TYPE_SPINNER;
            this.key = key;
            this.label = label;
            this.hint = "";
            this.options = options;
            this.itemView = itemView;
        }

        public interface OnItemClickListener {
            void onItemClick(String key);
        }

        public interface OnOptionSelectedListener {
            void onOptionSelected(String key, int position);
        }

        public interface OnValueChangedListener{
            void onValueChanged(String key, String value);
        }
    }
}
