package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;

import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.message.ChatDetailContract;
import com.talritix.assistant.message.presenter.ChatListDetailPresenter;
import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;
import com.talritix.library.app.refresh.BaseRefreshActivity;

import java.util.ArrayList;

/**
 * The messages of one chat type, newest first; each chat type has its own row holder. A daily
 * report row opens the report.
 */
public class MsgListActivity extends BaseRefreshActivity implements ChatDetailContract.ChatDetailListener {

    private static final String[] TITLES = {"运营日报", "预警消息", "运单消息", "支付消息", "审批消息", "公告", "", "贷款消息",
            "网络订单", "司机动态", "司机超时提醒", "超时提醒", "", "仓储消息"};

    private int chatType;
    private final ArrayList<MsgChatListDetailItemBean> items = new ArrayList<>();
    private ChatDetailContract.ChatDetailCallback presenter;
    private RecyclerView.Adapter<Row> adapter;

    public static void start(Context context, int chatType) {
        Intent intent = new Intent(context, MsgListActivity.class);
        intent.putExtra("chat_type", chatType);
        context.startActivity(intent);
    }

    public static void open(Activity activity, int chatType) {
        start(activity, chatType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshContentView(R.layout.ass_activity_msg_list);
        chatType = getIntent().getIntExtra("chat_type", 0);
        initAppBar(chatType >= 0 && chatType < TITLES.length && !TextUtils.isEmpty(TITLES[chatType]) ? TITLES[chatType] : "消息", true);
        presenter = new ChatListDetailPresenter(this, this);
        RecyclerView list = findViewById(R.id.rv_msg);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<Row>() {
            @NonNull
            @Override
            public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return holderFor(LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_list_item_msg_list, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull Row holder, int position) {
                MsgChatListDetailItemBean item = items.get(position);
                holder.bind(item);
                hideEmpty(holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    if (chatType == 0) {
                        MsgDailyOperationActivity.open(MsgListActivity.this, item.getMessageTime(), item.getMessageId(), "", item.compayName);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        ArrayList<String> types = new ArrayList<>();
        types.add(String.valueOf(chatType));
        presenter.onSuccess("0", "50", types);
    }

    @Override
    public void onLoaded(ArrayList<MsgChatListDetailItemBean> list) {
        finishRefresh(true, list.isEmpty());
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiResponse response) {
        finishRefresh(false);
    }

    private Row holderFor(View view) {
        switch (chatType) {
            case 4:
                return new AbnormalViewHolder(view);
            case 5:
                return new NoticeViewHolder(view);
            case 7:
                return new ContactViewHolder(view);
            case 8:
                return new NetOrderViewHolder(view);
            case 9:
                return new DriverNewsViewHolder(view);
            case 10:
                return new DrRemindOverTimeViewHolder(view);
            case 11:
                return new RemindOverTimeViewHolder(view);
            case 13:
                return new WHViewHolder(view);
            case 14:
                return new PublishViewHolder(view);
            case 15:
                return new WageViewHolder(view);
            case 16:
                return new ReceiptRejectViewHolder(view);
            case 17:
                return new DriverPickOrDeliverViewHolder(view);
            default:
                return new VH(view);
        }
    }

    /** The row layout holds every holder's views; those left without text are not shown. */
    private static void hideEmpty(View view) {
        if (view instanceof TextView) {
            view.setVisibility(TextUtils.isEmpty(((TextView) view).getText()) ? View.GONE : View.VISIBLE);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hideEmpty(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    abstract static class Row extends RecyclerView.ViewHolder {

        Row(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        abstract void bind(MsgChatListDetailItemBean item);

        static void show(TextView view, String text) {
            view.setText(text == null ? "" : text);
        }
    }

    static class AbnormalViewHolder extends Row {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;

        AbnormalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvMsgTime, item.getMessageTime());
            show(mTvTitle, item.getMessageAlert());
            show(mTvContent, item.getContent());
        }
    }

    static class ContactViewHolder extends Row {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;

        ContactViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvMsgTime, item.getMessageTime());
            show(mTvTitle, item.getMessageAlert());
            show(mTvContent, item.getContent());
        }
    }

    static class DrRemindOverTimeViewHolder extends Row {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;
        LinearLayout ll_overtime_remind_bg;
        TextView mTvDrivernewsMsgTime;

        DrRemindOverTimeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvMsgTime, item.getMessageTime());
            show(mTvTitle, item.getMessageAlert());
            show(mTvContent, item.getContent());
        }
    }

    static class DriverNewsViewHolder extends Row {
        TextView tvDrivernewsMsgTime;
        LinearLayout llDrivernewsBg;
        TextView tvDrivernewsTitle;
        TextView tvExtraRemark;
        LinearLayout llDrivernewsDispatch;
        TextView tvDrivernewsOrderNum;
        TextView tvDrivernewsDispatchTimeTitle;
        TextView tvDrivernewsDispatchTime;
        TextView tvDrivernewsDispatchReservedT;
        LinearLayout llDrivernewsDispatchF;
        TextView tvDrivernewsDispatchF;
        LinearLayout llDrivernewsDispatchRemark;
        TextView tvDrivernewsDispatchRemark;
        LinearLayout llDrivernewsNoDispatch;
        TextView tvDrivernewsBatchNum;
        TextView tvDrivernewsTimeTip;
        TextView tvDrivernewsTime;
        TextView tvDrivernewsBTrNum;
        RelativeLayout rlDrivernewsMore;
        TextView tvCarNumHint;

        DriverNewsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(tvDrivernewsMsgTime, item.getMessageTime());
            show(tvDrivernewsTitle, item.getMessageAlert());
            show(tvExtraRemark, item.getContent());
        }
    }

    static class DriverPickOrDeliverViewHolder extends Row {
        TextView tvMsgTime;
        TextView tvTitle;
        TextView tvOrderNum;
        TextView tvDispatchTime;
        TextView tvCorNameTitle;
        TextView tvCorName;
        TextView tvAddressTitle;
        TextView tvAddress;
        TextView tvGoodsName;
        TextView tvGoodsInfo;
        RelativeLayout rlDetail;

        DriverPickOrDeliverViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(tvMsgTime, item.getMessageTime());
            show(tvTitle, item.getMessageAlert());
            show(tvGoodsInfo, item.getContent());
        }
    }

    static class NetOrderViewHolder extends Row {
        TextView mTvMsgTime;
        TextView tvNetOrderTitle;
        TextView tvNetOrderNo;
        TextView tvNetOrderCor;
        TextView tvNetOrderCee;
        TextView tvNetOrderCreate;
        TextView tvChangeOrderToWaybillErr;
        LinearLayout llNetOrder;

        NetOrderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvMsgTime, item.getMessageTime());
            show(tvNetOrderTitle, item.getMessageAlert());
            show(tvNetOrderNo, item.getContent());
        }
    }

    static class NoticeViewHolder extends Row {
        View mVNew;
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvTime;

        NoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvTime, item.getMessageTime());
            show(mTvTitle, item.getMessageAlert());
            show(mTvContent, item.getContent());
        }
    }

    static class PublishViewHolder extends Row {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvOrderNum;
        TextView mTvDeadLine;
        RelativeLayout rlDetail;

        PublishViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvMsgTime, item.getMessageTime());
            show(mTvTitle, item.getMessageAlert());
        }
    }

    static class ReceiptRejectViewHolder extends Row {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;

        ReceiptRejectViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvMsgTime, item.getMessageTime());
            show(mTvTitle, item.getMessageAlert());
            show(mTvContent, item.getContent());
        }
    }

    static class RemindOverTimeViewHolder extends Row {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;
        LinearLayout ll_overtime_remind_bg;
        TextView mTvDrivernewsMsgTime;

        RemindOverTimeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvMsgTime, item.getMessageTime());
            show(mTvTitle, item.getMessageAlert());
            show(mTvContent, item.getContent());
        }
    }

    static class VH extends Row {
        LinearLayout llDailyOperation;
        TextView tvDate;
        TextView tvMsgTime;
        TextView tvRevenue;
        TextView tvWaybillAccountTitle;
        TextView tvWaybillAccount;
        TextView tvCarAccount;
        LinearLayout llEarlyWarning;
        LinearLayout llWarningFromTo;
        LinearLayout llWarningLastTime;
        LinearLayout llWarningBg;
        TextView tvWarningMsgTime;
        TextView tvWarningContent;
        TextView tvWarningNameTitle;
        TextView tvWarningName;
        TextView tvWarningStartTimeTitle;
        TextView tvWarningStartTime;
        TextView tvWarningTitle;
        TextView tvWarningFrom;
        TextView tvWarningTo;
        TextView tvWarningLastTime;
        TextView tvWarningLastTimeTitle;
        TextView tvWarningDate;
        LinearLayout llWarningDriver;
        LinearLayout llWarningTime;
        LinearLayout llWaybillReminder;
        LinearLayout llWaybillBg;
        TextView tvWaybillMsgTime;
        TextView tvWaybillNumber;
        TextView tvWaybillCreate;
        TextView tvWaybillModify;
        TextView tvWaybillModifyTime;
        TextView tvWaybillModifyContent;
        TextView tvWaybillApplication;
        TextView tvWaybillTitle;
        LinearLayout llPayMsg;
        TextView tvPayMsgTime;
        TextView tvPayTitle;
        TextView tvPayType;
        TextView tvAmount;
        TextView tvTradeTime;
        TextView tvTradeNum;
        TextView tvRemark;
        RelativeLayout tradeDtail;
        LinearLayout llRemark;
        LinearLayout llReimburseMsg;
        TextView tvReimburseMsgTime;
        TextView tvReimburseTitle;
        TextView tvReimburseAmount;
        TextView tvReimbursePerson;
        TextView tvReimburseTime;
        RelativeLayout reimburseDtail;
        LinearLayout llChangeMsg;
        TextView tvChangeMsgTime;
        TextView tvChangeStatus;
        TextView tvChangeTitle;
        TextView tvChangeContent;
        TextView tvChangeOrderNumber;
        TextView tvChangeLine;
        RelativeLayout tvChangeDetail;
        LinearLayout llChangeBg;

        VH(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(tvMsgTime, item.getMessageTime());
            show(tvWarningContent, item.getContent());
        }
    }

    static class WHViewHolder extends Row {
        TextView mTvMsgTime;
        TextView mTvTitle;
        ImageView mIvFlag;
        TextView mTvTradeNo;
        TextView mTvTradeTime;
        TextView mTvTradeAmount;
        TextView mTvTradeType;
        RelativeLayout rlDetail;

        WHViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvMsgTime, item.getMessageTime());
            show(mTvTitle, item.getMessageAlert());
        }
    }

    static class WageViewHolder extends Row {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvShowDetail;

        WageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean item) {
            show(mTvMsgTime, item.getMessageTime());
            show(mTvTitle, item.getMessageAlert());
            show(mTvContent, item.getContent());
        }
    }
}
