/*
 * Screen for searching a list of companies and switching to one of them. onCreate builds the list
 * and search panel, creates the search and select presenters, then refreshes; every load hands the
 * current query to the search presenter, whose results or error come back through the suggest
 * callbacks. Tapping a row shows a progress dialog and passes that row's model to the select
 * presenter. On success a confirmation dialog appears after a short delay and closes the screen;
 * on failure the progress dialog is dismissed and the error is shown. The query field is shared by
 * the search listeners, loadData and the row holder.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.CircleImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.account.CompanySuggestApi;
import com.talritix.assistant.account.SelectCompanyApi;
import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.assistant.presenter.account.CompanyBindPresenter;
import com.talritix.assistant.presenter.account.CompanySearchPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

public class SwitchNetPointActivity extends BaseRecyclerRefreshActivity implements CompanySuggestApi.Listener,SelectCompanyApi.Listener {
    private SearchPanelView queryPanel;
    private CompanySearchPresenter searchPresenter; //搜索列表
    private CompanyBindPresenter selectPresenter;   //选择公司
    /**
     * Starts empty; an empty query is what lets the first row show the "recently used" header.
     */
    private String query = "";
    private LayoutInflater inflater;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SwitchNetPointActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onSelectCompanyError(String error) {
        dismissProgressDialog();
        showTips(error);
    }

    @Override
    public void onCompanySuggestError(String error) {
        finishRefresh(false);
        showTips(error);
    }

    @Override
    public void onCompanySuggestSuccess(ArrayList<CompanyModel> list) {
        setListData(list, false);
    }

    @Override
    public void onSelectCompanySuccess() {
        // The success dialog appears 500 ms later through a Handler on the calling thread's
        // looper; the progress dialog stays up until then, and the positive button finishes the
        // activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                CustomDialog cd = new CustomDialog.Builder(SwitchNetPointActivity.this)
                        .message("切换成功")
                        .positive("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create();
                cd.show();
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are created before refreshList, because loadData, which calls
        // searchPresenter, is the loading hook this class supplies.
        initRecyclerView();
        init();
        searchPresenter = new CompanySearchPresenter(this);
        selectPresenter = new CompanyBindPresenter(this);
        refreshList();
    }

    private void init() {
        inflater = LayoutInflater.from(this);
        initAppBar("切换物流公司", true);
        queryPanel = new SearchPanelView(this, 2);
        addView(queryPanel, 1, 4);
        queryPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String keyword) {
                // Every text change replaces the query and reloads the list.
                query = keyword;
                refreshList();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                SwitchNetPointActivity.this.query = query;
                refreshList();
                // The keyboard is hidden only when the submitted text is not empty.
                if (!TextUtils.isEmpty(SwitchNetPointActivity.this.query)) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(queryPanel.getWindowToken(), 0);
                }
                return true;
            }
        });

        queryPanel.setOnCloseListener(() -> {
            // Closing the panel reloads only when a keyword was set, so an already empty query
            // causes no extra load.
            if (!query.equals("")) {
                query = "";
                refreshList();
            }
            return false;
        });

        queryPanel.setOnClickListener(view -> queryPanel.collapse());
        queryPanel.setHint("物流公司名称/物流公司id");
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row inflates the shared item layout with no parent, and the holder then
                // binds its fields.
                return new ViewHolder(inflater.inflate(R.layout.ass_list_item_shipper_common_use_contact, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> tags, int pageNum) {
        // tags and pageNum are ignored, so every load sends only the current query and the list is
        // not paged.
        searchPresenter.onResult(query);
    }

    class ViewHolder extends RefreshViewHolder {
        @BindView(5954)
        View mViewLine;
        @BindView(3920)
        LinearLayout mLlContainer;
        @BindView(5753)
        TextView mTvTitle;
        @BindView(5308)
        TextView mTvHeadImg;
        @BindView(3669)
        CircleImageView mIvHeadImg;
        @BindView(5427)
        TextView mTvNameAndTel;
        @BindView(4994)
        TextView mTvAddress;
        @BindView(3826)
        View mLineMarginLeft;
        @BindView(3819)
        View mLine;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object item, int position, int viewType) {
            // Items must be CompanyModel, otherwise this cast throws.
            final CompanyModel model = (CompanyModel) item;
            // The header shows only on position 0 of an unfiltered list; with the query "ab",
            // position 0 gets no header. mViewLine is hidden on both branches.
            if(position == 0 && TextUtils.isEmpty(query)){
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText("最近使用");
                mViewLine.setVisibility(View.GONE);
            }else{
                mTvTitle.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            }
            mTvNameAndTel.setText(model.companyName);
            // The second line reads groupId-groupName; for example, 12 and North give "12-North".
            mTvAddress.setText(String.format("%s-%s",model.groupId,model.groupName));
            // Head images alternate by row parity: positions 0, 2 and 4 get the first image, and 1
            // and 3 get the second.
            mIvHeadImg.setImageResource(position % 2 == 0 ? R.drawable.ass_company_list_head_1 : R.drawable.ass_company_list_head_2);
            // The progress dialog started here is dismissed in onSelectCompanyError, or in the
            // delayed success runnable.
            mLlContainer.setOnClickListener(view -> {
                showProgressDialog("");
                selectPresenter.onResult(model);
            });
        }

    }
}
