/*
 * A horizontally scrolling row of tabs, one FilterTab per FilterGroup, each of which opens a
 * shared drop-down FilterPopup on tap. The popup shows the group's custom view, or lists its
 * FilterItems in a RecyclerView as a vertical list or a four-column grid. Taps on rows, or the
 * submit button for the submit types, reach the wrapper listener built by
 * setOnFilterChangeListener. That wrapper calls the caller's listener, relabels the tab, stores
 * the chosen values per tab index in selectedValues and dismisses the popup. The dismiss listener
 * then clears the tab's selected state and selectedPosition. Tabs exist only after setOptions, and
 * the popup reports changes only once a listener has been set.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 筛选菜单
 */
public class FilterMenu extends HorizontalScrollView {
    // 滚动模式
    public static final int MODE_SCROLL = 0;
    // 固定窗口模式
    public static final int MODE_FILL = 1;
    // 左间距模式
    public static final int GRAVITY_START = 0;
    // 填充控件模式
    public static final int GRAVITY_FILL = 1;

    // 默认选项切换
    public static final int TYPE_DEFAULT = 0;
    // 单选选项切换
    public static final int TYPE_CHECKABLE = 1;
    /**
     * Group types for FilterGroup.type. showOptions gives TYPE_RANGE the same vertical list as
     * TYPE_CHECKABLE, with no submit button, so every row tap is reported at once.
     */
    public static final int TYPE_RANGE = 2;

    /**
     * The three *_SUBMIT types are the only ones that show the submit button. The adapter then
     * gets a null listener, so row taps only change the selection and the button reports it. No
     * constant uses the value 3.
     */
    public static final int TYPE_LIST_SUBMIT = 4;
    public static final int TYPE_CHECKABLE_SUBMIT = 5;
    /**
     * TYPE_GRID lays items out in SPAN_COUNT columns and reports each tap immediately, like the
     * list types.
     */
    public static final int TYPE_GRID = 6;
    public static final int TYPE_GRID_SUBMIT = 7;

    // 普通样式
    public static final int TYPE_PLAIN = 0;
    // 标签样式
    public static final int TYPE_LABEL = 1;
    /**
     * Item styles for FilterItem.type, which also serve as the RecyclerView view type. ITEM_RANGE
     * rows have two tappable text fields filled through item.clickListener, while INPUT_RANGE rows
     * have two EditTexts.
     */
    public static final int TYPE_ITEM_RANGE = 2;
    public static final int TYPE_INPUT_RANGE = 3;

    /**
     * This fallback goes straight to getDimensionPixelSize, so it is 5 pixels, not 5 dp.
     */
    private static final int DEFAULT_PADDING = 5;
    /**
     * In dp, converted by dpToPx wherever it is used: the menu height in onMeasure and the per-row
     * estimate in showOptions.
     */
    private static final int DEFAULT_HEIGHT = 46;
    private static final int DEFAULT_MARGIN = 15;
    /**
     * In dp, the margin OptionContainer keeps free on each side before it gives all tabs one fixed
     * width.
     */
    private static final int ITEM_MARGIN = 16;

    /**
     * In sp, converted to pixels in the constructor when menuTextSize is absent.
     */
    private static final int DEFAULT_TEXT_SIZE = 14;

    /**
     * In dp, subtracted from the measured spec width when no menuMaxWidth is set.
     */
    private static final int MAX_WIDTH_OFFSET = 56;

    private static final int DEFAULT_LABEL_SIZE = 14;

    /**
     * Groups in tab order. Tab i in container, key i in selectedValues and the popup's
     * selectedIndex all refer to options.get(i).
     */
    private final ArrayList<FilterGroup> options = new ArrayList<>();
    /**
     * Marks an absent dimension attribute or no current position.
     */
    private final static int UNSET = -1;

    /**
     * These four paddings are applied to each FilterTab when it is constructed, not to the menu
     * itself, so later changes only reach tabs created afterwards.
     */
    private int paddingStart = 0;
    private int paddingEnd = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    /**
     * Read by the popup's initViews, so it must be assigned before the popup is constructed.
     */
    private String buttonText = "";
    private int availableWidth = Integer.MAX_VALUE;

    private int mode = MODE_FILL;
    private int gravity = GRAVITY_START;

    /**
     * The only child of this scroll view. Its FilterTab children are kept in the same order as
     * options.
     */
    private OptionContainer container;
    /**
     * A single popup reused by every tab and reconfigured on each open.
     */
    private FilterPopup popup;
    /**
     * Index of the tab whose popup is open or that was last tapped. The dismiss listener sets it
     * back to -1.
     */
    private int selectedPosition = UNSET;
    /**
     * Per tab index, the FilterItem.value strings last reported or seeded from a group's
     * defaultValue. They are handed back to the popup when that tab opens again.
     */
    private SparseArray<ArrayList<String>> selectedValues = new SparseArray<>();

    private ColorStateList textColor;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX in FilterTab.bind.
     */
    private float textSize;
    /**
     * Start inset in pixels for the tab row, used only in MODE_SCROLL.
     */
    private int contentStart;
    /**
     * Both hold UNSET when the attribute is absent. For minWidth, getMenuMinWidth turns UNSET into
     * 0.
     */
    private int minWidth;
    private int maxWidth;

    /**
     * Holds the wrapper built in setOnFilterChangeListener, not the caller's object. The same
     * wrapper is handed to the popup.
     */
    private OnFilterChangeListener listener = null;

    /**
     * Shared by every tab. A TYPE_DEFAULT group toggles its tab, or shows its custom view. Any
     * other type seeds the default value if needed and opens the options list under the menu.
     */
    private OnTabClickListener tabClickListener = new OnTabClickListener() {
        @Override
        public void onTabClick(int position) {
            if (null == popup) {
                return;
            }
            // Positions outside the current groups are ignored, which covers a tab click arriving
            // after setOptions shrank the list.
            if (position < 0 || position >= options.size()) {
                return;
            }
            // Dismissing runs the dismiss listener, which resets selectedPosition to -1. A tap on
            // the tab whose popup was showing therefore falls to the new-tab branch and reopens
            // it.
            if (popup.isShowing()) {
                popup.dismiss();
            }
            // Reached when the tapped tab is still recorded as selected, for example a
            // TYPE_DEFAULT tab without a custom view, where no popup opened and no dismiss reset
            // the position.
            if (selectedPosition == position) {
                // 点击选中区域
                if (options.get(position).type == TYPE_DEFAULT) {
                    View targetView = container.getChildAt(selectedPosition);
                    targetView.setSelected(!targetView.isSelected());
                    if (null != listener) {
                        // A null list makes the wrapper restore the group's display text and
                        // delete the stored values for this tab.
                        listener.onFilterChanged(position, null);
                    }
                }

            }else {
                // 点击新区域
                selectedPosition = position;
                // 普通item
                if (options.get(position).type == TYPE_DEFAULT) {
                    // A TYPE_DEFAULT group opens the popup only when it has a custom view. Without
                    // one, the tab is just selected and the listener fires.
                    if (options.get(position).customView != null) {
                        popup.showCustomView(position, options.get(position));
                        popup.showAsDropDown(FilterMenu.this);
                    }
                    container.getChildAt(selectedPosition).setSelected(true);
                    if (null != listener) {
                        listener.onFilterChanged(position, null);
                    }
                } else {
                    // Seeds the default only when nothing is stored yet for this tab. For example,
                    // a group with defaultValue "a" at index 2 gets ["a"] on its first open, so
                    // that row shows as chosen.
                    if (!TextUtils.isEmpty(options.get(position).defaultValue) && selectedValues.get(position) == null) {
                        ArrayList<String> selects = new ArrayList<>();
                        selects.add(options.get(position).defaultValue);
                        selectedValues.put(position, selects);
                    }

                    // The popup's content is set before showAsDropDown, so the list height cap
                    // from showOptions is already in place when the window is measured.
                    popup.showOptions(position, options.get(position), selectedValues.get(position));
                    popup.showAsDropDown(FilterMenu.this);
                    container.getChildAt(selectedPosition).setSelected(true);

                }
            }
        }
    };

    /**
     * Source-only marker annotations with no value list, so nothing checks the constants passed
     * where they are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GravityDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutStyleDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {
    }

    public FilterMenu(Context context) {
        this(context, null);
    }

    public FilterMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every styled attribute, builds the container and popup, then lays out. The order
     * matters: buttonText must be read before FilterPopup's constructor reads it.
     */
    public FilterMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterMenu);
        int menuPadding = typedArray.getDimensionPixelSize(R.styleable.FilterMenu_menuPadding, DEFAULT_PADDING);
        // menuPadding sets all four sides first. Each per-side attribute then overrides only its
        // own side, falling back to the shared value.
        paddingStart = paddingEnd = paddingTop = paddingBottom = menuPadding;
        paddingStart = typedArray.getDimensionPixelSize(R.styleable.FilterMenu_menuPaddingStart, paddingStart);
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.FilterMenu_menuPaddingTop, paddingTop);
        paddingEnd = typedArray.getDimensionPixelSize(R.styleable.FilterMenu_menuPaddingEnd, paddingEnd);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.FilterMenu_menuPaddingBottom, paddingBottom);
        buttonText = typedArray.getString(R.styleable.FilterMenu_menuButtonText);
        textSize = typedArray.getDimensionPixelSize(R.styleable.FilterMenu_menuTextSize,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, getResources().getDisplayMetrics())));
        textColor = typedArray.getColorStateList(R.styleable.FilterMenu_menuTextColor);
        // With no color attribute, a list with the same black for every state is built, so
        // selection does not change the text color.
        if (textColor == null) {
            int color = getResources().getColor(android.R.color.black);
            textColor = createTextColorStateList(color, color, color);
        }
        contentStart = typedArray.getDimensionPixelSize(R.styleable.FilterMenu_menuContentStart, 0);
        minWidth = typedArray.getDimensionPixelSize(R.styleable.FilterMenu_menuMinWidth, UNSET);
        maxWidth = typedArray.getDimensionPixelSize(R.styleable.FilterMenu_menuMaxWidth, UNSET);
        mode = typedArray.getInt(R.styleable.FilterMenu_menuMode, MODE_FILL);
        gravity = typedArray.getInt(R.styleable.FilterMenu_menuGravity, GRAVITY_START);
        typedArray.recycle();
        this.container = new OptionContainer(context);
        // super.addView with index 0 installs the single child that HorizontalScrollView allows.
        super.addView(container, 0, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        popup = new FilterPopup(context);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The range check keeps a stale index from reaching getChildAt after tabs were
                // rebuilt while the popup was open.
                if (selectedPosition >= 0 && selectedPosition < container.getChildCount()) {
                    container.getChildAt(selectedPosition).setSelected(false);
                    selectedPosition = -1;
                }
            }
        });
        // No tabs exist yet, so this only sets the container's padding and gravity. setOptions
        // calls it again once tabs are added.
        applyLayout();
    }

    private void applyLayout() {
        // The offset is measured from the tab's own start padding. For example, contentStart 48 px
        // and paddingStart 5 px give 43 px, so the first label starts at 48 px. MODE_FILL always
        // uses 0.
        int contentOffset = mode == MODE_SCROLL ? Math.max(0, contentStart - paddingStart) : 0;
        ViewCompat.setPaddingRelative(container, contentOffset, 0, 0, 0);
        // Values other than the two modes leave the container's gravity unchanged.
        switch (mode) {
            case MODE_FILL:
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case MODE_SCROLL:
                container.setGravity(Gravity.START);
                break;
        }
        refreshTabs(true);
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        applyTabWeight(params);
        return params;
    }

    /**
     * pos must be an existing tab index, otherwise getChildAt returns null and the call throws. A
     * later filter change replaces this text.
     */
    public void setTabText(int pos, String text) {
        FilterTab tab = (FilterTab) container.getChildAt(pos);
        tab.setLabel(text);
    }

    /**
     * Passing null removes the listener from both the menu and the popup. Otherwise the caller's
     * listener is wrapped so every report also updates the tab and the stored values.
     */
    public FilterMenu setOnFilterChangeListener(final OnFilterChangeListener listener) {
        if (listener == null) {
            this.listener = null;
        } else {
            this.listener = new OnFilterChangeListener() {
                @Override
                public void onFilterChanged(int position, ArrayList<FilterItem> options) {
                    // The caller is notified first. The tab label, stored values and popup state
                    // change only after it returns.
                    listener.onFilterChanged(position, options);
                    // 设置 tab 样式
                    ArrayList<String> labels = new ArrayList<>();
                    if (options != null) {
                        for (FilterItem item : options) {
                            labels.add(item.label);
                        }
                    }
                    // Selected labels are joined with commas, for example items "A" and "B" give
                    // "A,B". A null or empty list falls back to the group's display text.
                    String label = labels.size() > 0 ? TextUtils.join(",", labels) : FilterMenu.this.options.get(position).getDisplayText();
                    FilterTab selectedChild = (FilterTab) container.getChildAt(position);
                    selectedChild.setLabel(label);

                    // Null deletes the stored values, so the next open reseeds defaultValue. A
                    // non-null list, even an empty one from submitting nothing, is stored as is.
                    if (options == null){
                        selectedValues.delete(position);
                    }else {
                        ArrayList<String> sels = new ArrayList<>();
                        for (FilterItem item : options) {
                            sels.add(item.value);
                        }
                        selectedValues.put(position, sels);
                    }

                    // Dismissing here clears the tab's selected state through the dismiss
                    // listener.
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            };
        }

        if (popup != null) {
            popup.setListener(this.listener);
        }
        return this;
    }

    /**
     * ColorStateList uses the first matching state set. The empty set at the end is the fallback
     * for states matched by none of the earlier entries.
     */
    private ColorStateList createTextColorStateList(int color, int selectedColor, int focusedColor) {
        int[] colors = {selectedColor, focusedColor, focusedColor, selectedColor, selectedColor, color};
        int[][] states = {{android.R.attr.state_pressed, android.R.attr.state_enabled, android.R.attr.state_selected}, {android.R.attr.state_enabled, android.R.attr.state_focused}, {android.R.attr.state_enabled}, {android.R.attr.state_focused}, {android.R.attr.state_window_focused}, {}};
        return new ColorStateList(states, colors);
    }

    private int getMenuMinWidth() {
        return minWidth != UNSET ? minWidth : 0;
    }

    /**
     * Reapplies min width and weight to every tab from the current mode and gravity. Pass false
     * only from inside a measure pass, where requestLayout is not wanted and the caller measures
     * again itself.
     */
    private void refreshTabs(boolean invalidate) {
        LinearLayout.LayoutParams params;
        View child;
        for (int i = 0; i < container.getChildCount(); ++i) {
            child = container.getChildAt(i);
            child.setMinimumWidth(getMenuMinWidth());
            params = (LinearLayout.LayoutParams) child.getLayoutParams();
            applyTabWeight(params);
            if (invalidate) {
                child.requestLayout();
            }
        }
    }

    /**
     * MODE_FILL with GRAVITY_START splits the width equally through width 0 and weight 1. Every
     * other combination wraps content. With GRAVITY_FILL, OptionContainer later replaces the
     * widths with one fixed width.
     */
    private void applyTabWeight(LinearLayout.LayoutParams params) {
        if (mode == MODE_FILL && gravity == GRAVITY_START) {
            // 利用 MODE_FILL， GRAVITY_START 模式实现均分 Item
            params.width = 0;
            params.weight = 1;
        } else {
            params.width = LayoutParams.WRAP_CONTENT;
            params.weight = 0;
        }
    }

    /**
     * An empty list keeps the current groups; their tabs are rebuilt after the old ones are
     * removed.
     */
    public FilterMenu setOptions(@NonNull ArrayList<FilterGroup> options) {
        if (options.size() > 0) {
            this.options.clear();
            this.options.addAll(options);
        }
        // The list is copied, but the group objects are shared with the caller. selectedValues is
        // not cleared, so stored values stay attached to the same indexes after a rebuild.
        removeAllTabs();
        for (int i = 0; i < this.options.size(); i++) {
            FilterTab tab = createTab(i, this.options.get(i));
            container.addView(tab, createTabLayoutParams());
        }
        applyLayout();
        return this;
    }

    /**
     * Each tab holds its index and group, and reports taps through the shared tabClickListener.
     */
    private FilterTab createTab(int pos, FilterGroup option) {
        FilterTab tab = new FilterTab(getContext());
        tab.setOnTabClickListener(tabClickListener);
        tab.bind(pos, option);
        tab.setMinimumWidth(getMenuMinWidth());
        return tab;
    }

    /**
     * Rounds density times dp. For example, density 3.0 turns 46 dp into 138 px.
     */
    private int dpToPx(int dps) {
        float scale = getResources().getDisplayMetrics().density;
        return Math.round(scale * dps);
    }

    /**
     * Clears the selected state on the first options.size() tabs, which matches the tab count
     * after setOptions.
     */
    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        for (int i = 0; i < options.size(); i++) {
            container.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Reapplies layout to the existing tabs. OptionContainer may still switch gravity to
     * GRAVITY_START during measure if equal widths do not fit.
     */
    public void setMenuGravity(@GravityDef int gravity) {
        this.gravity = gravity;
        applyLayout();
    }

    public void setMode(@ModeDef int mode) {
        this.mode = mode;
        applyLayout();
    }

    private void removeAllTabs() {
        container.removeAllViews();
    }

    /**
     * Height in dp of the menu content and of one popup row in the height estimate.
     */
    private int getDefaultHeight() {
        return DEFAULT_HEIGHT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired height is the padding plus 46 dp. For example, at density 2 with 5 px of
        // padding on each side it is 102 px. AT_MOST caps this at the parent's limit, and an
        // EXACTLY height is left unchanged.
        int desiredHeight = getPaddingTop() + dpToPx(getDefaultHeight()) + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
                break;
        }
        final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            availableWidth = maxWidth <= 0 ? specWidth - dpToPx(MAX_WIDTH_OFFSET) : maxWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The scroll view measures its child with unconstrained width, so the child is measured
        // again at exactly this view's width. In MODE_SCROLL this happens only when the child is
        // narrower, for example 700 px content in a 1080 px view. In MODE_FILL it happens whenever
        // the widths differ, so the row never scrolls.
        if (getChildCount() == 1) {
            View child = getChildAt(0);
            boolean remeasure;
            switch (mode) {
                case MODE_SCROLL:
                    remeasure = child.getMeasuredWidth() < getMeasuredWidth();
                    break;
                case MODE_FILL:
                    remeasure = child.getMeasuredWidth() != getMeasuredWidth();
                    break;
                default:
                    remeasure = false;
                    break;
            }
            if (remeasure) {
                // Only the vertical padding counts as used space when deriving the child's height
                // spec.
                int parentHeight = getPaddingTop() + getPaddingBottom();
                int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, parentHeight, child.getLayoutParams().height);
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    /**
     * Holds the tabs. With MODE_FILL and GRAVITY_FILL it gives every tab the widest tab's width,
     * or falls back to equal weights when that does not fit.
     */
    private class OptionContainer extends LinearLayout {

        public OptionContainer(Context context) {
            this(context, null);
        }

        public OptionContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Runs only on an exact width, such as the remeasure pass from FilterMenu.onMeasure,
            // because free space is undefined otherwise.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                return;
            }
            boolean remeasure = mode == FilterMenu.MODE_FILL &&
                    gravity == FilterMenu.GRAVITY_FILL;
            if (remeasure) {
                // This local minWidth holds the largest measured width among visible tabs and
                // hides the field of the same name.
                int minWidth = 0;
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() != VISIBLE) {
                        continue;
                    }
                    int childWidth = child.getMeasuredWidth();
                    minWidth = Math.max(minWidth, childWidth);
                }
                // No visible tab with any width leaves the first measurement as it is.
                if (minWidth <= 0) {
                    return;
                }
                final int itemWidth = minWidth;
                final int gap = dpToPx(ITEM_MARGIN);
                // For example, at 1080 px and density 3 the gap is 48 px, leaving 984 px. Four
                // tabs with the widest at 200 px need 800 px and fit. Six need 1200 px and do not.
                // The count includes hidden tabs.
                final int availableWidth = getMeasuredWidth() - gap * 2;
                if (itemWidth * count <= availableWidth) {
                    remeasure = false;
                    for (int i = 0; i < count; i++) {
                        LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
                        // Params are written only when they differ, so the second measure happens
                        // once and not on every later pass.
                        if (params.width != itemWidth || params.weight != 0) {
                            params.width = itemWidth;
                            params.weight = 0;
                            remeasure = true;
                        }
                    }
                } else {
                    // 放不下时改为均分宽度
                    gravity = GRAVITY_START;
                    refreshTabs(false);
                }
                if (remeasure) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    /**
     * A label that takes the spare width and an indicator icon after it. Paddings come from the
     * menu's fields at construction time.
     */
    private class FilterTab extends LinearLayout implements View.OnClickListener {
        private int position = UNSET;
        private FilterGroup group;
        private TextView label;
        private ImageView indicator;
        private OnTabClickListener clickListener = null;

        public FilterTab(Context context) {
            super(context);
            ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom);
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            setOrientation(LinearLayout.HORIZONTAL);
            setClickable(true);
            setOnClickListener(this);
        }

        /**
         * The label and indicator are created on the first bind only, so rebinding just refreshes
         * text, size, color and icon. The weight is set after addView because addView supplies the
         * LinearLayout params.
         */
        public FilterTab bind(int position, FilterGroup group) {
            this.position = position;
            this.group = group;
            if (label == null) {
                label = new TextView(getContext());
                label.setMaxLines(1);
                label.setGravity(Gravity.CENTER);
                addView(label);
                ((LinearLayout.LayoutParams) label.getLayoutParams()).weight = 1;
            }
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (textColor != null) {
                label.setTextColor(textColor);
            }
            if (indicator == null) {
                indicator = new ImageView(getContext());
                addView(indicator);
            }
            updateViews(label, indicator);
            return this;
        }

        /**
         * Reports the index stored by bind, or UNSET for a tab that was never bound.
         */
        @Override
        public void onClick(View view) {
            if (null != clickListener) {
                clickListener.onTabClick(position);
            }
        }

        /**
         * Also marks the label and indicator, so the label's ColorStateList and the indicator's
         * drawable state follow. bind must run first, because the child views are null before it.
         */
        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            label.setSelected(selected);
            indicator.setSelected(selected);
        }

        /**
         * The tab text always comes from the group's display text here, not from any stored
         * selection.
         */
        private void updateViews(@Nullable TextView label, @Nullable ImageView indicator) {
            if (null != label) {
                label.setText(group.getDisplayText());
                label.setVisibility(VISIBLE);
            }
            if (null != indicator) {
                indicator.setImageResource(R.drawable.library_ic_menu_indicator);
                indicator.setVisibility(VISIBLE);
            }
        }

        public void setOnTabClickListener(OnTabClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setLabel(String labelText) {
            if (label != null) {
                label.setText(labelText);
            }
        }

    }

    private interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * position is the tab index. options is null for TYPE_DEFAULT tabs and otherwise the selected
     * items, possibly empty on submit.
     */
    public interface OnFilterChangeListener {
        void onFilterChanged(int position, ArrayList<FilterItem> options);
    }

    private interface OnValuesChangedListener {
        void onValuesChanged(int position, ArrayList<String> values);
    }

    /**
     * Range rows pass 0 with the start field and 1 with the end field. The receiver is expected to
     * set the field's text itself.
     */
    public interface OnTextViewClickListener {
        <T extends TextView> void onTextViewClick(int position, T tv);
    }

    /**
     * value is the key for selection. Equal values across items in one group count as the same
     * selection, both in the adapter's map and in stored values.
     */
    public static final class FilterItem {
        int type = TYPE_PLAIN;
        String label = "";
        String value = "";
        /**
         * Not a current-selection flag. In updateSelection, an item with selected true is
         * exclusive: choosing it clears every other choice, and choosing another item removes it.
         */
        boolean selected = false;
        /**
         * Filled from the row's fields when its submit is pressed, and shown back in the fields on
         * the next bind.
         */
        String rangeStart = "";
        String rangeEnd = "";
        /**
         * Passed unchanged to setInputType on the corresponding EditText of an INPUT_RANGE row at
         * each bind.
         */
        int minInputType = 1;
        int maxInputType = 1;
        /**
         * Only ITEM_RANGE rows call it, when either range field is tapped.
         */
        OnTextViewClickListener clickListener = null;

        public FilterItem(@NonNull String label, @NonNull String value) {
            this.label = label;
            this.value = value;
        }

        /**
         * value keeps its initial empty string, and nothing shown sets it later. All items built
         * through these constructors share one selection key.
         */
        public FilterItem(@LayoutStyleDef int type, @NonNull String label) {
            this(type, label, null);
        }

        public FilterItem(@LayoutStyleDef int type, @NonNull String label, OnTextViewClickListener clickListener) {
            this.type = type;
            this.label = label;
            this.clickListener = clickListener;
        }

        public FilterItem setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public FilterItem setMaxInputType(int maxInputType) {
            this.maxInputType = maxInputType;
            return this;
        }

        public int getMaxInputType() {
            return maxInputType;
        }

        public String getRangeEnd() {
            return rangeEnd;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public int getType() {
            return type;
        }

        public FilterItem setMinInputType(int minInputType) {
            this.minInputType = minInputType;
            return this;
        }

        public int getMinInputType() {
            return minInputType;
        }

        public String getRangeStart() {
            return rangeStart;
        }
    }

    /**
     * A tab's title plus the items its popup lists. customView is used only when type is
     * TYPE_DEFAULT.
     */
    public static final class FilterGroup {
        int type = TYPE_CHECKABLE;
        CharSequence title;
        String defaultValue = "";
        /**
         * Added into the popup's container on open. It must not have another parent at that
         * moment, or addView throws.
         */
        View customView = null;
        ArrayList<FilterItem> items = new ArrayList<>();

        public FilterGroup setType(@TypeDef int type) {
            this.type = type;
            return this;
        }

        public FilterGroup setTitle(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public FilterGroup setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public FilterGroup setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Null items are skipped, so adapter positions only ever cover real items.
         */
        public FilterGroup addItem(FilterItem item) {
            if (item != null) {
                this.items.add(item);
            }
            return this;
        }

        /**
         * Returns the title, unless defaultValue matches an item's value and that first match has
         * a non-empty label. For example, title "Price" with defaultValue "0" and an item ("Any",
         * "0") gives "Any". A matching item with an empty label keeps the title.
         */
        public String getDisplayText() {
            String text = title != null ? title.toString() : "";
            if (!TextUtils.isEmpty(defaultValue)) {
                for (FilterItem item : items) {
                    if (TextUtils.equals(item.value, defaultValue)) {
                        if (!TextUtils.isEmpty(item.label)) {
                            text = item.label;
                        }
                        break;
                    }
                }
            }
            return text;
        }
    }

    /**
     * One window with two panes: the custom view container, and the options list with a submit
     * button. Each open reconfigures it for the tapped tab.
     */
    private class FilterPopup extends PopupWindow {

        private static final int SPAN_COUNT = 4;

        private LinearLayout contentView;
        private LinearLayout customView;
        private RecyclerView optionList;
        private OptionAdapter adapter;
        private Button submitButton;
        /**
         * The tab index passed to the submit callback. It is set by showOptions or showCustomView.
         */
        private int selectedIndex = -1;
        /**
         * An empty placeholder until the first open replaces it.
         */
        private FilterGroup group = new FilterGroup();
        /**
         * A separate list from FilterMenu.selectedValues. It is cleared and refilled from the
         * tab's stored values on each showOptions.
         */
        private ArrayList<String> selectedValues = new ArrayList<>();
        private OnFilterChangeListener listener = null;

        FilterPopup(Context context) {
            this(context, null);
        }

        /**
         * On API level 24 only, the height is set to the screen height below the anchor's visible
         * bottom. For example, 2000 px minus a bottom at 300 px gives 1700 px.
         */
        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }

        FilterPopup(Context context, AttributeSet attrs) {
            super(context, attrs);
            initViews();
        }

        /**
         * Inflates the panel and looks up its panes by id. Focusable and outside-touchable let
         * taps outside close the window, and the space view closes it on tap too.
         */
        private void initViews() {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.library_filter_menu_panel, null);
            this.contentView = (LinearLayout) view.findViewById(R.id.content_view);
            this.customView = (LinearLayout) view.findViewById(R.id.custom_view);

            optionList = (RecyclerView) view.findViewById(R.id.recycler_view);
            adapter = new OptionAdapter();
            optionList.setAdapter(adapter);

            submitButton = (Button) view.findViewById(R.id.submit);
            submitButton.setText(buttonText);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // Reports the adapter's current selection for the open tab. The list can
                        // be empty, and the wrapper then stores an empty list.
                        listener.onFilterChanged(selectedIndex, adapter.getSelectedItems());
                    }
                }
            });

            setContentView(view);
            // A black scrim with alpha 0x20 out of 255 behind the panel.
            setBackgroundDrawable(new ColorDrawable(Color.argb(0x20, 0, 0, 0)));
            setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            view.findViewById(R.id.space).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        void setListener(OnFilterChangeListener listener) {
            this.listener = listener;
        }

        /**
         * Shows only the custom pane. The container is emptied first, so reopening the same
         * group's view re-adds it without a second parent.
         */
        void showCustomView(int pos, FilterGroup group) {
            contentView.setVisibility(View.GONE);
            customView.setVisibility(View.VISIBLE);
            this.selectedIndex = pos;
            this.group = group;
            customView.removeAllViews();
            // 显示自定义view
            View cV = this.group.customView;
            if (null != cV) {
                customView.addView(group.customView);
            }
        }

        /**
         * Copies the stored values, picks a layout manager from the group type and shows the
         * submit button only for submit types. It then loads the adapter and caps the list height.
         */
        void showOptions(int pos, FilterGroup group, ArrayList<String> selectedValue) {
            contentView.setVisibility(View.VISIBLE);
            customView.setVisibility(View.GONE);
            this.selectedIndex = pos;
            this.group = group;
            this.selectedValues.clear();
            if (selectedValue != null) {
                this.selectedValues.addAll(selectedValue);
            }

            // 显示可动态选择
            switch (this.group.type) {
                // A new layout manager is created on each open. Types not listed, such as
                // TYPE_DEFAULT, keep whichever manager was set before.
                case TYPE_CHECKABLE: {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    optionList.setLayoutManager(layoutManager);
                    break;
                }
                case TYPE_CHECKABLE_SUBMIT: {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    optionList.setLayoutManager(layoutManager);
                    break;
                }
                case TYPE_LIST_SUBMIT: {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    optionList.setLayoutManager(layoutManager);
                    break;
                }
                case TYPE_RANGE: {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    optionList.setLayoutManager(layoutManager);
                    break;
                }
                case TYPE_GRID: {

                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
                    optionList.setLayoutManager(gridLayoutManager);
                    break;
                }
                case TYPE_GRID_SUBMIT: {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
                    optionList.setLayoutManager(gridLayoutManager);
                    break;
                }
                case TYPE_DEFAULT: {
                    optionList.setLayoutManager(null);
                    break;
                }
            }
            submitButton.setVisibility(View.GONE);
            if (this.group.type == TYPE_LIST_SUBMIT || this.group.type == TYPE_CHECKABLE_SUBMIT || this.group.type == TYPE_GRID_SUBMIT) {
                submitButton.setVisibility(View.VISIBLE);
            }

            // Submit types get a null listener here, so row taps only update the adapter's map
            // until the button is pressed.
            adapter.setData(pos, this.group, this.selectedValues, submitButton.getVisibility() == View.VISIBLE ? null : listener);
            // The list is capped at 40% of the screen height. The estimate multiplies rows by the
            // 46dp from getDefaultHeight converted to pixels.
            int maxHeight = (int) (getScreenHeight(getContext()) * 0.4f);
            // For example, a 2400 px screen caps the list at 960 px. At density 3 each row counts
            // 138 px, so 7 items (966 px) get a fixed 960 px and 6 items (828 px) wrap. Grids
            // still count items, not rows of four.
            if (adapter.getItemCount() * dpToPx(getDefaultHeight()) > maxHeight) {
                optionList.getLayoutParams().height = maxHeight;
            }else {
                optionList.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * True for every group type except TYPE_LIST_SUBMIT and TYPE_GRID_SUBMIT. updateSelection
         * clears the map before adding whenever it is true.
         */
        private boolean allowsMultipleChoice(FilterGroup group) {
            return !(group.type == TYPE_LIST_SUBMIT || group.type == TYPE_GRID_SUBMIT);
        }

        private class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private FilterGroup group = null;
            /**
             * Keyed by FilterItem.value. HashMap order is unspecified, so getSelectedItems and the
             * joined tab label do not follow item order.
             */
            private HashMap<String, FilterItem> selectedItems = new HashMap<>();
            private int position = UNSET;
            private OnFilterChangeListener listener = null;

            @Override
            public int getItemCount() {
                return group != null ? group.items.size() : 0;
            }

            @Override
            public int getItemViewType(int position) {
                // The item's style picks the layout. The default from RecyclerView.Adapter is 0,
                // the same as TYPE_PLAIN.
                return getItem(position) != null ? getItem(position).type : super.getItemViewType(position);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                final FilterItem item = getItem(position);
                switch (getItemViewType(position)) {
                    case TYPE_PLAIN:
                    default: {
                        final LabelHolder label = (LabelHolder) holder;
                        label.label.setText(item.label);
                        label.label.setTextColor(getResources().getColor(selectedItems.containsKey(item.value) ? R.color.library_filter_menu_selected : R.color.library_filter_menu_text));
                        // 判断类型，单选或多选
                        label.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap flips membership through updateSelection, whose
                                // notifyDataSetChanged rebinds every row and recolors it from the
                                // map.
                                updateSelection(!selectedItems.containsKey(item.value), group, item);

                                label.label.setTextColor(getResources().getColor(label.itemView.isSelected() ? R.color.library_filter_menu_selected : R.color.library_filter_menu_text));

                                if (null != listener) {
                                    listener.onFilterChanged(OptionAdapter.this.position, getSelectedItems());
                                }
                            }
                        });
                        // The divider is hidden only on the first row.
                        label.split.setVisibility(position == 0 ? GONE : VISIBLE);
                        break;
                    }
                    case TYPE_LABEL: {
                        final OutlineLabelHolder label = (OutlineLabelHolder) holder;
                        label.label.setText(item.label);
                        label.label.setTextColor(getResources().getColor(selectedItems.containsKey(item.value) ? R.color.library_filter_menu_selected : R.color.library_filter_menu_text));
                        // 判断类型，单选或多选
                        label.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateSelection(!selectedItems.containsKey(item.value), group, item);

                                label.label.setTextColor(getResources().getColor(label.itemView.isSelected() ? R.color.library_filter_menu_selected : R.color.library_filter_menu_text));

                                if (null != listener) {
                                    listener.onFilterChanged(OptionAdapter.this.position, getSelectedItems());
                                }
                            }
                        });
                        label.split.setVisibility(position == 0 ? GONE : VISIBLE);
                        break;
                    }
                    // The range fields are not edited here. Tapping one hands it to
                    // item.clickListener with index 0 or 1 so the caller can fill it.
                    case TYPE_ITEM_RANGE: {
                        final RangeHolder range = (RangeHolder) holder;
                        range.label.setText(item.label);
                        range.label.setTextColor(getResources().getColor(selectedItems.containsKey(item.value) ? R.color.library_filter_menu_selected : R.color.library_filter_menu_text));

                        range.minValue.setText(item.rangeStart);
                        range.maxValue.setText(item.rangeEnd);
                        range.minValue.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.clickListener != null) {
                                    item.clickListener.onTextViewClick(0, range.minValue);
                                }
                            }
                        });

                        range.maxValue.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.clickListener != null) {
                                    item.clickListener.onTextViewClick(1, range.maxValue);
                                }
                            }
                        });

                        // Copies the field texts into the item, then requires both to be non-empty
                        // before toggling. For example, "10" and "" give only a prompt and no
                        // change.
                        range.submit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!range.itemView.isSelected()) {
                                    item.rangeStart = range.minValue.getText().toString();
                                    item.rangeEnd = range.maxValue.getText().toString();
                                }

                                if (!TextUtils.isEmpty(item.rangeStart) && !TextUtils.isEmpty(item.rangeEnd)) {
                                    updateSelection(!selectedItems.containsKey(item.value), group, item);

                                    range.label.setTextColor(getResources().getColor(range.itemView.isSelected() ? R.color.library_filter_menu_selected : R.color.library_filter_menu_text));

                                    if (null != listener) {
                                        listener.onFilterChanged(OptionAdapter.this.position, getSelectedItems());
                                    }
                                } else {
                                    // Shows a ConfirmToast with a prompt. The selection and the
                                    // listener are left untouched.
                                    ConfirmToast.create(getContext(), "请填写自定义内容", 0, 1).show();
                                }
                            }
                        });
                        range.split.setVisibility(position == 0 ? GONE : VISIBLE);
                        break;
                    }
                    // Unlike range rows, the submit here toggles the selection even when either
                    // input is empty.
                    case TYPE_INPUT_RANGE: {
                        final InputRangeHolder input = (InputRangeHolder) holder;
                        input.label.setText(item.label);
                        input.label.setTextColor(getResources().getColor(selectedItems.containsKey(item.value) ? R.color.library_filter_menu_selected : R.color.library_filter_menu_text));

                        input.minInput.setText(item.rangeStart);
                        input.maxInput.setText(item.rangeEnd);

                        input.minInput.setInputType(item.minInputType);
                        input.maxInput.setInputType(item.maxInputType);

                        input.submit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!input.itemView.isSelected()) {
                                    item.rangeStart = input.minInput.getText().toString();
                                    item.rangeEnd = input.maxInput.getText().toString();
                                }

                                updateSelection(!selectedItems.containsKey(item.value), group, item);

                                input.label.setTextColor(getResources().getColor(input.itemView.isSelected() ? R.color.library_filter_menu_selected : R.color.library_filter_menu_text));

                                if (null != listener) {
                                    listener.onFilterChanged(OptionAdapter.this.position, getSelectedItems());
                                }
                            }
                        });
                        input.split.setVisibility(position == 0 ? GONE : VISIBLE);
                        break;
                    }
                }
            }

            /**
             * Inflates one layout per item style. Unknown styles get the plain label layout,
             * matching the default branch of onBindViewHolder.
             */
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case TYPE_PLAIN: {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.library_filter_menu_option_label, parent, false);
                        return new LabelHolder(view);
                    }
                    case TYPE_LABEL: {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.library_filter_menu_option_label_outline, parent, false);
                        return new OutlineLabelHolder(view);
                    }
                    case TYPE_ITEM_RANGE: {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.library_filter_menu_option_range, parent, false);
                        return new RangeHolder(view);
                    }
                    case TYPE_INPUT_RANGE: {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.library_filter_menu_option_raneg_input, parent, false);
                        return new InputRangeHolder(view);
                    }
                    default: {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.library_filter_menu_option_label, parent, false);
                        return new LabelHolder(view);
                    }
                }
            }

            /**
             * A fresh list on each call, in HashMap order. Changing it does not affect the map.
             */
            ArrayList<FilterItem> getSelectedItems() {
                ArrayList<FilterItem> result = new ArrayList<>();

                for (Map.Entry<String, FilterItem> entry : selectedItems.entrySet()) {
                    result.add(entry.getValue());
                }

                return result;
            }

            /**
             * Rebuilds the map from value strings. Each value is matched against every item, and a
             * later item with an equal value replaces an earlier one. Values matching no item are
             * dropped, so ["a", "z"] against items a and b gives {a}.
             */
            void setData(int position, FilterGroup group, ArrayList<String> options, OnFilterChangeListener listener) {
                this.position = position;
                this.group = group;
                this.listener = listener;
                selectedItems.clear();
                if (options != null) {
                    for (String val : options) {
                        for (FilterItem item : this.group.items) {
                            if (TextUtils.equals(item.value, val)) {
                                selectedItems.put(val, item);
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            }

            /**
             * Returns null past the end or with no group loaded.
             */
            private FilterItem getItem(int position) {
                return group != null && position < group.items.size() ? group.items.get(position) : null;
            }

            /**
             * Example for TYPE_GRID_SUBMIT: picking B then C gives {B, C}. Picking an exclusive
             * item X then gives {X}, and picking B afterwards removes X, giving {B}. For types
             * where allowsMultipleChoice is true, each pick replaces the previous one.
             */
            private void updateSelection(boolean selected, FilterGroup group, FilterItem item) {
                if (selected) {
                    if (allowsMultipleChoice(group)) {
                        selectedItems.clear();
                    }
                    if (!item.selected) {
                        String key = null;
                        for (Map.Entry<String, FilterItem> entry : selectedItems.entrySet()) {
                            if (entry.getValue().selected) {
                                key = entry.getKey();
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(key)) {
                            selectedItems.remove(key);
                        }
                    }else {
                        selectedItems.clear();
                    }
                    selectedItems.put(item.value, item);
                }else {
                    // Only the two submit types remove an item on a second tap. Elsewhere the item
                    // stays selected, and the listener still reports the unchanged selection.
                    if (!allowsMultipleChoice(group)) {
                        selectedItems.remove(item.value);
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Looks up views by the ids label and split in the outline label layout.
         */
        private class OutlineLabelHolder extends RecyclerView.ViewHolder {
            TextView label;
            View split;

            OutlineLabelHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.label);
                split = itemView.findViewById(R.id.split);
            }
        }

        private class LabelHolder extends RecyclerView.ViewHolder {
            TextView label;
            View split;

            LabelHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.label);
                split = itemView.findViewById(R.id.split);
            }
        }

        /**
         * arg0 and arg1 are the range start and end fields, and submit confirms the range.
         */
        private class RangeHolder extends RecyclerView.ViewHolder {
            TextView label;
            TextView minValue;
            TextView maxValue;
            TextView submit;
            View split;

            RangeHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.label);
                minValue = (TextView) itemView.findViewById(R.id.arg0);
                maxValue = (TextView) itemView.findViewById(R.id.arg1);
                submit = (TextView) itemView.findViewById(R.id.submit);
                split = itemView.findViewById(R.id.split);
            }

        }

        /**
         * Same ids as RangeHolder, but here the fields are EditTexts and submit is a Button.
         */
        private class InputRangeHolder extends RecyclerView.ViewHolder {
            TextView label;
            EditText minInput;
            EditText maxInput;
            Button submit;
            View split;

            InputRangeHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.label);
                minInput = (EditText) itemView.findViewById(R.id.arg0);
                maxInput = (EditText) itemView.findViewById(R.id.arg1);
                submit = (Button) itemView.findViewById(R.id.submit);
                split = itemView.findViewById(R.id.split);
            }
        }
    }

    /**
     * Display.getSize reports the display's usable height in pixels, which showOptions uses for
     * its 40% cap.
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }
}
