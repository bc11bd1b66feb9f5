/*
 * Shows a shipper's waybill search screen that switches between saved search history, laid out as
 * tappable tags, and a list of four search types that show the typed text. RxBus events drive it:
 * a started search adds its keyword to the history, and a text change either shows the history
 * container when the text is empty or copies the text into every search type and shows the list.
 * Tapping a history tag or a type row posts a sticky event back onto the bus. History is reloaded
 * from the per-user store on resume and whenever the fragment is shown again.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhHistoryItemClick;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhItemClick;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhSearchTextChange;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhStartSearchWaybill;
import com.talritix.assistant.model.entity.waybill.CommonBeanForSearchWaybill;
import com.talritix.assistant.util.SearchHistoryHelper;
import com.talritix.assistant.view.adapter.TagAdapter;
import com.talritix.library.widget.FlowTagLayout;
import com.talritix.rxbus.RxBus;

import app.base.BaseFragment;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShipperWaybillSearchHistoryFragment extends BaseFragment {

    @BindView(R.id.fl_history)
    FlowTagLayout mFlHistory;
    @BindView(R.id.lv_type)
    ListView mLvType;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    /**
     * Backs mLvType, and is refilled from searchTypes on each non-empty text change.
     */
    private SearchTypeAdapter searchTypeAdapter;

    /**
     * Shows historyItems in mFlHistory; the two are refreshed together after every load or clear.
     */
    private TagAdapter tagAdapter;
    /**
     * 历史搜索 item
     */
    private List<String> historyItems;
    /**
     * 历史搜索helper
     */
    private SearchHistoryHelper historyStore;
    /**
     * Runs the tag-click work 10 ms later on the timer's own thread rather than inside the click
     * callback.
     */
    private Timer historyTimer;
    /**
     * Text of the last tapped tag, read by the delayed task when it runs.
     */
    private String searchKeyword;

    /**
     * The four fixed search types built in initSearchTypes; each new search text is written into
     * their content field in place.
     */
    private ArrayList<CommonBeanForSearchWaybill> searchTypes;
    /**
     * rxbus事件订阅监听
     */
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object eventData) {
            if (eventData instanceof EventShipperSrhStartSearchWaybill) {
                //添加搜索的关键字
                EventShipperSrhStartSearchWaybill eventShipperSrhStartSearchWaybill = (EventShipperSrhStartSearchWaybill) eventData;
                // Only a non-empty search text is recorded, so blank searches never reach the
                // history store.
                if(!TextUtils.isEmpty(eventShipperSrhStartSearchWaybill.searchText)){
                    historyStore.addSearchText(eventShipperSrhStartSearchWaybill.searchText);
                }
            }

            if(eventData instanceof EventShipperSrhSearchTextChange){
                EventShipperSrhSearchTextChange eventShipperSrhSearchTextChange = (EventShipperSrhSearchTextChange) eventData;
                Log.i("TAG", "ShipperWaybillSearchHistoryFragment收到text改变的文案:"+eventShipperSrhSearchTextChange.searchText);
                // Null or empty text hides the type list and brings the history back.
                if(TextUtils.isEmpty(eventShipperSrhSearchTextChange.searchText)){
                    mLvType.setVisibility(View.GONE);
                    mLlContainer.setVisibility(View.VISIBLE);
                }else {
                    //显示搜索类型列表
                    applySearchContent(eventShipperSrhSearchTextChange.searchText);
                    // The adapter receives references to the same beans, so its rows show the
                    // content just written; setItems also triggers the redraw.
                    searchTypeAdapter.setItems(searchTypes);
                    mLvType.setVisibility(View.VISIBLE);
                    mLlContainer.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Writes the same text into every search-type bean. For example, typing 12345 makes all four
     * rows show 12345 beside their titles.
     */
    private void applySearchContent(String searchText) {
        for(int i = 0; i < searchTypes.size(); i++){
            CommonBeanForSearchWaybill commonBean = searchTypes.get(i);
            commonBean.content = searchText;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ass_fragment_shipper_search_waybill_history, container, false);
        ButterKnife.bind(this, view);
        // The listener is removed only in onDestroy, so it stays subscribed to both event types
        // across view re-creation.
        RxBus.getDefault().register(eventListener, EventShipperSrhStartSearchWaybill.class);
        RxBus.getDefault().register(eventListener, EventShipperSrhSearchTextChange.class);
        // Must follow the bind above, because it sets adapters and listeners on the bound views.
        initHistoryView();

        return view;
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            Log.i("TAG", "ShipperWaybillSearchHistoryFragment is hidden");
        }else {
            // Showing a hidden fragment does not call onResume, so the history is reloaded here as
            // well.
            historyItems.clear();
            historyItems.addAll(historyStore.getSearchHistory());
            tagAdapter.setTags(historyItems);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The store is created on the first resume, keyed by a uid read from preferences, and
        // reused after that.
        if (historyStore == null) {
            String uid = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", new int[0]);
            Log.i("TAG", "uid ="+uid);
            historyStore = new SearchHistoryHelper(getActivity().getApplicationContext(), uid);
        }
        // Refilling the existing list keeps the same instance that the tag adapter was given.
        historyItems.clear();
        historyItems.addAll(historyStore.getSearchHistory());
        tagAdapter.setTags(historyItems);
    }

    private void initHistoryView() {
        // One timer is created per view creation and serves every tag click.
        historyTimer = new Timer();

        historyItems = new ArrayList<>();
        tagAdapter = new TagAdapter(getActivity());
        mFlHistory.setAdapter(tagAdapter);
        mFlHistory.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, final int position) {
                // The tag text is read now, on the UI thread; the task below reads the field when
                // it runs.
                searchKeyword = tagAdapter.getItem(position);
                // Posting the event and saving the keyword both run 10 ms later on the Timer
                // thread, not on the UI thread.
                historyTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        RxBus.getDefault().postSticky(new EventShipperSrhHistoryItemClick(searchKeyword));
                        //添加搜索的关键字
                        historyStore.addSearchText(searchKeyword);
                    }
                }, 10);
                Log.i("TAG", "点击位置position=" + position + ", mSearchString=" + searchKeyword);
            }
        });
        tagAdapter.setTags(historyItems);

        // Starts in history mode: the type list stays hidden until a non-empty text change
        // arrives.
        initSearchTypes();
        mLvType.setVisibility(View.GONE);
        // A zero divider height removes the gaps between type rows.
        mLvType.setDividerHeight(0);
        mLlContainer.setVisibility(View.VISIBLE);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the stored history and the displayed list, so the tags vanish at
                // once without a reload.
                historyStore.clearSearchHistory();
                historyItems.clear();
                tagAdapter.setTags(historyItems);
            }
        });
    }

    /**
     * The order of the adds sets the row order: waybill number, shipper, consignee, query number.
     * Each type string is what a tap on that row sends in EventShipperSrhItemClick.
     */
    private void initSearchTypes() {
        searchTypes = new ArrayList<>();
        searchTypeAdapter = new SearchTypeAdapter(getActivity());
        mLvType.setAdapter(searchTypeAdapter);
        //运单号
        CommonBeanForSearchWaybill waybillNo = new CommonBeanForSearchWaybill();
        waybillNo.drawable = R.drawable.ass_search_contact;
        waybillNo.title = "运单号";
        waybillNo.type = "order_num";
        //发货人：cor
        CommonBeanForSearchWaybill cor = new CommonBeanForSearchWaybill();
        cor.drawable = R.drawable.ass_search_cor_cee;
        cor.title = "发货人";
        cor.type = "cor";
        //收货人：cee
        CommonBeanForSearchWaybill cee = new CommonBeanForSearchWaybill();
        cee.drawable = R.drawable.ass_search_cor_cee;
        cee.title = "收货人";
        cee.type = "cee";
        //查单号：query_num
        CommonBeanForSearchWaybill queryNum = new CommonBeanForSearchWaybill();
        queryNum.drawable = R.drawable.ass_ic_search_waybill;
        queryNum.title = "查单号";
        queryNum.type = "query_num";
        searchTypes.add(waybillNo);
        searchTypes.add(cor);
        searchTypes.add(cee);
        searchTypes.add(queryNum);

    }

    /**
     * Lists the search-type beans for mLvType from its own list, which setItems replaces
     * wholesale.
     */
    class SearchTypeAdapter extends BaseAdapter{

        private Context context;
        private ArrayList<CommonBeanForSearchWaybill> items = new ArrayList<>();

        public void setItems(Collection<CommonBeanForSearchWaybill> items) {
            this.items.clear();
            // A null collection leaves the adapter empty rather than failing.
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        public SearchTypeAdapter(Context context){
            this.context = context;
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CommonBeanForSearchWaybill getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids do not stay stable across setItems calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CommonBeanForSearchWaybill item = getItem(position);
            ViewHolder holder = null;
            // A recycled row brings its ViewHolder in the view tag; a row is inflated and tagged
            // only when none is supplied.
            if(convertView == null){
                // Inflated with a null parent, so the layout params on the row's XML root are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.ass_list_item_search_waybill, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else holder = (ViewHolder) convertView.getTag();
            holder.mTvContent.setText(item.content);
            holder.mTvTitle.setText(item.title);
            holder.mIvIcon.setImageResource(item.drawable);
            // A new listener is set on every bind and captures this position's bean, so a recycled
            // row never sends the previous item's type.
            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发全局消息
                    RxBus.getDefault().postSticky(new EventShipperSrhItemClick(item.type, item.content));
                }
            });

            return convertView;
        }
        class ViewHolder{
            @BindView(R.id.iv_icon)
            ImageView mIvIcon;
            @BindView(R.id.tv_content)
            TextView mTvContent;
            @BindView(R.id.tv_title)
            TextView mTvTitle;

            @BindView(R.id.ll_item)
            LinearLayout mLlItem;
            ViewHolder(View root){ ButterKnife.bind(this, root); }
        }

    }
}
