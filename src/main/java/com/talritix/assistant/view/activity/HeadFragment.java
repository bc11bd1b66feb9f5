/*
 * Builds the home screen, which has an ad banner, a grid of function shortcuts, a finance section,
 * and entry points for scan, search and account switching. onCreateView binds the views, registers
 * one bus listener for five event types and fills the grid from the function config cached in
 * PreferenceStore. On the first resume, and on each of those events, it calls
 * homeDataLoader.onComplete(). The presenter was built with this fragment as its
 * HomeConfigApi.Listener, and its responses arrive in onWarning. onWarning caches the response and
 * the router map, then rebuilds the banner, grid, finance section and popup ad from one JSON
 * string. homeFunctions is shared by loadHomeFunctions, the adapter refresh and
 * ViewHolder.bindItem, which uses its size to find the trailing "all" cell.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.BrowserActivity;
import assistant.common.internet.ImageLoader;
import assistant.common.internet.JsonBuilder;
import assistant.common.view.UnReadView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.orderimage.ImageFetchContract;
import com.talritix.assistant.settings.HomeConfigApi;
import com.talritix.assistant.model.entity.common.AssistantAd;
import com.talritix.assistant.model.entity.settings.AdList;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTelephone;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTms;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHomeCfg;
import com.talritix.assistant.model.entity.user.RxBusEventJumpAccount;
import com.talritix.assistant.model.entity.user.RxBusEventSelectRole;
import com.talritix.assistant.presenter.expressmisc.ExpressPresenter;
import com.talritix.assistant.h.sign.ImagePresenter;
import com.talritix.assistant.h.staff.StaffMenuPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.HomeFunctionManager;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.library.widget.CurtainDialog;
import com.talritix.library.widget.common.BaseListAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.GridLayoutRecyclerView;
import com.talritix.library.widget.viewpager.AutoPlayController;
import com.talritix.library.widget.viewpager.ImageIndicatorView;
import com.talritix.rxbus.RxBus;

import app.util.PreferenceStore;
import app.config.AnalyticsUtils;
import app.config.AppConfig;

import app.router.Router;
import app.base.BaseFragment;
import app.util.JsonUtils;
import app.util.PlateNumberUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadFragment extends BaseFragment implements HomeConfigApi.Listener {

    @BindView(R.id.glrv_main)
    GridLayoutRecyclerView mGlrvMain;
    @BindView(R.id.iv_finance_loan_icon1)
    ImageView ivFinanceLoan1;
    @BindView(R.id.iv_finance_loan_icon2)
    ImageView ivFinanceLoan2;
    @BindView(R.id.iv_finance_loan_icon3)
    ImageView ivFinanceLoan3;
    @BindView(R.id.iv_finance_one)
    ImageView ivFinanceOne;

    @BindView(R.id.iiv_main)
    ImageIndicatorView mImageIndicatorView;

    @BindView(R.id.ll_finance)
    LinearLayout llFinance;
    @BindView(R.id.ll_finance_all)
    LinearLayout llFinanceAll;
    @BindView(R.id.ll_finance_loan_one)
    LinearLayout llFinanceLoan1;
    @BindView(R.id.ll_finance_loan_two)
    LinearLayout llFinanceLoan2;
    @BindView(R.id.ll_finance_loan_three)
    LinearLayout llFinanceLoan3;
    @BindView(R.id.ll_finance_more)
    LinearLayout llFinanceMore;
    @BindView(R.id.ll_finance_one)
    LinearLayout llFinanceOne;

    @BindView(R.id.ll_switch_account)
    LinearLayout mLlSwitchAccount;

    @BindView(R.id.tv_finance_loan_title1)
    TextView tvFinanceLoanDesc1;
    @BindView(R.id.tv_finance_loan_title2)
    TextView tvFinanceLoanDesc2;
    @BindView(R.id.tv_finance_loan_title3)
    TextView tvFinanceLoanDesc3;
    @BindView(R.id.tv_finance_loan_tip1)
    TextView tvFinanceLoanMessage1;
    @BindView(R.id.tv_finance_loan_tip2)
    TextView tvFinanceLoanMessage2;
    @BindView(R.id.tv_finance_loan_tip3)
    TextView tvFinanceLoanMessage3;
    @BindView(R.id.tv_finance_more)
    TextView tvFinanceMore;
    @BindView(R.id.tv_finance_one_tip)
    TextView tvFinanceOneMessage;
    @BindView(R.id.tv_finance_one_money)
    TextView tvFinanceOneMoney;
    @BindView(R.id.tv_finance_one_money_tip)
    TextView tvFinanceOneMoneyTip;
    @BindView(R.id.tv_finance_one_title)
    TextView tvFinanceOneTitle;
    @BindView(R.id.tv_finance_title)
    TextView tvFinanceTitle;

    private BaseListAdapter functionAdapter;

    private boolean initialized = false;
    /**
     * Cap on server functions kept in the grid. The "all" cell is appended after the cap, so a
     * capped grid holds 100 cells.
     */
    public static final int MAX_HOME_FUNCTIONS = 99;

    private ExpressPresenter homeDataLoader = null;
    /**
     * Backing list for the grid. After each loadHomeFunctions pass that does not throw, it ends
     * with the allFunction entry.
     */
    private List<FunctionItem> homeFunctions = new ArrayList<>();

    /**
     * Written only by the finance click handlers, and each one passes it straight to
     * showFunctionNotice.
     */
    private HomeFunctionManager.NavTarget pendingNavigation;

    /**
     * The "all" item appended by the last loadHomeFunctions pass. It is kept so the next pass can
     * remove it from homeFunctions before appending a new one, which keeps two "all" cells from
     * piling up.
     */
    private FunctionItem allFunction;

    /**
     * Reused across responses. showBannerAds clears it before refilling, so old ImageViews do not
     * stay in the banner.
     */
    private ArrayList<View> bannerViews = new ArrayList<View>();
    /**
     * The last parsed ad list. The banner click handler reads it to map a clicked position to that
     * ad's webUrl.
     */
    private AdList adData;
    private AutoPlayController bannerController = null;

    /**
     * Items behind the three loan rows, in node order: index 0 feeds clickFinanceLoan, 1 feeds
     * clickFinanceTaxLoan and 2 feeds clickFinanceInvoiceLoan.
     */
    private ArrayList<FunctionItem> financeItems = new ArrayList<>();
    /**
     * Set only when the finance nodes array has exactly one entry.
     */
    private FunctionItem financeOneItem;
    /**
     * Keeps its previous value when a response has an empty or missing url.
     */
    private String financeMoreUrl;

    /**
     * Each resume builds the controller for the current indicator view and onPause stops and drops
     * it. A play count of Integer.MAX_VALUE keeps the banner cycling until the pause, and it turns
     * every 3000 ms.
     */
    private void startBanner() {
        // The null check means a second start without a pause in between reuses the running
        // controller instead of stacking another one.
        if (bannerController == null) {
            bannerController = new AutoPlayController(mImageIndicatorView);
            bannerController.setAutoPlay(true);
            bannerController.setPlayTimes(Integer.MAX_VALUE);
            bannerController.setInterval(3000L, 3000L);
        }
        bannerController.start();
    }

    /**
     * Must run after ButterKnife.bind because it uses bound views. It must also run before
     * onResume, because it creates the presenter that onResume and busListener call.
     */
    private void initViews() {

        // The fragment is passed as the listener, so the presenter's results come back through
        // onWarning and onFailure.
        homeDataLoader = new ExpressPresenter((HomeConfigApi.Listener)HeadFragment.this);

        // An empty drawable array sets up the indicator with no pages until showBannerAds supplies
        // real views.
        Integer[] defaultBanner = new Integer[0];

        mImageIndicatorView.setIndicateStyle(1);
        mImageIndicatorView.setupLayoutByDrawable(defaultBanner);
        mImageIndicatorView.show();

        mImageIndicatorView.setOnItemClickListener((view, position) -> {
            // A click before the first response, on a position beyond the current ad list, or on
            // an ad without a webUrl does nothing.
            if (adData != null &&
                    adData.adList !=null &&
                    position < adData.adList.size() &&
                    !TextUtils.isEmpty(adData.adList.get(position).webUrl)) {
                BrowserActivity.open(getActivity(), adData.adList.get(position).webUrl);
            }
        });

        // The adapter starts empty, and every row it creates is an inner ViewHolder bound to
        // ass_list_item_function.
        functionAdapter = new BaseListAdapter<FunctionItem>(new ArrayList<FunctionItem>(), R.layout.ass_list_item_function) {
            @Override
            public BaseViewHolder<FunctionItem> createViewHolder(ViewGroup parent, View itemView, int viewType) {
                return new ViewHolder(itemView);
            }
        };
        mGlrvMain.setAdapter(functionAdapter);

        // 先展示缓存的首页功能
        loadCachedHomeConfig();

        // Shows the cached functions before any server response. If nothing is cached,
        // homeFunctions is still empty here and the grid starts blank.
        functionAdapter.replaceItems(homeFunctions);

    }

    /**
     * One grid cell. bindItem stores the item's NavTarget in itemAction, so a click on a recycled
     * holder acts on the item it currently shows.
     */
    class ViewHolder extends BaseViewHolder<FunctionItem> {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.unread_message)
        UnReadView mUrvUnreadMessage;
        @BindView(R.id.rl_item)
        RelativeLayout mRlItem;

        /**
         * Cell backgrounds cycle through these six by position. For example, position 7 gives 7 %
         * 6 = 1, the orange circle.
         */
        private int[] circleBackgrounds = {R.drawable.ass_bg_circle_blue, R.drawable.ass_bg_circle_orange,
                R.drawable.ass_bg_circle_cyan, R.drawable.ass_bg_circle_green,
                R.drawable.ass_bg_circle_cyan_2, R.drawable.ass_bg_circle_pink};

        private HomeFunctionManager.NavTarget itemAction;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mUrvUnreadMessage.setBadgeSizeRes(R.dimen.ass_text_min_size);
        }

        @Override
        public void bindItem(FunctionItem item, int position) {
            itemAction = HomeFunctionManager.getInstance().buildNavTarget(item);
            // A remote icon URL from the nav target takes priority, and the bundled resource is
            // the fallback.
            if (!TextUtils.isEmpty(itemAction.mainIcon)) {
                ImageLoader.getInstance(getActivity()).load(itemAction.mainIcon).into(mIvIcon);
            } else {
                mIvIcon.setImageResource(itemAction.mainIconRes);
            }

            mTvTitle.setText(item.getDesc());
            // Permission "2" gets the primary text colour and every other value is grey.
            // loadHomeFunctions gives the "all" cell "2" for this reason.
            if("2".equals(item.getPermission())){
                mTvTitle.setTextColor(getActivity().getResources().getColor(R.color.com_text_primary));
            } else {
                mTvTitle.setTextColor(getActivity().getResources().getColor(R.color.ass_color_999999));
            }
            mUrvUnreadMessage.setUnRead(item.getUnReadCount());

            // The last position of homeFunctions is the "all" cell and is always blue. With 8
            // items, position 7 is blue rather than circleBackgrounds[1].
            if (position == homeFunctions.size() - 1) {
                mIvIcon.setBackgroundResource(R.drawable.ass_bg_circle_blue);
            } else {
                mIvIcon.setBackgroundResource(circleBackgrounds[position % 6]);
            }
        }

        @OnClick(R.id.rl_item)
        void item() {
            // The analytics event is logged only when the target has a key, but the notice is
            // shown either way.
            if (!TextUtils.isEmpty(itemAction.key)) {
                AnalyticsUtils.logEvent(HeadFragment.this.getActivity(), itemAction.key);
            }
            HomeFunctionManager.getInstance().showFunctionNotice(HeadFragment.this.getActivity(), itemAction);
        }

    }

    /**
     * Reads the same preference key that onWarning writes the whole response to, so the grid opens
     * with the functions from the last response.
     */
    private void loadCachedHomeConfig() {
        // 先读缓存Home和Function
        String jsonFunctions = PreferenceStore.getString(
                "152e071200d0435c", "3989a024b4449438", new int[]{1});
        if (!TextUtils.isEmpty(jsonFunctions)) {
            loadHomeFunctions(jsonFunctions);
        }
    }

    /**
     * Rebuilds the Router table from the routers JSON cached by onWarning. Routes are cleared
     * first, then every entry with a non-empty key and path is added. If the cached text is empty
     * or not a JSON object, the constructor throws after clearRoutes, and the table stays empty.
     */
    private void loadRouterConfig() {
        String routerJson = PreferenceStore.getString("152e071200d0435c",
                "02cc4664cdf4bc76","",
                new int[]{1});
        try {
            Router.getInstance().clearRoutes();
            JSONObject router = new JSONObject(routerJson);
            Iterator keys = router.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // optString turns a missing value into "" and other value types into their string
                // form, so only empty paths are skipped.
                String path = router.optString(key, "");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(path)) {
                    Router.getInstance().addRoute(key, path);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ass_fragment_head, container, false);
        ButterKnife.bind(this, rootView);

        // All five event types go to the same listener, which treats them alike.
        RxBus.getDefault().register(busListener, RxBusEvenUploadHomeCfg.class);
        RxBus.getDefault().register(busListener, RxBusEvenBindTms.class);
        RxBus.getDefault().register(busListener, RxBusEventSelectRole.class);
        RxBus.getDefault().register(busListener, RxBusEventJumpAccount.class);
        RxBus.getDefault().register(busListener, RxBusEvenBindTelephone.class);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Paired with the registrations in onCreateView, so events stop reaching a fragment whose
        // views are gone.
        RxBus.getDefault().unregister(busListener);
        super.onDestroyView();
    }

    /**
     * Each of the five registered event types triggers the same onComplete() call that onResume
     * makes on the first resume.
     */
    private RxBus.OnEventListener busListener = event -> {
        if(event instanceof RxBusEvenUploadHomeCfg || event instanceof RxBusEvenBindTms ||
                event instanceof RxBusEventSelectRole || event instanceof RxBusEventJumpAccount || event instanceof RxBusEvenBindTelephone){
            homeDataLoader.onComplete();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so routes cached by an earlier response are loaded even before a
        // new response arrives.
        runOnThread(this::loadRouterConfig);
        startBanner();
        // initialized is a fragment field and survives view recreation, so the first-time call
        // happens once per fragment instance.
        if (!initialized) {
            // 进入主页后与服务端同步流程首次
            homeDataLoader.onComplete();
            initialized = true;
        }

        // Re-checked on every resume, so a permission change shows after the user returns to this
        // screen.
        mLlSwitchAccount.setVisibility(AppSession.getInstance().hasPermission("switch_account") ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onPause() {
        // Stops the banner; onResume starts it again through startBanner.
        if (bannerController != null) {
            bannerController.setAutoPlay(false);
            bannerController = null;
        }
        super.onPause();
    }

    /**
     * Handles a response from homeDataLoader. The whole data string is cached under the key
     * loadCachedHomeConfig reads, select_com and routers are cached separately, and every section
     * is then rebuilt from the same string.
     */
    @Override
    public void onWarning(ApiResponse response) {

        Log.d("TAG",response.getData());
        PreferenceStore.putString("152e071200d0435c", "3989a024b4449438",
                response.getData(),
                new int[]{1});

        String selectCom = JsonUtils.parseObject(response.getData()).optString("select_com","");
        Log.d("select_com",selectCom);
        // A select_com value of the literal text "false" is stored as an empty string, and any
        // other value, including "", is stored as is.
        PreferenceStore.putString("152e071200d0435c", "ass_phone_account_company_info" ,TextUtils.equals(selectCom,"false")?"":selectCom);
        // A response without routers stores "", which makes the next loadRouterConfig clear every
        // route.
        PreferenceStore.putString("152e071200d0435c", "02cc4664cdf4bc76",
                JsonUtils.parseObject(response.getData()).optString("routers",""),
                new int[]{1});

        showBannerAds(response.getData());
        loadHomeFunctions(response.getData());

        // Must follow loadHomeFunctions, which rewrites homeFunctions in place.
        functionAdapter.replaceItems(homeFunctions);

        // 处理金融相关
        showFinanceSection(response.getData());
        handleAdInfo(response.getData());

        // Runs after routers was written above, so the Router table reflects this response.
        runOnThread(this::loadRouterConfig);
    }

    /**
     * Handles the two ads in the response: a popup image for the home page and a start-page image
     * that is only preloaded here.
     */
    private void handleAdInfo(final String json) {

        //是否有启动页广告的标志
        PreferenceStore.putBoolean("152e071200d0435c", "b098b8433b7c7b77",false, new int[0]);


        if (!TextUtils.isEmpty(json)) {

            final AssistantAd assistantAd = AssistantAd.objectFromData(json);
            // The popup is built only when canDisplay allows the main-page ad under "ad_info" and
            // the fragment is still attached.
            if (assistantAd.canDisplay(assistantAd.mainPageAd, "ad_info") && getActivity() != null) {

                // The image loads asynchronously, and the dialog is created only in onBitmap. On
                // failure no popup appears.
                new ImagePresenter(new ImageFetchContract.Listener() {
                    @Override
                    public void onFailed(ApiResponse response) {

                    }

                    @Override
                    public void onBitmap(Bitmap bitmap) {

                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ass_ad_view, null);
                        ImageView imageView = view.findViewById(R.id.iv_ad);
                        imageView.setImageBitmap(bitmap);

                        final CurtainDialog dialog = CurtainDialog.builder(getActivity(), getFragmentManager())
                                .setCancelable(true)
                                .setContentView(view)
                                .create();

                        imageView.setOnClickListener((v) -> {

                                // Taps act only on a non-empty URL that passes isUrl. Otherwise
                                // the dialog stays open and can only be cancelled.
                                if (!TextUtils.isEmpty(assistantAd.mainPageAd.url) && PlateNumberUtils.isUrl(assistantAd.mainPageAd.url)) {
                                    String userId = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e","",new int[0]);
                                    String userName = PreferenceStore.getString("152e071200d0435c", "92851a07f5670c88","",new int[0]);
                                    String telephone = PreferenceStore.getString("152e071200d0435c", "user_phone","",new int[0]);
                                    String url = assistantAd.mainPageAd.url;
                                    String productName = assistantAd.mainPageAd.productName;
                                    // The user details come from stored preferences and default to
                                    // "" when absent. They are reported before the browser opens.
                                    new StaffMenuPresenter().report(new JsonBuilder().put("user_id",userId).put("tms_version",2).put("user_name",userName).put("telephone",telephone).put("product_name",productName).put("url",url).toJsonString());
                                    AssBrowserActivity.start(getActivity(), assistantAd.mainPageAd.url);
                                    dialog.dismiss();
                                }

                        });

                        dialog.show();

                        // Records the display under the same "ad_info" name that canDisplay was
                        // checked with.
                        assistantAd.updateLastDisplayTime("ad_info");

                    }
                }).loadImage(assistantAd.mainPageAd.image);

            }

            // The start-page image is only preloaded into the loader here, and the flag tells the
            // container to show it.
            if (!TextUtils.isEmpty(assistantAd.startPageAd.image) &&
                    assistantAd.canDisplay(assistantAd.startPageAd, "start_page")) {
                ImageLoader.getInstance(getActivity()).load(assistantAd.startPageAd.image).preload();
                // 提示容器需要显示启动页广告
                PreferenceStore.putBoolean("152e071200d0435c", "b098b8433b7c7b77",true, new int[0]);
            }

        }
    }

    /**
     * A failure changes nothing, so the cached or previous content stays on screen.
     */
    @Override
    public void onFailure(ApiResponse response) {

    }

    /**
     * Replaces every banner page with one ImageView per ad. An empty json leaves the current
     * banner untouched.
     */
    private void showBannerAds(final String json) {
        if (!TextUtils.isEmpty(json)) {
            adData = AdList.objectFromData(json);
            bannerViews.clear();
            for (AdList.Ad ad : adData.adList) {
                ImageView imageView = new ImageView(AppConfig.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerViews.add(imageView);
                // imgUrlNew is used when set, otherwise imgUrl relative to the base URL. An ad
                // with an empty imgUrlNew and imgUrl "a.png" loads AppConfig.getBaseUrl() +
                // "a.png".
                ImageLoader.getInstance(getActivity()).load(TextUtils.isEmpty(ad.imgUrlNew) ? AppConfig.getBaseUrl() + ad.imgUrl : ad.imgUrlNew).centerCrop().into(imageView);
            }
            mImageIndicatorView.setupLayoutByViews(bannerViews);
        }
    }

    /**
     * Reads home_page_show.public with its title, more, url and nodes fields. If either key is
     * missing, it returns before touching visibility, so the section keeps its previous state.
     */
    private void showFinanceSection(final String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject data = new JSONObject(json);
                if (!data.has("home_page_show")) return;
                JSONObject home = data.optJSONObject("home_page_show");
                if (!home.has("public")) return;
                JSONObject publicValue = home.optJSONObject("public");
                // Every finance view is hidden first, and the code below shows only the ones this
                // response needs.
                llFinance.setVisibility(View.GONE);
                llFinanceAll.setVisibility(View.GONE);
                llFinanceLoan1.setVisibility(View.GONE);
                llFinanceLoan2.setVisibility(View.GONE);
                llFinanceLoan3.setVisibility(View.GONE);
                llFinanceMore.setVisibility(View.GONE);
                llFinanceOne.setVisibility(View.GONE);

                if (publicValue != null) {
                    llFinance.setVisibility(View.VISIBLE);
                    // Empty title or more values leave the existing text in place.
                    if (!TextUtils.isEmpty(publicValue.optString("title"))) {
                        tvFinanceTitle.setText(publicValue.optString("title"));
                    }
                    if (!TextUtils.isEmpty(publicValue.optString("more"))) {
                        tvFinanceMore.setText(publicValue.optString("more"));
                    }
                    if (!TextUtils.isEmpty(publicValue.optString("url"))) {
                        financeMoreUrl = publicValue.optString("url");
                    }
                    // getJSONArray throws if nodes is missing. The catch below then leaves only
                    // the header visible.
                    JSONArray items = publicValue.getJSONArray("nodes");
                    if (items == null || items.length() < 1) return;

                    // The number of nodes picks the layout. One node fills the single card. Two
                    // nodes fill loan rows 1 and 2 and show "more". Three or more nodes fill rows
                    // 1 to 3 without "more", and nodes past the third are kept in financeItems but
                    // not shown.
                    if (items.length() > 0) {
                        if (items.length() > 1) {
                            llFinanceAll.setVisibility(View.VISIBLE);
                            if (items.length() < 3) {
                                llFinanceMore.setVisibility(View.VISIBLE);
                            }

                            // the indexes must match the loan views filled below
                            financeItems.clear();
                            for (int i = 0; i < items.length(); i++) {
                                FunctionItem item = new FunctionItem();
                                item.fromJSON(items.optString(i, ""), 2);
                                financeItems.add(item);
                                // A node's explain is itself a JSON string, and its "first" field
                                // is the row's tip line.
                                JSONObject explain = new JSONObject(item.getExplain());
                                switch (i) {
                                    case 0:
                                        llFinanceLoan1.setVisibility(View.VISIBLE);
                                        tvFinanceLoanDesc1.setText(item.getDesc());
                                        tvFinanceLoanMessage1.setText(explain.optString("first"));
                                        ivFinanceLoan1.setImageResource(getFinanceIconRes(item.getKey()));
                                        break;
                                    case 1:
                                        llFinanceLoan2.setVisibility(View.VISIBLE);
                                        tvFinanceLoanDesc2.setText(item.getDesc());
                                        tvFinanceLoanMessage2.setText(explain.optString("first"));
                                        ivFinanceLoan2.setImageResource(getFinanceIconRes(item.getKey()));
                                        break;
                                    case 2:
                                        llFinanceLoan3.setVisibility(View.VISIBLE);
                                        tvFinanceLoanDesc3.setText(item.getDesc());
                                        tvFinanceLoanMessage3.setText(explain.optString("first"));
                                        ivFinanceLoan3.setImageResource(getFinanceIconRes(item.getKey()));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (items.length() == 1) {
                            llFinanceOne.setVisibility(View.VISIBLE);
                            FunctionItem item = new FunctionItem();
                            item.fromJSON(items.optString(0, ""), 2);
                            // The single card's icon is set only for the three known keys with
                            // permission "2". Any other node keeps the icon the view already had.
                            if (TextUtils.equals(item.getKey(), "loan") && item.getPermission().equals("2")) {
                                ivFinanceOne.setImageResource(R.mipmap.icon_main_business_loans);
                            }
                            if (TextUtils.equals(item.getKey(), "tax_loan") && item.getPermission().equals("2")) {
                                ivFinanceOne.setImageResource(R.mipmap.icon_main_tax_credit);
                            }
                            if (TextUtils.equals(item.getKey(), "invoice_loan") && item.getPermission().equals("2")) {
                                ivFinanceOne.setImageResource(R.mipmap.icon_main_invoice_credit);
                            }
                            financeOneItem = item;
                            JSONObject explain = new JSONObject(item.getExplain());
                            tvFinanceOneTitle.setText(TextUtils.isEmpty(item.getDesc()) ? "" : item.getDesc());
                            tvFinanceOneMessage.setText(explain.optString("first"));
                            // The card shows explain's "third" field as the amount behind a "¥ "
                            // prefix and "second" as the line below it.
                            tvFinanceOneMoney.setText("¥ " + explain.optString("third"));
                            tvFinanceOneMoneyTip.setText(explain.optString("second"));
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //显示首页功能模块按钮
    private void loadHomeFunctions(final String json) {
        // An empty json leaves homeFunctions as it is, including its current "all" cell.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject data = new JSONObject(json);

                // getJSONArray throws when home_cfg is missing. The catch then skips the capping
                // below, and homeFunctions stays unchanged.
                JSONArray configurations = data.getJSONArray("home_cfg");

                if(configurations!=null) {
                    // A home_cfg with a single entry is ignored. The existing homeFunctions, without
                    // their previous "all", are then capped and get a new "all" appended.
                    if (configurations.length() > 1) {

                        for (int i = 0; i < configurations.length(); i++) {
                            JSONObject single = configurations.getJSONObject(i);

                            String key = single.getString("key");

                            // Only the first entry keyed "home" is used, and the loop breaks after
                            // it.
                            if (TextUtils.equals("home", key)) {

                                homeFunctions.clear();

                                JSONArray items = single.getJSONArray("nodes");

                                for (int j = 0; j < items.length(); j++) {
                                    FunctionItem item = new FunctionItem();
                                    item.fromJSON(items.optString(j, ""), 2);
                                    HomeFunctionManager.NavTarget nav = HomeFunctionManager.getInstance().buildNavTarget(item);
                                    // Items for which buildNavTarget returns null are dropped, so
                                    // every stored item can build a target when bound.
                                    if (nav != null) {
                                        homeFunctions.add(item);
                                    }
                                }

                                break;
                            }

                        }

                    }
                }

                // Removing the old "all" cell before capping keeps the cap applied to real
                // functions only.
                homeFunctions.remove(allFunction);
                ArrayList<FunctionItem> joinedFunctions = new ArrayList<>();
                // For example, 120 functions keep the first 99, and with "all" appended the grid
                // holds 100 cells.
                if (homeFunctions.size() > MAX_HOME_FUNCTIONS) {
                    joinedFunctions.addAll(homeFunctions.subList(0, MAX_HOME_FUNCTIONS));
                } else {
                    joinedFunctions.addAll(homeFunctions);
                }

                FunctionItem joinedFunc = new FunctionItem();
                joinedFunc.setKey("all");
                joinedFunc.setDesc("全部");
                joinedFunc.setPermission("2"); // for show the right color
                joinedFunctions.add(joinedFunc);
                allFunction = joinedFunc;

                homeFunctions.clear();
                homeFunctions.addAll(joinedFunctions);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the three finance keys to their bundled icons and returns 0 for any other key.
     */
    private int getFinanceIconRes(final String key) {
        int res = 0;
        if (TextUtils.equals("loan", key)) {
            res = R.mipmap.icon_main_business_loans;
        } else if (TextUtils.equals("tax_loan", key)) {
            res = R.mipmap.icon_main_tax_credit;
        } else if (TextUtils.equals("invoice_loan", key)) {
            res = R.mipmap.icon_main_invoice_credit;
        }
        return res;
    }

    @OnClick(R.id.ll_finance_loan_one)
    void clickFinanceLoan() {
        // Reads index 0 of financeItems, which showFinanceSection fills in node order.
        if (financeItems.get(0) != null) {
            pendingNavigation = HomeFunctionManager.getInstance().buildNavTarget(financeItems.get(0));
            HomeFunctionManager.getInstance().showFunctionNotice(getActivity(), pendingNavigation);
        }
    }

    @OnClick(R.id.ll_finance_loan_two)
    void clickFinanceTaxLoan() {
        if (financeItems.get(1) != null) {
            pendingNavigation = HomeFunctionManager.getInstance().buildNavTarget(financeItems.get(1));
            HomeFunctionManager.getInstance().showFunctionNotice(getActivity(), pendingNavigation);
        }
    }

    @OnClick(R.id.ll_finance_loan_three)
    void clickFinanceInvoiceLoan() {
        if (financeItems.get(2) != null) {
            pendingNavigation = HomeFunctionManager.getInstance().buildNavTarget(financeItems.get(2));
            HomeFunctionManager.getInstance().showFunctionNotice(getActivity(), pendingNavigation);
        }
    }

    @OnClick({R.id.ll_finance_more, R.id.tv_finance_more})
    void clickFinanceMore() {
        // Opens the last non-empty url received from the public section.
        AssBrowserActivity.start(getActivity(), financeMoreUrl);
    }

    @OnClick(R.id.ll_finance_one)
    void clickFinanceOne() {
        if (financeOneItem != null) {
            pendingNavigation = HomeFunctionManager.getInstance().buildNavTarget(financeOneItem);
            HomeFunctionManager.getInstance().showFunctionNotice(getActivity(), pendingNavigation);
        }
    }

    @OnClick(R.id.ll_scan)
    void clickScan() {
        startActivity(new Intent(getActivity(), ScanWaybillActivity.class));
    }


    @OnClick(R.id.ll_search)
    void clickSearch() {
        // Users with a group get the waybill search screen. Others are sent through Router to the
        // "shipper/query" route.
        if (UserSessionStore.hasGroup()) {
            WaybillSearchActivity.start(getActivity(),"运单搜索",true,"all","od_all");
        } else {
            Router.getInstance().build("shipper/query").withBundleKey("default_bundle_key").navigate();
        }
    }

    @OnClick(R.id.ll_switch_account)
    void clickSwitchAccount() {
        startActivity(new Intent(getActivity(), SwitchAccountActivity.class));
    }


}
