/*
 * Shows a paged list of fare payment records for one fare type, chosen by an int code passed in
 * the launch bundle. onCreate reads the code and builds the presenter, then sets the title and
 * search panel, then starts a refresh. loadData asks the presenter for a page, and the presenter
 * replies through showHistory or showHistoryError. The search panel opens a filter screen for a
 * result, and onActivityResult copies the returned filters into the fields that loadData sends.
 * Each row holder fills its views from one record, using the same fare code to pick which extra
 * lines to show.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.account.TradeInfo;
import com.talritix.assistant.presenter.pay.TradeRecordPresenter;
import com.talritix.assistant.trade.api.PayFareHistoryApi;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import app.util.DateUtils;
import app.util.NumberParser;

import java.util.ArrayList;

/**
 * @# 支付历史记录
 */

public class FinancePayHistoryListActivity extends BaseRecyclerRefreshActivity implements PayFareHistoryApi.View2 {

    /**
     * Matched in onActivityResult to tell the filter screen's reply apart from other results.
     */
    public static int REQUEST_CODE_FILTER = 1000;

    /**
     * The default window runs from 30 days before today through today, as yyyy-MM-dd strings that
     * are sent as they are.
     */
    private String startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30);
    private String endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0);
    /**
     * Set in loadData and read back in showHistory to decide whether more pages remain.
     */
    private int pageNo = 0;
    /**
     * These three stay null until the filter screen returns; after that they hold its values, with
     * "" for any key it left out.
     */
    private String payee;
    private String cardNum;
    private String openBank;

    private TradeRecordPresenter presenter;

    /**
     * Fare code 91 to 94; it picks the app bar title and the row layout, and it is also sent with
     * each request.
     */
    private int vehicleType;
    private SearchPanelView searchPanel;

    /**
     * Puts the code under pay_vehicle_type inside a nested bundle stored as default_bundle_key,
     * the same nesting that the filter screen exchange uses.
     */
    public static void launch(Activity activity, int vehicleType) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", vehicleType);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, FinancePayHistoryListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView switches on vehicleType set by initData, and refresh runs
        // last so the presenter already exists when a load starts.
        initData();
        initView();
        refresh();
    }

    private void initData() {
        // A launch without the key falls back to code 91.
        vehicleType = getBundle().getInt("pay_vehicle_type", 91);
        presenter = new TradeRecordPresenter(this);
    }

    private void initView() {
        initRecyclerView();

        // A code outside 91 to 94 leaves the app bar uninitialised by this method.
        switch (vehicleType) {
            case 91:
                initAppBar("大车费支付历史", true);
                break;
            case 92:
                initAppBar("提货费支付历史", true);
                break;
            case 93:
                initAppBar("送货费支付历史", true);
                break;
            case 94:
                initAppBar("短驳费支付历史", true);
                break;
            default:
                break;
        }


        searchPanel = new SearchPanelView(this, 1);
        addView(searchPanel, 1, 4);

        searchPanel.setOnShowPanelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current filters go to the filter screen so it opens showing them; before the
                // first filter the three text fields are still null.
                Bundle bundle = new Bundle();
                bundle.putString("payee", payee);
                bundle.putString("card_num", cardNum);
                bundle.putString("open_bank", openBank);
                bundle.putString("start_time", startTime);
                bundle.putString("end_time", endTime);
                startActivityForResult(new Intent(FinancePayHistoryListActivity.this, PayFinancePayHistoryFilterActivity.class)
                                .putExtra("default_bundle_key", bundle),
                        REQUEST_CODE_FILTER);

            }
        });
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Passing parent with false gives the row its layout params without attaching it
                // yet.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_layout_list_item_finace_pay_history_view, parent, false));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> list, int totalCount) {
        // totalCount is used both here and as the page-size argument below. Integer division gives
        // the next page: for example, 40 loaded with size 20 gives 40/20+1 = 3, 25 loaded gives 2,
        // and an empty list gives 1.
        pageNo = list.size() / totalCount + 1;

        presenter.requestHistory(
                startTime,
                endTime,
                payee,
                cardNum,
                "全部".equals(openBank) ? "" : openBank,
                "" + vehicleType,
                "" + pageNo,
                "" + totalCount);
    }

    @Override
    public void showHistory(TradeInfo info) {
        // The more-pages flag assumes 20 records per page: with count 45, pageNo 2 gives 40 < 45
        // (more), while pageNo 3 gives 60 < 45 (no more).
        setListData(info.data, (pageNo * 20) < info.totalInfo.count);
    }

    @Override
    public void showHistoryError(String msg) {
        showTips(msg);
        // The refresh ends with the failure flag so the list stops its loading state after the
        // message.
        finishRefresh(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data leave the filters unchanged, but super is
        // still called.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == REQUEST_CODE_FILTER) {
                Bundle filterBundle = data.getBundleExtra("default_bundle_key");

                // A missing key becomes "" rather than null here.
                payee = filterBundle.getString("payee", "");
                cardNum = filterBundle.getString("card_num", "");
                openBank = filterBundle.getString("open_bank", "");
                startTime = filterBundle.getString("start_time", "");
                endTime = filterBundle.getString("end_time", "");

                // The reload sends the new filters through loadData.
                refresh();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This is an inner class, so bind reads the activity's vehicleType and clickContent can use
     * the activity as the launch context.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_need_pay)
        TextView mTvNeedPay;
        @BindView(R.id.tv_pay_status)
        TextView mTvPayStatus;
        @BindView(R.id.tv_item0_title)
        TextView mTvItem0Title;
        @BindView(R.id.tv_item0_info)
        TextView mTvItem0Info;
        @BindView(R.id.ll_item0)
        LinearLayout mLlItem0;
        @BindView(R.id.tv_item1_title)
        TextView mTvItem1Title;
        @BindView(R.id.tv_item1_info)
        TextView mTvItem1Info;
        @BindView(R.id.ll_item1)
        LinearLayout mLlItem1;
        @BindView(R.id.tv_item2_title)
        TextView mTvItem2Title;
        @BindView(R.id.tv_item2_info)
        TextView mTvItem2Info;
        @BindView(R.id.ll_item2)
        LinearLayout mLlItem2;
        @BindView(R.id.tv_item3_title)
        TextView mTvItem3Title;
        @BindView(R.id.tv_item3_info)
        TextView mTvItem3Info;
        @BindView(R.id.ll_item3)
        LinearLayout mLlItem3;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;

        /**
         * Holds the record from the latest bind, so a tap opens the record this row shows now.
         */
        TradeInfo.DataBean tradeData;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object o, int position, int itemCount) {
            // Every list item must be a TradeInfo.DataBean, or this cast throws.
            tradeData = (TradeInfo.DataBean) o;

            // 实付（取绝对值）
            mTvNeedPay.setText(String.format("%s元", String.valueOf(Math.abs(NumberParser.parse(tradeData.amount).doubleValue()))));

            // 支付时间
            mTvPayStatus.setText(String.format("支付时间：%s", tradeData.createTime));

            // 收款账号
            mTvItem0Title.setText("收款账号：");
            // Receiver, card number and bank are joined with two spaces.
            mTvItem0Info.setText(tradeData.trFareInfo.pfReceiver + "  " + tradeData.trFareInfo.pfCardNum + "  " + tradeData.trFareInfo.pfOpenBank);

            // vehicleType is fixed for the activity, so every row takes the same branch. The GONE
            // set for codes 92 to 94 therefore never has to be undone when a row is reused.
            switch (vehicleType) {
                case 91:
                    mTvItem1Title.setText("司机信息：");
                    mTvItem1Info.setText(tradeData.trFareInfo.bDrName + "  " + tradeData.trFareInfo.bDrPhone);

                    mTvItem2Title.setText("线路信息：");
                    mTvItem2Info.setText(tradeData.trFareInfo.lineName);

                    mTvItem3Title.setText("发车时间：");
                    mTvItem3Info.setText(tradeData.trFareInfo.truckT);
                    break;

                case 92:
                case 93:
                case 94:
                    mLlItem2.setVisibility(View.GONE);
                    mLlItem3.setVisibility(View.GONE);

                    mTvItem1Title.setText("备注信息：");
                    mTvItem1Info.setText(tradeData.trFareInfo.remark);
                    break;

                default:
                    break;
            }

            // 支付状态
            if ("5".equals(tradeData.consumeState)) {
                // 已取消
                mIvStatus.setVisibility(View.VISIBLE);
                // The cancelled check runs first, so a record that is cancelled and also marked
                // failed shows the cancel icon.
                mIvStatus.setImageResource(R.mipmap.ass_icon_pay_cancel);
            } else if ("3".equals(tradeData.trFareInfo.pfOpStatus)) {
                // 支付失败
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.ass_icon_pay_fail);
            } else {
                // Hiding the icon here resets a reused row that showed an icon for an earlier
                // record.
                mIvStatus.setVisibility(View.GONE);
            }
        }

        /**
         * The generated binding routes debounced taps on ll_content here, and the detail screen
         * opens with the bound record's tradeId.
         */
        @OnClick(R.id.ll_content)
        void clickContent() {
            // 点击查看详情
            WalletTradeDetailActivity.start(
                    FinancePayHistoryListActivity.this,
                    tradeData.tradeId);
        }
    }

}
