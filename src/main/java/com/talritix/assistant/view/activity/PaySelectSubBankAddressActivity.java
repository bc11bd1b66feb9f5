/*
 * Walks the user through a four-level choice of province, city, area and bank branch for the bank
 * passed to launch, then returns the picks as the activity result. The integer step names the
 * level being listed. switchStep stores it and reloads the page, loadData hands the current picks
 * and step to the presenter, and either showResult fills the list and reopens the tap gate. Row
 * taps and the tabs at the top move step forward or back, and typing in the search panel switches
 * to step 5, a keyword search of branches. Picking a branch at step 3 or 5 ends the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.presenter.pay.BankBranchPresenter;
import com.talritix.assistant.trade.api.BranchInfoApi;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

public class PaySelectSubBankAddressActivity extends BaseRecyclerRefreshActivity implements BranchInfoApi.View2 {
    private String openBank = "";             //开户行
    private String province = "";             //省份
    private String city = "";                 //城市
    private String area = "";                 //地区
    private String branchKeyword = "";        //查询支行的关键字
    /**
     * Replaced by the tapped row at step 3 or 5 before the result is sent under branch_info.
     */
    private BranchInfo branchInfo = new BranchInfo();         //选择的支行信息
    /**
     * Levels 0 to 3 list provinces, cities, areas and branches, and 5 is the keyword search. 4
     * only signals switchStep to return the result and is never stored. -1 means nothing has
     * loaded yet, so the first switchStep(0) is not skipped as a repeat.
     */
    private int step = -1;                    //当前进行的步骤
    /**
     * Tap gate: each handled tap sets it false and only the showResult callbacks set it back, so
     * taps made while a list is loading are dropped instead of stacking step changes.
     */
    private boolean ready = true;
    private BankBranchPresenter presenter;

    private TextView provinceView;              // 省
    private TextView cityView;                  // 市
    private TextView areaView;                  // 区
    private TextView branchView;                // 支行

    private SearchPanelView searchPanel;            //搜索Bar

    /**
     * Wraps the bank name in a Bundle under default_bundle_key; onCreate reads open_bank back
     * through getBundle. Starting for a result lets the caller receive the province, city, area
     * and branch_info extras.
     */
    public static void launch(Activity activity, String openBank, int request) {
        Bundle bundle = new Bundle();
        bundle.putString("open_bank", openBank);

        Intent intent = new Intent(activity, PaySelectSubBankAddressActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, request);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar("选择支行地址", true);

        initRecyclerView();
        // Pull-to-refresh is turned off, so pages load only when switchStep calls loadPage.
        setRefreshEnabled(false);
        setRefreshEnable(false);

        View topView = View.inflate(this, R.layout.ass_view_select_bank_top, null);

        searchPanel = (SearchPanelView) topView.findViewById(R.id.spv_selectBankTop);
        searchPanel.setMode(2);
        searchPanel.setHint("请输入支行名称");
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke forces a reload. step is set to 3 first so that switchStep(5)
                // never finds step already equal to 5, which would skip the load. Step 5 shows no
                // progress dialog, so typing is not interrupted.
                branchKeyword = newText;
                step = 3;
                switchStep(5);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                branchKeyword = query;

                // The keyboard is hidden only for a non-empty query. An empty submit still reloads
                // the search with an empty keyword.
                if (!TextUtils.isEmpty(query)) {
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(
                            searchPanel.getWindowToken(), 0);
                }

                step = 3;
                switchStep(5);

                return true;
            }
        });

        provinceView = (TextView) topView.findViewById(R.id.tv_selectBank_province);
        cityView = (TextView) topView.findViewById(R.id.tv_selectBank_city);
        areaView = (TextView) topView.findViewById(R.id.tv_selectBank_area);
        branchView = (TextView) topView.findViewById(R.id.tv_selectBank_branch);

        addView(topView, 1, 4);

        bindClickListeners();

        // A missing or empty bank name ends the screen at once, before the presenter is made and
        // before any load starts.
        openBank = getBundle().getString("open_bank");
        if (TextUtils.isEmpty(openBank)) {
            showTips("开户行不能为空");
            finish();
            return;
        }

        presenter = new BankBranchPresenter(this);

        // step is still -1 here, so this call shows the progress dialog, sets step to 0 and loads
        // the province list.
        switchStep(0);
    }

    /**
     * 改变进行的步骤
     *
     * @param newStep 要到达的步骤
     */
    private void switchStep(int newStep) {
        if (newStep == 4) {
            //结束了选择    将选择结果回传value:{
            // 省份province(String),
            // 城市city(String),
            // 地区area(String),
            // 支行branch_info(BranchInfo)
            // }
            Intent intent = new Intent();
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("area", area);
            intent.putExtra("branch_info", branchInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else if (step != newStep) {
            if (newStep != 5) {
                showProgressDialog("");
            }
            step = newStep;
            loadPage(2);
        }
    }

    /**
     * 改变显示的Views
     *
     * @param newStep    要到达的步骤
     */
    private void updateStepViews(int newStep) {
        // First resets all four tabs to the inactive background, gray text and hidden. Each case
        // then only has to show the tabs up to newStep and mark the last one active with the
        // prompt text. For newStep 2, for example, the province and city tabs show the chosen
        // names and the area tab shows the prompt. It is only called with 0 to 3, and only step 3
        // shows the search panel and clears it.
        provinceView.setBackgroundResource(R.drawable.ass_bg_select_bank_tv_2);
        cityView.setBackgroundResource(R.drawable.ass_bg_select_bank_tv_2);
        areaView.setBackgroundResource(R.drawable.ass_bg_select_bank_tv_2);
        branchView.setBackgroundResource(R.drawable.ass_bg_select_bank_tv_2);

        provinceView.setTextColor(getResources().getColor(R.color.ass_color_777777));
        cityView.setTextColor(getResources().getColor(R.color.ass_color_777777));
        areaView.setTextColor(getResources().getColor(R.color.ass_color_777777));
        branchView.setTextColor(getResources().getColor(R.color.ass_color_777777));

        provinceView.setVisibility(View.GONE);
        cityView.setVisibility(View.GONE);
        areaView.setVisibility(View.GONE);
        branchView.setVisibility(View.GONE);

        switch (newStep) {
            case 0:
                provinceView.setVisibility(View.VISIBLE);
                searchPanel.setVisibility(View.GONE);
                provinceView.setBackgroundResource(R.drawable.ass_bg_select_bank_tv_1);
                provinceView.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                provinceView.setText("请选择");
                break;
            case 1:
                provinceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                searchPanel.setVisibility(View.GONE);
                cityView.setBackgroundResource(R.drawable.ass_bg_select_bank_tv_1);
                cityView.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                cityView.setText("请选择");
                provinceView.setText(province);
                break;
            case 2:
                provinceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                areaView.setVisibility(View.VISIBLE);
                searchPanel.setVisibility(View.GONE);
                areaView.setBackgroundResource(R.drawable.ass_bg_select_bank_tv_1);
                areaView.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                areaView.setText("请选择");
                provinceView.setText(province);
                cityView.setText(city);
                break;
            case 3:
                provinceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                areaView.setVisibility(View.VISIBLE);
                branchView.setVisibility(View.VISIBLE);
                searchPanel.setVisibility(View.VISIBLE);
                searchPanel.setText("");
                branchView.setBackgroundResource(R.drawable.ass_bg_select_bank_tv_1);
                branchView.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
                branchView.setText("请选择");
                provinceView.setText(province);
                cityView.setText(city);
                areaView.setText(area);
                break;
        }
    }

    /**
     * Lets the user go back. Tapping the province, city or area tab while another step is shown
     * reloads that level. Earlier picks stay in their fields until a new row overwrites them. The
     * branch tab has no listener.
     */
    private void bindClickListeners() {
        provinceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step != 0 && ready) {
                    ready = false;

                    updateStepViews(0);
                    // The list is emptied at once so the previous level's rows are not shown while
                    // the new level loads.
                    adapter.setData(null);
                    switchStep(0);
                }
            }
        });
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step != 1 && ready) {
                    ready = false;

                    updateStepViews(1);
                    adapter.setData(null);
                    switchStep(1);
                }
            }
        });
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step != 2 && ready) {
                    ready = false;

                    updateStepViews(2);
                    adapter.setData(null);
                    switchStep(2);
                }
            }
        });
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Each row is inflated from the sub-bank address item layout and bound by
        // AddressViewHolder.
        return new RefreshAdapter(this) {
            @Override
            public AddressViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new AddressViewHolder(LayoutInflater.from(PaySelectSubBankAddressActivity.this).inflate(R.layout.ass_list_item_sub_bank_address_selection, parent, false));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> list, int requestId) {
        // The list and request id from the base class are ignored; what loads depends only on step
        // and the picks so far. For example, after choosing province P at step 0 the call carries
        // province P, empty city and area, and step 1. branchKeyword is sent at every level.
        presenter.showBranchInfo(openBank, province, city, area, branchKeyword, step);
    }

    /**
     * Success and failure both dismiss the dialog and reopen the tap gate. On failure only a tip
     * is shown and the list is left as it was.
     */
    @Override
    public void showResult(ArrayList values, int requestId) {
        setListData(values, false);
        dismissProgressDialog();
        ready = true;
    }

    @Override
    public void showResult(String error, int requestId) {
        showTips(error);
        dismissProgressDialog();
        ready = true;
    }

    class AddressViewHolder extends RefreshViewHolder {

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, final Object item, final int position, int type) {
            String value;
            // Rows hold Strings at levels 0 to 2 and BranchInfo at level 3. At step 5 a row may
            // still be a String, and so may a row at step 3 while its list loads, so the type is
            // checked before the cast.
            if ((step == 3 || step == 5) && item instanceof BranchInfo) {
                value = ((BranchInfo) item).branch;
            } else {
                value = (String) item;
            }

            ((TextView) itemView.findViewById(R.id.tv_address)).setText(value);
            if (position == 0 && type == 1) {
                itemView.findViewById(R.id.split_line).setVisibility(View.GONE);
            }
            // Each branch checks step and the item's type together, so a row whose type does not
            // fit the current step is not taken as a pick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ready) {
                        ready = false;

                        // A pick at one level stores the value, moves the tabs to the next level
                        // and loads it. A city tapped at step 1, for example, becomes city, the
                        // area tab is highlighted and step becomes 2.
                        if (step == 0 && item instanceof String) {
                            //选择完省份了
                            province = (String) item;
                            updateStepViews(1);
                            switchStep(1);
                        } else if (step == 1 && item instanceof String) {
                            //选择完城市了
                            city = (String) item;
                            updateStepViews(2);
                            switchStep(2);
                        } else if (step == 2 && item instanceof String) {
                            //选择完地区了
                            area = (String) item;
                            updateStepViews(3);
                            switchStep(3);
                        } else if (step == 3 && item instanceof BranchInfo) {
                            //选择完支行了
                            branchInfo = (BranchInfo) item;
                            // switchStep(4) puts province, city, area and the branch into the
                            // result and finishes.
                            switchStep(4);
                        } else if (step == 5 && item instanceof BranchInfo) {
                            // A search pick returns the same four extras as switchStep(4). The
                            // search panel is shown only from step 3, so province, city and area
                            // still hold the levels chosen before the search.
                            branchInfo = (BranchInfo) item;

                            Intent intent = new Intent();
                            intent.putExtra("province", province);
                            intent.putExtra("city", city);
                            intent.putExtra("area", area);
                            intent.putExtra("branch_info", branchInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            });
        }
    }
}
