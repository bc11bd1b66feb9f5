/*
 * Draws a scrollable text table as a FrameLayout that holds a RecyclerView of custom-drawn row
 * views, with a separately drawn header row stacked above it. Settings go through the nested
 * Builder, whose build() hands them to applyBuilder; that loads colors, sizes and bitmaps, fills
 * the row data, measures column widths, attaches or creates the RecyclerView and refreshes the
 * layout. Each row view paints its cells directly onto a canvas using shared Paint objects, a
 * shared column width map and a shared horizontal offset, so one swipe moves every row and the
 * header together. A touch listener on the RecyclerView turns horizontal drags into that offset
 * and short taps into item clicks or check toggles, which are kept in a ListChoiceHost created on
 * first use. The table either owns its RefreshAdapter or adds its rows to an existing one as extra
 * items, converting data objects to strings through a RowConverter.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import com.talritix.assistant.R;
import app.base.ListChoiceHost;
import app.util.ChoiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 简易表格控件。
 */
public class MTable extends FrameLayout implements ListChoiceHost {

    /**
     * Ordinals of Paint.Align, so LEFT is 0, CENTER is 1 and RIGHT is 2; the drawing code checks
     * only LEFT and RIGHT, and any other value is drawn centered.
     */
    public static final int ALIGN_LEFT = Paint.Align.LEFT.ordinal();
    public static final int ALIGN_CENTER = Paint.Align.CENTER.ordinal();
    public static final int ALIGN_RIGHT = Paint.Align.RIGHT.ordinal();

    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to accept a tap only when it is released
     * within 140 ms.
     */
    private long lastTouchTime;

    // 头部背景颜色。
    private int headerColor;
    // 头部文字颜色。
    private int headerTextColor;
    // 头部文字字号（px）。
    private int headerTextSize;
    // 头部字型。
    private Typeface headerTypeface;
    // 行颜色。空值表示使用白色和灰色。
    private int[] rowColors;
    /**
     * Resolved row text colors, picked per row by position modulo the array length, in the same
     * way as rowColors.
     */
    private int[] rowTextColors;
    // 行文字大小
    private int bodyTextSize;
    // 行文字字型。
    private Typeface bodyTypeface;
    // 固定列。大于0表示左侧固定，小于0表示右侧固定，等于0表示不固定。
    private int fixedColumns;

    private final String TAG = MTable.class.getSimpleName();

    /**
     * View type returned by the extra item provider for table rows while the table is shown; -1 is
     * returned otherwise.
     */
    private final int headerViewType = 0x7fffff05;

    //********** builder-begin **********
    // 选择模式：0-不可选，1-单选，2-可多选
    private int choiceMode = ListView.CHOICE_MODE_NONE;
    // 选择列的文字。
    private String checkColumnText = "";
    /**
     * Check column icons; they stay null when the resource id is 0 or negative, and in that case
     * applyBuilder does not add a check column.
     */
    private Bitmap uncheckedBitmap = null;
    private Bitmap checkedBitmap = null;

    // 内边距（左、上、右、下）
    private int[] cellPadding = new int[4];
    // 文字对齐
    private int textAlign = ALIGN_LEFT;

    // 是否显示抬头。
    private boolean hasHeader = false;
    // 是否显示选择列。
    private boolean hasCheckColumn = false;
    // 列数。
    private int columnCount = 0;

    /**
     * Stroke width of the row divider; onDraw also subtracts it from the row height so the line
     * sits just inside the bottom edge.
     */
    private float dividerWidth = .5f;
    private int dividerColor = 0xFFDDDDDD;

    private OnCheckChangeListener onCheckChangeListener = null;
    private OnItemClickListener onItemClickListener = null;
    private RowConverter rowConverter = null;
    private OnBindListener bindListener = null;
    //********** builder-end **********

    private boolean tableShow = true;

    /**
     * These paints are shared by the header and all row views, and each onDraw sets their colors
     * and typeface again before painting.
     */
    private Paint cellBackgroundPaint = null;
    private Paint textPaint = null;
    private Paint dividerPaint = null;

    /**
     * Sum of all entries in columnWidths, so the full unscrolled table width; row views copy it in
     * onMeasure to size their background and divider.
     */
    private int totalWidth = 0;
    /**
     * Column widths in px keyed by column index; with a check column, key 0 is the check column
     * and data column i sits under key i + 1. Keys are contiguous from 0, so valueAt(k) returns
     * the same value as get(k).
     */
    private SparseIntArray columnWidths = new SparseIntArray();
    private ArrayList<String> dataHead = new ArrayList<>();
    /**
     * Row text for every row. Rows from the builder are stored as the same list objects, not
     * copies, and rows converted lazily in bind or updateColumnWidths are appended at the end.
     */
    private ArrayList<ArrayList<String>> dataSets = new ArrayList<>();

    /**
     * Horizontal offset applied to every row, kept between maxScrollX and 0. maxScrollX is 0 when
     * the table fits, otherwise measuredWidth - totalWidth; for example a 400 px view and a 600 px
     * table give -200.
     */
    private int scrollX = 0;
    private int maxScrollX = 0;
    /**
     * Raw X at ACTION_DOWN and the offset at that moment; a drag adds the finger movement to this
     * start offset instead of adding to scrollX step by step.
     */
    private float touchDownX = -1;
    private float scrollXOnDown = 0;

    /**
     * Header row, drawn with position -1 and placed as child 1 above the list so it stays fixed
     * while rows scroll under the list's top padding.
     */
    private RowView headerView = null;

    /**
     * Either the RefreshAdapter that was already set on the RecyclerView or one created by
     * attachRecyclerView.
     */
    private RefreshAdapter adapter = null;

    private RecyclerView recyclerView = null;

    /**
     * Non-null only when an existing RefreshAdapter was found; in that mode rows come from the
     * adapter's data through rowConverter, and refreshLayout notifies the adapter instead of
     * calling setData.
     */
    private RefreshAdapter.ExtraItemProvider rowHolderFactory = null;

    /**
     * Choice state store; it is created by getSelect on first use, and every ListChoiceHost method
     * of this view delegates to it.
     */
    private ListChoiceHost selector = null;

    /**
     * Created in init so callers can configure this table right away; applyBuilder replaces it
     * with the builder that was applied.
     */
    public Builder builder = null;

    // 最近一次测得的行宽度，用于未指定宽度时。
    private int cachedWidth = 0;

    public MTable(Context context) {
        super(context);
        init();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public MTable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public int getCheckedItemCount() {
        return getSelect().getCheckedItemCount();
    }


    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        return getSelect().getCheckedItemPositions();
    }


    @Override
    public int getChoiceMode() {
        return getSelect().getChoiceMode();
    }

    public ArrayList<String> getDataHead() {
        return dataHead;
    }

    public ArrayList<ArrayList<String>> getDataSets() {
        return dataSets;
    }

    /**
     * Creates a ChoiceHelper the first time it is needed; init calls clearChoices, so the helper
     * already exists once a constructor returns.
     */
    public ListChoiceHost getSelect() {
        if (selector == null) {
            selector = new ChoiceHelper();
        }
        return selector;
    }

    @Override
    public void setChoiceMode(int mode) {
        getSelect().setChoiceMode(mode);
    }

    /**
     * Replaces the choice store without carrying over checked positions or the choice mode from
     * the previous one.
     */
    public void setSelect(ListChoiceHost selector) {
        this.selector = selector;
    }

    public MTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void clearChoices() {
        getSelect().clearChoices();
    }

    @Override
    public boolean isItemChecked(int position) {
        return getSelect().isItemChecked(position);
    }

    /**
     * Column widths are measured only when showing, because a hidden table draws no rows;
     * refreshLayout then updates the header and list either way.
     */
    public void setTableShow(boolean show) {
        this.tableShow = show;
        if (tableShow) {
            updateColumnWidths();
        }
        refreshLayout();
    }

    /**
     * Does nothing until attachRecyclerView has created the header and the list. It redraws the
     * header, gives the list top padding equal to the header height so the first row is not hidden
     * under it, and makes the adapter rebind so every row repaints with the current offset and
     * choices.
     */
    public void refreshLayout() {
        if (headerView == null || recyclerView == null) {
            return;
        }
        if (tableShow) {
            if (hasHeader) {
                headerView.setVisibility(VISIBLE);
                headerView.setRow(-1, dataHead);
            } else {
                headerView.setVisibility(GONE);
            }
            // headerView and recyclerView were checked above, so attachRecyclerView has run.
            recyclerView.setPadding(recyclerView.getPaddingLeft(), hasHeader ? headerView.getMeasuredHeight() : 0, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        } else {
            headerView.setVisibility(GONE);
            if (recyclerView != null){
                recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
            }
        }
        // In owned-adapter mode the full dataSets list is handed over again; in extra-item mode
        // the adapter keeps its own data, and notifying it makes RowHolder.bind run again.
        if (adapter != null) {
            if (rowHolderFactory == null) {
                adapter.setData(dataSets);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public boolean isTableShow() {
        return tableShow;
    }

    /**
     * Loads both check icons from drawable ids; an id of 0 or less gives a null bitmap. Column
     * widths and the check column flag are not recalculated here.
     */
    public void setBitmaps(
            @DrawableRes int uncheckedDrawableResId,
            @DrawableRes int checkedDrawableResId
    ) {
        this.uncheckedBitmap = loadBitmap(uncheckedDrawableResId);
        this.checkedBitmap = loadBitmap(checkedDrawableResId);
    }

    /**
     * Positive ids are decoded as resources; 0 and negative ids mean no icon.
     */
    @SuppressLint("ResourceType")
    private Bitmap loadBitmap(@DrawableRes int resId) {
        if (resId <= 0) {
            return null;
        }
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * Attaches to the first RecyclerView child if there is one, otherwise creates a new one.
     */
    public void attach() {
        attachRecyclerView(null);
    }

    /**
     * Runs only once; later calls do nothing while a RecyclerView is attached. Choosing the list:
     * a given view with no parent is added as child 0, a given view that already has another
     * parent is ignored, and a given view that is already a child is kept as it is. When none of
     * these gives a list, the first RecyclerView child is used, and failing that a new one is
     * created.
     */
    public void attachRecyclerView(RecyclerView rv) {
        if (this.recyclerView == null) {
            if (rv != null && indexOfChild(rv) < 0) {
                if (rv.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    addView(rv, 0, params);
                } else {
                    rv = null;
                }
            }
            if (rv == null) {
                for (int i = 0, size = getChildCount(); i < size; i++) {
                    View childAt = getChildAt(i);
                    if (childAt instanceof RecyclerView) {
                        rv = (RecyclerView) childAt;
                        break;
                    }
                }
            }
            if (rv == null) {
                rv = new RecyclerView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                addView(rv, 0, params);
            }
            // The header goes in at index 1 so that, in FrameLayout order, it is drawn over the
            // list at index 0.
            if (headerView == null) {
                headerView = new RowView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                addView(headerView, 1, params);
            }
            this.recyclerView = rv;
            // The listener only watches events and always returns false, so the RecyclerView keeps
            // handling vertical scrolling while horizontal motion drives scrollX.
            this.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                    // When the table is hidden, touches are not tracked at all, so neither
                    // scrolling nor clicks reach the table.
                    if (!tableShow) {
                        return false;
                    }

                    boolean consume = false;
                    int action = e.getAction();

                    switch (action) {
                        // Raw coordinates are used so the drag distance does not depend on which
                        // row view is under the finger.
                        case MotionEvent.ACTION_DOWN: {
                            lastTouchTime = System.currentTimeMillis();
                            touchDownX = e.getRawX();
                            scrollXOnDown = scrollX;
                        }
                        break;
                        // The offset is the start offset plus the finger movement. With
                        // scrollXOnDown -50 and a drag of +80 px the result is 30, which is
                        // clamped to 0; a result below maxScrollX is clamped to maxScrollX.
                        case MotionEvent.ACTION_MOVE: {
                            float dx = e.getRawX() - touchDownX;

                            scrollX = (int) (scrollXOnDown + dx);

                            if (scrollX > 0) {
                                scrollX = 0;
                            } else {
                                if (scrollX < maxScrollX) {
                                    scrollX = maxScrollX;
                                }
                            }

                            // Rebinding all rows is what makes them repaint at the new offset; row
                            // views hold no offset of their own.
                            refreshLayout();
                        }
                        break;
                        // A tap must move less than 10 px horizontally and end within 140 ms of
                        // the down event; vertical movement is not checked. Only then is the row
                        // under the finger looked up.
                        case MotionEvent.ACTION_UP: {
                            // Absolute difference, so a move of 10 px or more in either direction
                            // is excluded.
                            boolean clickEvent = Math.abs(e.getRawX() - touchDownX) < 10;

                            int position = -1;

                            RowView rowView = null;
                            if (clickEvent) {
                                if (System.currentTimeMillis() - lastTouchTime < 140) {
                                    rowView = (RowView) rv.findChildViewUnder(e.getX(), e.getY());
                                    if (rowView != null) {
                                        position = rowView.getPosition();
                                    }
                                }
                            }
                            if (rowView != null && position != -1) {
                                // Without a choice mode a tap is reported as an item click; with a
                                // choice mode it only toggles the check state, and
                                // onItemClickListener is not called.
                                if (choiceMode == ListView.CHOICE_MODE_NONE) {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onItemClick(position);
                                    }
                                } else {
                                    // Outside multiple mode, tapping an unchecked row clears the
                                    // others first so only one stays checked; tapping the checked
                                    // row just unchecks it, leaving nothing checked.
                                    if (!isItemChecked(position) && choiceMode != ListView.CHOICE_MODE_MULTIPLE) {
                                        clearChoices();
                                    }

                                    setItemChecked(position, !isItemChecked(position));

                                    if (onCheckChangeListener != null) {
                                        onCheckChangeListener.onCheckChanged(position, isItemChecked(position));
                                    }

                                    // Redraws every row so the check icons match the new choice
                                    // state.
                                    MTable.this.refreshLayout();
                                }
                            }
                        }
                        break;
                    }

                    return consume;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });

            // 持有RecyclerView的Adapter。
            RecyclerView.Adapter attachedAdapter
                    = this.recyclerView.getAdapter();
            // An existing RefreshAdapter is kept and the table adds its rows as extra items; any
            // other adapter, or none, is replaced with a table-owned RefreshAdapter.
            if (attachedAdapter instanceof RefreshAdapter) {
                // 是自定义的RefreshAdapter。
                this.adapter
                        = (RefreshAdapter) attachedAdapter;
                // The provider is created once and reused if this branch runs again. While the
                // table is hidden it creates no holders and returns -1 as the view type.
                if (rowHolderFactory == null) {
                    rowHolderFactory
                            = new RefreshAdapter.ExtraItemProvider() {
                        @Override
                        public RefreshViewHolder createViewHolder(ViewGroup parent, int viewType) {
                            return tableShow ? new RowHolder(new RowView(getContext())) : null;
                        }

                        @Override
                        public int getItemViewType(int position) {
                            return tableShow ? headerViewType : -1;
                        }
                    };
                }
                this.adapter.setExtraItemProvider(rowHolderFactory);
            } else {
                // 持有其它的Adapter，或者没有持有Adapter。
                // 覆盖持有的Adapter将其换成自定义的RefreshAdapter。
                this.adapter = new RefreshAdapter(getContext()) {
                    @Override
                    public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                        return new RowHolder(new RowView(MTable.this.getContext()));
                    }
                };
                // The owned adapter has its footer turned off and uses a vertical
                // LinearLayoutManager, so rows stack as one column.
                this.adapter.setFooterEnabled(false);
                this.recyclerView.setAdapter(this.adapter);

                // 列表以单列显示。
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                this.recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    /**
     * Positive values are read as color resource ids; zero and negative values are returned
     * unchanged as ARGB colors. Opaque literals such as 0xFFDDDDDD are negative ints, so they can
     * be passed directly.
     */
    @SuppressLint("ResourceType")
    private int resolveColor(@ColorRes int colorResId) {
        if (colorResId > 0) {
            return getResources().getColor(colorResId);
        } else {
            return colorResId;
        }
    }

    /**
     * Must run after applyBuilder has set the text sizes and padding, because textPaint is
     * measured at those sizes. Each column's width is the widest of its header text and all body
     * texts, plus left and right padding. For example, a header of 60 px, body texts of 40 and 85
     * px, and padding of 20 + 20 give 125 px.
     */
    private void updateColumnWidths() {
        columnWidths.clear();

        // In extra-item mode, adapter rows that have not been converted yet are converted now, so
        // the widths cover every row and not only the ones already bound.
        if (rowHolderFactory != null) {
            if (adapter != null) {
                if (rowConverter != null) {
                    ArrayList<?> dataList = adapter.getData();
                    if (dataList != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (i >= dataSets.size()) {
                                ArrayList<String> row
                                        = rowConverter.convertRow(i, dataList.get(i));
                                dataSets.add(row);
                            }
                        }
                    }
                }
            }
        }

        ArrayList<ArrayList<String>> dataList = dataSets;

        for (int i = 0; i < columnCount; i++) {
            // The check column is measured once, on the first pass, as the widest of the two icons
            // and the header label. Icons 48 px wide, a 30 px label and padding of 20 + 20 give 88
            // px. Both bitmaps are non-null here because hasCheckColumn is set only when both
            // loaded.
            if (i == 0 && hasCheckColumn) {
                textPaint.setTextSize(headerTextSize);

                int width = maxOf(
                        uncheckedBitmap.getWidth(),
                        checkedBitmap.getWidth(),
                        (int) textPaint.measureText(checkColumnText)
                );

                width += cellPadding[0];
                width += cellPadding[2];

                columnWidths.put(i, width);
            }

            // Empty or null cell texts are measured as the empty string, so such a column is only
            // as wide as its padding. Rows shorter than the column index are skipped.
            int width = 0;
            if (hasHeader && i < dataHead.size()) {
                String text
                        = TextUtils.isEmpty(dataHead.get(i)) ? "" : dataHead.get(i);
                textPaint.setTextSize(headerTextSize);
                width = maxOf(width, (int) textPaint.measureText(text));
            }
            for (int j = 0; j < dataList.size(); j++) {
                ArrayList<String> rowData = dataList.get(j);
                if (i < rowData.size()) {
                    String text
                            = TextUtils.isEmpty(rowData.get(i)) ? "" : rowData.get(i);
                    textPaint.setTextSize(bodyTextSize);
                    width = maxOf(width, (int) textPaint.measureText(text));
                }
            }

            width += cellPadding[0];
            width += cellPadding[2];
            // Data columns shift up by one key when the check column occupies key 0.
            columnWidths.put(hasCheckColumn ? i + 1 : i, width);
        }

        // totalWidth is rebuilt from scratch, and onMeasure uses it to work out the scroll limit.
        totalWidth = 0;

        for (int i = 0; i < columnWidths.size(); i++) {
            totalWidth += columnWidths.valueAt(i);
        }
    }

    /**
     * Creates a default builder and the shared paints. clearChoices here also creates the choice
     * helper, so the delegating choice methods can be called at once.
     */
    private void init() {
        builder = new Builder(this);

        cellBackgroundPaint = new Paint();
        cellBackgroundPaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);

        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        clearChoices();
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the largest of a and all values in nums; with no extra values it returns a.
     */
    private int maxOf(int a, @NonNull int... nums) {
        int max = a;
        for (int n : nums) {
            max = Math.max(max, n);
        }
        return max;
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        getSelect().setItemChecked(position, value);
    }

    /**
     * Called after a tap has toggled a row, with the new check state of that row.
     */
    public interface OnCheckChangeListener {
        void onCheckChanged(int position, boolean checked);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Turns one data object into its cell texts. index is the row position for lazy conversion, or
     * the current row count when called from the builder.
     */
    public interface RowConverter {
        ArrayList<String> convertRow(int index, Object row);
    }

    public interface OnBindListener {
        void onBind(int index);
    }

    /**
     * Gathers settings without touching the table; nothing takes effect until build(). Color
     * fields hold resource ids or raw colors, both resolved later by resolveColor.
     */
    public static class Builder {
        /**
         * A weak reference, so a builder kept elsewhere does not keep the view alive; build()
         * returns null once the table has been collected.
         */
        private WeakReference<MTable> tableRef;

        private @ColorRes
        int headerColor = R.color.lib_color_gray;
        private @ColorRes
        int headerTextColor = android.R.color.black;
        /**
         * -1 means not set, and applyBuilder then uses 15 dp for the header and 13 dp for the
         * body.
         */
        private int headerTextSize = -1;
        /**
         * Used cyclically by row position; an explicit list replaces the default rather than
         * adding to it.
         */
        private @ColorRes
        int[] rowColors = {
                android.R.color.white
        };
        private @ColorRes
        int[] rowTextColors = {
                android.R.color.black
        };
        private int bodyTextSize = -1;
        private ArrayList<String> headers = new ArrayList<>();
        private ArrayList<ArrayList<String>> rows = new ArrayList<>();
        private int align = ALIGN_LEFT;
        private int paddingVertical = -1;
        private int paddingHorizontal = -1;
        private int fixedColumns = 0;

        private int choiceMode = ListView.CHOICE_MODE_NONE;
        private String checkColumnText = "";

        private
        @DrawableRes
        int uncheckedIconRes = R.drawable.lib_check_box_normal;
        private
        @DrawableRes
        int checkedIconRes = R.drawable.lib_check_box_selected;

        private OnCheckChangeListener onCheckChangeListener = null;
        private OnItemClickListener onItemClickListener = null;
        private RowConverter rowConverter = null;
        private OnBindListener bindListener = null;

        public Builder(MTable table) {
            tableRef = new WeakReference<>(table);
        }

        public Builder setRowColors(@ColorRes int... rowColors) {
            this.rowColors = rowColors;
            return this;
        }

        public Builder setRowTextColors(@ColorRes int... rowTextColors) {
            this.rowTextColors = rowTextColors;
            return this;
        }

        public Builder setHeaderColor(@ColorRes int headerColor) {
            this.headerColor = headerColor;
            return this;
        }

        public Builder setHeaderTextColor(@ColorRes int headerTextColor) {
            this.headerTextColor = headerTextColor;
            return this;
        }

        /**
         * The dimension id is turned into pixels at once using the table's resources.
         */
        public Builder setHeaderTextSize(@DimenRes int headerTextSize) {
            this.headerTextSize = getDimensionPixel(headerTextSize);
            return this;
        }

        public Builder setBodyTextSize(@DimenRes int bodyTextSize) {
            this.bodyTextSize = getDimensionPixel(bodyTextSize);
            return this;
        }

        /**
         * Returns 0 for a negative id or a collected table; that 0 then counts as a real size, so
         * the dp default in applyBuilder is not used.
         */
        @SuppressLint("ResourceType")
        private int getDimensionPixel(@DimenRes int resId) {
            MTable table = tableRef.get();
            if (table == null || resId < 0) {
                return 0;
            } else {
                return table.getResources().getDimensionPixelSize(resId);
            }
        }

        public Builder setAlign(int align) {
            this.align = align;
            return this;
        }

        /**
         * Both header setters copy the given elements, so later changes to the caller's list have
         * no effect.
         */
        public Builder setHeaderList(ArrayList<String> list) {
            headers.clear();
            if (list != null) {
                headers.addAll(list);
            }
            return this;
        }

        public Builder setHeaders(String... headers) {
            this.headers.clear();
            if (headers != null) {
                Collections.addAll(this.headers, headers);
            }
            return this;
        }


        /**
         * Row lists are stored by reference, so changing a row list afterwards changes the table
         * data as well.
         */
        public Builder setRows(ArrayList<ArrayList<String>> rows) {
            this.rows.clear();
            if (rows != null && rows.size() > 0) {
                this.rows.addAll(rows);
            }
            return this;
        }

        public Builder addRow(ArrayList<String> row) {
            if (row != null) {
                this.rows.add(row);
            }
            return this;
        }

        public Builder addRow(String... row) {
            if (row != null) {
                ArrayList<String> rowData = new ArrayList<>();
                Collections.addAll(rowData, row);
                this.rows.add(rowData);
            }
            return this;
        }

        /**
         * Clears the rows even when no converter is set, so setRowConverter must be called first
         * or the result is an empty table; null results from the converter are skipped by addRow.
         */
        public Builder setRowsFromData(ArrayList<Object> rows) {
            this.rows.clear();
            if (rowConverter != null) {
                for (int i = 0; i < rows.size(); i++) {
                    Object rowData = rows.get(i);
                    ArrayList<String> row = rowConverter.convertRow(i, rowData);
                    addRow(row);
                }
            }
            return this;
        }

        /**
         * Also needs a converter set first; the index passed in is the number of rows already
         * added.
         */
        public Builder addRowFromObject(Object rowData) {
            if (rowConverter != null) {
                ArrayList<String> row = rowConverter.convertRow(rows.size(), rowData);
                addRow(row);
            }
            return this;
        }

        public Builder clearRows() {
            rows.clear();
            return this;
        }

        public Builder setPaddingHorizontal(@DimenRes int dimenResId) {
            this.paddingHorizontal = getDimensionPixel(dimenResId);
            return this;
        }

        public Builder setPaddingVertical(@DimenRes int dimenResId) {
            this.paddingVertical = getDimensionPixel(dimenResId);
            return this;
        }

        public Builder setFixedColumns(int columns) {
            this.fixedColumns = columns;
            return this;
        }

        public Builder setChoiceMode(int choiceMode) {
            this.choiceMode = choiceMode;
            return this;
        }

        public Builder setCheckColumnText(String text) {
            this.checkColumnText = text;
            return this;
        }
        public Builder setUncheckedIcon(@DrawableRes int res) {
            this.uncheckedIconRes = res;
            return this;
        }
        public Builder setCheckedIcon(@DrawableRes int res) {
            this.checkedIconRes = res;
            return this;
        }

        public Builder setOnCheckChangeListener(OnCheckChangeListener listener) {
            onCheckChangeListener = listener;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
            return this;
        }

        public Builder setRowConverter(RowConverter rowConverter) {
            this.rowConverter = rowConverter;
            return this;
        }
        public Builder setBindListener(OnBindListener bindListener) {
            this.bindListener = bindListener;
            return this;
        }

        /**
         * Applies everything to the table, including data, widths, adapter attachment and layout,
         * and returns the table.
         */
        public MTable build() {
            MTable table = tableRef.get();
            if (table != null) {
                table.applyBuilder(this);
            }
            return table;
        }
    }

    /**
     * The order matters: choice mode and bitmaps decide the check column, the column count must be
     * known before widths are measured, widths exist before rows are bound, and refreshLayout runs
     * last because it needs the header and list created by attachRecyclerView.
     */
    private void applyBuilder(Builder builder) {
        this.builder = builder;

        choiceMode = builder.choiceMode;
        checkColumnText = builder.checkColumnText;
        uncheckedBitmap = loadBitmap(builder.uncheckedIconRes);
        checkedBitmap = loadBitmap(builder.checkedIconRes);

        // Header text size defaults to 15 dp; at density 2 that is 30 px.
        headerColor = resolveColor(builder.headerColor);
        headerTextColor = resolveColor(builder.headerTextColor);
        headerTextSize = builder.headerTextSize < 0 ? dpToPx(15) : builder.headerTextSize;
        headerTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);

        // Two-color default used only when the builder's array is null; the builder starts with
        // one white entry, so by default every row is white.
        rowColors = new int[]{
                android.R.color.white,
                android.R.color.darker_gray
        };
        if (builder.rowColors != null) {
            rowColors = new int[builder.rowColors.length];
            for (int i = 0; i < builder.rowColors.length; i++) {
                rowColors[i] = resolveColor(builder.rowColors[i]);
            }
        }
        rowTextColors = new int[]{
                android.R.color.black
        };
        if (builder.rowTextColors != null) {
            rowTextColors = new int[builder.rowTextColors.length];
            for (int i = 0; i < builder.rowTextColors.length; i++) {
                rowTextColors[i] = resolveColor(builder.rowTextColors[i]);
            }
        }
        bodyTextSize = builder.bodyTextSize < 0 ? dpToPx(13) : builder.bodyTextSize;
        bodyTypeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);

        // Default padding is 10 dp left and right, 9 dp top and 10 dp bottom; a builder value of 0
        // or more is used for both sides of its axis.
        this.cellPadding[0]
                = builder.paddingHorizontal < 0 ? dpToPx(10) : builder.paddingHorizontal;
        this.cellPadding[1]
                = builder.paddingVertical < 0 ? dpToPx(9) : builder.paddingVertical;
        this.cellPadding[2]
                = builder.paddingHorizontal < 0 ? dpToPx(10) : builder.paddingHorizontal;
        this.cellPadding[3]
                = builder.paddingVertical < 0 ? dpToPx(10) : builder.paddingVertical;
        this.textAlign = builder.align;

        fixedColumns = builder.fixedColumns;

        onCheckChangeListener = builder.onCheckChangeListener;
        onItemClickListener = builder.onItemClickListener;
        rowConverter = builder.rowConverter;
        bindListener = builder.bindListener;

        // Earlier rows are dropped. Old header texts are replaced only when new headers are given;
        // with none, hasHeader is false and the old texts are not shown.
        dataSets.clear();

        hasHeader = false;
        columnCount = 0;

        if (!builder.headers.isEmpty()) {
            hasHeader = true;
            dataHead.clear();
            dataHead.addAll(builder.headers);
            // columnCount is reset above, so each build counts only its own columns.
            columnCount = Math.max(builder.headers.size(), columnCount);
        }

        // The column count is the longest of the header and all rows. For example, 3 headers and
        // rows of 2 and 4 cells give 4 columns.
        if (builder.rows != null) {
            for (int i = 1; i <= builder.rows.size(); i++) {
                dataSets.add(builder.rows.get(i - 1));
                columnCount = Math.max(builder.rows.get(i - 1).size(), columnCount);
            }
        }

        hasCheckColumn = false;
        // A check column is added only in a choice mode when both icons loaded, and it counts as
        // an extra column.
        if (choiceMode != ListView.CHOICE_MODE_NONE &&
                uncheckedBitmap != null && checkedBitmap != null) {
            ++columnCount;
            hasCheckColumn = true;
        }

        // Passes the mode to the choice store, which the tap handler and the check icons read.
        setChoiceMode(choiceMode);

        updateColumnWidths();

        // Only the first call attaches; after that it leaves the existing list and adapter in
        // place.
        attachRecyclerView(null);

        refreshLayout();
    }

    /**
     * Binds one row view to its text. The data object is used only in extra-item mode, where it is
     * converted once and then read back from dataSets.
     */
    private class RowHolder extends RefreshViewHolder {

        private RowView cell;

        public RowHolder(View itemView) {
            super(itemView);
            cell = (RowView) itemView;
        }

        @Override
        public void bind(RefreshViewHolder holder, Object data, int position, int viewType) {
            // In owned-adapter mode the adapter position indexes dataSets directly.
            if (rowHolderFactory == null) {
                cell.setRow(position, dataSets.get(position));
            } else {
                // A position not yet converted is converted and appended to dataSets; later binds
                // read the stored row. Without a converter the view keeps its previous cells.
                if (rowConverter != null) {
                    if (position >= dataSets.size()) {
                        ArrayList<String> row
                                = rowConverter.convertRow(position, data);
                        cell.setRow(position, row);
                        dataSets.add(row);
                    } else {
                        cell.setRow(position, dataSets.get(position));
                    }
                }
            }
            // Called after the row text is set, for every bound position.
            if (bindListener != null){
                bindListener.onBind(position);
            }
        }
    }

    /**
     * One row painted by hand. Position -1 with a header marks the header row; any other position
     * is a data row, with colors chosen from it by modulo and check state read from the choice
     * store.
     */
    private class RowView extends View {

        private int position = 0;
        private ArrayList<String> cells = new ArrayList<>();

        /**
         * Copied from the table on each measure so drawing uses the width that was current when
         * the row was measured.
         */
        private int totalWidth = 0;
        private int measuredWidth = 0;
        private int accumulatedHeight = 0;
        private int height = 0;

        private Rect textBounds = new Rect();

        public RowView(Context context) {
            super(context);
        }

        public RowView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public RowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public int getPosition() {
            return position;
        }

        public boolean hasNoCells() {
            return cells.isEmpty();
        }

        /**
         * Width is the parent's limit for EXACTLY and AT_MOST. Height is the text size, or for
         * data rows with a check column the larger of body text and icon heights, plus top and
         * bottom padding. At density 2, the defaults give 26 + 18 + 20 = 64 px for a body row.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            totalWidth = MTable.this.totalWidth;
            switch (widthSpecMode) {
                case MeasureSpec.EXACTLY:
                    measuredWidth = widthSpecSize;
                    break;
                case MeasureSpec.AT_MOST:
                    measuredWidth = widthSpecSize;
                    break;
                // With no limit, the last known width shared by all rows is reused, so
                // unconstrained rows match rows already measured.
                case MeasureSpec.UNSPECIFIED:
                    measuredWidth = Math.max(cachedWidth, widthSpecSize);
                    break;
            }
            if (measuredWidth > 0) {
                cachedWidth = measuredWidth;
            }
            // Every row writes the shared scroll limit here, so the last row measured sets it for
            // all rows.
            maxScrollX = measuredWidth > totalWidth ? 0 : measuredWidth - totalWidth;

            accumulatedHeight = 0;

            if (position == -1 && hasHeader) {
                accumulatedHeight += headerTextSize;
            } else {
                if (hasCheckColumn) {
                    accumulatedHeight += maxOf(bodyTextSize,
                            uncheckedBitmap.getHeight(), checkedBitmap.getHeight());
                } else {
                    accumulatedHeight += bodyTextSize;
                }
            }

            accumulatedHeight += cellPadding[1] + cellPadding[3];

            height = accumulatedHeight;
            setMeasuredDimension(measuredWidth, height);
        }

        /**
         * The cells list is kept by reference, not copied. The first time cells are set the row
         * measures itself, passing its current sizes as measure specs; these carry no mode bits,
         * so the UNSPECIFIED branch runs.
         */
        public void setRow(int position, ArrayList<String> data) {
            this.position = position;
            if (cells == null || cells.size() == 0) {
                cells = data;
                measure(getMeasuredWidth(), getMeasuredHeight());
            } else {
                cells = data;
            }
            invalidate();
        }

        /**
         * Painting order: background across the whole table width, then all cells shifted by
         * scrollX with fixed cells skipped, then the fixed cells at fixed positions on top, then
         * the bottom divider.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            int rowDrawX = 0;

            if (position == -1 && hasHeader) {
                cellBackgroundPaint.setColor(headerColor);
                textPaint.setColor(headerTextColor);
                textPaint.setTypeface(headerTypeface);
            } else {
                // Row colors repeat by position; with white and gray, row 0 is white, row 1 gray,
                // row 2 white again.
                cellBackgroundPaint.setColor(rowColors[position % rowColors.length]);
                textPaint.setColor(rowTextColors[position % rowTextColors.length]);
                textPaint.setTypeface(bodyTypeface);
            }

            canvas.drawRect(0, 0, totalWidth, height, cellBackgroundPaint);

            rowDrawX += scrollX;

            // 固定列的起止下标。
            int fx, fcs, fce = -1;
            // fx and fcs are the first fixed cell and fce the last. fixedColumns 2 gives cells 0
            // to 1; with 5 cells, fixedColumns -2 gives cells 3 to 4. With no fixed columns all
            // three stay -1, so no cell counts as fixed.
            if (fixedColumns != 0) {
                if (fixedColumns > 0) {
                    fx = fcs = 0;
                } else {
                    // For negative fixedColumns, fixed columns are counted from the right end of
                    // this row's cells.
                    fx = fcs = cells.size() + fixedColumns;
                }
                fce = (fixedColumns > 0 ? fixedColumns : cells.size()) - 1;
            } else {
                fx = fcs = -1;
            }

            // Fixed cells are only measured in this pass, not painted, so the scrolled cells after
            // them keep their positions.
            for (int i = 0; i < cells.size(); i++) {
                boolean fixed = i >= fx && i <= fce;

                rowDrawX += fixed ? drawCell(canvas, i, rowDrawX, true) : drawCell(canvas, i, rowDrawX, false);
            }

            // Left-fixed cells are painted again from x = 0 without the offset, covering any
            // scrolled cells that moved under them.
            if (fx == 0) {
                rowDrawX = 0;
                for (int i = 0; i <= fce; i++) {
                    if (i >= cells.size()) {
                        break;
                    }

                    rowDrawX += drawCell(canvas, i, rowDrawX, false);
                }
            } else {
                // Right-fixed cells are placed from the view's right edge leftward: each step
                // subtracts the cell width, then paints there. When nothing is fixed, fce is -1
                // and this loop does not run.
                rowDrawX = measuredWidth;
                for (int i = fce; i > 0 && i >= fcs && i >= fx && i <= fce; i--) {
                    rowDrawX -= drawCell(canvas, i, rowDrawX, true);
                    drawCell(canvas, i, rowDrawX, false);
                }
            }

            // The divider spans the full unscrolled table width, so it does not follow scrollX.
            canvas.drawLine(
                    0,
                    accumulatedHeight - dividerWidth,
                    totalWidth,
                    accumulatedHeight - dividerWidth,
                    dividerPaint
            );
        }

        /**
         * Paints the cell background, then places the icon using the same alignment rules as text,
         * with padding on the left or right side.
         */
        private void drawBitmapCell(
                Canvas canvas,
                Bitmap bitmap,
                float width,
                float x) {

            // Subtraction binds tighter than the shift, so this is half the free height. A 64 px
            // row and a 40 px icon give y = 12, which centers the icon vertically.
            float y = height - bitmap.getHeight() >> 1;

            float bx = x;

            if (textAlign == ALIGN_LEFT) {
                bx += cellPadding[0];
            } else if (textAlign == ALIGN_RIGHT) {
                bx += width - cellPadding[2] - bitmap.getWidth();
            } else {
                bx += (width - bitmap.getWidth()) / 2f;
            }

            canvas.drawRect(x, 0, x + width, height, cellBackgroundPaint);
            canvas.drawBitmap(bitmap, bx, y, textPaint);
        }

        private void drawTextCell(
                Canvas canvas,
                String text,
                float width,
                float x) {
            // The baseline sits at the bottom padding, so descenders fall into the padding. The
            // text size is whatever updateColumnWidths left on the shared paint.
            float y = height - cellPadding[3];

            // Measured bounds are used for right and center alignment; for example, centering a 50
            // px text in a 120 px cell puts it 35 px in.
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            float tx = x;

            if (textAlign == ALIGN_LEFT) {
                tx += cellPadding[0];
            } else if (textAlign == ALIGN_RIGHT) {
                tx += width - cellPadding[2] - textBounds.width();
            } else {
                tx += (width - textBounds.width()) / 2f;
            }

            canvas.drawRect(x, 0, x + width, height, cellBackgroundPaint);
            canvas.drawText(text, tx, y, textPaint);
        }

        /**
         * Returns how far x should move. For cell 0 with a check column this includes the check
         * column's width, so the check column counts as part of the first cell. With isFixedArea
         * true nothing is painted and only the widths are returned.
         */
        private int drawCell(Canvas canvas, int index, int x, boolean isFixedArea) {
            int currentColumnWidth;

            int x_i = x;

            if (index == 0 && hasCheckColumn) {
                currentColumnWidth = columnWidths.valueAt(0);

                // The header row shows the check column label; data rows show the checked or
                // unchecked icon for their position.
                if (!isFixedArea) {
                    if (position == -1 && hasHeader) {
                        drawTextCell(canvas, checkColumnText, currentColumnWidth, x_i);
                    } else {
                        drawBitmapCell(canvas,
                                isItemChecked(position) ? checkedBitmap : uncheckedBitmap,
                                currentColumnWidth, x_i);
                    }
                }

                x_i += currentColumnWidth;
            }

            // Cell i is looked up under key i + 1 when the check column takes key 0.
            currentColumnWidth = hasCheckColumn ? columnWidths.valueAt(index + 1)
                    : columnWidths.valueAt(index);

            if (!isFixedArea) {
                drawTextCell(canvas,
                        TextUtils.isEmpty(cells.get(index)) ? "" : cells.get(index),
                        currentColumnWidth, x_i);
            }

            x_i += currentColumnWidth;

            return x_i - x;
        }
    }
}
