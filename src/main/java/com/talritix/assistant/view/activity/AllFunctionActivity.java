/*
 * Shows the user's functions as groups of tiles and lets the user choose which of them appear on
 * the home screen. A refresh loads the home configuration. onWarning stores it, and
 * parseHomeConfig splits it into a full group list and a permission-filtered group list.
 * refreshDisplayList then puts one of them, chosen by homeType, into displayItems for the outer
 * adapter. In edit mode, tile clicks move nodes in and out of the "home" group of displayItems,
 * and leaving edit mode uploads that group; the title popup switches homeType and uploads it
 * separately.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.view.UnReadView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.AnalyticsUtils;
import app.util.PreferenceStore;
import app.util.DensityUtils;
import app.util.JsonUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.account.UpdateHomeTypeApi;
import com.talritix.assistant.account.UploadHomeCfgApi;
import com.talritix.assistant.settings.HomeConfigApi;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHomeCfg;
import com.talritix.assistant.presenter.account.EmailBindPresenter;
import com.talritix.assistant.presenter.account.PhoneChangePresenter;
import com.talritix.assistant.presenter.expressmisc.ExpressPresenter;
import com.talritix.assistant.util.HomeFunctionManager;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.common.BaseListAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.GridLayoutRecyclerView;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFunctionActivity extends BaseRefreshActivity implements UploadHomeCfgApi.Listener, HomeConfigApi.Listener, UpdateHomeTypeApi.Listener {

    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.llrv)
    LinearLayoutRecyclerView mLlRev;

    /**
     * "1" selects homeItems and any other value selects myItems; it is overwritten by the
     * home_type that each parsed configuration carries.
     */
    private String homeType = "1";
    /**
     * Holds the same group objects as homeItems or myItems, not copies, so home-group edits made
     * through it change that source list's groups.
     */
    private ArrayList<FunctionItem> displayItems = new ArrayList<>();
    private ArrayList<FunctionItem> homeItems = new ArrayList<>();
    private ArrayList<FunctionItem> myItems = new ArrayList<>();
    private BaseListAdapter adapter;
    private boolean editMode = false;
    private DialogHelper tipDialog;
    private ExpressPresenter loader;
    private UploadHomeCfgApi.Presenter savePresenter;
    private UpdateHomeTypeApi.Presenter typePresenter;

    /**
     * Rebuilds homeItems and myItems from the JSON text after emptying both. Empty text leaves
     * them empty, and a missing home_cfg array throws before anything is added, leaving homeType
     * unchanged.
     */
    private void parseHomeConfig(String result) {
        homeItems.clear();
        myItems.clear();
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(result);

            JSONArray homecfg = jsonObj.getJSONArray("home_cfg");
            homeType = jsonObj.optString("home_type");
            mTvTitle.setText(TextUtils.equals("1", homeType)? "全部功能" : "我的功能");
            if (homecfg != null && homecfg.length() > 1) {
                for (int i = 0; i < homecfg.length(); i++) {
                    JSONObject item = null;
                    // A malformed element is logged and skipped rather than stopping the rest of
                    // the array.
                    try {
                        item = homecfg.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (item != null) {
                        FunctionItem homeItem = new FunctionItem();
                        FunctionItem myItem = new FunctionItem();

                        // Each group is parsed twice from the same text so that the full copy and
                        // the filtered copy are separate FunctionItem objects.
                        homeItem.fromJSON(item.toString());
                        myItem.fromJSON(item.toString());

                        if (TextUtils.equals(homeItem.getKey(), "home")) {
                            // Nodes in the "home" group are flagged on both copies. The index j is
                            // reused on myItem, which relies on both copies parsing to the same
                            // node count.
                            for (int j = 0; j < homeItem.getNodes().size(); j++) {
                                homeItem.getNodes().get(j).setHome(true);
                                myItem.getNodes().get(j).setHome(true);
                            }
                        }

                        homeItems.add(homeItem);

                        // myItem keeps only nodes whose permission is "2"; for example, nodes with
                        // permissions "2", "1", "2" leave two.
                        ArrayList<FunctionItem> nodes = new ArrayList<>();

                        for (FunctionItem node : myItem.getNodes()) {
                            if (TextUtils.equals("2", node.getPermission())) {
                                nodes.add(node);
                            }
                        }

                        // The node list is refilled in place instead of being replaced, so myItem
                        // keeps the list object it already holds.
                        myItem.getNodes().clear();
                        myItem.getNodes().addAll(nodes);

                        myItems.add(myItem);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the live node list of the first group keyed "home", so callers that add to it change
     * displayItems directly. With no such group it returns a new empty list, and the edit-mode
     * exit check then treats the home screen as empty.
     */
    private ArrayList<FunctionItem> getHomeNodes() {
        for (int i = 0; i < displayItems.size(); i++) {
            if (TextUtils.equals(displayItems.get(i).getKey(), "home")) {
                return displayItems.get(i).getNodes();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Must run after parseHomeConfig or a homeType change, since displayItems is rebuilt only
     * here; replaceItems hands the result to the outer adapter.
     */
    private void refreshDisplayList() {
        displayItems.clear();
        if (TextUtils.equals("1", homeType)) {
            displayItems.addAll(homeItems);
        } else {
            // 我的功能 homeItems中的功能. 只要有权限的.
            displayItems.addAll(myItems);
        }
        adapter.replaceItems(displayItems);
    }

    /**
     * Derives each node's home flag from group membership. Non-home groups are cleared first and
     * home groups are set second, so a node object shared by a normal group and the home group
     * ends up flagged, and a node removed from the home group loses its flag on the next pass.
     */
    private void syncHomeFlags() {
        for (int i = 0; i < displayItems.size(); i++) {
            if (!TextUtils.equals(displayItems.get(i).getKey(), "home")) {
                for (int j = 0; j < displayItems.get(i).getNodes().size(); j++) {
                    displayItems.get(i).getNodes().get(j).setHome(false);
                }
            }
        }
        for (int i = 0; i < displayItems.size(); i++) {
            if (TextUtils.equals(displayItems.get(i).getKey(), "home")) {
                for (int j = 0; j < displayItems.get(i).getNodes().size(); j++) {
                    displayItems.get(i).getNodes().get(j).setHome(true);
                }
            }
        }
    }

    /**
     * Serializes the first home group's nodes through HomeFunctionManager and sends them via
     * savePresenter; onUploadHomeCfgSuccess or onUploadHomeCfgFailure closes the progress dialog.
     */
    private void saveHomeConfig() {
        showProgressDialog("保存中");
        ArrayList<FunctionItem> nodes = getHomeNodes();
        savePresenter.onResult(HomeFunctionManager.getInstance().buildHomeCfgJson(nodes));
    }

    private void uploadHomeType() {
        showProgressDialog("");
        // Sends only the current selection; for example, homeType "2" becomes {"type":"2"}, and
        // both callbacks just close the progress dialog.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", homeType);
        typePresenter.onResult(jsonObject.toString());
    }

    @Override
    public void onUpdateHomeTypeFailure(ApiResponse response) {
        dismissProgressDialog();
    }

    @Override
    public void onUpdateHomeTypeSuccess() {
        dismissProgressDialog();
    }

    /**
     * editMode was already switched off when saving began and stays off. An RxBusEvenUploadHomeCfg
     * event is posted for subscribers, and the options menu, whose edit item was retitled on
     * entering edit mode, is rebuilt.
     */
    @Override
    public void onUploadHomeCfgSuccess() {
        dismissProgressDialog();
        RxBus.getDefault().post(new RxBusEvenUploadHomeCfg());
        invalidateOptionsMenu();
        editMode = false;
        adapter.notifyDataSetChanged();
        showTips("操作成功");
    }

    /**
     * The callbacks that end a refresh are onWarning, which ends it as successful, and onFailure.
     */
    @Override
    public void onRefresh() {
        loader.onComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in effect when the base class
        // builds its views.
        setTheme(R.style.AssTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        addToolbarLayout(R.layout.ass_activity_all_function_toobar, 1, 4);
        setContentLayout(R.layout.ass_activity_all_function);
        ButterKnife.bind(this);

        initAppBar("", true);

        showMenu(R.menu.ass_menu_all_function);

        // Each outer row is one function group, and its ViewHolderFunction creates a separate
        // inner grid adapter for the group's nodes.
        adapter = new BaseListAdapter<FunctionItem>(new ArrayList<>(), R.layout.ass_list_item_all_function) {
            @Override
            public BaseViewHolder<FunctionItem> createViewHolder(ViewGroup parent, View view, int viewType) {
                return new ViewHolderFunction(view);
            }
        };

        mLlRev.setAdapter(adapter);
        mLlRev.addDividerDecoration(R.color.com_transparent, DensityUtils.dpToPx(this, 5.0F));

        tipDialog = new DialogHelper(this);
        tipDialog.setTitle("温馨提示");
        // The limit in this message matches the size check in ViewHolderFunctionItem.item.
        tipDialog.setMessage(String.format("首页最多可添加%s个应用", 99));
        tipDialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The presenters are created before startRefresh because onRefresh uses loader.
        savePresenter = new PhoneChangePresenter(this);
        loader = new ExpressPresenter(this);
        typePresenter = new EmailBindPresenter(this);
        setRefreshEnable(false);

        startRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Entering edit mode only redraws the tiles. Leaving it saves, unless the home group is
        // empty; in that case editMode is flipped back so the user stays in edit mode.
        if (item.getItemId() == R.id.menu_edit) {
            editMode = !editMode;
            if (editMode) {
                item.setTitle("完成");
                adapter.notifyDataSetChanged();
            } else {
                if (getHomeNodes().size() == 0) {
                    showTips("首页应用必须选择一个");
                    editMode = !editMode;
                } else {
                    saveHomeConfig();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A failed load ends the refresh as unsuccessful and shows the server's message; the lists
     * keep their previous contents.
     */
    @Override
    public void onFailure(ApiResponse response) {
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    /**
     * The save failed, so edit mode is restored, since it was switched off when saving began, and
     * the tiles are redrawn with their edit markers.
     */
    @Override
    public void onUploadHomeCfgFailure(ApiResponse response) {
        dismissProgressDialog();
        editMode = true;
        adapter.notifyDataSetChanged();
        showTips(response.getErrmsg());
    }

    private PopupWindow popupWindow;
    private TextView allFunctionView;
    private TextView myFunctionView;

    @OnClick(R.id.ll_title)
    void title() {
        // The arrow stays selected while the popup is open and is reset by the dismiss listener
        // set below.
        mIvTitle.setSelected(true);
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_all_function, null);
            allFunctionView = contentView.findViewById(R.id.item_all_function);
            myFunctionView = contentView.findViewById(R.id.item_my_function);
            allFunctionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option sets homeType, re-filters the list at once and then uploads the
                    // new type; dismissing the popup first also clears the arrow's selected state.
                    mTvTitle.setText("全部功能");
                    popupWindow.dismiss();
                    homeType = "1";
                    refreshDisplayList();
                    uploadHomeType();
                }
            });
            myFunctionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvTitle.setText("我的功能");
                    popupWindow.dismiss();
                    homeType = "2";
                    refreshDisplayList();
                    uploadHomeType();
                }
            });

            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvTitle.setSelected(false);
                }
            });
        }

        popupWindow.showAsDropDown(mLlTitle);
    }

    @Override
    public void onWarning(ApiResponse response) {
        // The raw data and its "routers" field are both saved to PreferenceStore before the data
        // is parsed.
        PreferenceStore.record("152e071200d0435c", "3989a024b4449438", response.getData(), new int[]{1});
        PreferenceStore.record("152e071200d0435c", "02cc4664cdf4bc76", JsonUtils.toJsonObject(response.getData()).optString("routers",""), new int[]{1});
        // Parsing runs before refreshDisplayList so that homeType and both lists reflect the new
        // data when the display list is rebuilt.
        parseHomeConfig(response.getData());
        finishRefresh(true);
        refreshDisplayList();
    }

    /**
     * Starts this screen with an empty Bundle under the "default_bundle_key" extra; nothing else
     * is passed.
     */
    public static void start(Activity activity) {
        Bundle bundle = new Bundle();

        Intent intent = new Intent(activity, AllFunctionActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }


    /**
     * One row per function group: a title and a grid of that group's nodes, driven by a separate
     * adapter for each row.
     */
    class ViewHolderFunction extends BaseViewHolder<FunctionItem> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.glrv_function)
        GridLayoutRecyclerView mGlrvFunction;
        @BindView(R.id.ll_function)
        LinearLayout mLlFunction;

        BaseListAdapter itemAdapter;

        ViewHolderFunction(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemAdapter = new BaseListAdapter<FunctionItem>(new ArrayList<>(), R.layout.ass_list_item_all_function_item) {
                @Override
                public BaseViewHolder<FunctionItem> createViewHolder(ViewGroup parent, View view, int viewType) {
                    return new ViewHolderFunctionItem(view);
                }
            };
            mGlrvFunction.setAdapter(itemAdapter);
        }

        @Override
        public void bindItem(FunctionItem item, int position) {
            // A group with no nodes, such as a myItems group whose nodes all lacked permission
            // "2", is hidden instead of showing an empty title.
            if (item.getNodes().size() != 0) {
                mLlFunction.setVisibility(View.VISIBLE);
                mTvTitle.setText(item.getTitle());
                // Home flags are recomputed on every group bind, so after an edit it is the outer
                // notifyDataSetChanged that updates each tile's flag before the inner list is
                // refreshed.
                syncHomeFlags();
                itemAdapter.replaceItems(item.getNodes());
            } else {
                mLlFunction.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolderFunctionItem extends BaseViewHolder<FunctionItem> {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.unread_message)
        UnReadView mUrvUnreadMessage;
        @BindView(R.id.rl_item)
        RelativeLayout mRlItem;

        private FunctionItem functionItem;
        private HomeFunctionManager.NavTarget itemInfo;

        ViewHolderFunctionItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mUrvUnreadMessage.setBadgeSizeRes(R.dimen.ass_text_min_size);
        }

        @Override
        public void bindItem(FunctionItem item, int position) {
            functionItem = item;
            // A null target leaves the tile with only its text and no icon or marker, and item
            // then ignores clicks outside edit mode.
            itemInfo = HomeFunctionManager.getInstance().buildNavTarget(item);
            if (itemInfo == null) {
                mTvTitle.setText(item.getDesc());
                mIvIcon.setImageDrawable(null);
                mIvStatus.setVisibility(View.GONE);
                return;
            }

            mTvTitle.setText(item.getDesc());

            // A non-empty managerIcon is loaded through ImageLoader; otherwise the bundled
            // resource id is used.
            if (!TextUtils.isEmpty(itemInfo.managerIcon)) {
                ImageLoader.getInstance(AllFunctionActivity.this).load(itemInfo.managerIcon).into(mIvIcon);
            } else {
                mIvIcon.setImageResource(itemInfo.managerIconRes);
            }

            if (TextUtils.equals("2", item.getPermission())) {
                mTvTitle.setTextColor(getResources().getColor(R.color.com_text_primary));
            } else {
                mTvTitle.setTextColor(getResources().getColor(R.color.com_color_999999));
            }

            if (editMode) {
                mRlItem.setBackgroundResource(R.drawable.ass_label_rounded_corner4_press);
                mIvStatus.setVisibility(View.VISIBLE);
                // A flagged home node shows the remove icon, an unflagged node found in the home
                // group shows the selected icon, and any other node shows the add icon; contains
                // depends on FunctionItem equality.
                if (item.getHome()) {
                    mIvStatus.setImageResource(R.drawable.ass_icon_main_reduce);
                }
                else if (getHomeNodes().contains(item)) {
                    mIvStatus.setImageResource(R.drawable.ass_icon_main_selected);
                } else {
                    mIvStatus.setImageResource(R.drawable.ass_icon_main_add);
                }

                // This overrides the visibility set above, so nodes without permission "2" never
                // show a marker in edit mode.
                if (TextUtils.equals("2", item.getPermission())) {
                    mIvStatus.setVisibility(View.VISIBLE);
                } else {
                    mIvStatus.setVisibility(View.GONE);
                }

                mUrvUnreadMessage.setUnRead(-1);
            } else {
                mRlItem.setBackgroundResource(R.drawable.selector_all_function);
                mIvStatus.setVisibility(View.GONE);
                mUrvUnreadMessage.setUnRead(item.getUnReadCount());
            }
        }

        @OnClick(R.id.rl_item)
        void item() {
            if (editMode) {
                // A home node is always removed. A non-home node is added only if it has
                // permission "2", is not already present and the home group holds 98 or fewer
                // nodes; for example, 98 becomes 99, but at 99 the tip dialog shows.
                if (functionItem.getHome()) {
                    setHomeNode(functionItem, false);
                } else if (TextUtils.equals("2", functionItem.getPermission())) {
                    ArrayList<FunctionItem> nodes = getHomeNodes();
                    if (!nodes.contains(functionItem)) {
                        // the home group holds at most 99 entries
                        if (nodes.size() > 80 + 18) {
                            tipDialog.show();
                        } else {
                            setHomeNode(functionItem, true);
                        }
                    }
                }
                // Redrawing every group runs syncHomeFlags again, which sets or clears the home
                // flag on the moved node.
                adapter.notifyDataSetChanged();
            } else {
                if (itemInfo == null) {
                    return;
                }
                // The event is logged only when the target has a key, but the notice is shown in
                // both cases.
                if (!TextUtils.isEmpty(itemInfo.key)) {
                    AnalyticsUtils.logEvent(AllFunctionActivity.this, itemInfo.key);
                }
                HomeFunctionManager.getInstance().showFunctionNotice(AllFunctionActivity.this, itemInfo);
            }
        }
    }

    /**
     * Adds to or removes from every group keyed "home", not just the first one that getHomeNodes
     * reads; removal matches by FunctionItem equality.
     */
    private void setHomeNode(FunctionItem item, boolean addHome) {
        for (int i = 0; i < displayItems.size(); i++) {
            if (TextUtils.equals(displayItems.get(i).getKey(), "home")) {
                if (addHome) {
                    displayItems.get(i).getNodes().add(item);
                } else {
                    displayItems.get(i).getNodes().remove(item);
                }
            }
        }
    }
}
