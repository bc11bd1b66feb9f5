/*
 * Shows a searchable list of payee records and hands the tapped one back to the caller. start
 * launches the screen for a result with a company id and a truck id, and onCreate reads them back.
 * If no company id was passed, onCreate falls back to a stored one before triggering the first
 * refresh. Search typing, submitting and closing post messages to a main-thread Handler, which
 * either queries the presenter with the current keyword or clears the list and refreshes.
 * Suggestions fill the list, and a failure shows a tip and ends the refresh.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.receipt.contract.TruckPayeeSuggest;
import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel;
import com.talritix.assistant.presenter.scan.TruckPayeeSugLoader;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;
import app.util.PreferenceStore;

import java.util.ArrayList;

/**
 * Description : 收款信息选择
 */
public class TruckPayeeSugActivity extends BaseRecyclerRefreshActivity implements TruckPayeeSuggest.Listener {


    /**
     * One list row; tapping its container ends the activity with that row's model as the result.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(5042)
        TextView mTvBankNum;
        @BindView(5038)
        TextView mTvBank;
        @BindView(5318)
        TextView mTvIdNum;
        @BindView(5524)
        TextView mTvPerson;
        @BindView(3920)
        LinearLayout mLlContainer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, final Object obj, int position, int index) {
            final TruckPayeeSugModel model = (TruckPayeeSugModel) obj;
            mTvPerson.setText(model.trPayeeName);
            mTvIdNum.setText(model.trPayeeIdCard);
            // Opening bank and phone share one line with two spaces between them, so "Bank A" and
            // "5551234" give "Bank A  5551234"; a null part prints as "null".
            mTvBank.setText(String.format("%s  %s", model.trPayeeOpenBank, model.trPayeeOpenPhone));
            mTvBankNum.setText(model.trPayeeBankCardNum);

            mLlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model goes back under the extra key truck_payee with RESULT_OK, and then
                    // the screen closes, so the caller receives it with the request code it passed
                    // to start.
                    Intent intent = new Intent();
                    intent.putExtra("truck_payee", model);
                    TruckPayeeSugActivity.this.setResult(Activity.RESULT_OK, intent);
                    TruckPayeeSugActivity.this.finish();
                }
            });
        }
    }

    private TruckPayeeSuggest.Callback2 presenter;
    private SearchPanelView searchPanel;
    private String truckId;
    private String companyId;
    /**
     * Current search text, shared by the search callbacks and the Handler and sent with every
     * presenter query; it stays null until the user types or submits.
     */
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setClipToPadding(true);
        setPaddingTop(20);
        initRecyclerView();

        Bundle bundle = getBundle();
        truckId = bundle.getString("truckId");
        companyId = bundle.getString("companyId");

        // An empty or missing companyId in the launch bundle is replaced by a value read from
        // PreferenceStore.
        if (TextUtils.isEmpty(companyId)) {
            companyId = PreferenceStore.getString("152e071200d0435c", "company_id_true", "", new int[0]);
        }

        // The activity passes itself to the loader, so the loader can report back through this
        // class's listener methods.
        presenter = new TruckPayeeSugLoader(this);

        initAppBar("选择收款人", true);

        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);
        searchPanel.setExpanded(true);
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                keyword = query;
                // Each keystroke is queued to the Handler rather than queried inline; the text
                // also travels in msg.obj, which handleMessage copies back into keyword.
                Message msg = handler.obtainMessage(msgQuery, query);
                handler.sendMessage(msg);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                keyword = newText;
                // Submitting clears and reloads the list, and the keyboard is hidden only when the
                // submitted text is non-empty.
                handler.sendEmptyMessage(msgReload);
                if (!TextUtils.isEmpty(newText)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
                }
                return true;
            }
        });
        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing blanks only a non-empty keyword, so a null keyword stays null, and then
                // reloads the list the same way submit does.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                }
                handler.sendEmptyMessage(msgReload);
                return false;
            }
        });

        searchPanel.setExpanded(true);

        searchPanel.setHint("请录入收款人信息");
        startRefresh();

    }

    //搜索查询
    private final int msgQuery = 1;
    //重新加载列表
    private final int msgReload = 2;

    /**
     * Created without a Looper argument while the activity is constructed, so it runs its messages
     * on the main thread after the posting callback returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgQuery:
                    //从suggest获取查询条件，查询
                    keyword = (String) msg.obj;
                    presenter.onSuccess(companyId, keyword, truckId);
                    break;
                case msgReload:
                    //重新加载suggest列表和查询条件
                    setLoadingMore(true);
                    setListData(null, false, new int[0]);
                    startRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row is inflated from the payee item layout with no parent, and the new
                // ViewHolder binds its views against that row.
                return new ViewHolder(LayoutInflater.from(TruckPayeeSugActivity.this).inflate(R.layout
                        .ass_list_item_truck_payee_sug, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> data, int what) {
        // The data and what arguments are ignored, so every load re-queries the presenter with the
        // same company, keyword and truck ids.
        presenter.onSuccess(companyId, keyword, truckId);
    }

    @Override
    public void onSuggestions(ArrayList<TruckPayeeSugModel> suggestions) {
        // Replaces the list contents with the presenter's suggestions.
        setListData(suggestions, false, new int[0]);
    }


    @Override
    public void onFailure(String message) {
        // After the message is shown, the running refresh is ended with false.
        showTips(message);
        finishRefresh(false);
    }


    /**
     * Launches the screen for a result; the companyId and truckId keys match the ones onCreate
     * reads, and the bundle is stored under default_bundle_key.
     */
    public static void start(Activity activity, String companyId, String truckId, int requestCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("truckId", truckId);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, TruckPayeeSugActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
