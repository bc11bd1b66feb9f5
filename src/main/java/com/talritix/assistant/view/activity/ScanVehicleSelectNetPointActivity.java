/*
 * Shows the net points handed to start() in a list without pull-to-refresh, lets the user narrow
 * them by part of their company name, and returns the tapped one to the caller. start() puts the
 * list in a shared static field before launching. onCreate sets up the list and search panel and
 * calls reload(), which leads to loadData() filtering against the current keyword. Tapping a row
 * returns that NetPointInfo under "net_point" with RESULT_OK and finishes. The static list is
 * dropped in onDestroy only when the screen is finishing.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.ScanVehicleData.NetPointInfo;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import app.util.DensityUtils;

import java.util.ArrayList;

public class ScanVehicleSelectNetPointActivity extends BaseRecyclerRefreshActivity {

    // Handed over statically by start() and cleared once the screen finishes.
    private static ArrayList<NetPointInfo> netPoints;

    private SearchPanelView searchPanel;
    /**
     * Starts empty so the first load shows the whole list; loadData treats an empty keyword as no
     * filter.
     */
    private String keyword = "";

    /**
     * The list is passed through a static field, not the Intent, so it is shared with the caller
     * and stays set until the screen finishes.
     */
    public static void start(Activity activity, ArrayList<NetPointInfo> netPoints, int requestCode) {
        Intent intent = new Intent(activity, ScanVehicleSelectNetPointActivity.class);
        // Set before launching, so the list is already in place when the new screen's onCreate
        // calls reload().
        ScanVehicleSelectNetPointActivity.netPoints = netPoints;
        activity.startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        initAppBar("选择网点", true);
        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);
        searchPanel.collapse();
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change stores the text and reloads, so the list is filtered while the
                // user types.
                keyword = newText;
                reload();
                return false;
            }
        });
        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the panel clears the keyword so the next load shows the full list again.
                keyword = "";
                reload();
                return false;
            }
        });
        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPanel.collapse();
            }
        });
        searchPanel.setHint("输入网点名称");
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row is one TextView built in code, which is why bind() can cast itemView
                // straight to TextView.
                TextView view = new TextView(ScanVehicleSelectNetPointActivity.this);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(R.color.ass_background_white);
                view.setTextSize(14);
                view.setTextColor(getResources().getColor(R.color.ass_color_primary));
                // 15dp of padding on every side, turned into pixels for this screen's density by
                // DensityUtils.
                view.setPadding(DensityUtils.dp2px(ScanVehicleSelectNetPointActivity.this, 15), DensityUtils.dp2px(ScanVehicleSelectNetPointActivity.this, 15),
                        DensityUtils.dp2px(ScanVehicleSelectNetPointActivity.this, 15), DensityUtils.dp2px(ScanVehicleSelectNetPointActivity.this, 15));
                return new RefreshViewHolder(view) {
                    @Override
                    public void bind(RefreshViewHolder holder, Object item, final int position, int count) {
                        // The cast holds because loadData only ever passes netPoints or a filtered
                        // copy of it.
                        final NetPointInfo netPoint = (NetPointInfo) item;
                        ((TextView) itemView).setText(netPoint.companyName);

                        // The listener is set again on every bind, so a recycled row returns the
                        // point it shows now, not one it showed before.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // The route screen reads this back with getSerializableExtra under
                                // the same key.
                                intent.putExtra("net_point", netPoint);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                };
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> currentItems, int pageSize) {
        if (TextUtils.isEmpty(keyword)) {
            setListData(netPoints, false);
        } else {
            ArrayList<NetPointInfo> newPoints = new ArrayList<>();
            for (NetPointInfo netPoint : netPoints) {
                // A case-sensitive substring match: with keyword "North", "North Hub" and "Far
                // North" are kept but "north gate" is not.
                if (netPoint.companyName.contains(keyword)) {
                    newPoints.add(netPoint);
                }
            }
            setListData(newPoints, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        initViews();
        // Data only changes through the keyword, and the reload() below fills the list for the
        // first time.
        setRefreshEnable(false);
        reload();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared list so it is not kept after the screen closes; a screen made again
        // (as on rotation) keeps it.
        if (isFinishing()) netPoints = null;
        super.onDestroy();
    }
}
