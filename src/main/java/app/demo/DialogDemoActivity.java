/*
 * Demo screen that lists CustomDialog variants in a refreshable RecyclerView; tapping a row builds
 * and shows that dialog. onCreate prepares the recycler and starts a refresh. loadData builds the
 * list of DemoItem rows and hands it to setListData. createAdapter supplies a view holder that
 * draws each DemoItem as a padded TextView and wires up its click listener. Each row's label and
 * click behaviour travel together inside one DemoItem, so adding a demo means adding one item in
 * loadData.
 */
package app.demo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.alert.CustomDialog;

import app.util.DensityUtils;
import com.talritix.assistant.R;
import com.talritix.assistant.R;

import java.util.ArrayList;

public class DialogDemoActivity extends BaseRecyclerRefreshActivity {

    @Override
    public void loadData(ArrayList<?> arrayList, int pageIndex) {
        ArrayList<DemoItem> demoItems = new ArrayList<>();
        // Info dialog with a title, a message and one positive button whose listener dismisses the
        // dialog itself.
        demoItems.add(new DemoItem("温馨提示", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(DialogDemoActivity.this)
                        .title("温馨提示")
                        .message("此换票批次有200元已经被单独发放，请核实后发放")
                        .positive("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }));
        // Warning dialog with positive and negative buttons whose listeners have empty bodies.
        demoItems.add(new DemoItem("警告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(DialogDemoActivity.this)
                        .title("警告")
                        .message("此换票批次有200元已经被单独发放，请核实后发放")
                        .positive("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .negative("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            }
        }));
        // Same buttons as the warning dialog, but built without a title.
        demoItems.add(new DemoItem("文字弹框", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(DialogDemoActivity.this)
                        .message("此换票批次有200元已经被单独发放，请核实后发放")
                        .positive("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .negative("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            }
        }));
        // Emphasis dialog: the same as the warning dialog with the ass_icon_warn drawable set as
        // its icon.
        demoItems.add(new DemoItem("强调弹框", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(DialogDemoActivity.this)
                        .icon(R.drawable.ass_icon_warn)
                        .title("我是强调弹框")
                        .message("此换票批次有200元已经被单独发放，请核实后发放")
                        .positive("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .negative("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            }
        }));

        setListData(demoItems, false);
    }

    /**
     * Pairs a row label with its click action; bind casts each list entry back to this type, so
     * setListData must receive DemoItem objects.
     */
    class DemoItem {
        private final String title;
        private final View.OnClickListener clickListener;

        public DemoItem(String title, View.OnClickListener listener) {
            this.title = title;
            this.clickListener = listener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRecyclerView runs first, so the list view is prepared before the first refresh
        // starts.
        initRecyclerView();
        startRefresh();
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Anonymous RefreshAdapter whose rows are plain TextViews built in code instead of
        // inflated from a layout.
        RefreshAdapter adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
                TextView tv = new TextView(DialogDemoActivity.this);
                // Full-width row whose height follows its text.
                tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                tv.setTextSize(14);
                // getResources().getColor(int) takes no theme, so the color resource is resolved
                // without theme attributes.
                tv.setTextColor(DialogDemoActivity.this.getResources().getColor(R.color.library_text_primary));

                // The same 15dp value is used for all four sides and converted through
                // DensityUtils.dpToPx for this context.
                tv.setPadding(
                        DensityUtils.dpToPx(DialogDemoActivity.this, 15.0F),
                        DensityUtils.dpToPx(DialogDemoActivity.this, 15.0F),
                        DensityUtils.dpToPx(DialogDemoActivity.this, 15.0F),
                        DensityUtils.dpToPx(DialogDemoActivity.this, 15.0F));

                // bind sets both the text and the click listener from the item, so a reused view
                // shows the current item's label and action, not an old one.
                return new RefreshViewHolder(tv) {
                    @Override
                    public void bind(RefreshViewHolder holder, Object data, int position, int viewType) {
                        // Unchecked cast: any list entry that is not a DemoItem throws
                        // ClassCastException here.
                        DemoItem demoItem = (DemoItem) data;
                        ((TextView) itemView).setText(demoItem.title);
                        itemView.setOnClickListener(demoItem.clickListener);
                    }
                };
            }
        };
        return adapter;
    }
}
