/*
 * Shows the message-centre chat list in a pull-to-refresh fragment. A refresh calls loadData,
 * which asks the presenter for the list. The presenter was given this fragment as its listener, so
 * results arrive through onLoaded or onError. onLoaded removes unsupported chat types, posts the
 * total unread count on the RxBus and hands the remaining items to the base list. While resumed,
 * the fragment listens for new-message events and schedules a refresh 200 ms later.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.view.UnReadView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.message.ChatListContract;
import com.talritix.assistant.message.presenter.ChatListPresenter;
import com.talritix.assistant.model.entity.event.EventNewMsg;
import com.talritix.assistant.model.entity.event.EventTotalUnReadMsg;
import com.talritix.assistant.model.entity.msg.MMChatList;
import com.talritix.assistant.model.entity.msg.MsgChatListItemBean;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshListFragment;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.rxbus.RxBus;

import app.config.AnalyticsUtils;

import java.util.ArrayList;

public class MsgFragment extends RefreshListFragment implements ChatListContract.ChatListListener,
    RxBus.OnEventListener {

    /**
     * Created in setupView during onCreateView, so it stays null until the view exists.
     */
    private ChatListContract.ChatListCallback presenter;

    private RefreshAdapter adapter = null;

    // Drops chat entries whose type is not listed in CHAT_MSGS
    private void filterChatList(ArrayList<MsgChatListItemBean> msgList) {
        // Walks backwards so that removing index i does not shift entries still to be checked. If
        // entries 1 and 2 of three are unlisted, index 2 and then index 1 are removed and entry 0
        // stays. A forward walk would skip the entry that slides into a removed slot.
        for (int i = msgList.size() - 1; i >= 0; i--) {
            if (!isChatTypeShown(msgList.get(i).getChatType())) {
                msgList.remove(i);
            }
        }
    }

    /**
     * Linear scan of CHAT_MSGS. It returns false for any type not listed, and for every type if
     * the array is empty.
     */
    private boolean isChatTypeShown(int chatType) {
        for (int i = 0; i < MsgChatListItemBean.CHAT_MSGS.length; i++) {
            if (chatType == MsgChatListItemBean.CHAT_MSGS[i]) {
                return true;
            }
        }
        return false;
    }

    private void setupView() {
        // Paging is switched off, and loadData ignores its page arguments.
        setLoadMoreEnabled(false);
        createRecyclerView();

        addHeaderLayout(R.layout.ass_layout_msg_title, 1, 4);

        // Passing this fragment as the listener routes results back to onLoaded and onError.
        presenter = new ChatListPresenter(getActivity(), this);
    }

    @Override
    public void loadData(ArrayList<?> models, int PAGE_SIZE) {
        if (isClearListPending()) {
            AnalyticsUtils.logEvent(getActivity(), "msg_002");
        }

        // models and PAGE_SIZE are unused; the presenter is asked for the chat list with no
        // paging.
        presenter.onSuccess();
    }

    @Override
    public void onLoaded(MMChatList data) {
        // The list is filtered in place before it is shown. The unread total is taken from data as
        // received, not recounted from the remaining items.
        filterChatList(data.mMsgChatListItems);
        RxBus.getDefault().post(new EventTotalUnReadMsg(data.mUnReadCountTotal));
        setData(data.mMsgChatListItems, false);
    }

    @Override
    public void onError(ApiResponse e) {
        setData(null, false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // The adapter is also stored in the field. Every row, whatever its viewType, uses VH with
        // the same layout.
        adapter = new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.ass_list_item_msg, parent, false);
                return new VH(v);
            }
        };

        return adapter;
    }

    /**
     * Non-static inner class, so its click handler can call the fragment's getActivity().
     */
    public class VH extends RefreshViewHolder {

        @BindView(5753) TextView tvTitle;
        @BindView(5886) UnReadView mUrv;
        @BindView(5198) TextView tvDate;
        @BindView(5166) TextView tvContent;
        @BindView(3671) ImageView ivIcon;
        @BindView(3767) View      lineMarginLeft;
        @BindView(3999) LinearLayout llItem;
        @BindView(3819) View      line;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final RefreshViewHolder holder, Object object, final int position, final int size) {
            final MsgChatListItemBean bean = (MsgChatListItemBean) object;
            tvTitle.setText(bean.getChatTitle());
            // Types 6 and 12, and any value above 13, have no case and reach the default branch.
            switch (bean.getChatType()) {
                case 0:
                    ivIcon.setImageResource(R.drawable.ass_msg_daily_icon);
                    break;

                case 1:
                    ivIcon.setImageResource(R.drawable.ass_msg_alert_icon);
                    break;

                case 2:
                    ivIcon.setImageResource(R.drawable.ass_msg_waybill_icon);
                    break;

                case 3:
                    ivIcon.setImageResource(R.drawable.ass_msg_pay);
                    break;

                case 4:
                    ivIcon.setImageResource(R.drawable.ass_msg_approval);
                    break;

                case 5:
                    ivIcon.setImageResource(R.drawable.ass_msg_notice);
                    break;

                case 7:
                    ivIcon.setImageResource(R.drawable.ass_msg_loan);
                    break;

                case 8:
                    ivIcon.setImageResource(R.drawable.ass_msg_net_order);
                    break;
                case 9:
                    ivIcon.setImageResource(R.drawable.ass_msg_driver_news);
                    break;
                case 10:
                    ivIcon.setImageResource(R.drawable.ass_setting_message_dr_overtime);
                    break;
                case 11:
                    ivIcon.setImageResource(R.drawable.ass_setting_message_overtime);
                    break;
                case 13:
                    ivIcon.setImageResource(R.drawable.ass_msg_wh);
                    break;

                default:
                    ivIcon.setBackgroundResource(R.drawable.ass_circle_blue);
                    break;
            }

            mUrv.setBadgeSizeRes(R.dimen.ass_text_min_size)
                .setUnRead(bean.getUnreadCount());
            tvDate.setText(bean.getMessageTime());
            tvContent.setText(bean.getAlert());
            // A fresh listener replaces the old one on every bind, so a recycled row opens the
            // bean it currently shows.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A non-empty chatUrl wins and opens in the in-app browser. A null or empty
                    // chatUrl opens the message list for this chat type.
                    if (TextUtils.isEmpty(bean.chatUrl)) {
                        MsgListActivity.start(getActivity(), bean.getChatType());
                    } else {
                        AssBrowserActivity.start(getActivity(), bean.chatUrl);
                    }


                }
            });

            // Only the last row shows line; every other row shows lineMarginLeft. With size 3,
            // rows 0 and 1 get the inset line and row 2 gets the full one.
            if (position == (size -1)) {
                line.setVisibility(View.VISIBLE);
                lineMarginLeft.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.GONE);
                lineMarginLeft.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setupView runs only after the base class has built the view. This recreates the
        // presenter on each onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes every time the fragment starts, so coming back to it reloads the list.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration in onResume pairs with unregistration in onPause, so events are not received
        // while paused but still visible.
        RxBus.getDefault().register(this, EventNewMsg.class);
    }

    @Override
    public void onPause() {
        RxBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onEvent(Object o) {
        // Other event types are ignored, and a new message triggers a refresh 200 ms later instead
        // of at once.
        if (o != null && o instanceof EventNewMsg) {
            Log.d("PushService", "New Msg Event");
            refreshDelayed(200L);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // msg_001 is logged each time the fragment becomes visible again, but not when it is
        // hidden.
        if (!hidden) {
            AnalyticsUtils.logEvent(getActivity(), "msg_001");
        }
    }
}
