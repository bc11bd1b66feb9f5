/*
 * Shows a paged list of customers with two tab-like filters and a side drawer where the user picks
 * one organisation and one customer type. A tab tap or drawer confirm stores the choice in the
 * selected* fields and calls refresh, after which loadData sends those fields with a page number
 * to the list presenter. Results come back through onSimpleCorInfos or onBiCrmError and go to
 * setListData. Drawer options arrive through onFilterChanged, which stores them in filterOrgType
 * and redraws both grid adapters; those adapters read filterOrgType and the selected ids directly.
 * Tapping a list row opens the detail screen for that customer.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.crm.BiCrmService;
import com.talritix.assistant.crm.CorOrgService;
import com.talritix.assistant.model.entity.crm.FilterCorOrgType;
import com.talritix.assistant.model.entity.report.BICrmInfo;
import com.talritix.assistant.presenter.crm.CorListPresenter;
import com.talritix.assistant.presenter.crm.FilterOrgTypePresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import app.util.ChoiceHelper;
import app.util.DensityUtils;
import app.util.NumberParser;

import app.util.PreferenceStore;

import java.util.ArrayList;

public class CrmCorListActivity extends BaseRecyclerRefreshActivity implements BiCrmService.BiCrmListener,
        CorOrgService.CorOrgListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDLayout;

    @BindView(R.id.list)
    RecyclerView mList;

    @BindView(R.id.filter_org_list)
    RecyclerView mFilterOrgList;

    @BindView(R.id.filter_type_list)
    RecyclerView mFilterTypeList;

    @BindView(R.id.filter)
    TextView mTvFilter;

    @BindView(R.id.filter_all_cor)
    TextView mTvFilterAllCor;

    @BindView(R.id.filter_pre_run_off_cor)
    TextView mTvFilterPreRunOffCor;

    /**
     * Either "all" or "cor_off", set by the two tabs and sent as the filter type on each query.
     */
    private String selectedFilterType = "all";
    /**
     * Starts from a stored preference with "-1" as fallback; reset reads it again so the drawer
     * returns to the same starting organisation.
     */
    private String selectedOrgId = PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", "-1", new int[0]);
    private String selectedCorCtId = "-1";
    /**
     * Becomes true on the first onFilterChanged and never goes back; until then the filter button
     * requests options instead of opening the drawer.
     */
    private boolean filterLoaded = false;

    private BiCrmService.BiCrmCallback listPresenter;
    private CorOrgService.CorOrgCallback filterPresenter;
    private FilterCorOrgType filterOrgType;

    private ChoiceHelper orgChoiceModel = new ChoiceHelper();
    private ChoiceHelper corCtChoiceModel = new ChoiceHelper();

    private CorCtAdapter corCtAdapter;

    private CorOrgAdapter corOrgAdapter;

    /**
     * Must run after ButterKnife.bind, because it uses the bound filter lists, and before any
     * refresh, because loadData uses the listPresenter created here.
     */
    private void init() {

        initAppBar("客户列表", true);

        orgChoiceModel.setChoiceMode(1);
        corCtChoiceModel.setChoiceMode(1);

        // 设置客户类型list
        corCtAdapter = new CorCtAdapter();
        // Both option grids lay items out three per row.
        mFilterTypeList.setLayoutManager(new GridLayoutManager(this, 3));
        mFilterTypeList.setAdapter(corCtAdapter);

        // 设置客户主体list
        corOrgAdapter = new CorOrgAdapter();
        mFilterOrgList.setLayoutManager(new GridLayoutManager(this, 3));
        mFilterOrgList.setAdapter(corOrgAdapter);

        listPresenter = new CorListPresenter(this);
        filterPresenter = new FilterOrgTypePresenter(this);
    }

    @Override
    public void onBiCrmError(ApiResponse response) {
        // After showing the message, the list is told it has reached the end with no new data, so
        // loading stops.
        showTips(response.getErrmsg());
        setListData(null, true, 1);
    }

    @Override
    public void onCorOrgError(ApiResponse response) {

    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back closes it instead of leaving the screen.
        if (mDLayout.isDrawerOpen(5)) {
            mDLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
                return new CrmCorViewHolder(LayoutInflater.from(CrmCorListActivity.this).inflate(R.layout.ass_list_item_crm_cor, viewGroup, false));
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.ass_activity_crm_cor_list);

        ButterKnife.bind(this);

        // Pull-to-refresh is off; reloads come only from the refresh calls made by the filters.
        setRefreshEnabled(false);

        setPaddingTop(DensityUtils.dp2px(this, 10.0F));

        attachRecyclerView(mList);

        init();

        // Simulating a tap on the all tab applies its colours, sets the filter type and triggers
        // the first refresh through onFilterClicked.
        mTvFilterAllCor.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Options are requested on every resume, including the first one right after onCreate.
        filterPresenter.onReload();

    }

    @Override
    public void loadData(ArrayList<?> arrayList, int requestCode) {
        // The page number is size / requestCode + 1, so 20 rows already loaded with requestCode 10
        // asks for page 3; requestCode also goes as the last argument and must not be zero, or the
        // integer division throws.
        listPresenter.onBiQuery(selectedOrgId, selectedFilterType, selectedCorCtId, arrayList.size() / requestCode + 1, requestCode);
    }

    /**
     * Returns null until options arrive; positions come from CorOrgAdapter, whose count is the
     * size of the same list.
     */
    private FilterCorOrgType.IDType getCorOrgType(int position) {
        FilterCorOrgType.IDType idType = null;

        if (filterOrgType != null && filterOrgType.corOrgList != null) {
            idType = filterOrgType.corOrgList.get(position);
        }

        return idType;
    }

    private FilterCorOrgType.IDType getCorCtType(int position) {
        FilterCorOrgType.IDType idType = null;

        if (filterOrgType != null && filterOrgType.corCtInfo != null) {
            idType = filterOrgType.corCtInfo.get(position);
        }

        return idType;
    }

    @OnClick({R.id.filter_all_cor, R.id.filter_pre_run_off_cor, R.id.filter})
    public void onFilterClicked(View view) {
        // The tabs are exclusive: the picked one gets the stress colour, the other the plain one,
        // and the list restarts.
        if (view.getId() == R.id.filter_all_cor) {
            mTvFilterAllCor.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
            mTvFilterPreRunOffCor.setTextColor(getResources().getColor(R.color.ass_text_primary));
            selectedFilterType = "all";
            refresh();
        } else if (view.getId() == R.id.filter_pre_run_off_cor) {
            mTvFilterAllCor.setTextColor(getResources().getColor(R.color.ass_text_primary));
            mTvFilterPreRunOffCor.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
            selectedFilterType = "cor_off";
            refresh();
        } else if (view.getId() == R.id.filter) {
            // Before any options have arrived a tap only asks for them; the drawer opens on a
            // later tap once onFilterChanged has run.
            if (!filterLoaded) {
                filterPresenter.onReload();
            } else {
                mDLayout.openDrawer(5);
            }
        }
    }

    @OnClick({R.id.reset, R.id.sure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.reset) {
            // Reset restores the same defaults as the field initialisers and the all tab, then
            // redraws both grids so no stale pressed mark remains.
            selectedOrgId = PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", "-1", new int[0]);
            selectedCorCtId = "-1";
            mDLayout.closeDrawers();
            mTvFilterAllCor.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
            mTvFilterPreRunOffCor.setTextColor(getResources().getColor(R.color.ass_text_primary));
            selectedFilterType = "all";
            corCtAdapter.notifyDataSetChanged();
            corOrgAdapter.notifyDataSetChanged();
            refresh();
        } else if (view.getId() == R.id.sure) {
            // Confirm uses the ids already stored by tapping grid items; they only reach the query
            // through this refresh.
            mDLayout.closeDrawers();
            refresh();
        }
    }

    @Override
    public void onSimpleCorInfos(@Nullable ArrayList<BICrmInfo.SimpleCorInfo> simpleCorInfos, boolean reachEnd) {
        setListData(simpleCorInfos, reachEnd, 1);
    }

    @Override
    public void onFilterChanged(@Nullable FilterCorOrgType filterCorOrgType) {
        // The adapters are notified after filterOrgType is replaced so their counts and labels
        // read the new lists; a null argument empties both grids.
        filterLoaded = true;
        filterOrgType = filterCorOrgType;
        corCtAdapter.notifyDataSetChanged();
        corOrgAdapter.notifyDataSetChanged();
    }

    public class CrmCorViewHolder extends RefreshViewHolder {

        @BindView(R.id.frame)
        LinearLayout mLLFrame;

        @BindView(R.id.name)
        TextView mTvName;

        @BindView(R.id.person_name)
        TextView mTvPersonName;

        @BindView(R.id.person_type)
        TextView mTvPersonType;

        @BindView(R.id.remark)
        TextView mTvRemark;

        @BindView(R.id.telephone_point)
        TextView mTvTelephonePoint;

        @BindView(R.id.create_time)
        TextView mTvCreateTime;

        @BindView(R.id.month_mount)
        TextView mTvMonthMount;

        @BindView(R.id.month_mount_unit)
        TextView mTvMonthMountUnit;

        @BindView(R.id.month_freight)
        TextView mTvMonthFreight;

        @BindView(R.id.month_freight_unit)
        TextView mTvMonthFreightUnit;

        CrmCorViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder refreshViewHolder, final Object bean, int position, int itemCount) {
            // Every bean is cast to SimpleCorInfo; an item of another type would throw
            // ClassCastException here.
            final BICrmInfo.SimpleCorInfo corInfo = (BICrmInfo.SimpleCorInfo) bean;

            // The header field gets NumberParser.truncate(name, 1), while the person field below
            // gets the full name.
            mTvName.setText(NumberParser.truncate(corInfo.name, 1));

            mTvPersonName.setText(corInfo.name);

            mTvPersonType.setText(corInfo.type);

            // A missing day count becomes "0": for example "3" shows "3天未发货", while empty or "0"
            // hides the remark.
            String days = TextUtils.isEmpty(corInfo.unDeliveryDay) ? "0" : corInfo.unDeliveryDay;

            int dayNumber = NumberParser.parseInt(days);

            if (dayNumber > 0) {
                mTvRemark.setText(String.format("%d天未发货", dayNumber));
                mTvRemark.setVisibility(View.VISIBLE);
            } else {
                // Hiding must be explicit because rows are recycled and could still show a
                // previous customer's remark.
                mTvRemark.setVisibility(View.GONE);
            }

            // Joins only the non-empty parts with a space: phone and organisation give "phone
            // org", one alone gives just that one, and neither gives an empty line.
            ArrayList<String> tel = new ArrayList<>();

            if (!TextUtils.isEmpty(corInfo.telephone)) {
                tel.add(corInfo.telephone);
            }

            if (!TextUtils.isEmpty(corInfo.orgName)) {
                tel.add(corInfo.orgName);
            }

            mTvTelephonePoint.setText(TextUtils.join(" ", tel));

            mTvCreateTime.setText(corInfo.createTime);

            mTvMonthMount.setText(corInfo.mCount);
            mTvMonthMountUnit.setText("单");

            mTvMonthFreight.setText(corInfo.mFreight);
            mTvMonthFreightUnit.setText(corInfo.mFreightUnit);

            // A new listener is set on every bind, so a recycled row opens the customer it now
            // shows.
            mLLFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrmCorDetailActivity.start(CrmCorListActivity.this, corInfo.companyId, corInfo.corId);
                }
            });

        }
    }

    private class CorOrgViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        CorOrgViewHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.item);
        }
    }

    private class CorCtViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        CorCtViewHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.item);

        }
    }

    public class CorOrgAdapter extends RecyclerView.Adapter<CorOrgViewHolder> {

        @Override
        public void onBindViewHolder(CorOrgViewHolder holder, int position) {
            final FilterCorOrgType.IDType item = getCorOrgType(position);

            if (item != null) {
                holder.label.setText(item.display);
                // The pressed state marks the selection; only the item whose id equals
                // selectedOrgId appears pressed.
                holder.label.setPressed(TextUtils.equals(selectedOrgId, item.id));
                holder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the id and redrawing the whole grid moves the mark, so one
                        // organisation is selected at a time; it reaches the query only on the
                        // next refresh.
                        selectedOrgId = item.id;
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Zero until options arrive, so the grid stays empty and onBindViewHolder is never
            // asked for a missing item.
            int size = 0;

            if (filterOrgType != null && filterOrgType.corOrgList != null) {
                size = filterOrgType.corOrgList.size();
            }

            return size;
        }

        @Override
        public CorOrgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(CrmCorListActivity.this).inflate(R.layout.ass_list_item_cor_type, parent, false);
            return new CorOrgViewHolder(v);
        }
    }

    public class CorCtAdapter extends RecyclerView.Adapter<CorCtViewHolder> {

        @Override
        public void onBindViewHolder(CorCtViewHolder holder, int position) {
            final FilterCorOrgType.IDType item = getCorCtType(position);

            if (item != null) {
                holder.label.setText(item.display);
                // Same single-selection scheme as the organisation grid, keyed on selectedCorCtId.
                holder.label.setPressed(TextUtils.equals(selectedCorCtId, item.id));
                holder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedCorCtId = item.id;
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            int size = 0;

            if (filterOrgType != null && filterOrgType.corCtInfo != null) {
                size = filterOrgType.corCtInfo.size();
            }

            return size;
        }

        @Override
        public CorCtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(CrmCorListActivity.this).inflate(R.layout.ass_list_item_cor_type, parent, false);
            return new CorCtViewHolder(v);
        }

    }

    /**
     * The company id is nested in a Bundle stored under the "default_bundle_key" extra rather than
     * set as a direct extra.
     */
    public static void launch(Activity activity, String companyId) {
        Bundle bundle = new Bundle();

        bundle.putString("companyId", companyId);

        activity.startActivity(new Intent(activity, CrmCorListActivity.class).putExtra("default_bundle_key", bundle));
    }
}
