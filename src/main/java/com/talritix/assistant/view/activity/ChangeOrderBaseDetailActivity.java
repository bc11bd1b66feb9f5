/*
 * Shows an order change request in one of three modes that the subclass picks: submitting a
 * change, examining one (pass or refuse), or viewing its details. onCreate hides every optional
 * section and reads the order id, the serialized detail and the raw request JSON from the intent.
 * The mode then decides which sections, titles and buttons appear. onOrderModifyViewSuccess fills
 * the header, the audit rows and the old-versus-new diff list from a response. Button handlers
 * hand work to the presenters, and the result callbacks re-enable the pressed button, show
 * messages, post bus events and close the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BaseActivity;
import app.config.AnalyticsUtils;
import app.util.DateUtils;
import app.util.NumberParser;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.AuditPassApi;
import com.talritix.assistant.api.order.AuditRefuseApi;
import com.talritix.assistant.api.order.OrderModifyApi;
import com.talritix.assistant.api.order.OrderModifyViewApi;
import com.talritix.assistant.model.entity.waybill.ChangeOrderDetail;
import com.talritix.assistant.model.entity.waybill.EventChangeOrderPass;
import com.talritix.assistant.model.entity.waybill.EventChangeOrderRefuse;
import com.talritix.assistant.presenter.waybill.DetailPresenter;
import com.talritix.assistant.presenter.waybill.OrderDetailPresenter;
import com.talritix.assistant.presenter.waybill.AuditPassPresenter;
import com.talritix.assistant.presenter.waybill.TrackPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.common.BaseListAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply only getOperateMode. Every flow choice in onCreate and confirm compares its
 * value with the three mode constants, so it must return one of them or the screen closes at
 * start.
 */
public abstract class ChangeOrderBaseDetailActivity extends BaseActivity implements OrderModifyViewApi.OrderModifyViewListener, AuditPassApi.AuditPassListener, AuditRefuseApi.AuditRefuseListener, OrderModifyApi.OrderModifyFailureListener {

    /**
     * Mode values that are compared with getOperateMode. Any other value makes onCreate show an
     * error tip and finish.
     */
    public static final String MODE_DETAIL = "detail";

    /**
     * Examine mode shows the reason box and the pass/refuse bar in fl_two.
     */
    public static final String MODE_EXAMINE = "examine";

    /**
     * Commit mode shows the reason box and the bottom button in fl_one. It makes no presenter call
     * at start and takes its data from the intent.
     */
    public static final String MODE_COMMIT = "commit";

    @BindView(R.id.btn_bottom)
    TextView mBtnBottom;

    @BindView(R.id.et_reason)
    EditText mEtReason;

    @BindView(R.id.fl_one)
    FrameLayout mFlOne;

    @BindView(R.id.fl_two)
    FrameLayout mFlTwo;

    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    @BindView(R.id.ll_eighth)
    LinearLayout mLlEighth;

    @BindView(R.id.ll_fifth)
    LinearLayout mLlFifth;

    @BindView(R.id.ll_first)
    LinearLayout mLlFirst;

    @BindView(R.id.ll_fourth)
    LinearLayout mLlFourth;

    @BindView(R.id.ll_reason)
    LinearLayout mLlReason;

    @BindView(R.id.ll_second)
    LinearLayout mLlSecond;

    @BindView(R.id.ll_seventh)
    LinearLayout mLlSeventh;

    @BindView(R.id.ll_sixth)
    LinearLayout mLlSixth;

    @BindView(R.id.ll_third)
    LinearLayout mLlThird;

    @BindView(R.id.llrv_list)
    LinearLayoutRecyclerView mLlrvList;

    @BindView(R.id.tv_eighth)
    TextView mTvEighth;

    @BindView(R.id.tv_eighth_title)
    TextView mTvEighthTitle;

    @BindView(R.id.tv_fifth)
    TextView mTvFifth;

    @BindView(R.id.tv_fifth_title)
    TextView mTvFifthTitle;

    @BindView(R.id.tv_first)
    TextView mTvFirst;

    @BindView(R.id.tv_first_title)
    TextView mTvFirstTitle;

    @BindView(R.id.tv_fourth)
    TextView mTvFourth;

    @BindView(R.id.tv_fourth_title)
    TextView mTvFourthTitle;

    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_number)
    TextView mTvNumber;

    @BindView(R.id.tv_number_title)
    TextView mTvNumberTitle;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.tv_second)
    TextView mTvSecond;

    @BindView(R.id.tv_second_title)
    TextView mTvSecondTitle;

    @BindView(R.id.tv_seventh)
    TextView mTvSeventh;

    @BindView(R.id.tv_seventh_title)
    TextView mTvSeventhTitle;

    @BindView(R.id.tv_sixth)
    TextView mTvSixth;

    @BindView(R.id.tv_sixth_title)
    TextView mTvSixthTitle;

    @BindView(R.id.tv_third)
    TextView mTvThird;

    @BindView(R.id.tv_third_title)
    TextView mTvThirdTitle;

    @BindView(R.id.iv_status)
    ImageView mIvStatus;

    @BindView(R.id.tv_status)
    TextView mTvStatus;

    @BindView(R.id.v_line)
    View mVLine;

    /**
     * Detail passed in through the intent. Only commit mode reads it, to prefill the applicant
     * fields and the diff list. When it is null those fields stay empty.
     */
    private ChangeOrderDetail orderDetail = null;

    /**
     * Raw JSON text from the intent. buildRequestJson adds the reason and the check flag to it to
     * form each change submission.
     */
    private String requestData = null;

    /**
     * Whether commit mode demands a reason. It stays false when the session settings are not valid
     * JSON or lack reason_re.
     */
    private boolean reasonRequired = false;

    /**
     * Order id from the intent. It goes to both audit calls and, in examine and detail modes, to
     * examinePresenter at start.
     */
    private String orderId;

    private OrderDetailPresenter examinePresenter;

    private AuditPassPresenter approvePresenter;

    private DetailPresenter refusePresenter;

    /**
     * Declared as the callback interface but backed by a TrackPresenter. Its onResult receives the
     * submission JSON as text.
     */
    private OrderModifyApi.OrderModifyCallback modifyPresenter;

    /**
     * One row per changed field. All modes share this adapter, and replaceItems refills it.
     */
    private BaseListAdapter<ChangeOrderDetail.DiffData> diffAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_change_order_detail);
        ButterKnife.bind(this);

        // The settings are a JSON object whose reason_re.checked turns on the required-reason
        // rule. A parse failure is only logged, which leaves the rule off.
        try {
            JSONObject obj = new JSONObject(AppSession.getInstance().getSetting());
            if (obj.has("reason_re")) {
                reasonRequired = obj.optJSONObject("reason_re").optBoolean("checked");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Start with every optional section gone so that each mode turns on only what it needs.
        hideAllSections();

        examinePresenter = new OrderDetailPresenter(this);
        approvePresenter = new AuditPassPresenter(this);
        refusePresenter = new DetailPresenter(this);
        // Each presenter receives this activity, which implements the listener interfaces that the
        // callback methods below belong to.
        modifyPresenter = new TrackPresenter(this);

        // Extras must be read before the mode setup, because commit mode reads orderDetail and the
        // other modes pass orderId.
        readIntentExtras();

        // The adapter must exist before the mode branch below, because setCommitVisibility fills
        // it straight away.
        diffAdapter = new BaseListAdapter<ChangeOrderDetail.DiffData>(new ArrayList<ChangeOrderDetail.DiffData>(), R.layout.ass_list_item_change_order_detail) {
            @Override
            public BaseViewHolder<ChangeOrderDetail.DiffData> createViewHolder(ViewGroup parent, View view, int viewType) {
                return new ViewHolder(view);
            }
        };
        mLlrvList.setAdapter(diffAdapter);

        mLlrvList.addDividerDecoration(R.color.com_split_line, 1);
        // Nested scrolling is turned off so the list does not scroll on its own, apart from its
        // enclosing layout.
        mLlrvList.setNestedScrollingEnabled(false);

        // Examine and detail modes both call examinePresenter.onError with the order id. Commit
        // mode makes no such call.
        if (TextUtils.equals(getOperateMode(), MODE_EXAMINE)) {

            setExamineVisibility();

            initAppBar("审核改单", true);
            examinePresenter.onError(orderId);
            mEtReason.setHint("请输入审核意见（必填）");

        } else if (TextUtils.equals(getOperateMode(), MODE_COMMIT)) {

            setCommitVisibility();

            initAppBar("提交改单", true);
            // The hint follows the same reasonRequired rule that confirm enforces.
            mEtReason.setHint(reasonRequired ? "请填写修改原因（必填）" : "请填写修改原因");

        } else if (TextUtils.equals(getOperateMode(), MODE_DETAIL)) {

            setDetailVisibility();

            initAppBar("改单详情", true);
            examinePresenter.onError(orderId);
        } else {

            // An unknown mode ends the screen at once.
            showTips("参数错误");
            finish();
        }
    }

    /**
     * Hides rows three to eight, the divider, the reason box and both button bars. Rows one and
     * two and the number row stay as the layout has them.
     */
    private void hideAllSections() {

        mLlThird.setVisibility(View.GONE);
        mLlFourth.setVisibility(View.GONE);

        mVLine.setVisibility(View.GONE);
        mLlFifth.setVisibility(View.GONE);
        mLlSixth.setVisibility(View.GONE);
        mLlSeventh.setVisibility(View.GONE);
        mLlEighth.setVisibility(View.GONE);

        mLlReason.setVisibility(View.GONE);
        mFlOne.setVisibility(View.GONE);
        mFlTwo.setVisibility(View.GONE);
    }

    /**
     * Shows rows three and four, the reason box and the pass/refuse bar. Audit rows five to eight
     * stay hidden here.
     */
    private void setExamineVisibility() {

        mLlThird.setVisibility(View.VISIBLE);
        mLlFourth.setVisibility(View.VISIBLE);

        mVLine.setVisibility(View.GONE);
        mLlFifth.setVisibility(View.GONE);
        mLlSixth.setVisibility(View.GONE);
        mLlSeventh.setVisibility(View.GONE);
        mLlEighth.setVisibility(View.GONE);

        mLlReason.setVisibility(View.VISIBLE);
        mFlOne.setVisibility(View.GONE);
        mFlTwo.setVisibility(View.VISIBLE);

        // The left button passes and the right button refuses. Both need a non-empty opinion.
        mTvLeft.setText("通过");
        mTvRight.setText("拒绝");
    }

    /**
     * Commit mode fills the header only from the intent's orderDetail. It hides the status icon
     * and text, and clears each value before filling it.
     */
    private void setCommitVisibility() {

        mLlThird.setVisibility(View.GONE);
        mLlFourth.setVisibility(View.GONE);

        mVLine.setVisibility(View.GONE);
        mLlFifth.setVisibility(View.GONE);
        mLlSixth.setVisibility(View.GONE);
        mLlSeventh.setVisibility(View.GONE);
        mLlEighth.setVisibility(View.GONE);

        mLlReason.setVisibility(View.VISIBLE);
        mFlOne.setVisibility(View.VISIBLE);
        mFlTwo.setVisibility(View.GONE);

        mTvStatus.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);

        mTvFirstTitle.setText("申请网点");
        mTvFirst.setText("");
        mTvSecondTitle.setText("申请人");
        mTvSecond.setText("");

        mTvNumber.setText("");

        // Each value is set only when non-empty, so a null base or an empty name keeps the blank
        // text set above.
        if (orderDetail != null && orderDetail.base != null) {
            if (!TextUtils.isEmpty(orderDetail.base.reqComName)) {
                mTvFirst.setText(orderDetail.base.reqComName);
            }
            if (!TextUtils.isEmpty(orderDetail.base.reqMgrName)) {
                mTvSecond.setText(orderDetail.base.reqMgrName);
            }
            if (!TextUtils.isEmpty(orderDetail.base.orderNum)) {
                mTvNumber.setText(orderDetail.base.orderNum);
            }
        }

        if (orderDetail != null && orderDetail.diffData != null) {
            diffAdapter.replaceItems(orderDetail.diffData);
        }

        mBtnBottom.setText("确定");
    }

    /**
     * Detail mode shows every info row and the divider but no reason box or buttons. The status
     * callback may hide rows five to eight again.
     */
    private void setDetailVisibility() {

        mLlThird.setVisibility(View.VISIBLE);
        mLlFourth.setVisibility(View.VISIBLE);

        mVLine.setVisibility(View.VISIBLE);
        mLlFifth.setVisibility(View.VISIBLE);
        mLlSixth.setVisibility(View.VISIBLE);
        mLlSeventh.setVisibility(View.VISIBLE);
        mLlEighth.setVisibility(View.VISIBLE);

        mLlReason.setVisibility(View.GONE);
        mFlOne.setVisibility(View.GONE);
        mFlTwo.setVisibility(View.GONE);
    }

    /**
     * A missing extra leaves its field null. The data extra must be a ChangeOrderDetail, or the
     * cast throws.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        orderId = intent.getStringExtra("id");

        orderDetail = (ChangeOrderDetail) intent.getSerializableExtra("data");

        requestData = intent.getStringExtra("requestData");
    }

    /**
     * Shows the message but keeps the screen open, unlike onFailure.
     */
    @Override
    public void onError(String errText) {
        showTips(errText);
    }

    /**
     * This failure ends the screen after showing the tip.
     */
    @Override
    public void onFailure(String errText) {
        showTips(errText);
        finish();
    }

    /**
     * Re-enables the pass button that pass disabled, posts EventChangeOrderPass on RxBus, then
     * closes the screen.
     */
    @Override
    public void onAuditPassSuccess(ApiResponse apiResponse) {
        mTvLeft.setEnabled(true);
        showTips("操作成功");
        RxBus.getDefault().post(new EventChangeOrderPass());
        finish();
    }

    /**
     * Waits for the user to confirm the dialog before posting the refuse event and closing, so the
     * screen stays open until then.
     */
    @Override
    public void onAuditRefuseSuccess(ApiResponse apiResponse) {
        DialogHelper.createDialog(this, "温馨提示", "操作成功", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RxBus.getDefault().post(new EventChangeOrderRefuse());
                finish();
            }
        }, "好的").show();
    }

    /**
     * Parses the response data into a ChangeOrderDetail and fills the number, the status, rows one
     * to four and the diff list. The status string picks the icon. Pending and cancelled hide the
     * divider and rows five to eight. Passed and refused fill those rows with the audit point,
     * opinion, auditor and time. Any other status leaves the icon and those rows unchanged.
     */
    @Override
    public void onOrderModifyViewSuccess(ApiResponse apiResponse) {
        ChangeOrderDetail detail = ChangeOrderDetail.obtainFromJson(apiResponse.getData());

        mTvNumber.setText(detail.base.orderNum);
        mTvStatus.setText(detail.base.auditSt);

        if (TextUtils.equals("待审核", detail.base.auditSt)) {

            mIvStatus.setImageResource(R.drawable.icon_change_order_status_examine);

            mVLine.setVisibility(View.GONE);
            mLlFifth.setVisibility(View.GONE);
            mLlSixth.setVisibility(View.GONE);
            mLlSeventh.setVisibility(View.GONE);
            mLlEighth.setVisibility(View.GONE);

        } else if (TextUtils.equals("已通过", detail.base.auditSt)) {

            mIvStatus.setImageResource(R.drawable.icon_change_order_status_pass);

            mTvFifthTitle.setText("审核网点");
            mTvFifth.setText(detail.base.auditPointName);

            mTvSixthTitle.setText("审核意见");
            mTvSixth.setText(detail.base.auditOpinion);

            mTvSeventhTitle.setText("审核人");
            mTvSeventh.setText(detail.base.auditorName);

            mTvEighthTitle.setText("审核时间");
            mTvEighth.setText(detail.base.audiTime);

        } else if (TextUtils.equals("已拒绝", detail.base.auditSt)) {

            mIvStatus.setImageResource(R.drawable.icon_change_order_status_refuse);

            mTvFifthTitle.setText("审核网点");
            mTvFifth.setText(detail.base.auditPointName);

            mTvSixthTitle.setText("审核意见");
            mTvSixth.setText(detail.base.auditOpinion);

            mTvSeventhTitle.setText("审核人");
            mTvSeventh.setText(detail.base.auditorName);

            mTvEighthTitle.setText("审核时间");
            mTvEighth.setText(detail.base.audiTime);

        } else if (TextUtils.equals("已取消", detail.base.auditSt)) {

            mIvStatus.setImageResource(R.drawable.icon_change_order_status_cancel);

            mVLine.setVisibility(View.GONE);
            mLlFifth.setVisibility(View.GONE);
            mLlSixth.setVisibility(View.GONE);
            mLlSeventh.setVisibility(View.GONE);
            mLlEighth.setVisibility(View.GONE);
        }

        // Rows one to four are filled for every status. Row two shows the modification reason
        // here, where commit mode shows the applicant.
        mTvFirstTitle.setText("申请网点");
        mTvFirst.setText(detail.base.reqComName);

        mTvSecondTitle.setText("修改原因");
        mTvSecond.setText(detail.base.modifyeason);

        mTvThirdTitle.setText("申请人");
        mTvThird.setText(detail.base.reqMgrName);

        mTvFourthTitle.setText("申请时间");
        mTvFourth.setText(detail.base.reqTime);

        diffAdapter.replaceItems(detail.diffData);
    }

    /**
     * Handles the bottom button. In commit mode it checks the reason when one is required, then
     * sends requestData with modify_reason and is_co_check true. The button stays disabled until a
     * result callback re-enables it. In any other mode it acts like the pass button.
     */
    @OnClick(R.id.btn_bottom)
    void confirm() {
        AnalyticsUtils.logEvent(this, "modify_008");

        if (TextUtils.equals(getOperateMode(), MODE_COMMIT)) {

            // Because of trim, a reason made only of whitespace counts as empty.
            if (reasonRequired && TextUtils.isEmpty(mEtReason.getText().toString().trim())) {
                new DialogHelper(this)
                        .setTitle("温馨提示")
                        .setMessage("请填写修改原因")
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {

                JSONObject object = buildRequestJson(mEtReason.getText().toString().trim(), true);

                // A null object means requestData was not valid JSON. Nothing is sent and the
                // button stays enabled.
                if (object != null) {
                    mBtnBottom.setEnabled(false);
                    modifyPresenter.onResult(object.toString());
                }
            }
        } else {
            pass();
        }
    }

    /**
     * Builds a message from the error text plus one indented line for each failed_detail entry in
     * the data JSON. Error number 320 offers to resubmit the same request with is_co_check false,
     * and the bottom button stays disabled while it does. Any other number shows the message and
     * re-enables the button. Invalid data JSON is logged, and the message keeps the lines added so
     * far.
     */
    @Override
    public void onModifyFailed(ApiResponse apiResponse) {
        StringBuilder msg = new StringBuilder();
        msg.append(apiResponse.getErrmsg());

        // With error number 320, entries are added as raw text, without the msg extraction used in
        // the other branch.
        if (apiResponse.getErrno() == 320) {
            if (!TextUtils.isEmpty(apiResponse.getData())) {
                try {
                    JSONObject object = new JSONObject(apiResponse.getData());

                    if (object.has("failed_detail")) {
                        JSONArray arr = object.optJSONArray("failed_detail");

                        if (arr != null) {
                            for (int j = 0; j < arr.length(); j++) {
                                String item = arr.optString(j);
                                if (!TextUtils.isEmpty(item)) {
                                    // Each entry starts on its own line, prefixed with CR LF and a
                                    // tab, after the error text.
                                    msg.append("\r\n\t");
                                    msg.append(item);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }
            }

            // Let the user resubmit with is_co_check turned off
            new CustomDialog.Builder(this)
                    .message(msg.toString())
                    .positive("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Rebuilds the request from the reason box, with the check flag off.
                            JSONObject object = buildRequestJson(mEtReason.getText().toString().trim(), false);

                            if (object != null) {
                                modifyPresenter.onResult(object.toString());
                            }
                        }
                    })
                    .negative("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only re-enables the button, so the user can edit the reason
                            // and submit again.
                            mBtnBottom.setEnabled(true);
                        }
                    })
                    .create().show();
        } else {

            if (!TextUtils.isEmpty(apiResponse.getData())) {
                try {
                    JSONObject object = new JSONObject(apiResponse.getData());

                    if (object.has("failed_detail")) {
                        JSONArray arr = object.optJSONArray("failed_detail");

                        if (arr != null) {
                            for (int j = 0; j < arr.length(); j++) {
                                String item = arr.optString(j);
                                if (!TextUtils.isEmpty(item)) {
                                    // An entry that is a JSON object with a "msg" key adds just
                                    // that message; any other entry, including text that is not
                                    // JSON, is added as raw text.
                                    JsonElement itemElement = null;
                                    try {
                                        itemElement = GsonUtil.getGson().fromJson(item, JsonElement.class);
                                    } catch (JsonParseException e) {
                                        Log.e(getClass().getSimpleName(), e.toString());
                                    }
                                    // For example, the entry {"msg":"out of range"} adds the line
                                    // out of range, while the plain text abc adds abc.
                                    if (itemElement != null && itemElement.isJsonObject() && itemElement.getAsJsonObject().has("msg")) {
                                        msg.append("\r\n\t");
                                        msg.append(new JSONObject(item).optString("msg"));
                                    } else {
                                        msg.append("\r\n\t");
                                        msg.append(item);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }
            }

            new CustomDialog.Builder(this)
                    .message(msg.toString())
                    .positive("我知道了", null)
                    .create().show();

            // The button is re-enabled at once because this path offers no retry.
            mBtnBottom.setEnabled(true);
        }
    }

    /**
     * Row holder for one changed field: the label on the left, the old value in the middle and the
     * new value on the right.
     */
    class ViewHolder extends BaseViewHolder<ChangeOrderDetail.DiffData> {

        @BindView(R.id.tv_left)
        TextView tvLeft;

        @BindView(R.id.tv_middle)
        TextView tvMiddle;

        @BindView(R.id.tv_right)
        TextView tvRight;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(ChangeOrderDetail.DiffData data, int position) {

            tvLeft.setText(data.text);

            // Two date-times joined by a comma are shown as a range. The first is shown as
            // yyyy-MM-dd HH:mm, then a tilde, then only the HH:mm of the second. For example,
            // Y-M-D 08:00:00,Y-M-D 10:30:00 becomes Y-M-D 08:00~10:30.
            if (NumberParser.matches(data.old, "^\\d+\\-\\d+\\-\\d+\\s+\\d+\\:\\d+\\:\\d+\\,\\d+\\-\\d+\\-\\d+\\s+\\d+\\:\\d+\\:\\d+")) {
                String[] tempArr = data.old.split(",");

                // When the split gives fewer than two parts, the middle text is not set here.
                if (tempArr.length > 1) {

                    tvMiddle.setText(DateUtils.convertDateString(tempArr[0], "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") + "~" + DateUtils.convertDateString(tempArr[1], "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                }
            } else {
                tvMiddle.setText(data.old);
            }

            // The new value gets the same range formatting.
            if (NumberParser.matches(data.newN, "^\\d+\\-\\d+\\-\\d+\\s+\\d+\\:\\d+\\:\\d+\\,\\d+\\-\\d+\\-\\d+\\s+\\d+\\:\\d+\\:\\d+")) {
                String[] tempArr = data.newN.split(",");

                if (tempArr.length > 1) {

                    tvRight.setText(DateUtils.convertDateString(tempArr[0], "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") + "~" + DateUtils.convertDateString(tempArr[1], "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                }
            } else {
                tvRight.setText(data.newN);
            }
        }
    }

    /**
     * Passes the change with the trimmed opinion. The opinion must be non-empty, and the pass
     * button stays disabled until onAuditPassSuccess or onAuditPassFailed re-enables it, which
     * blocks a second submit.
     */
    @OnClick(R.id.tv_left)
    void pass() {

        if (TextUtils.isEmpty(mEtReason.getText().toString().trim())) {

            new DialogHelper(this)
                    .setTitle("温馨提示")
                    .setMessage("请填写审核意见")
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

        } else {
            mTvLeft.setEnabled(false);
            approvePresenter.onSelect(orderId, mEtReason.getText().toString().trim());
        }
    }

    /**
     * Refuses the change with the trimmed opinion after the same empty check as pass, but leaves
     * the button enabled while the request runs.
     */
    @OnClick(R.id.tv_right)
    void refuse() {
        AnalyticsUtils.logEvent(this, "modify_009");

        if (TextUtils.isEmpty(mEtReason.getText().toString().trim())) {

            new DialogHelper(this)
                    .setTitle("温馨提示")
                    .setMessage("请填写审核意见")
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

        } else {
            refusePresenter.onSelect(orderId, mEtReason.getText().toString().trim());
        }
    }

    /**
     * Re-enables the pass button so the user can try again.
     */
    @Override
    public void onAuditPassFailed(String errText) {
        mTvLeft.setEnabled(true);
        showTips(errText);
    }

    /**
     * Success closes the screen after showing the tip.
     */
    @Override
    public void onModifySuccess(String msg) {
        mBtnBottom.setEnabled(true);

        showTips("申请改单成功！");
        finish();
    }

    /**
     * Parses requestData afresh on each call, so the retry in onModifyFailed starts again from the
     * intent's request. It then adds or overwrites modify_reason and is_co_check. It returns null
     * when requestData is not valid JSON, and callers then send nothing.
     */
    private JSONObject buildRequestJson(String modifyeason, boolean isCoCheck) {

        try {
            JSONObject object = new JSONObject(requestData);

            object.put("modify_reason", modifyeason);
            object.put("is_co_check", isCoCheck);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns one of the mode constants. onCreate and confirm read it several times, so it should
     * return the same value on every call.
     */
    public abstract String getOperateMode();
}
