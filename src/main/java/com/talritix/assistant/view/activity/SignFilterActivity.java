/*
 * Collects waybill search filters for one of several modes, chosen by the "type" entry of the
 * incoming bundle ("all", "unprint", "signed" or anything else), and returns them to the caller as
 * a result bundle. onCreate binds the views and creates the two presenters, then initFilters shows
 * the rows for the mode and seeds their defaults. The pickers and row taps then write shared
 * fields such as startTime, signMgrId, printState and coPointId, and clickConfirm reads them when
 * confirm is tapped. Site search runs through sugCallback: a CommonSugActivity searcher stores it,
 * sugPresenter is queried, showOrgSuggest or showOrgSuggestError answers and clears it, and the
 * chosen site returns through onActivityResult. Handler names arrive through onLoaded, which fills
 * the sign-handler picker.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract2.OrgSuggestApi;
import com.talritix.assistant.login.UserSuggestionContract;
import com.talritix.assistant.model.entity.user.UserSugInfo;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.presenter3.OrderSearchPresenter;
import com.talritix.assistant.h.staff.UserSugPresenter;
import com.talritix.library.widget.PickerDialog;
import com.talritix.library.widget.picker.ActionSheet;
import com.google.gson.reflect.TypeToken;

import app.base.BaseActivity;
import app.util.DateUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class SignFilterActivity extends BaseActivity implements OrgSuggestApi.View2, UserSuggestionContract.UserSuggestionListener {
    /**
     * Request codes that let onActivityResult tell which site picker returned; they must differ
     * from each other.
     */
    private static final int REQUEST_BILLING_SITE = 1001;
    private static final int REQUEST_BOURN_SITE = 1002;
    @BindView(R.id.et_order_num)
    EditText mEtOrderNum;
    @BindView(R.id.ll_entrust_num)
    LinearLayout llEntrustNum;
    @BindView(R.id.et_entrust_num)
    EditText etEntrustNum;
    @BindView(R.id.ll_cor_com)
    LinearLayout llCorCom;
    @BindView(R.id.et_cor_com)
    EditText etCorCom;
    @BindView(R.id.ll_sign_name)
    LinearLayout llSignName;
    @BindView(R.id.ll_sign_time)
    LinearLayout llSignTime;
    @BindView(R.id.tv_sign_name)
    TextView tvSignName;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.et_consignee_name)
    EditText mEtConsigneeName;
    @BindView(R.id.et_consignee_phone)
    EditText mEtConsigneePhone;
    @BindView(R.id.et_consignor_name)
    EditText mEtConsignorName;
    @BindView(R.id.et_consignor_phone)
    EditText mEtConsignorPhone;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.et_goods_name)
    EditText mEtGoodsName;
    @BindView(R.id.et_goods_count)
    EditText mEtGoodsCount;
    @BindView(R.id.tv_print_state)
    TextView mTvPrintState;
    @BindView(R.id.ll_print_state)
    LinearLayout mLlPrintState;
    @BindView(R.id.ll_billing_site)
    LinearLayout llBillingSite;
    @BindView(R.id.tv_billing_site)
    TextView tvBillingSite;
    @BindView(R.id.ll_bourn_site)
    LinearLayout llBournSite;
    @BindView(R.id.tv_bourn_site)
    TextView tvBournSite;
    @BindView(R.id.ll_car_batch)
    LinearLayout llCarBatch;
    @BindView(R.id.et_car_batch)
    EditText etCarBatch;
    /**
     * 开始时间
     */
    private String startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L) + " 00:00";
    /**
     * 结束时间
     */
    private String endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L) + " 23:59";
    /**
     * Defaults to seven days ago at 00:00. initFilters blanks it, together with signEndTime, in
     * every mode except "signed".
     */
    private String signStartTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -7L) + " 00:00";

    @BindView(R.id.tv_btn_confirm)
    TextView mTvBtnConfirm;

    @BindView(R.id.tv_sign_filter_state)
    TextView tvSignFilterState;

    //过滤类型
    private String signType;
    //打印状态
    private int printState;
    //选中的开单网点id
    private String coPointId;
    //开单网点名称
    private String localCoPointName;
    /**
     * Arrival site id and name, seeded from the bundle in "unprint" mode and replaced by a
     * REQUEST_BOURN_SITE result.
     */
    private String arrPointId;
    private String localArrPointName;
    /**
     * Receives org suggestion requests and answers through showOrgSuggest or showOrgSuggestError
     * on this activity.
     */
    private OrgSuggestApi.Callback2 sugPresenter;
    /**
     * Callback of the site search now in progress. It is nulled after one answer, so an answer
     * with no search in progress goes nowhere.
     */
    private CommonSugActivity.ResultCallback sugCallback;
    private UserSuggestionContract.UserSuggestionCallback userSugPresenter;

    /**
     * Built in initFilters; its items are replaced by each onLoaded call.
     */
    private PickerDialog signNameDialog = null;
    /**
     * userNames and userSugList run in parallel: a picker position indexes both, so onLoaded
     * rebuilds them in the same order.
     */
    private List<UserSugInfo> userSugList = new ArrayList<>();
    private ArrayList<String> userNames = new ArrayList<>();
    /**
     * Defaults to today at 23:59; blanked outside "signed" mode.
     */
    private String signEndTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L) + " 23:59";
    //签收经办人id
    private String signMgrId;
    /**
     * Outside "all" mode, printState is an index into this array, so only 0 to 2 are accepted.
     */
    String[] printStateOptions = new String[]{"未打印", "已打印", "全部"};
    /**
     * In "all" mode, printState holds a code, and updatePrintState maps -1, 0, 5 and 10 to indexes
     * 0 to 3 of this array.
     */
    String[] signStateOptions = new String[]{"全部", "未签收", "部分签收", "已签收"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initFilters and selectEndOnFocus, because both use the bound
        // views at once.
        setContentView(R.layout.ass_activity_sign_filter);
        ButterKnife.bind(this);
        initAppBar("搜索运单", true);
        sugPresenter = new OrderSearchPresenter(this);
        userSugPresenter = new UserSugPresenter(this);
        initFilters();
        selectEndOnFocus();

    }

    private void initFilters() {
        Bundle bundle = getBundle();
        // A bundle with no "type" entry is treated as "all".
        signType = bundle.getString("type", "all");
        // Modes other than "signed" show the 30-day billing range and blank the sign-time range,
        // so clickConfirm sends no sign times.
        if (!TextUtils.equals(signType, "signed")) {
            mTvTime.setText(startTime + " 至 " + endTime);
            signStartTime = "";
            signEndTime = "";
        }
        // The chosen position reads both userNames and userSugList, so the name shown and
        // signMgrId come from the same entry.
        signNameDialog = new PickerDialog().with(this).setTitle("请选择签收经办人").setOnItemSelectedListener((position, view) -> {
            tvSignName.setText(userNames.get(position));
            signMgrId = userSugList.get(position).id;
        }).setQueryListener(new PickerDialog.QueryListener() {
            @Override
            public void onQuery(String s) {
                JsonBuilder jsonBuilder = new JsonBuilder();
                jsonBuilder.put("is_table_sug", 1);
                jsonBuilder.put("tab", "already_sign");
                jsonBuilder.put("category", "Order");
                jsonBuilder.put("search", s);
                // An empty search sends type "sub"; a non-empty one sends a group_id read from
                // preferences, defaulting to "".
                if (TextUtils.isEmpty(s)) {
                    jsonBuilder.put("type", "sub");
                } else {
                    jsonBuilder.put("group_id", PreferenceStore.getStringOrDefault("152e071200d0435c", "fa2de97d8556e955", "", new int[0]));
                }
                // Passes the query JSON to the user suggestion presenter; the names are expected
                // back through onLoaded.
                userSugPresenter.onSuccess(jsonBuilder.toJsonString());
            }
        });
        // "all" mode starts at sign state -1, which updatePrintState shows as "全部".
        if (TextUtils.equals(signType, "all")) {
            mLlPrintState.setVisibility(View.VISIBLE);
            llSignName.setVisibility(View.VISIBLE);
            tvSignFilterState.setText("签收状态");
            printState = -1;
            updatePrintState(printState);
            // The sheet lists signStateOptions, and the choice is handled by
            // SignFilterMenuListener.
            mTvPrintState.setOnClickListener(v -> ActionSheet.create(this,getFragmentManager()).setCancelText("取消").setItems(signStateOptions).setOnItemClickListener(new SignFilterMenuListener(this)).show());
        }else if (TextUtils.equals(signType, "unprint")) {
            mLlPrintState.setVisibility(View.VISIBLE);
            llBillingSite.setVisibility(View.VISIBLE);
            llBournSite.setVisibility(View.VISIBLE);
            llCarBatch.setVisibility(View.VISIBLE);
            // Restores the site names and the arrival id passed in; coPointId stays unset until a
            // billing site is picked.
            localCoPointName = bundle.getString("local_co_point_name");
            arrPointId = bundle.getString("arr_point_id","");
            localArrPointName = bundle.getString("local_arr_point_name","");
            tvBillingSite.setHint("选择开单网点");
            if(!TextUtils.isEmpty(localArrPointName)){
                tvBournSite.setText(localArrPointName);
            }else{
                tvBournSite.setHint("选择目的网点");
            }
            // Opens the site picker with REQUEST_BILLING_SITE. Each search keystroke replaces
            // sugCallback and queries with the flag "app_sign_print".
            llBillingSite.setOnClickListener(v -> CommonSugActivity.start(SignFilterActivity.this, "选择开单网点", null, 1, true, 1, new CommonSugActivity.Searcher() {
                @Override
                public void search(String searchKey, CommonSugActivity.ResultCallback callback) {
                    sugCallback = callback;
                    sugPresenter.requestOrgSuggestByFlag(true, searchKey, "app_sign_print");
                }
            }, REQUEST_BILLING_SITE));
            llBournSite.setOnClickListener(v -> CommonSugActivity.start(SignFilterActivity.this, "选择目的网点", null, 1, true, 1, new CommonSugActivity.Searcher() {
                @Override
                public void search(String searchKey, CommonSugActivity.ResultCallback callback) {
                    sugCallback = callback;
                    sugPresenter.requestOrgSuggestByFlag(true, searchKey, "app_sign_print");
                }
            }, REQUEST_BOURN_SITE));
            // "unprint" mode starts at index 0, "未打印".
            printState = 0;
            updatePrintState(printState);
            mTvPrintState.setOnClickListener(v -> ActionSheet.create(this,getFragmentManager()).setCancelText("取消").setItems(printStateOptions).setOnItemClickListener(new SignFilterItemListener(this)).show());
        } else if (TextUtils.equals(signType, "signed")) {
            llSignName.setVisibility(View.VISIBLE);
            llSignTime.setVisibility(View.VISIBLE);
            mLlPrintState.setVisibility(View.GONE);
            // Pre-selects the sign handler's name and id from preferences, so confirming without
            // picking still sends sign_mgr_id.
            tvSignName.setText(PreferenceStore.getString("152e071200d0435c", "11e0c1f93a8e7b11", new int[0]));
            signMgrId = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", new int[0]);
            tvSignTime.setText(signStartTime + " 至 " + signEndTime);
            // Blanking the billing times makes clickConfirm leave out start_time and end_time in
            // this mode.
            startTime = "";
            endTime = "";
            mTvTime.setHint("请选择开单时间");
        } else {
            mLlPrintState.setVisibility(View.GONE);
        }
    }

    /**
     * Handles two encodings, keyed by mode. In "all" mode, the value is a sign-state code: 5 shows
     * "部分签收". In other modes, it is an index into printStateOptions: 5 there is out of range and
     * is ignored, leaving both the field and the label as they were.
     */
    final void updatePrintState(int printState){
        if (TextUtils.equals(signType, "all")) {
            this.printState = printState;
            switch (printState) {
                case -1:
                    mTvPrintState.setText(signStateOptions[0]);
                    break;
                case 0:
                    mTvPrintState.setText(signStateOptions[1]);
                    break;
                case 5:
                    mTvPrintState.setText(signStateOptions[2]);
                    break;
                case 10:
                    mTvPrintState.setText(signStateOptions[3]);
                    break;
                default:
                    break;
            }
        }else{
            // The bounds check keeps an out-of-range index from reaching the array.
            if (printState >= 0 && printState < printStateOptions.length) {
                this.printState = printState;
                mTvPrintState.setText(printStateOptions[this.printState]);
            }
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {

    }

    /**
     * Parses the response data as a list of OrgInfoBean and gives it to the waiting search
     * callback, then releases that callback.
     */
    @Override
    public void showOrgSuggest(ApiResponse response) {
        if (sugCallback != null) {
            sugCallback.onResult(GsonUtil.getGson().fromJson(response.getData(), new TypeToken<ArrayList<NetPointBean.OrgInfoBean>>() {
            }.getType()));
        }
        sugCallback = null;
    }

    /**
     * Passes the server error message to the waiting callback, then releases it in the same way.
     */
    @Override
    public void showOrgSuggestError(ApiResponse response) {
        if (sugCallback != null) {
            sugCallback.onError(response.getErrmsg());
        }
        sugCallback = null;
    }

    /**
     * 输入框获取焦点时将光标移到文本末尾
     */
    private void selectEndOnFocus() {
        // Each listener moves the cursor to the end 3 ms after the field gains focus, through a
        // Handler on the thread that delivers the focus event.
        mEtOrderNum.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(() -> mEtOrderNum.setSelection(mEtOrderNum.getText().length()), 3L);
            }
        });
        mEtConsigneeName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(() -> mEtConsigneeName.setSelection(mEtConsigneeName.getText().length()), 3L);
            }
        });
        mEtConsigneePhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(() -> mEtConsigneePhone.setSelection(mEtConsigneePhone.getText().length()), 3L);
            }
        });
        mEtConsignorName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(() -> mEtConsignorName.setSelection(mEtConsignorName.getText().length()), 3L);
            }
        });
        mEtConsignorPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(() -> mEtConsignorPhone.setSelection(mEtConsignorPhone.getText().length()), 3L);
            }
        });
        mEtGoodsName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(() -> mEtGoodsName.setSelection(mEtGoodsName.getText().length()), 3L);
            }
        });
        mEtGoodsCount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(() -> mEtGoodsCount.setSelection(mEtGoodsCount.getText().length()), 3L);
            }
        });
        etCarBatch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(() -> etCarBatch.setSelection(etCarBatch.getText().length()), 3L);
            }
        });
    }

    @OnClick(R.id.tv_btn_confirm)
    void clickConfirm() {
        // Adds every filter to the bundle from getBundle. Trimmed text is sent even when empty;
        // blank time fields are left out.
        Bundle bundle = getBundle();
        bundle.putString("order_num", mEtOrderNum.getText().toString().trim());
        bundle.putString("entrust_num", etEntrustNum.getText().toString().trim());
        bundle.putString("cor_com", etCorCom.getText().toString().trim());
        bundle.putString("cee_name", mEtConsigneeName.getText().toString().trim());
        bundle.putString("cee_phone", mEtConsigneePhone.getText().toString().trim());
        bundle.putString("cor_name", mEtConsignorName.getText().toString().trim());
        bundle.putString("cor_phone", mEtConsignorPhone.getText().toString().trim());
        if (!TextUtils.isEmpty(startTime)) {
            // The picked times carry minutes only, so seconds are appended: "… 00:00" becomes "…
            // 00:00:00" and "… 23:59" becomes "… 23:59:59".
            bundle.putString("start_time", startTime + ":00");
        }
        if(!TextUtils.isEmpty(endTime)) {
            bundle.putString("end_time", endTime + ":59");
        }
        bundle.putString("g_n", mEtGoodsCount.getText().toString().trim());
        bundle.putString("g_name", mEtGoodsName.getText().toString().trim());
        // Sends the displayed sign-handler name, whatever the mode.
        bundle.putString("default_query", tvSignName.getText().toString().trim());
        // In "unprint" mode, printState is the print index (0 to 2) and goes out as print_state,
        // along with the site ids, site names and car batch.
        if(TextUtils.equals(signType, "unprint")){
            bundle.putInt("print_state",printState);
            bundle.putString("co_point_id",coPointId);
            bundle.putString("local_co_point_name",localCoPointName);
            bundle.putString("arr_point_id",arrPointId);
            bundle.putString("local_arr_point_name",localArrPointName);
            bundle.putString("b_tr_up_car_batch",etCarBatch.getText().toString().trim());
        }
        // In "all" mode, the same field holds the sign-state code (-1, 0, 5 or 10) and goes out as
        // sign_st.
        if(TextUtils.equals(signType, "all")){
            bundle.putInt("sign_st",printState);
            bundle.putString("sign_mgr_id",signMgrId);
        }
        if(TextUtils.equals(signType, "signed")){
            bundle.putString("sign_mgr_id",signMgrId);
            if (!TextUtils.isEmpty(signStartTime)) {
                bundle.putString("start_sign_time", signStartTime + ":00");
            }
            if(!TextUtils.isEmpty(signEndTime)) {
                bundle.putString("end_sign_time", signEndTime + ":59");
            }
        }
        Intent intent = new Intent();
        // Uses the same key that start uses for the request bundle.
        intent.putExtra("default_bundle_key", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_time)
    void clickTime() {
        // Builds both ends as "yyyy-MM-dd HH:mm" from the picked parts; for example, hour 9 and
        // minute 5 become "09:05". Picking a range also restores billing times that "signed" mode
        // had blanked.
        DateRangePickerDialog.newInstance(2003, 1006, 0L, 0L).show(getFragmentManager(), (year, month, day, year1, month1, day1, startTime, endTime) -> {
            this.startTime = String.format("%04d-%02d-%02d %02d:%02d", year, month, day,
                    DateTimeUtils.getHourOfDay(startTime), DateTimeUtils.getMinuteOfHour(startTime));
            this.endTime = String.format("%04d-%02d-%02d %02d:%02d", year1, month1, day1,
                    DateTimeUtils.getHourOfDay(endTime), DateTimeUtils.getMinuteOfHour(endTime));
            mTvTime.setText(this.startTime + " 至 " + this.endTime);
        });
    }

    @OnClick(R.id.tv_sign_name)
    void clickSignName() {
        signNameDialog.show(getFragmentManager(), "");
    }

    @OnClick(R.id.tv_sign_time)
    void clickSignTime() {
        // Works like clickTime but fills the sign-time range that clickConfirm sends only in
        // "signed" mode.
        DateRangePickerDialog.newInstance(2003, 1006, 0L, 0L).show(getFragmentManager(), (year, month, day, year1, month1, day1, startTime, endTime) -> {
            this.signStartTime = String.format("%04d-%02d-%02d %02d:%02d", year, month, day,
                    DateTimeUtils.getHourOfDay(startTime), DateTimeUtils.getMinuteOfHour(startTime));
            this.signEndTime = String.format("%04d-%02d-%02d %02d:%02d", year1, month1, day1,
                    DateTimeUtils.getHourOfDay(endTime), DateTimeUtils.getMinuteOfHour(endTime));
            tvSignTime.setText(this.signStartTime + " 至 " + this.signEndTime);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NetPointBean.OrgInfoBean orgInfoBean = null;
        // Cancelled picks or empty data change nothing, and a null "result" extra keeps the site
        // chosen before.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_BILLING_SITE:
                    // The extra must be a serialized NetPointBean.OrgInfoBean; its id becomes the
                    // filter value and its shortName the label.
                    orgInfoBean = (NetPointBean.OrgInfoBean) data.getSerializableExtra("result");
                    if (orgInfoBean != null) {
                        coPointId = orgInfoBean.id;
                        localCoPointName = orgInfoBean.shortName;
                        tvBillingSite.setText(localCoPointName);
                    }
                    break;
                case REQUEST_BOURN_SITE:
                    orgInfoBean = (NetPointBean.OrgInfoBean) data.getSerializableExtra("result");
                    if (orgInfoBean != null) {
                        arrPointId = orgInfoBean.id;
                        localArrPointName = orgInfoBean.shortName;
                        tvBournSite.setText(localArrPointName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoaded(List<UserSugInfo> list) {
        // Replaces the list reference, then rebuilds the names in the same order so picker
        // positions keep matching.
        userSugList = list;
        userNames.clear();
        for (UserSugInfo userSugInfo : list) {
            userNames.add(userSugInfo.name);
        }
        signNameDialog.setItems(userNames);
    }

    /**
     * Wraps the caller's filters under "default_bundle_key"; clickConfirm returns the result under
     * the same key, to the caller's requestCode.
     */
    public static void start(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, SignFilterActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

}
