/*
 * Shows a full-screen dialog made of a query field, a list of suggestion rows and a confirm or
 * cancel button. Callers set it up through the chained setters (context, hint, items, listeners,
 * fixed height) before it is shown, and onCreateDialog builds the views from that state. Each edit
 * of the query field posts a MSG_SEARCH message, and after a 200 ms pause SuggestHandler passes
 * the text to the QueryListener. setItems and its aliases replace the contents of the shared
 * SuggestAdapter at any time. Tapping a row reports its position and object and dismisses the
 * dialog; onDismiss then drops pending messages.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends DialogFragment {

    /**
     * Created lazily by whichever of setItems or onCreateDialog runs first, so items supplied
     * before the dialog is shown still reach the list.
     */
    private SuggestAdapter adapter;
    private static final int MSG_SEARCH = 1;
    private Context context;
    private Dialog dialog = null;
    private View contentView = null;
    private String hint = "";
    private ItemClickListener itemClickListener = null;
    private DialogInterface.OnDismissListener dismissListener = null;
    private QueryListener searchListener = null;
    private OnConfirmListener confirmListener = null;
    /**
     * Set only when onCreateDialog runs with a context; while it is null, no searches are posted
     * and onResume skips the keyboard and the initial search.
     */
    private Handler handler = null;
    private EditCancelText queryEdit;
    private boolean fixedHeight;
    /**
     * Read only when fixedHeight is true; setFixedHeight keeps it within 3 to 5.
     */
    private int visibleRows;
    private TextView confirmView;
    /**
     * When true, onResume sends one search with the current query text 50 ms after resuming, so
     * the list can fill without any typing.
     */
    private boolean searchOnResume = true;

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Kept in a field because onResume later reads its window.
        dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        // 无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击外部可取消
        dialog.setCanceledOnTouchOutside(true);

        // The views are built only when setContext was called before the dialog is created;
        // a dialog made again by the system (as on rotation) has no context, listeners or items,
        // so it is dismissed instead of showing empty.
        if (null != context) {

            handler = new SuggestHandler(this);

            // 生成弹窗视图(从Layout里面)
            contentView = LayoutInflater.from(context).inflate(R.layout.lib_dialog_common_sug, null);
            dialog.setContentView(contentView);

            confirmView = (TextView) contentView.findViewById(R.id.tv_cancel);
            // Without a confirm listener the button only dismisses and keeps its layout text. With
            // one, the button is relabelled "完成" and passes the current query text to the listener
            // before dismissing.
            if (confirmListener == null) {
                confirmView.setOnClickListener(v -> dismiss());
            } else {
                confirmView.setText("完成");
                confirmView.setOnClickListener(v -> {
                    confirmListener.onConfirm(queryEdit.getText().toString());
                    dismiss();
                });
            }

            RecyclerView mListView = (RecyclerView) contentView.findViewById(R.id.lv_data);

            if (fixedHeight) {
                float density = context.getResources().getDisplayMetrics().density;

                ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
                // Each row is taken as 45 dp. For example, 5 rows at density 2.0 give 5 * 45 * 2.0
                // = 450 px; the +0.5f makes the int cast round to the nearest pixel.
                layoutParams.height = (int) (visibleRows * 45 * density + 0.5f);
                mListView.setLayoutParams(layoutParams);
            }

            // Reuses an adapter already filled through setItems, so those items appear at once.
            if (null == adapter) {
                adapter = new SuggestAdapter();
            }
            mListView.setAdapter(adapter);
            mListView.setLayoutManager(new LinearLayoutManager(context));

            queryEdit = (EditCancelText) contentView.findViewById(R.id.query_edit);

            queryEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                    if (null != handler) {
                        // Removing the pending MSG_SEARCH before posting a new one debounces
                        // typing: "abc" typed within 200 ms sends only "abc". This also cancels
                        // the initial search from onResume if the text changes first.
                        handler.removeMessages(MSG_SEARCH);
                        Message msg = handler.obtainMessage(MSG_SEARCH, s.toString());
                        handler.sendMessageDelayed(msg, 200);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }
            });

            queryEdit.setHint(hint);
        } else {
            dismiss();
        }
        // 设置窗口大小
        Window dialog_window = dialog.getWindow();

        if (dialog_window != null) {
            WindowManager.LayoutParams wl = dialog_window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;// 全屏
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;// 全屏
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The parent is the container that setContentView placed the inflated layout in; clearing
        // it detaches the layout from the dialog.
        if (null != contentView) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeAllViews();
        }
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
        if (null != handler) {
            // Drops pending searches and the delayed keyboard request, so no query reaches the
            // listener after dismissal.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes onCreateDialog has already stored the dialog.
        Window dialog_window = dialog.getWindow();
        if (dialog_window != null) {
            dialog_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog_window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams lp = dialog_window.getAttributes();
            lp.alpha = 1f;//完全不透明
            dialog_window.setAttributes(lp);
        }
        if (null != handler) {
            // The keyboard is requested after 200 ms and getActivity is checked again at that
            // point, because the fragment may be detached by then.
            handler.postDelayed(() -> {
                Activity activity = getActivity();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(queryEdit, 0);
                    }
                }
            }, 200);
            if (searchOnResume) {
                Message msg = handler.obtainMessage(MSG_SEARCH, queryEdit.getText().toString());
                handler.sendMessageDelayed(msg, 50);
            }
        }
    }

    /**
     * Used to inflate the views and size the rows. It must be set before the dialog is created, or
     * onCreateDialog dismisses at once; with and setActivity below only forward here.
     */
    public PickerDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public PickerDialog with(Context context) {
        return setContext(context);
    }

    public PickerDialog setActivity(Context context) {
        return setContext(context);
    }

    public PickerDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public PickerDialog setSearchOnResume(boolean searchOnResume) {
        this.searchOnResume = searchOnResume;
        return this;
    }

    public interface QueryListener {

        void onQuery(String s);
    }

    public interface ItemClickListener {

        void onItemClick(int position, Object data);
    }



    public interface OnConfirmListener {
        void onConfirm(String value);
    }


    private class SuggestViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private LinearLayout container;
        private View lineView;
        private View marginView;

        public SuggestViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_company_name);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            lineView = view.findViewById(R.id.view_line);
            marginView = view.findViewById(R.id.view_line_margin);
        }

        /**
         * The click listener captures the position from bind time. When no ItemClickListener is
         * set, a tap does nothing and the dialog stays open.
         */
        public void bind(final Object item, final int position) {
            nameView.setText(item.toString());

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, item);
                        dismiss();
                    }
                }
            });

            // Only the last row shows view_line; every other row shows view_line_margin instead,
            // so the divider style marks the end of the list.
            if (position == adapter.getItems().size() -1) {
                marginView.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                marginView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
            }
        }
    }

    private class SuggestAdapter extends RecyclerView.Adapter<SuggestViewHolder> {

        public List<Object> items = new ArrayList<>();

        /**
         * Appends to the current items; a null list adds nothing but still triggers a refresh.
         */
        public void addItems(List<?> list) {
            if (null != list) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void setItems(List<?> list) {
            // Replaces all items; a null list leaves the list empty.
            items.clear();
            if (null != list) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public SuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SuggestViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lib_list_item_string_sug, parent, false));
        }

        @Override
        public void onBindViewHolder(SuggestViewHolder holder, int position) {
            holder.bind(getItem(position), position);
        }

        public List getItems() {
            return items;
        }

        public Object getItem(int position) {
            return items.get(position);
        }
    }

    private static class SuggestHandler extends Handler {
        private WeakReference<PickerDialog> ownerRef = null;

        public SuggestHandler(PickerDialog owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SEARCH: {
                    // Only a weak reference is held, so pending messages do not keep a dismissed
                    // dialog alive. A message is dropped when the dialog has been collected or has
                    // no QueryListener.
                    if (null != ownerRef) {
                        PickerDialog owner = ownerRef.get();
                        if (null != owner) {
                            if (null != owner.searchListener) {
                                owner.searchListener.onQuery(String.valueOf(msg.obj));
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public PickerDialog setFixedHeight(boolean fixedHeight, int visibleRows) {
        this.fixedHeight = fixedHeight;
        // Values outside 3 to 5 become 5 even when fixedHeight is false. For example, (true, 8)
        // stores 5 and (true, 4) keeps 4.
        if (visibleRows < 3 || visibleRows > 5) {
            visibleRows = 5;
        }
        this.visibleRows = visibleRows;
        return this;
    }


    public PickerDialog enableFixedHeight(boolean fixedHeight) {
        return setFixedHeight(fixedHeight, 5);
    }

    public PickerDialog setConfirmListener(OnConfirmListener i) {
        this.confirmListener = i;
        return this;
    }

    public PickerDialog setSearchListener(QueryListener i) {
        this.searchListener = i;
        return this;
    }

    public PickerDialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public PickerDialog setItemClickListener(ItemClickListener i) {
        this.itemClickListener = i;
        return this;
    }

    /**
     * Safe to call before or after the dialog is shown. It creates the adapter if needed and
     * replaces the whole list, so an open dialog refreshes in place.
     */
    public PickerDialog setItems(List ps) {
        if (null == adapter) {
            adapter = new SuggestAdapter();
        }
        adapter.setItems(ps);
        return this;
    }

    public PickerDialog setData(List<?> ps) {
        return setItems(ps);
    }

    public PickerDialog setOnItemClickListener(ItemClickListener i) {
        return setItemClickListener(i);
    }

    public PickerDialog setQueryListener(QueryListener i) {
        return setSearchListener(i);
    }

    public PickerDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        return setDismissListener(dismissListener);
    }

    /** The dialog has no title bar; the text goes to the search field's hint. */
    public PickerDialog setTitle(String title) {
        return setHint(title);
    }

    public PickerDialog setOnItemSelectedListener(ItemClickListener i) {
        return setItemClickListener(i);
    }

    public PickerDialog setOnItemPickListener(ItemClickListener i) {
        return setItemClickListener(i);
    }

    public PickerDialog setOnSearchListener(QueryListener i) {
        return setSearchListener(i);
    }

    public PickerDialog setOnQueryListener(QueryListener i) {
        return setSearchListener(i);
    }

    /**
     * Like setData, updateList, setOrgInfo and setSugList replace the whole list through setItems
     * rather than appending to it.
     */
    public PickerDialog updateList(List<?> ps) {
        return setItems(ps);
    }

    public PickerDialog setOnResultListener(ItemClickListener i) {
        return setItemClickListener(i);
    }

    public PickerDialog setOrgInfo(List<?> ps) {
        return setItems(ps);
    }

    public PickerDialog setSugList(List<?> ps) {
        return setItems(ps);
    }
}
