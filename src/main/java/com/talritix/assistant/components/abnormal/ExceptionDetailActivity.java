/*
 * Shows the full record of one abnormal entry and the actions the current user may take on it.
 * onCreate binds the views, registers a bus listener that closes the screen, reads the record and
 * company ids from the intent and builds one presenter per request type with this activity as its
 * view. Every onResume reloads the record, and showDetail then fills the fields, the duty/pay
 * list, the image grid and the approval timeline. showDetail also picks which of the seven bottom
 * buttons appear and what they say, based on bmsCheck (approval mode or no-approval mode). Click
 * handlers read the stored detailInfo to choose a request or a follow-up screen, and the callbacks
 * show tips, post a Record event or finish.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.widget.gallery.ImagePreviewActivity;
import assistant.common.widget.gallery.PhotoInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.adapter.AbnormalDutyPayAdapter;
import com.talritix.assistant.components.abnormal.api.ApprovalCancelApi;
import com.talritix.assistant.components.abnormal.api.AbnormalInfoApi;
import com.talritix.assistant.components.abnormal.api.AuditLogApi;
import com.talritix.assistant.components.abnormal.api.AuditTypeApi;
import com.talritix.assistant.components.abnormal.api.CheckDealCompanyApi;
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalDetail;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalInfo;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalLog;
import com.talritix.assistant.components.abnormal.f1.detail.ApprovalButton;
import com.talritix.assistant.components.abnormal.f1.detail.DutyPayInfo;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalOrderInfo;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalPlaceholder;
import com.talritix.assistant.components.abnormal.f1.detail.FilterEnumPlaceholder;
import com.talritix.assistant.components.abnormal.event.AbnormalSupport;
import com.talritix.assistant.components.abnormal.presenter.AbnormalInfoPresenterImpl;
import com.talritix.assistant.components.abnormal.presenter.ApprovalCancelPresenterImpl;
import com.talritix.assistant.components.abnormal.presenter.AuditLogPresenterImpl;
import com.talritix.assistant.components.abnormal.presenter.AbnormalSubmitPresenter;
import com.talritix.assistant.components.abnormal.presenter.CheckDealCompanyPresenterImpl;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.assistant.components.common.event.Record;
import com.talritix.assistant.api.reimburse.CancelAuditApi;
import com.talritix.assistant.presenter.reimburse.AbnormalPresenter;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean;
import com.talritix.assistant.view.view.ReimburseDetailApprovalView;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.rxbus.RxBus;

import app.base.BaseActivity;
import app.config.AnalyticsUtils;
import app.router.Router;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements a callback interface for each presenter family, so each presenter built in init with
 * this reports back through the matching show... or on... method below.
 */
public class ExceptionDetailActivity extends BaseActivity implements AbnormalInfoApi.View2, AuditLogApi.View2, ApprovalCancelApi.View2, CancelAuditApi.Callback2, AuditTypeApi.View2, OpAbnormalApi.View2, CheckDealCompanyApi.View2 {

    @BindView(R.id.tv_auditState)
    TextView tvAuditState;
    @BindView(R.id.ll_auditState)
    LinearLayout llAuditState;
    @BindView(R.id.tv_auditTime)
    TextView tvAuditTime;
    @BindView(R.id.ll_auditTime)
    LinearLayout llAuditTime;
    @BindView(R.id.tv_dealTime)
    TextView tvDealTime;
    @BindView(R.id.ll_dealTime)
    LinearLayout llDealTime;
    @BindView(R.id.tv_auditDealUser)
    TextView tvAuditDealUser;
    @BindView(R.id.ll_auditDealUser)
    LinearLayout llAuditDealUser;
    @BindView(R.id.tv_dealUser)
    TextView tvDealUser;
    @BindView(R.id.ll_dealUser)
    LinearLayout llDealUser;
    @BindView(R.id.tv_auditDealCompany)
    TextView tvAuditDealCompany;
    @BindView(R.id.ll_auditDealCompany)
    LinearLayout llAuditDealCompany;
    @BindView(R.id.tv_dealCompany)
    TextView tvDealCompany;
    @BindView(R.id.ll_dealCompany)
    LinearLayout llDealCompany;
    @BindView(R.id.tv_auditRmk)
    TextView tvAuditRmk;
    @BindView(R.id.ll_auditRmk)
    LinearLayout llAuditRmk;
    @BindView(R.id.tv_dealRmk)
    TextView tvDealRmk;
    @BindView(R.id.ll_dealRmk)
    LinearLayout llDealRmk;
    @BindView(R.id.ll_audit)
    LinearLayout llAudit;
    @BindView(R.id.ll_deal)
    LinearLayout llDeal;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.tv_num_title)
    TextView mTvNumTitle;
    @BindView(R.id.tv_num_value)
    TextView mTvNumValue;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.ll_order_num)
    LinearLayout mLlOrderNum;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.ll_abn_expense)
    LinearLayout mllAbnExpense;
    @BindView(R.id.tv_abn_expense)
    TextView tvAbnExpense;
	@BindView(R.id.tv_quantity)
	TextView tvQuantity;
	@BindView(R.id.ll_quantity)
    LinearLayout llQuantity;
    @BindView(R.id.ll_money)
    LinearLayout mLlMoney;
    @BindView(R.id.tv_assignPermission)
    TextView tvAssignPermission;
    @BindView(R.id.ll_assignPermission)
    LinearLayout llAssignPermission;
    @BindView(R.id.ahlv_dutyPay)
    AutoHeightListView ahlvDutyPay;
    @BindView(R.id.tv_rmk)
    TextView tvRmk;
    @BindView(R.id.ll_rm)
    LinearLayout llRmk;
    @BindView(R.id.grid_exception_imgs)
    AutoHeightGridView gridExceptionImgs;
    @BindView(R.id.grid_exception_audit_imgs)
    AutoHeightGridView gridExceptionAuditImgs;
    @BindView(R.id.grid_exception_deal_imgs)
    AutoHeightGridView gridExceptionDealImgs;
    /**
     * Bottom action bar. tv_bottom1 to tv_bottom7 are reused with different texts and actions in
     * approval mode and in no-approval mode, and showDetail sets both text and visibility.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_bottom1)
    TextView mTvBottom1;
    @BindView(R.id.tv_bottom2)
    TextView mTvBottom2;
    @BindView(R.id.tv_bottom3)
    TextView mTvBottom3;
    @BindView(R.id.tv_bottom4)
    TextView mTvBottom4;
    @BindView(R.id.tv_bottom5)
    TextView mTvBottom5;
    @BindView(R.id.tv_bottom6)
    TextView mTvBottom6;
    @BindView(R.id.tv_bottom7)
    TextView mTvBottom7;
    /**
     * Timeline of approval or log entries, fed with appLogs by showDetail or showAuditLog and
     * sized with imageWidth.
     */
    @BindView(R.id.approval_view)
    ReimburseDetailApprovalView mViewApproval;

    /**
     * Key for every request and follow-up screen. It comes from the "abnormalId" extra and is null
     * when the intent has no extras.
     */
    private String abnormalId;

    /**
     * Read from the "companyId" extra and passed on only to ExceptionReplyActivity.
     */
    private String companyId;

    /**
     * Loads the record in loadDetail. The result comes back through showDetail or showDetailError.
     */
    private AbnormalInfoPresenterImpl detailPresenter;

    /**
     * Created in init with this activity as its view.
     */
    private AuditLogApi.Presenter applyPresenter;

    /**
     * Timeline entries handed to mViewApproval. showDetail rebuilds the list from abnLog, and
     * showAuditLog replaces it with parsed audit data.
     */
    private ArrayList<ApprovalInfoBean.AppLogBean> appLogs;

    /**
     * Side length in pixels of one square thumbnail. readArguments computes it, and both the image
     * grid and the approval view use it.
     */
    private int imageWidth;

    /**
     * Used by tv_bottom1 in approval mode through cancel(abnormalId), with results arriving at
     * showCancelled or showCancelError.
     */
    private ApprovalCancelApi.Presenter cancelPresenter;

    /**
     * Invoked from two confirm dialogs: tv_bottom3 calls onSuccess with a type string, the id and
     * the number, and tv_bottom6 calls onError with the id.
     */
    private CancelAuditApi.Listener auditPresenter;

    /**
     * Started by reply() in approval mode. showAuditType or showMessage re-enables tv_bottom5
     * afterwards.
     */
    private AuditTypeApi.Presenter replyPresenter;

    /**
     * Runs the delete from tv_bottom1 in no-approval mode through operateList(category, ids).
     * onOperateSuccess handles success.
     */
    private OpAbnormalPresenterImpl dealPresenter;

    /**
     * Checks the assigned company before the no-approval handling screen opens. showCheckPassed
     * handles success.
     */
    private CheckDealCompanyApi.Presenter replyNoApprovalPresenter;

    /**
     * Last loaded record. It is null until the first showDetail, and most click handlers do
     * nothing while it is null.
     */
    private AbnormalDetail detailInfo;

    // Any of the registered events closes this screen
    private RxBus.OnEventListener eventListener = event -> {
        // The same listener is registered for each of these three types in onCreate, so this check
        // only guards against other event types reaching it.
        if (event instanceof AbnormalPlaceholder || event instanceof FilterEnumPlaceholder
                || event instanceof AbnormalSupport) {
            finish();
        }
    };

    /**
     * Rebuilt on each showDetail around the shared dutyPayList.
     */
    private AbnormalDutyPayAdapter dutyPayAdapter;

    /**
     * Backing list for the duty/pay rows. It is cleared and refilled in place, never reassigned.
     */
    private List<KeyValue> dutyPayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_exception_detail);
        // Binding must come before init, which changes the visibility of bound views.
        ButterKnife.bind(this);
        // One listener is registered under three event classes, and the single unregister in
        // onDestroy removes it.
        RxBus.getDefault().register(eventListener, AbnormalPlaceholder.class);
        RxBus.getDefault().register(eventListener, FilterEnumPlaceholder.class);
        RxBus.getDefault().register(eventListener, AbnormalSupport.class);
        // The ids must be read here, before the first onResume calls loadDetail with abnormalId.
        readArguments();
        // init builds detailPresenter, which onResume needs, and it runs before onResume.
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the listener no longer calls finish() on a
        // destroyed activity and the bus drops its reference.
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first. Returning from the modify, reply, approval
        // or reset screens therefore shows the record's new state and buttons.
        loadDetail();
    }

    private void init() {
        initAppBar("异常详情", true);
        // Each presenter receives this activity as its view, so all responses return to the
        // callbacks in this class.
        detailPresenter = new AbnormalInfoPresenterImpl(this);
        applyPresenter = new AuditLogPresenterImpl(this);
        cancelPresenter = new ApprovalCancelPresenterImpl(this);
        auditPresenter = new AbnormalPresenter(this);
        replyPresenter = new AbnormalSubmitPresenter(this);
        dealPresenter = new OpAbnormalPresenterImpl(this);
        replyNoApprovalPresenter = new CheckDealCompanyPresenterImpl(this);
        // Until showDetail has data, the status icon, the bottom bar, all seven buttons and the
        // approval timeline stay hidden.
        mIvIcon.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        mTvBottom1.setVisibility(View.GONE);
        mTvBottom2.setVisibility(View.GONE);
        mTvBottom3.setVisibility(View.GONE);
        mTvBottom4.setVisibility(View.GONE);
        mTvBottom5.setVisibility(View.GONE);
        mTvBottom6.setVisibility(View.GONE);
        mTvBottom7.setVisibility(View.GONE);
        mViewApproval.setVisibility(View.GONE);
    }

    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        // With no extras both ids stay null, and the detail request is still sent with a null id.
        if (bundle != null) {
            abnormalId = bundle.getString("abnormalId");
            companyId = bundle.getString("companyId");
        }
        Display display = getWindowManager().getDefaultDisplay();
        // Screen width in pixels, used together with the density from the same display.
        int displayWidth = display.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Width of one image cell, four cells per row
        imageWidth = (int) ((displayWidth - dm.density * 75.0f) / 4);
    }

    private void loadDetail() {
        // showDetail or showDetailError dismisses this progress dialog.
        showProgressDialog("");
        detailPresenter.load(abnormalId);
    }

    /**
     * The extra keys here must match those read in readArguments.
     */
    public static void start(Activity activity, String abnormalId, String companyId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("abnormalId", abnormalId);
        bundle.putString("companyId", companyId);
        intent.putExtras(bundle);
        intent.setClass(activity, ExceptionDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Called when the cancel-apply request from tv_bottom1 in approval mode succeeds. It posts
     * Record on the bus, shows a success tip and closes the screen.
     */
    @Override
    public void showCancelled(ApiResponse response) {
        RxBus.getDefault().post(new Record());
        showTips("操作成功");
        finish();
    }

    /**
     * Same outcome as showCancelled: posts Record, shows the success tip and finishes.
     */
    @Override
    public void onSuccessCancelAudit(ApiResponse response) {
        RxBus.getDefault().post(new Record());
        showTips("操作成功");
        finish();
    }

    /**
     * Without a record this screen has nothing to show, so a load failure dismisses the progress
     * dialog, shows the message and closes.
     */
    @Override
    public void showDetailError(String msg) {
        dismissProgressDialog();
        showTips(msg);
        finish();
    }

    /**
     * Shows the server's error message from the response and keeps the screen open.
     */
    @Override
    public void onErrorCancelAudit(ApiResponse response) {
        showTips(response.getErrmsg());
    }

    @Override
    public void showAuditLog(ApiResponse response) {
        // Parses the response data into appLog entries, which feed the timeline, and
        // auditLog.audits, which carry images per user.
        ApprovalInfoBean bean = ApprovalInfoBean.objectFromData(response.getData());

        appLogs = bean.appLog;
        List<ApprovalInfoBean.Audit> audits = bean.auditLog.audits;

        // Attach the images of each matching audit entry to its approval user
        for (int i = 0; appLogs != null && i < appLogs.size(); i++) {
            // For each user of each appLog entry, the first audit with the same title and the same
            // userId gives its images. The break stops at that first match. Only a non-empty image
            // list replaces the user's images, so an audit without images leaves earlier ones in
            // place. For example, appLog title "A" with user "u1" and audits
            // [("A","u2"),("A","u1",[img])] attaches [img] to u1.
            for (int j = 0; j < appLogs.get(i).auditUserList.size(); j++) {
                for (ApprovalInfoBean.Audit audit : audits) {
                    if (TextUtils.equals(appLogs.get(i).title, audit.title) &&
                            TextUtils.equals(appLogs.get(i).auditUserList.get(j).userId, audit.userId)) {
                        ArrayList<ImageBean> images = audit.imgs;
                        if (images != null && images.size() > 0) {
                            appLogs.get(i).auditUserList.get(j).images = audit.imgs;
                        }
                        break;
                    }
                }
            }
        }

        // The timeline is shown only when there is at least one entry. Otherwise it is hidden.
        if (appLogs == null || appLogs.isEmpty()) {
            mViewApproval.setVisibility(View.GONE);
        } else {
            mViewApproval.setApprovalInfo(appLogs);
            mViewApproval.setImgWidth(imageWidth);
            mViewApproval.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCancelError(String msg) {
        showTips(msg);
    }

    @Override
    public void showAuditLogError(String msg) {
        showTips(msg);
    }

    /**
     * Returns the name of the first entry whose key equals the given key (TextUtils.equals, so two
     * nulls also match). It returns "" for a null or empty list or when nothing matches. For
     * example, [{k1,"One"},{k2,"Two"}] with "k2" gives "Two", and with "k3" gives "".
     */
    public String findKeyValueName(ArrayList<com.talritix.assistant.model.entity.common.KeyValue> keyValues, String key) {
        if (keyValues == null || keyValues.isEmpty()) {
            return "";
        } else {
            for (com.talritix.assistant.model.entity.common.KeyValue keyValue : keyValues) {
                if (TextUtils.equals(key, keyValue.key)) {
                    return keyValue.name;
                }
            }
        }
        return "";
    }

    /**
     * Scans the button list the same way findKeyValueName does and returns the check flag of the
     * first entry with that key. A null or empty list, or a missing key, gives false, which hides
     * the button.
     */
    public boolean findCheckState(ArrayList<ApprovalButton> keyValues, String key) {
        if (keyValues == null || keyValues.isEmpty()) {
            return false;
        } else {
            for (ApprovalButton keyValue : keyValues) {
                if (TextUtils.equals(key, keyValue.key)) {
                    return keyValue.check;
                }
            }
        }
        return false;
    }

    /**
     * tv_bottom3. In approval mode it is "取消审核" and, after confirmation, calls
     * auditPresenter.onSuccess with "add_abnormal", the id and the record number. In no-approval
     * mode it is "回复" and opens the reply screen. bmsCheck picks exactly one of the two branches,
     * and nothing happens before a record is loaded.
     */
    @OnClick(R.id.tv_bottom3)
    void cancelApply() {
        if (detailInfo != null && detailInfo.bmsCheck) {
            new DialogHelper(ExceptionDetailActivity.this).setMessage("确认取消")
                    .setPositiveButton("确认", (dialog, which) -> {
                        // The positive click runs later than the dialog opens, and an onResume
                        // reload can replace detailInfo meanwhile, so the record and its number
                        // are read again here.
                        if (detailInfo != null) {
                            AbnormalInfo abnormalInfo = detailInfo.abnormalInfo;
                            if (abnormalInfo != null) {
                                auditPresenter.onSuccess("add_abnormal", abnormalId, abnormalInfo.number);
                            }
                        }
                    })
                    .setNeutralButton("取消", (dialog, which) -> {

                    })
                    .show();

        }
        // This check is separate from the first one, not an else branch. It applies only when a
        // record is loaded and bmsCheck is false.
        if (detailInfo != null && !detailInfo.bmsCheck) {
            ExceptionReplyActivity.start(this, abnormalId, companyId);
        }
    }

    /**
     * In approval mode this button is "回复" (reply screen). In no-approval mode it is "审核" and
     * opens the no-approval screen with false; showCheckPassed opens the same screen with true.
     */
    @OnClick(R.id.tv_bottom4)
    void cancel() {
        if (detailInfo != null && detailInfo.bmsCheck) {
            ExceptionReplyActivity.start(this, abnormalId, companyId);
        }
        if (detailInfo != null && detailInfo.abnormalInfo != null && !detailInfo.bmsCheck) {
            ExceptionNoApprovalActivity.start(this, abnormalId, false);
        }
    }

    @OnClick(R.id.tv_bottom2)
    void modify() {
        // "修改" in both modes. It opens the modify route with option_type 1 and does not depend on
        // detailInfo.
        Router.getInstance().path("abnormal/modify")
                .with("abnormal_id", abnormalId)
                .with("option_type", 1)
                .navigate();
    }

    @OnClick(R.id.tv_bottom6)
    void audit() {
        // tv_bottom6 is shown only by the no-approval branch of showDetail, as "取消审核". After
        // confirmation it calls auditPresenter.onError with the id, but only when the record and
        // its info are loaded.
        new DialogHelper(ExceptionDetailActivity.this).setMessage("确认取消")
                .setPositiveButton("确认", (dialog, which) -> {
                    if (detailInfo != null && detailInfo.abnormalInfo != null) {
                        auditPresenter.onError(abnormalId);
                    }
                })
                .setNeutralButton("取消", (dialog, which) -> {
                })
                .show();
    }

    /**
     * "审核" in approval mode or "处理" in no-approval mode. The button is disabled while the request
     * runs, and showMessage, showCheckPassed or showAuditType enable it again.
     */
    @OnClick(R.id.tv_bottom5)
    void reply() {
        // Approval mode needs the record number for the request, so the info must be non-null.
        if (detailInfo != null && detailInfo.abnormalInfo != null && detailInfo.bmsCheck) {
            // Disabling before the request stops a second tap from sending a duplicate request.
            mTvBottom5.setEnabled(false);
            replyPresenter.load(abnormalId, detailInfo.abnormalInfo.number);
        }
        if (detailInfo != null && !detailInfo.bmsCheck) {
            mTvBottom5.setEnabled(false);
            // The no-approval path checks the assigned company first; showCheckPassed then opens
            // the handling screen.
            replyNoApprovalPresenter.check(detailInfo.abnormalInfo.assignCompanyId);
        }
    }

    /**
     * tv_bottom1. In approval mode it is "取消申请" and, after confirmation, calls
     * cancelPresenter.cancel. In no-approval mode it is "删除" and, after confirmation, sends a
     * delete and logs an analytics event.
     */
    @OnClick(R.id.tv_bottom1)
    void cancle() {
        if (detailInfo != null && detailInfo.bmsCheck) {
            new DialogHelper(ExceptionDetailActivity.this).setMessage("确认取消")
                    .setPositiveButton("确认", (dialog, which) -> {
                        cancelPresenter.cancel(abnormalId);
                    })
                    .setNeutralButton("取消", (dialog, which) -> {

                    })
                    .show();

        }
        if (detailInfo != null && !detailInfo.bmsCheck) {
            // The category is captured before the dialog opens, and the confirm lambda sends it as
            // the operation's first argument.
            String oid = detailInfo.abnormalInfo.category;
            DialogHelper.createDialog(ExceptionDetailActivity.this, "您确定删除异常？", (dialog, which) -> {
                // The delete API takes a list, and here it always holds just this record's id.
                ArrayList<String> idList = new ArrayList<>();
                idList.add(abnormalId);
                dealPresenter.operateList(oid, idList);
                AnalyticsUtils.logEvent(ExceptionDetailActivity.this, "abr_005");
            }, (dialog, which) -> {

            }, "确定", "取消").show();


        }
    }


    @OnClick(R.id.tv_bottom7)
    void reset(){
        // Opens the reset screen through its Kotlin companion. It passes the mode and takes the
        // abnormalId and number from the loaded record, not from the intent field.
        AbnormalResetActivity.Companion companion = AbnormalResetActivity.Companion;
        boolean bmsCheck = detailInfo.bmsCheck;
        AbnormalInfo abnormalInfo = detailInfo.abnormalInfo;
        companion.start(ExceptionDetailActivity.this,bmsCheck,abnormalInfo.abnormalId,abnormalInfo.number);
    }

    /**
     * Error path of the approval-mode audit request. It re-enables tv_bottom5, which reply() had
     * disabled, and shows the message.
     */
    @Override
    public void showMessage(String msg) {
        mTvBottom5.setEnabled(true);
        showTips(msg);
    }

    /**
     * The company check for the no-approval path passed. The button is re-enabled, and the
     * no-approval screen opens with true, unlike tv_bottom4, which opens it with false.
     */
    @Override
    public void showCheckPassed(ApiResponse response) {
        mTvBottom5.setEnabled(true);
        ExceptionNoApprovalActivity.start(this, abnormalId, true);

    }

    @Override
    public void showAuditTypeError(String msg) {
        mTvBottom2.setEnabled(true);
        showTips(msg);
    }

    /**
     * The button is re-enabled before parsing, so a failed parse still leaves it usable.
     */
    @Override
    public void showAuditType(ApiResponse response) {
        mTvBottom5.setEnabled(true);
        try {
            // The data is read as a JSON object. A non-empty "failed_detail" array blocks the flow
            // and shows the first entry's "msg" in a dialog whose two buttons do nothing.
            // Otherwise the "data" string is passed to the approval screen. For example,
            // {"failed_detail":[],"data":"x"} opens ExceptionApprovalActivity with "x". A missing
            // key throws JSONException, which is only printed, so nothing opens.
            JSONObject object = new JSONObject(response.getData());
            JSONArray jsonArray = object.getJSONArray("failed_detail");
            if (jsonArray.length() > 0) {
                JSONObject object1 = jsonArray.getJSONObject(0);
                new DialogHelper(ExceptionDetailActivity.this).setMessage(object1.getString("msg"))
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            } else {
                ExceptionApprovalActivity.start(this, abnormalId, object.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOperateSuccess(int index, ApiResponse response) {
        RxBus.getDefault().post(new Record());
        finish();
    }

    /**
     * This overload only shows the tip text. Unlike showMessage(String), it does not touch
     * tv_bottom5, and the numeric code is not read.
     */
    @Override
    public void showMessage(int msg, String tips) {
        showTips(tips);
    }

    @Override
    public void showDetail(AbnormalDetail info) {
        dismissProgressDialog();

        // Stored before the null check. A null result therefore clears detailInfo, and the guarded
        // click handlers then do nothing.
        this.detailInfo = info;

        if (info != null) {
            if (info.abnormalInfo != null) {
                // A new adapter is attached on every load. Images are set only when the list is
                // non-empty, so a record without images shows an empty grid.
                ImageGridAdapter adapter = new ImageGridAdapter();
                gridExceptionImgs.setAdapter(adapter);
                ArrayList<ImageBean> images = info.abnormalInfo.addImgs;
                if (images != null && images.size() > 0) {
                    adapter.setImages(info.abnormalInfo.addImgs);
                }

                mTvNumber.setText(info.abnormalInfo.number);
                mIvIcon.setVisibility(View.VISIBLE);
                // Maps state codes 5, 10, 20, 25, 30, 35 and 40 to their status icons. Any other
                // code, including null, hides the icon again after it was made visible above.
                if (TextUtils.equals("5", info.abnormalInfo.state)) {
                    mIvIcon.setImageResource(R.mipmap.ass_icon_exception_cancel);
                } else if (TextUtils.equals("10", info.abnormalInfo.state)) {
                    mIvIcon.setImageResource(R.mipmap.ass_icon_exception_wait);
                } else if (TextUtils.equals("20", info.abnormalInfo.state)) {
                    mIvIcon.setImageResource(R.mipmap.ass_icon_exception_processed);
                } else if (TextUtils.equals("25", info.abnormalInfo.state)) {
                    mIvIcon.setImageResource(R.mipmap.ass_icon_exception_approval);
                } else if (TextUtils.equals("30", info.abnormalInfo.state)) {
                    mIvIcon.setImageResource(R.mipmap.ass_icon_exception_audited);
                } else if (TextUtils.equals("35", info.abnormalInfo.state)) {
                    mIvIcon.setImageResource(R.mipmap.ass_icon_exception_denied);
                } else if (TextUtils.equals("40", info.abnormalInfo.state)) {
                    mIvIcon.setImageResource(R.mipmap.ass_icon_exception_closed);
                } else {
                    mIvIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(info.abnormalInfo.type)) {
                    mLlType.setVisibility(View.VISIBLE);
                    mTvType.setText(info.abnormalInfo.type);
                } else {
                    mLlType.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(info.abnormalInfo.abnExpense)) {
                    mllAbnExpense.setVisibility(View.VISIBLE);
                    tvAbnExpense.setText(info.abnormalInfo.abnExpense);
                } else {
                    mllAbnExpense.setVisibility(View.GONE);
                }

				if (!TextUtils.isEmpty(info.abnormalInfo.quantity)) {
					llQuantity.setVisibility(View.VISIBLE);
					tvQuantity.setText(info.abnormalInfo.quantity);
				} else {
					llQuantity.setVisibility(View.GONE);
				}

                // The money row appears only when the price parses to a non-zero number, so a
                // price of "0" hides it.
                if (NumberUtils.parseFloatSafe(info.abnormalInfo.abnormalPrice) != 0) {
                    mLlMoney.setVisibility(View.VISIBLE);
                    mTvMoney.setText(info.abnormalInfo.abnormalPrice);
                } else {
                    mLlMoney.setVisibility(View.GONE);
                }

                StringBuilder permittedCompanies = new StringBuilder();

                // Names of the permitted companies come from the enum options. The record only
                // stores their keys.
                ArrayList<com.talritix.assistant.model.entity.common.KeyValue> keyValues = info.enumOptions.assignPermission;

                if (keyValues != null) {

                    // The outer loop runs over the options, so names appear in option order, not
                    // record order. A key listed twice in the record adds its name twice. For
                    // example, options [{a,North},{b,South}] with record keys [b,a] produce
                    // "North,South,".
                    for (com.talritix.assistant.model.entity.common.KeyValue keyValue : keyValues) {
                        for (String name : info.abnormalInfo.assignPermission) {
                            if (TextUtils.equals(keyValue.key, name)) {
                                permittedCompanies.append(keyValue.name).append(",");
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(permittedCompanies)) {
                    llAssignPermission.setVisibility(View.VISIBLE);
                    // Cuts the trailing comma left by the loop, so "North,South," becomes
                    // "North,South". This only runs when at least one name was added.
                    tvAssignPermission.setText(permittedCompanies.substring(0, permittedCompanies.length() - 1));
                } else {
                    llAssignPermission.setVisibility(View.GONE);
                }

                ArrayList<DutyPayInfo> dutyPayInfo = info.abnormalInfo.dutyPayInfo;
                if (dutyPayInfo != null && dutyPayInfo.size() > 0) {
                    List<KeyValue> keyValueList = new ArrayList<>();
                    // Each duty/pay entry produces up to four rows: payer, payer route (only if
                    // set), payee, and payee route (only if set).
                    for (int i = 0; i < info.abnormalInfo.dutyPayInfo.size(); i++) {
                        DutyPayInfo info1 = info.abnormalInfo.dutyPayInfo.get(i);
                        StringBuilder duty = new StringBuilder();
                        // Both the duty type and the payee type take their labels from the
                        // getDutyPay options. If a type is not found, the label is "" and is left
                        // out.
                        String dutyType = findKeyValueName(info.enumOptions.getDutyPay(), info1.dutyType);
                        StringBuilder payee = new StringBuilder();
                        String payeeType = findKeyValueName(info.enumOptions.getDutyPay(), info1.payeeType);
                        if (!TextUtils.isEmpty(dutyType)) {
                            duty.append(dutyType);
                        }
                        // The party after the label depends on the type. "point" uses the company
                        // and user names from the options, "cor" and "cee" use the order's names,
                        // and "carrier" uses every carrier whose id matches. Any other type
                        // appends the raw duty value. For example, a label "Site" with company
                        // "Hub A" and user "User 7" gives "Site-Hub A-User 7".
                        if (TextUtils.equals("point", info1.dutyType)) {
                            String dutyCompanyId = findKeyValueName(info.enumOptions.getDutyCompanyId(), info1.duty);
                            String dutyUserId = findKeyValueName(info.enumOptions.dutyUserId, info1.dutyUserId);
                            if (!TextUtils.isEmpty(dutyCompanyId)) {
                                duty.append("-");
                                duty.append(dutyCompanyId);
                            }
                            if (!TextUtils.isEmpty(dutyUserId)) {
                                duty.append("-");
                                duty.append(dutyUserId);
                            }
                        } else if (TextUtils.equals("cor", info1.dutyType)) {
                            String duty1 = info.orderInfo != null ? info.orderInfo.corName : null;
                            if (duty1 != null) {
                                duty.append("-");
                                duty.append(duty1);
                            }
                        } else if (TextUtils.equals("cee", info1.dutyType)) {
                            String duty1 = info.orderInfo != null ? info.orderInfo.ceeName : null;
                            if (duty1 != null) {
                                duty.append("-");
                                duty.append(duty1);
                            }
                        } else if (TextUtils.equals("carrier", info1.dutyType)) {
                            List<AbnormalOrderInfo.CarrierInfo> duty1 = info.orderInfo != null ? info.orderInfo.carriers : null;
                            if (duty1 != null) {
                                // Every carrier with a matching id adds its own "-name" part, so
                                // duplicate carrier ids show the name more than once.
                                for (AbnormalOrderInfo.CarrierInfo carrierInfo : duty1) {
                                    if (TextUtils.equals(info1.duty, carrierInfo.carrierId)) {
                                        String name = carrierInfo.carrierName;
                                        duty.append("-");
                                        duty.append(name);
                                    }
                                }
                            }
                        } else {
                            String dutyCompanyId = info1.duty;
                            duty.append("-");
                            duty.append(dutyCompanyId);
                        }
                        KeyValue keyValue = new KeyValue();
                        // Labels get a 1-based suffix only when there are several entries. One
                        // entry gives "付款方", and two give "付款方1" and "付款方2".
                        if (info.abnormalInfo.dutyPayInfo.size() == 1) {
                            keyValue.key = "付款方";
                        } else {
                            keyValue.key = "付款方" + (i + 1);
                        }
                        keyValue.value = duty.toString();
                        keyValueList.add(keyValue);
                        // The route row is added only for a non-empty dutyDownstream. Its value is
                        // the name from the getDownStream options, or "" if the key is not found.
                        String dutyDownstream = info1.dutyDownstream;
                        if (dutyDownstream != null &&
                                !TextUtils.isEmpty(dutyDownstream)) {
                            KeyValue keyValue2 = new KeyValue();
                            String name = findKeyValueName(info.enumOptions.getDownStream(), info1.dutyDownstream);
                            if (info.abnormalInfo.dutyPayInfo.size() == 1) {
                                keyValue2.key = "付款线路";
                            } else {
                                keyValue2.key = "付款线路" + (i + 1);
                            }
                            keyValue2.value = name;
                            keyValueList.add(keyValue2);
                        }
                        // The payee is built with the same rules as the payer, using payeeType,
                        // payee, payeeUserId and the payee option lists.
                        if (!TextUtils.isEmpty(payeeType)) {
                            payee.append(payeeType);
                        }
                        if (TextUtils.equals("point", info1.payeeType)) {
                            String payeeCompanyId = findKeyValueName(info.enumOptions.getPayeeCompanys(), info1.payee);
                            String payeeUserId = findKeyValueName(info.enumOptions.payeeUserId, info1.payeeUserId);
                            if (!TextUtils.isEmpty(payeeCompanyId)) {
                                payee.append("-");
                                payee.append(payeeCompanyId);
                            }
                            if (!TextUtils.isEmpty(payeeUserId)) {
                                payee.append("-");
                                payee.append(payeeUserId);
                            }
                        } else if (TextUtils.equals("cor", info1.payeeType)) {
                            String duty1 = info.orderInfo != null ? info.orderInfo.corName : null;
                            if (duty1 != null) {
                                payee.append("-");
                                payee.append(duty1);
                            }
                        } else if (TextUtils.equals("cee", info1.payeeType)) {
                            String duty1 = info.orderInfo != null ? info.orderInfo.ceeName : null;
                            if (duty1 != null) {
                                payee.append("-");
                                payee.append(duty1);
                            }
                        } else if (TextUtils.equals("carrier", info1.payeeType)) {
                            List<AbnormalOrderInfo.CarrierInfo> duty1 = info.orderInfo != null ? info.orderInfo.carriers : null;
                            if (duty1 != null) {
                                for (AbnormalOrderInfo.CarrierInfo carrierInfo : duty1) {
                                    if (TextUtils.equals(info1.payee, carrierInfo.carrierId)) {
                                        String name = carrierInfo.carrierName;
                                        payee.append("-");
                                        payee.append(name);
                                    }
                                }
                            }
                        } else {
                            String payeeCompanyId = info1.payee;
                            payee.append("-");
                            payee.append(payeeCompanyId);
                        }
                        KeyValue keyValue1 = new KeyValue();
                        if (info.abnormalInfo.dutyPayInfo.size() == 1) {
                            keyValue1.key = "收款方";
                        } else {
                            keyValue1.key = "收款方" + (i + 1);
                        }
                        keyValue1.value = payee.toString();
                        keyValueList.add(keyValue1);
                        String payeeDownstream = info1.payeeDownstream;
                        if (payeeDownstream != null &&
                                !TextUtils.isEmpty(payeeDownstream)) {
                            KeyValue keyValue2 = new KeyValue();
                            String name = findKeyValueName(info.enumOptions.getDownStream(), info1.payeeDownstream);
                            // The same numbering rule as the payer labels applies, using the same
                            // index i, so the rows of one entry share one number.
                            if (info.abnormalInfo.dutyPayInfo.size() == 1) {
                                keyValue2.key = "收款线路";
                            } else {
                                keyValue2.key = "收款线路" + (i + 1);
                            }
                            keyValue2.value = name;
                            keyValueList.add(keyValue2);
                        }
                    }
                    // The list is cleared and the adapter replaced on every load. Without entries
                    // the duty/pay list is emptied below.
                    dutyPayList.clear();
                    if (keyValueList.size() > 0) {
                        dutyPayList.addAll(keyValueList);
                    }
                    // A new adapter is built over the refilled shared list each time, so rows from
                    // the previous load do not remain.
                    dutyPayAdapter = new AbnormalDutyPayAdapter(this, dutyPayList);
                    ahlvDutyPay.setAdapter(dutyPayAdapter);
                } else {
                    // A record without duty/pay entries still clears the list and sets an empty
                    // adapter, so the rows of an earlier load disappear.
                    dutyPayList.clear();
                    dutyPayAdapter = new AbnormalDutyPayAdapter(this, dutyPayList);
                    ahlvDutyPay.setAdapter(dutyPayAdapter);
                }

                if (!TextUtils.isEmpty(info.abnormalInfo.rmk)) {
                    llRmk.setVisibility(View.VISIBLE);
                    tvRmk.setText(info.abnormalInfo.rmk);
                } else {
                    llRmk.setVisibility(View.GONE);
                }
            }

            // The order number takes priority over the batch number. Only one is shown, with a
            // blue "运单" tag or a green "批次" tag, and the row and tag are hidden when neither
            // exists.
            if (info.orderInfo != null &&
                    !TextUtils.isEmpty(info.orderInfo.orderNum)) {
                mLlOrderNum.setVisibility(View.VISIBLE);
                mTvNumTitle.setText("运单号");
                mTvNumValue.setText(info.orderInfo.orderNum);
                mTvTag.setText("运单");
                mTvTag.setTextColor(getResources().getColor(R.color.btn_standard_rounded_outline_blue_text_color));
                mTvTag.setBackgroundResource(R.drawable.btn_standard_rounded_outline_blue);
                mTvTag.setVisibility(View.VISIBLE);
            } else if (info.batchInfo != null &&
                    !TextUtils.isEmpty(info.batchInfo.carBatch)) {
                mLlOrderNum.setVisibility(View.VISIBLE);
                mTvNumTitle.setText("批次号");
                mTvNumValue.setText(info.batchInfo.carBatch);
                mTvTag.setText("批次");
                mTvTag.setTextColor(getResources().getColor(R.color.btn_standard_rounded_outline_green_text_color));
                mTvTag.setBackgroundResource(R.drawable.btn_standard_rounded_outline_green);
                mTvTag.setVisibility(View.VISIBLE);
            } else {
                mLlOrderNum.setVisibility(View.GONE);
                mTvTag.setVisibility(View.GONE);
            }


            // Approval mode. The log and the button flags are read from approvalButtons, and
            // tv_bottom6 is not changed in this branch.
            if (info.bmsCheck) {

                if (info.abnLog != null && info.abnLog.size() > 0) {
                    mViewApproval.setVisibility(View.VISIBLE);
                    // Each log entry becomes one timeline entry with a single user, and image
                    // entries that report isEmpty() are left out. Only this branch copies
                    // approvalNextLog.
                    appLogs = new ArrayList<>();
                    for (AbnormalLog abnormalLog : info.abnLog) {
                        ApprovalInfoBean.AppLogBean appLogBean = new ApprovalInfoBean.AppLogBean();
                        appLogBean.title = abnormalLog.typeShow;
                        appLogBean.status = abnormalLog.modifyState;
                        appLogBean.time = abnormalLog.traceTime;
                        appLogBean.approvalNextLog = abnormalLog.approvalNextLog;
                        ArrayList<ApprovalInfoBean.AppLogBean.AuditUserListBean> userListBeans = new ArrayList<>();
                        ApprovalInfoBean.AppLogBean.AuditUserListBean auditUserListBean = new ApprovalInfoBean.AppLogBean.AuditUserListBean();
                        auditUserListBean.userName = abnormalLog.opUserName;
                        auditUserListBean.opinion = abnormalLog.operation;
                        auditUserListBean.status = abnormalLog.modifyState;
                        if (abnormalLog.abnImgs != null) {
                            ArrayList<ImageBean> abnImgs = new ArrayList<>();
                            for (ImageBean imageBean : abnormalLog.abnImgs) {
                                if (!imageBean.isEmpty()) {
                                    abnImgs.add(imageBean);
                                }
                            }
                            auditUserListBean.images = abnImgs;
                        }
                        userListBeans.add(auditUserListBean);
                        appLogBean.auditUserList = userListBeans;
                        appLogs.add(appLogBean);
                    }
                    mViewApproval.setApprovalInfo(appLogs);
                    mViewApproval.setImgWidth(imageWidth);

                } else {
                    mViewApproval.setVisibility(View.GONE);
                }


                // Approval-mode mapping: tv_bottom1 is cancel_apply, tv_bottom2 modify, tv_bottom3
                // cancel_audit, tv_bottom4 abn_reply, tv_bottom5 audit and tv_bottom7 reset_audit.
                if (findCheckState(info.approvalButtons, "cancel_apply")) {
                    mTvBottom1.setText("取消申请");
                    mTvBottom1.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom1.setVisibility(View.GONE);
                }
                if (findCheckState(info.approvalButtons, "modify")) {
                    mTvBottom2.setText("修改");
                    mTvBottom2.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom2.setVisibility(View.GONE);
                }
                if (findCheckState(info.approvalButtons, "cancel_audit")) {
                    mTvBottom3.setText("取消审核");
                    mTvBottom3.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom3.setVisibility(View.GONE);
                }

                if (findCheckState(info.approvalButtons, "abn_reply")) {
                    mTvBottom4.setText("回复");
                    mTvBottom4.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom4.setVisibility(View.GONE);
                }
                if (findCheckState(info.approvalButtons, "audit")) {
                    mTvBottom5.setText("审核");
                    mTvBottom5.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom5.setVisibility(View.GONE);
                }

                if (findCheckState(info.approvalButtons, "reset_audit")) {
                    mTvBottom7.setText("重置审核");
                    mTvBottom7.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom7.setVisibility(View.GONE);
                }

                // The bar appears when at least one of the six approval-mode flags is checked,
                // matching the buttons made visible above.
                if (findCheckState(info.approvalButtons, "modify") ||
                        findCheckState(info.approvalButtons, "audit") ||
                        findCheckState(info.approvalButtons, "cancel_apply") ||
                        findCheckState(info.approvalButtons, "cancel_audit") ||
                        findCheckState(info.approvalButtons, "abn_reply") ||
                        findCheckState(info.approvalButtons, "reset_audit")) {
                    mLlBottom.setVisibility(View.VISIBLE);
                } else {
                    mLlBottom.setVisibility(View.GONE);
                }
            } else {
                // No-approval mode builds the timeline the same way as approval mode but leaves
                // approvalNextLog unset.
                if (info.abnLog != null && info.abnLog.size() > 0) {
                    mViewApproval.setVisibility(View.VISIBLE);
                    appLogs = new ArrayList<>();
                    for (AbnormalLog abnormalLog : info.abnLog) {
                        ApprovalInfoBean.AppLogBean appLogBean = new ApprovalInfoBean.AppLogBean();
                        appLogBean.title = abnormalLog.typeShow;
                        appLogBean.status = abnormalLog.modifyState;
                        appLogBean.time = abnormalLog.traceTime;
                        ArrayList<ApprovalInfoBean.AppLogBean.AuditUserListBean> userListBeans = new ArrayList<>();
                        ApprovalInfoBean.AppLogBean.AuditUserListBean auditUserListBean = new ApprovalInfoBean.AppLogBean.AuditUserListBean();
                        auditUserListBean.userName = abnormalLog.opUserName;
                        auditUserListBean.opinion = abnormalLog.operation;
                        auditUserListBean.status = abnormalLog.modifyState;
                        if (abnormalLog.abnImgs != null) {
                            ArrayList<ImageBean> abnImgs = new ArrayList<>();
                            for (ImageBean imageBean : abnormalLog.abnImgs) {
                                if (!imageBean.isEmpty()) {
                                    abnImgs.add(imageBean);
                                }
                            }
                            auditUserListBean.images = abnImgs;
                        }
                        userListBeans.add(auditUserListBean);
                        appLogBean.auditUserList = userListBeans;
                        appLogs.add(appLogBean);
                    }
                    mViewApproval.setApprovalInfo(appLogs);
                    mViewApproval.setImgWidth(imageWidth);

                } else {
                    mViewApproval.setVisibility(View.GONE);
                }


                // No-approval mapping: tv_bottom1 is delete_abnormal, tv_bottom2 update_abnormal,
                // tv_bottom6 cancel_audit_abnormal, tv_bottom7 reset_audit_abnormal, tv_bottom4
                // audit_abnormal and tv_bottom5 deal_abnormal.
                if (findCheckState(info.noApprovalButtons, "delete_abnormal")) {
                    mTvBottom1.setText("删除");
                    mTvBottom1.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom1.setVisibility(View.GONE);
                }
                if (findCheckState(info.noApprovalButtons, "update_abnormal")) {
                    mTvBottom2.setText("修改");
                    mTvBottom2.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom2.setVisibility(View.GONE);
                }
                if (findCheckState(info.noApprovalButtons, "cancel_audit_abnormal")) {
                    mTvBottom6.setText("取消审核");
                    mTvBottom6.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom6.setVisibility(View.GONE);
                }

                if (findCheckState(info.noApprovalButtons, "reset_audit_abnormal")) {
                    mTvBottom7.setText("重置审核");
                    mTvBottom7.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom7.setVisibility(View.GONE);
                }

                // The reply flag is read from approvalButtons even in this mode, and here it sits
                // on tv_bottom3 instead of tv_bottom4.
                if (findCheckState(info.approvalButtons, "abn_reply")) {
                    mTvBottom3.setText("回复");
                    mTvBottom3.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom3.setVisibility(View.GONE);
                }

                if (findCheckState(info.noApprovalButtons, "audit_abnormal")) {
                    mTvBottom4.setText("审核");
                    mTvBottom4.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom4.setVisibility(View.GONE);
                }
                if (findCheckState(info.noApprovalButtons, "deal_abnormal")) {
                    mTvBottom5.setText("处理");
                    mTvBottom5.setVisibility(View.VISIBLE);
                } else {
                    mTvBottom5.setVisibility(View.GONE);
                }
                // Shows the bar when any no-approval flag, or the reply flag from approvalButtons,
                // is checked.
                if ( findCheckState(info.noApprovalButtons, "update_abnormal") ||
                        findCheckState(info.noApprovalButtons, "audit_abnormal") ||
                        findCheckState(info.noApprovalButtons, "deal_abnormal") ||
                        findCheckState(info.noApprovalButtons, "delete_abnormal") ||
                        findCheckState(info.noApprovalButtons, "cancel_audit_abnormal") ||
                        findCheckState(info.approvalButtons, "abn_reply") ||
                        findCheckState(info.noApprovalButtons, "reset_audit_abnormal")) {
                    mLlBottom.setVisibility(View.VISIBLE);
                } else {
                    mLlBottom.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Grid adapter for the record's own images. It keeps its own list, which setImages refills,
     * and sizes every cell with the outer imageWidth.
     */
    private class ImageGridAdapter extends BaseAdapter {
        private ArrayList<ImageBean> images = new ArrayList<>();

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Copies the given images into the adapter's list after clearing it, then tells the grid
         * to redraw.
         */
        private void setImages(ArrayList<ImageBean> result) {
            images.clear();
            images.addAll(result);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ImageBean item = (ImageBean) getItem(position);
            ImageView image;
            // Only an ImageView convertView is reused. A new view gets a square imageWidth ×
            // imageWidth cell and center cropping.
            if (convertView == null || !(convertView instanceof ImageView)) {
                image = new ImageView(ExceptionDetailActivity.this);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(imageWidth,
                        imageWidth);
                image.setLayoutParams(layoutParams);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView = image;
            } else {
                image = (ImageView) convertView;
            }

            // Focus is turned off on every bind, whether the view is new or recycled.
            image.setFocusableInTouchMode(false);
            image.setFocusable(false);

            // Uses the same default image as the placeholder while loading and as the drawable
            // when loading fails.
            ImageLoader.getInstance(ExceptionDetailActivity.this).load(item.getImageUrl()).setPlaceholder(getResources().getDrawable(R.mipmap.ass_image_load_default)).centerCrop().setErrorDrawable(getResources().getDrawable(R.mipmap.ass_image_load_default)).into(image);

            // The listener is set again on every bind, so it uses this bind's position. A tap
            // opens the preview over all images, starting at the tapped one.
            image.setOnClickListener(view -> {
                ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
                for (ImageBean imageBean : images) {
                    photoInfos.add(new PhotoInfo(imageBean.getImageUrl(), "", 0, 0L));
                }
                ImagePreviewActivity.launch(ExceptionDetailActivity.this, photoInfos, position);
            });
            return convertView;
        }
    }

}
