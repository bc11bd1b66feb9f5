/*
 * Lists the user's bank cards for withdrawal and returns the chosen card by posting it on the
 * RxBus default bus and closing. onCreate binds views, reads the launch arguments, and then builds
 * the presenter, adapter and password dialog in init. Each onResume starts a refresh, and loadData
 * asks the presenter for withdraw info for userType and the isVirAccount flag. The presenter
 * answers through onWithdrawInfoLoaded, which parses the data and hands its card list to the
 * adapter, or through onWithdrawInfoFailed. Adding a card needs the permission flag and goes
 * through the pay password dialog to the add-bankcard screen.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.WithdrawInfoApi;
import com.talritix.assistant.model.entity.account.WithdrawInfo;
import com.talritix.assistant.presenter.TransferPresenter;
import com.talritix.assistant.view.widget.dialog.PayPasswordDialog;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class AccountSelectBankCardActivity extends BaseRefreshActivity implements WithdrawInfoApi.WithdrawInfoRequestCallback {
    @BindView(R.id.ll_add_new_card)
    LinearLayout llAddNewCard;
    @BindView(R.id.lv_bankcard)
    AutoHeightListView lvBankcard;
    private WithdrawInfoApi.WithdrawInfoCallback presenter;

    /**
     * Null until the first successful load. The item click reads its cardList, whose order matches
     * the adapter's copy made in setCards.
     */
    private WithdrawInfo withdrawInfo;
    private BankCardAdapter adapter;
    /**
     * Id of the currently selected card, "" by default; getView shows the tick on the card with
     * this id.
     */
    private String cardId;
    private boolean isVirAccount;
    private boolean hasPermissionAddBankCard;
    private PayPasswordDialog payPasswordDialog;
    private String name;
    /**
     * Replaced in readArguments before init uses it; Bundle.getInt gives 0 when start did not
     * store it.
     */
    private int userType = 1;

    /**
     * Must follow readArguments, because the dialog is constructed here with userType.
     * isVirAccount and name are read only when its callback fires.
     */
    private void init() {
        presenter = new TransferPresenter(this);
        initAppBar("选择银行卡", true);
        adapter = new BankCardAdapter(this);
        lvBankcard.setAdapter(adapter);
        lvBankcard.setDividerHeight(0);
        lvBankcard.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes withdrawInfo.cardList directly, so that list must match what
            // setCards copied. The CardListBean goes to whichever subscriber listens on the
            // default bus.
            RxBus.getDefault().post(withdrawInfo.cardList.get(position));
            finish();
        });

        llAddNewCard.setOnClickListener(v -> {
            if (hasPermissionAddBankCard) {
                // payPasswordDialog is assigned later in init, but clicks arrive only after init
                // returns, so it is set by then.
                payPasswordDialog.show();
            } else {
                showTips("您没有权限");
            }
        });

        payPasswordDialog = new PayPasswordDialog(this, userType);
        payPasswordDialog.setCallback(password -> {
            // Runs when the dialog's callback fires with the entered password. This screen then
            // closes, so leaving the add screen does not land back here.
            AccountAddBankcardActivity.launch(this, isVirAccount, name, userType);
            finish();
        });
    }

    /**
     * Missing string keys give "" and missing flags give false, so cardId and name are non-null
     * even without start.
     */
    private void readArguments() {
        Bundle args = getBundle();
        cardId = args.getString("cardId", "");
        isVirAccount = args.getBoolean("isVirAccount", false);
        hasPermissionAddBankCard = args.getBoolean("hasPermissionAddBankCard", false);
        name = args.getString("name", "");
        userType = args.getInt("userType");
    }

    @Override
    public void onWithdrawInfoLoaded(ApiResponse response) {
        // Parses the raw response data into WithdrawInfo. cardList must be non-null, because
        // setCards copies it with addAll.
        withdrawInfo = WithdrawInfo.objectFromData(response.getData());
        adapter.setCards(withdrawInfo.cardList);
        finishRefresh(true);
    }

    @Override
    public void loadData() {
        // Sends userType as a decimal string, e.g. 1 becomes "1", together with isVirAccount.
        presenter.onResult(userType + "", isVirAccount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_account_select_bank);
        ButterKnife.bind(this);
        readArguments();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate reloads the list each time the screen comes to
        // the foreground, including the first time after onCreate.
        startRefresh();
    }

    @Override
    public void onWithdrawInfoFailed(ApiResponse response) {
        // Ends the refresh as failed and shows the server's error message, and the list keeps its
        // previous cards.
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    /**
     * Packs all five arguments into one Bundle under the "default_bundle_key" extra; readArguments
     * reads them back by the same keys.
     */
    public static void start(Activity activity, String cardId, boolean isVirAccount, boolean hasPermissionAddBankCard, String name, int userType) {
        Bundle args = new Bundle();
        args.putString("cardId", cardId);
        args.putBoolean("isVirAccount", isVirAccount);
        args.putBoolean("hasPermissionAddBankCard", hasPermissionAddBankCard);
        args.putString("name", name);
        args.putInt("userType", userType);

        Intent intent = new Intent(activity, AccountSelectBankCardActivity.class);
        intent.putExtra("default_bundle_key", args);
        activity.startActivity(intent);
    }

    /**
     * Keeps its own list, so the rows shown change only through setCards.
     */
    class BankCardAdapter extends BaseAdapter {
        private Context context;
        private List<WithdrawInfo.CardListBean> cards = new ArrayList<>();

        public BankCardAdapter(Context context) {
            super();
            this.context = context;
        }

        // Keeps only the last four digits of the card number.
        private String maskCardNum(String cardNum) {
            // Example: "6222021234567890" becomes "7890". A null, empty or
            // four-character-or-shorter value comes back unchanged.
            if (!TextUtils.isEmpty(cardNum) && cardNum.length() > 4) {
                cardNum = cardNum.substring(cardNum.length() - 4);
            }
            return cardNum;
        }

        public void setCards(List<WithdrawInfo.CardListBean> cards) {
            // Clears and copies rather than keeping the caller's list, then notifies the ListView
            // to redraw.
            this.cards.clear();
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WithdrawInfo.CardListBean entity = cards.get(position);
            ViewHolder holder = null;
            // A recycled row already carries its holder in its tag, so inflation and view lookup
            // happen only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ass_list_item_account_bankcard, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Matches the bank name exactly, with several spellings for some banks, and any other
            // name gets the default icon. openBank must be non-null, since a switch on a null
            // String throws NullPointerException.
            switch (entity.openBank) {
                case "工商银行":
                case "中国工商银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_gongshang);
                    break;
                case "建设银行":
                case "中国建设银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_jianshe);
                    break;
                case "农业银行":
                case "中国农业银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_xingye);
                    break;
                case "中国银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_china);
                    break;
                case "招商银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_zhaoshang);
                    break;
                case "兴业银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_xingye);
                    break;
                case "中信银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_zhongxin);
                    break;
                case "光大银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_guangda);
                    break;
                case "浦发银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_pufa);
                    break;
                case "恒丰银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_hengfeng);
                    break;
                case "平安银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_pinan);
                    break;
                case "邮政储蓄":
                case "邮政储蓄银行":
                case "中国邮政储蓄银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_youzheng);
                    break;
                case "民生银行":
                case "中国民生银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_minsheng);
                    break;
                case "华夏银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_huaxia);
                    break;
                case "上海银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_shanghai);
                    break;
                case "交通银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_jiaotong);
                    break;
                case "广发银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_guangfa);
                    break;
                case "北京银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_beijing);
                    break;
                case "渤海银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_bohai);
                    break;
                case "浙商银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_zheshang);
                    break;
                case "临商银行":
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_linshang);
                    break;
                default:
                    holder.ivBank.setImageResource(R.drawable.ass_icon_bank_default);
            }


            holder.tvBankName.setText(entity.openBank);
            // Example: cardNum "6222001234" with accountCategory "20" gives "尾号1234 对私账户". An
            // unrecognised category leaves a trailing space.
            holder.tvBankcardNum.setText(String.format("尾号%s %s", maskCardNum(entity.cardNum), accountCategoryLabel(entity.accountCategory)));
            // entity.id must be non-null. The GONE branch is needed because a recycled row may
            // still show the tick from the card it displayed before.
            if (entity.id.equals(cardId)) {
                holder.ivTick.setVisibility(View.VISIBLE);
            } else {
                holder.ivTick.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Maps "10" and "20" to their account-type labels and anything else to "", including null,
         * which TextUtils.equals accepts.
         */
        private String accountCategoryLabel(String accountCategory) {
            if (TextUtils.equals(accountCategory, "10")) {
                return "对公账户";
            }
            if (TextUtils.equals(accountCategory, "20")) {
                return "对私账户";
            }
            return "";
        }

        class ViewHolder {
            @BindView(R.id.iv_bank)
            ImageView ivBank;
            @BindView(R.id.tv_bank_name)
            TextView tvBankName;
            @BindView(R.id.tv_bankcard_num)
            TextView tvBankcardNum;
            @BindView(R.id.iv_tick)
            ImageView ivTick;

            ViewHolder(View view) {
                // Fills the four fields from the row view through the matching generated binding
                // class.
                ButterKnife.bind(this, view);
            }
        }
    }
}
