/*
 * Shows an update prompt. The description text becomes a list with one row per line, and two
 * buttons report the user's choice to an IUpdateDialog.OnDialogListener. Callers set the content
 * and listener through the chained setters, then call showDialog or showDialogFrom. Those methods
 * use the forced flag and the update type to decide whether the cancel button and ignore checkbox
 * appear. Views come from ButterKnife binding in the constructor, and the inner adapter owns the
 * list of lines and recycles row views through a tagged holder.
 */
package assistant.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import talritix.update.IUpdateDialog;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class CustomUpdateDialog extends Dialog implements IUpdateDialog {
    private boolean forced = false;
    private int updateType = 0;

    @BindView(R.id.lv_update_desc)
    ListView mLvUpdateDesc;

    @BindView(R.id.cb_ignore)
    CheckBox mCbIgnore;

    @BindView(R.id.tv_cancel_btn)
    TextView mTvCancelBtn;

    @BindView(R.id.tv_confirm_btn)
    TextView mTvConfirmBtn;

    @BindView(R.id.iv_header)
    ImageView mIvHeader;

    private IUpdateDialog.OnDialogListener updateListener;
    private ContentAdapter adapter;

    /**
     * setContentView must run before ButterKnife.bind, because binding looks up views in the
     * window's decor view. Back press and outside touch cannot close the dialog, so it closes only
     * through its buttons or a dismiss call.
     */
    public CustomUpdateDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.com_dialog_custom_update);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside( false );
        Window window = getWindow();
        window.setWindowAnimations(R.style.WindowAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        this.setCancelable(false);

        adapter = new ContentAdapter(context);
        mLvUpdateDesc.setAdapter(adapter);
    }

    /**
     * Splits on newlines so each line becomes one list row; text with two line breaks gives three
     * rows. Null or empty content leaves the current rows unchanged.
     */
    public CustomUpdateDialog setUpdateContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] contents = content.split("\n");
            adapter.replaceItems(Arrays.asList(contents));
        }
        return this;
    }

    public CustomUpdateDialog setUpdateListener(IUpdateDialog.OnDialogListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void showDialog(boolean forced) {
        showDialogFrom(forced, 0);
    }

    /**
     * Stores both flags and rebinds both click listeners on every call. forced hides the cancel
     * button and the ignore box. updateType 1 hides the ignore box even when not forced, which
     * leaves only the cancel button beside confirm.
     */
    @Override
    public void showDialogFrom(boolean forced, int updateType) {
        this.forced = forced;
        this.updateType = updateType;

        if (this.forced) {
            mTvCancelBtn.setVisibility(View.GONE);
            mCbIgnore.setVisibility(View.GONE);
        } else {
            mTvCancelBtn.setVisibility(View.VISIBLE);
            mCbIgnore.setVisibility(View.VISIBLE);
        }
        if (updateType == 1)  {
            mCbIgnore.setVisibility(View.GONE);
        }

        // Dismisses before calling back, so the listener runs with the dialog already closed. The
        // listener receives the ignore box state through onDialogConfirm.
        mTvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (updateListener != null) {
                    updateListener.onDialogConfirm(CustomUpdateDialog.this, mCbIgnore.isChecked());
                }
            }
        });

        // Reads the forced field through the outer instance, so it reports the value from the
        // latest showDialogFrom call.
        mTvConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (updateListener != null) {
                    updateListener.onDownloadRequested(CustomUpdateDialog.this, CustomUpdateDialog.this.forced);
                }
            }
        });

        this.show();
    }

    /**
     * Holds the lines in its own list. replaceItems clears first, so passing null empties the
     * list, while appendItems with null only refreshes.
     */
    class ContentAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;

        private ArrayList<String> items = new ArrayList<>();

        public ContentAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void appendItems(Collection<String> items) {
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        public void replaceItems(Collection<String> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);

            ViewHolder holder;
            // A new row view stores its holder in the tag, and recycled views reuse that holder
            // and skip the view lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.com_list_item_update_content, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mTvContent.setText(item);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_content)
            TextView mTvContent;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
