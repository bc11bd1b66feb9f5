/*
 * Lists the messages of one chat type page by page and picks a row layout and holder from each
 * message's type. loadData asks ChatListDetailPresenter for PAGE_SIZE messages after
 * lastMessageId. The answer returns in onLoaded, which moves the cursor and hands the page to
 * setListData, or in onError, which ends the refresh as failed. createAdapter maps each item to a
 * view type through viewTypeOf and builds the matching holder. Every holder extends MsgHolder,
 * which sets the click handler and leaves the row's text to the subclass.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.NumberUtils;

import assistant.common.internet.ApiResponse;

import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.message.ChatDetailContract;
import com.talritix.assistant.message.presenter.ChatListDetailPresenter;
import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * 一个会话类型的消息列表，按消息类型选用不同的条目样式
 */
public class MsgListActivity extends BaseRecyclerRefreshActivity implements ChatDetailContract.ChatDetailListener {

    /**
     * One page's size; it is sent to the server as a string and also decides whether more pages
     * may follow.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * View type ids used only inside this adapter; each names one row layout in
     * createItemViewHolder.
     */
    private static final int TYPE_DEFAULT = 0, TYPE_ABNORMAL = 1, TYPE_NOTICE = 2, TYPE_NET_ORDER = 3,
            TYPE_DRIVER_NEWS = 4, TYPE_PICK_DELIVER = 5, TYPE_PUBLISH = 6, TYPE_WAGE = 7, TYPE_RECEIPT = 8,
            TYPE_REMIND = 9, TYPE_DR_REMIND = 10, TYPE_WH = 11, TYPE_CONTACT = 12;

    private ChatDetailContract.ChatDetailCallback presenter;
    private int chatType;
    /** 已显示的最后一条消息 id，加载更多时从它之后取 */
    private String lastMessageId = "";

    public static void start(Context context, int chatType) {
        Intent intent = new Intent(context, MsgListActivity.class);
        intent.putExtra("chatType", chatType);
        context.startActivity(intent);
    }

    /**
     * open behaves the same as start, for callers that hold an Activity.
     */
    public static void open(Activity activity, int chatType) {
        start(activity, chatType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the chat type is 0.
        chatType = getIntent().getIntExtra("chatType", 0);
        initAppBar("消息", true);
        initRecyclerView();
        presenter = new ChatListDetailPresenter(this, this);
        refresh();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // When the data passed in is empty, the cursor is reset to "" so the request asks from the
        // start; otherwise it keeps the id of the last message loaded.
        if (data.isEmpty()) {
            lastMessageId = "";
        }
        // The presenter takes a list of message types, and this screen always sends just its own
        // chat type.
        ArrayList<String> types = new ArrayList<>();
        types.add(String.valueOf(chatType));
        presenter.onSuccess(lastMessageId, String.valueOf(PAGE_SIZE), types);
    }

    @Override
    public void onLoaded(ArrayList<MsgChatListDetailItemBean> list) {
        if (!list.isEmpty()) {
            // Only a non-empty page moves the cursor, so an empty answer leaves it where it was.
            lastMessageId = list.get(list.size() - 1).getMessageId();
        }
        // A full page means more may follow; example: 20 items gives true and 7 gives false. When
        // exactly 20 remain, the next request comes back empty.
        setListData(list, list.size() >= PAGE_SIZE);
    }

    @Override
    public void onError(ApiResponse apiResponse) {
        // The refresh ends with false, and the cursor stays where the last successful page left
        // it.
        finishRefresh(false);
    }

    /**
     * Groups server message types into row styles: the listed cases map directly, two ranges of
     * constants cover the reminders, and every other type gets TYPE_DEFAULT. It is static and
     * depends only on its argument.
     */
    static int viewTypeOf(int messageType) {
        switch (messageType) {
            case MsgChatListDetailItemBean.MSG_TYPE_ABNORMAL_ADD:
            case MsgChatListDetailItemBean.MSG_TYPE_ABNORMAL_DEAL:
            case MsgChatListDetailItemBean.MSG_TYPE_ABNORMAL_AUDIT_PASS:
            case MsgChatListDetailItemBean.MSG_TYPE_ABNORMAL_AUDIT_REJECT:
            case MsgChatListDetailItemBean.MSG_TYPE_ABNORMAL_SETTLE:
            case MsgChatListDetailItemBean.MSG_TYPE_ADD_ABNORMAL:
                return TYPE_ABNORMAL;
            case MsgChatListDetailItemBean.MSG_TYPE_NOTICE:
                return TYPE_NOTICE;
            case MsgChatListDetailItemBean.MSG_TYPE_NET_ORDER:
            case MsgChatListDetailItemBean.MSG_TYPE_TO_WAYBILL_ERR:
                return TYPE_NET_ORDER;
            case MsgChatListDetailItemBean.MSG_TYPE_DRIVER_NEWS_DISPATCH:
            case MsgChatListDetailItemBean.MSG_TYPE_DRIVER_NEWS_TRANSPORT:
            case MsgChatListDetailItemBean.MSG_TYPE_DRIVER_NEWS_DELIVER_GOODS:
            case MsgChatListDetailItemBean.MSG_TYPE_DRIVER_NEWS_PICK_UP_GOODS:
            case MsgChatListDetailItemBean.MSG_TYPE_DRIVER_NEWS_DISPATCH1:
                return TYPE_DRIVER_NEWS;
            case MsgChatListDetailItemBean.MSG_TYPE_DRIVER_NEWS_DELIVER:
            case MsgChatListDetailItemBean.MSG_TYPE_DRIVER_NEWS_PICK_UP:
                return TYPE_PICK_DELIVER;
            case MsgChatListDetailItemBean.MSG_TYPE_PUBLISH_CARRIER_SOURCE:
            case MsgChatListDetailItemBean.MSG_TYPE_PUBLISH_CARRIER_ENQUIRY:
            case MsgChatListDetailItemBean.MSG_TYPE_PUBLISH_DRIVER_SOURCE:
            case MsgChatListDetailItemBean.MSG_TYPE_PUBLISH_DRIVER_ENQUIRY:
                return TYPE_PUBLISH;
            case MsgChatListDetailItemBean.MSG_TYPE_WAGE_AUDIT:
            case MsgChatListDetailItemBean.MSG_TYPE_WAGE_CALCULATE:
            case MsgChatListDetailItemBean.MSG_TYPE_WAGE_SHEET:
            case MsgChatListDetailItemBean.MSG_TYPE_WAGE_EMPLOYEE_SHEET:
                return TYPE_WAGE;
            case MsgChatListDetailItemBean.MSG_TYPE_RECEIPT_APPROVAL:
                return TYPE_RECEIPT;
            case MsgChatListDetailItemBean.MSG_TYPE_WITHDRAW_MONEY:
            case MsgChatListDetailItemBean.MSG_TYPE_PAY_MONEY:
                return TYPE_WH;
            case MsgChatListDetailItemBean.MSG_TYPE_CONTRACT_ADD:
                return TYPE_CONTACT;
            default:
                // The range check counts every type from the first to the last of these constants
                // as a reminder, so the reminder constants must stay numbered between them.
                if (messageType >= MsgChatListDetailItemBean.MSG_TYPE_REMIND_HTDQTX
                        && messageType <= MsgChatListDetailItemBean.MSG_TYPE_TRANS_REMIND) {
                    return TYPE_REMIND;
                }
                // Driver reminders form their own range and get the driver reminder layout.
                if (messageType >= MsgChatListDetailItemBean.MSG_TYPE_DRIVER_REMIND_HTDQTX
                        && messageType <= MsgChatListDetailItemBean.MSG_TYPE_DRIVER_TRANS_REMIND) {
                    return TYPE_DR_REMIND;
                }
                return TYPE_DEFAULT;
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public int getItemViewType(int position) {
                // The base type is kept for positions at or past getDataSize() and for items that
                // are not message beans.
                int type = super.getItemViewType(position);
                Object item = position < getDataSize() ? getItem(position) : null;
                return item instanceof MsgChatListDetailItemBean
                        ? viewTypeOf(((MsgChatListDetailItemBean) item).getMessageType()) : type;
            }

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Each view type inflates its own layout without attaching it to the parent, as
                // RecyclerView requires.
                switch (viewType) {
                    case TYPE_ABNORMAL:
                        return new AbnormalViewHolder(inflater.inflate(R.layout.ass_list_item_msg_abnormal, parent, false));
                    case TYPE_CONTACT:
                        return new ContactViewHolder(inflater.inflate(R.layout.ass_list_item_msg_contact, parent, false));
                    case TYPE_NOTICE:
                        return new NoticeViewHolder(inflater.inflate(R.layout.ass_list_item_msg_notice, parent, false));
                    case TYPE_WAGE:
                        return new WageViewHolder(inflater.inflate(R.layout.ass_list_item_msg_wage, parent, false));
                    case TYPE_RECEIPT:
                        return new ReceiptRejectViewHolder(inflater.inflate(R.layout.ass_list_item_msg_receipt_reject, parent, false));
                    case TYPE_REMIND:
                        return new RemindOverTimeViewHolder(inflater.inflate(R.layout.ass_list_item_msg_remind_over_time, parent, false));
                    case TYPE_DR_REMIND:
                        return new DrRemindOverTimeViewHolder(inflater.inflate(R.layout.ass_list_item_msg_dr_remind_over_time, parent, false));
                    case TYPE_NET_ORDER:
                        return new NetOrderViewHolder(inflater.inflate(R.layout.ass_list_item_msg_net_order, parent, false));
                    case TYPE_DRIVER_NEWS:
                        return new DriverNewsViewHolder(inflater.inflate(R.layout.ass_list_item_msg_driver_news, parent, false));
                    case TYPE_PICK_DELIVER:
                        return new DriverPickOrDeliverViewHolder(inflater.inflate(R.layout.ass_list_item_msg_driver_pick_or_deliver, parent, false));
                    case TYPE_PUBLISH:
                        return new PublishViewHolder(inflater.inflate(R.layout.ass_list_item_msg_publish, parent, false));
                    case TYPE_WH:
                        return new WHViewHolder(inflater.inflate(R.layout.ass_list_item_msg_wh, parent, false));
                    default:
                        // Any type without its own case, TYPE_DEFAULT included, gets the operation
                        // layout and VH.
                        return new VH(inflater.inflate(R.layout.ass_list_item_msg_operation, parent, false));
                }
            }
        };
    }

    /** 所有条目共用：绑定视图，点击运营日报打开日报 */
    abstract class MsgHolder extends RefreshViewHolder {

        /**
         * ButterKnife.bind receives the holder and its item view once, when the holder is created,
         * not on each bind.
         */
        MsgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object object, int position, int itemCount) {
            // The cast assumes every data item is a MsgChatListDetailItemBean.
            final MsgChatListDetailItemBean bean = (MsgChatListDetailItemBean) object;
            bind(bean);
            // The listener is set on every bind because holders are reused for other rows; for any
            // type other than the daily report the click does nothing.
            itemView.setOnClickListener(v -> {
                if (bean.getMessageType() == MsgChatListDetailItemBean.MSG_TYPE_DAILY) {
                    // The pid argument is always "" from this list.
                    MsgDailyOperationActivity.open(MsgListActivity.this, bean.getMessageTime(),
                            bean.getMessageId(), "", bean.compayName);
                }
            });
        }

        /**
         * Each subclass puts the bean's text into its own views.
         */
        abstract void bind(MsgChatListDetailItemBean bean);
    }

    /**
     * Abnormal-event rows take the title, time and content from the bean.
     */
    class AbnormalViewHolder extends MsgHolder {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;

        AbnormalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean bean) {
            mTvTitle.setText(bean.getMessageAlert());
            mTvMsgTime.setText(bean.getMessageTime());
            mTvContent.setText(bean.getContent());
        }
    }

    /**
     * Contract rows are filled the same way as abnormal rows.
     */
    class ContactViewHolder extends MsgHolder {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;

        ContactViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean bean) {
            mTvTitle.setText(bean.getMessageAlert());
            mTvMsgTime.setText(bean.getMessageTime());
            mTvContent.setText(bean.getContent());
        }
    }

    /**
     * Driver reminder rows: bind sets only the title, time and content and leaves the background
     * and second time view untouched.
     */
    class DrRemindOverTimeViewHolder extends MsgHolder {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;
        LinearLayout ll_overtime_remind_bg;
        TextView mTvDrivernewsMsgTime;

        DrRemindOverTimeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean bean) {
            mTvTitle.setText(bean.getMessageAlert());
            mTvMsgTime.setText(bean.getMessageTime());
            mTvContent.setText(bean.getContent());
        }
    }

    /**
     * Driver news rows show the alert as the title and the content in the extra remark line; bind
     * sets no other field.
     */
    class DriverNewsViewHolder extends MsgHolder {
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
        void bind(MsgChatListDetailItemBean bean) {
            tvDrivernewsTitle.setText(bean.getMessageAlert());
            tvDrivernewsMsgTime.setText(bean.getMessageTime());
            tvExtraRemark.setText(bean.getContent());
        }
    }

    /**
     * Pick-up and delivery rows put the content in the goods info line.
     */
    class DriverPickOrDeliverViewHolder extends MsgHolder {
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
        void bind(MsgChatListDetailItemBean bean) {
            tvTitle.setText(bean.getMessageAlert());
            tvMsgTime.setText(bean.getMessageTime());
            tvGoodsInfo.setText(bean.getContent());
        }
    }

    /**
     * Net order rows also cover a net order that failed to become a waybill.
     */
    class NetOrderViewHolder extends MsgHolder {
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
        void bind(MsgChatListDetailItemBean bean) {
            tvNetOrderTitle.setText(bean.getMessageAlert());
            mTvMsgTime.setText(bean.getMessageTime());
            tvNetOrderNo.setText(bean.getContent());
            // The error line shows only for MSG_TYPE_TO_WAYBILL_ERR and is hidden otherwise, since
            // a reused holder may still carry the last row's state.
            tvChangeOrderToWaybillErr.setVisibility(bean.getMessageType() == MsgChatListDetailItemBean.MSG_TYPE_TO_WAYBILL_ERR ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Notice rows: bind does not touch the new-mark view.
     */
    class NoticeViewHolder extends MsgHolder {
        View mVNew;
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvTime;

        NoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean bean) {
            mTvTitle.setText(bean.getMessageAlert());
            mTvTime.setText(bean.getMessageTime());
            mTvContent.setText(bean.getContent());
        }
    }

    /**
     * Publish rows put the content in the order number line.
     */
    class PublishViewHolder extends MsgHolder {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvOrderNum;
        TextView mTvDeadLine;
        RelativeLayout rlDetail;

        PublishViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean bean) {
            mTvTitle.setText(bean.getMessageAlert());
            mTvMsgTime.setText(bean.getMessageTime());
            mTvOrderNum.setText(bean.getContent());
        }
    }

    /**
     * Receipt approval rows take the title, time and content.
     */
    class ReceiptRejectViewHolder extends MsgHolder {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;

        ReceiptRejectViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean bean) {
            mTvTitle.setText(bean.getMessageAlert());
            mTvMsgTime.setText(bean.getMessageTime());
            mTvContent.setText(bean.getContent());
        }
    }

    /**
     * Reminder rows use the same fields as driver reminders.
     */
    class RemindOverTimeViewHolder extends MsgHolder {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;
        LinearLayout ll_overtime_remind_bg;
        TextView mTvDrivernewsMsgTime;

        RemindOverTimeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean bean) {
            mTvTitle.setText(bean.getMessageAlert());
            mTvMsgTime.setText(bean.getMessageTime());
            mTvContent.setText(bean.getContent());
        }
    }

    /**
     * Default rows serve every type without its own case; of its many sections, bind drives only
     * the daily block, the waybill reminder block and the change text.
     */
    class VH extends MsgHolder {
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
        void bind(MsgChatListDetailItemBean bean) {
            tvChangeTitle.setText(bean.getMessageAlert());
            tvMsgTime.setText(bean.getMessageTime());
            tvChangeContent.setText(bean.getContent());
            // Example: a daily report row shows llDailyOperation and hides tvChangeContent and
            // llWaybillReminder, and any other row does the opposite. Each visibility is set both
            // ways because the holder may be reused.
            boolean daily = bean.getMessageType() == MsgChatListDetailItemBean.MSG_TYPE_DAILY;
            tvChangeContent.setVisibility(daily ? View.GONE : View.VISIBLE);
            llDailyOperation.setVisibility(daily ? View.VISIBLE : View.GONE);
            llWaybillReminder.setVisibility(daily ? View.GONE : View.VISIBLE);
            // This row carries no warning, payment or reimbursement content
            llEarlyWarning.setVisibility(View.GONE);
            llPayMsg.setVisibility(View.GONE);
            llReimburseMsg.setVisibility(View.GONE);
            if (daily) {
                // A daily report's message is the day's operation figures
                MsgChatListDetailItemBean.OperationMsg day = bean.getOperationMsg();
                tvDate.setText(day.dateTime);
                // Revenue goes through NumberUtils.formatDecimal with 2 before "元" is appended.
                tvRevenue.setText("营收 " + NumberUtils.formatDecimal(day.totalPrice, 2) + "元");
                tvWaybillAccountTitle.setText("开单票数");
                tvWaybillAccount.setText(day.orderCount + "票");
                tvCarAccount.setText("发车 " + day.truckCount + "次");
            }
        }
    }

    /**
     * Withdraw and pay rows put the content in the trade type line.
     */
    class WHViewHolder extends MsgHolder {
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
        void bind(MsgChatListDetailItemBean bean) {
            mTvTitle.setText(bean.getMessageAlert());
            mTvMsgTime.setText(bean.getMessageTime());
            mTvTradeType.setText(bean.getContent());
        }
    }

    /**
     * Wage audit, calculation and sheet rows take the title, time and content.
     */
    class WageViewHolder extends MsgHolder {
        TextView mTvMsgTime;
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvShowDetail;

        WageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(MsgChatListDetailItemBean bean) {
            mTvTitle.setText(bean.getMessageAlert());
            mTvMsgTime.setText(bean.getMessageTime());
            mTvContent.setText(bean.getContent());
        }
    }
}
