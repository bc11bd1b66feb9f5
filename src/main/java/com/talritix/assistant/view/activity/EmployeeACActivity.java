/*
 * Shows one employee's collected amounts, either for an unsubmitted period (type "undo") or for an
 * existing bill, and lets the user submit, settle, pass or reject it. The two static launchers
 * store their extras in a Bundle under "default_bundle_key", and init reads the same keys back
 * through getBundle(), decides which bottom controls are visible and creates the five presenters.
 * onRefresh runs one of two fetches depending on type, and the matching success callback fills the
 * header texts, the eight freight rows and the total. Each action click checks an AppSession
 * permission, shows a progress dialog and calls a presenter; its result callback dismisses the
 * dialog, may post an RxBus event and usually finishes. The screen also closes itself when an
 * EventEmployeeAcSettle or EventSubmitAccount arrives on RxBus.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.employeefinance.AccountBillRejectContract;
import com.talritix.assistant.employeefinance.AccountBillReviewContract;
import com.talritix.assistant.employeefinance.EmployeeAccountListContract;
import com.talritix.assistant.employeefinance.EmployeeAccountTotalContract;
import com.talritix.assistant.employeefinance.EmployeeAcBillContract;
import com.talritix.assistant.h.settle.BillDetailPresenter;
import com.talritix.assistant.h.settle.BillStatusPresenter;
import com.talritix.assistant.h.settle.EmployeeAccountPresenter;
import com.talritix.assistant.h.settle.EmployeePermissionPresenter;
import com.talritix.assistant.h.settle.SettleBillPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;
import com.talritix.assistant.model.entity.employee.EmployeePermission;
import com.talritix.assistant.model.entity.employee.EventEmployeeAcSettle;
import com.talritix.assistant.model.entity.employee.EventSubmitAccount;
import com.talritix.assistant.model.entity.employee.EventVerify;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;

import app.config.AnalyticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements one Listener interface per presenter created in init, so every presenter reports its
 * results back to this activity.
 */
public class EmployeeACActivity extends BaseRefreshActivity implements EmployeeAcBillContract.Listener, EmployeeAccountListContract.Listener, EmployeeAccountTotalContract.Listener, AccountBillRejectContract.Listener, AccountBillReviewContract.Listener {

    @BindView(5435)
    TextView tvNetPoint;
    @BindView(5409)
    TextView tvMgr;
    @BindView(5827)
    TextView tvVerify;
    @BindView(5410)
    TextView tvMgrTime;
    @BindView(3836)
    AutoHeightListView lvFreight;
    @BindView(5779)
    TextView tvTotal;
    @BindView(4832)
    TextView tvSubmit;
    @BindView(5943)
    LinearLayout llVerifyFrame;
    @BindView(5945)
    TextView tvVerifyRefuse;
    @BindView(5944)
    TextView tvVerifyPass;
    @BindView(3260)
    FrameLayout flEmployeeAcBottom;
    @BindView(4733)
    TextView tvSettle;
    @BindView(3562)
    ImageView ivStatus;
    @BindView(4963)
    TextView tvAccountNum;

    private EmployeePermission permission;

    /**
     * "undo" selects the unsubmitted-period mode; any other value, including the empty default,
     * selects the bill mode that uses billId and auditStatus.
     */
    private String type = "";
    /**
     * In bill mode, "2" shows the pass/refuse pair and hides the auditor line, "1" shows the
     * settle button and the status icon, and any other value hides the whole bottom bar.
     */
    private String auditStatus = "";
    private String billId = "";
    private String comId = "";
    private String mgrId = "";
    private String startTime = "";
    private String endTime = "";
    private String acNo = "";

    /**
     * Shared row list that both success callbacks clear and refill; the adapter copies it into its
     * own lists, so later edits only show after another setItems call.
     */
    private ArrayList<FreightItem> freightItems = new ArrayList<>();
    private FreightAdapter freightAdapter = new FreightAdapter();

    /**
     * All five are created in init with this activity as listener, so none of them may be used
     * before init has run.
     */
    private EmployeeAcBillContract.Callback2 detailPresenter;
    private EmployeeAccountListContract.Callback2 undoListPresenter;
    private EmployeeAccountTotalContract.Callback2 submitPresenter;
    private AccountBillRejectContract.Callback2 refusePresenter;
    private AccountBillReviewContract.Callback2 passPresenter;


    /**
     * Puts only the undo-mode extras in the bundle; billId, auditStatus and acNo stay absent, so
     * init leaves them at "".
     */
    public static void startForUndo(Activity activity, String type, String comId, String mgrId, String
            startTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("comId", comId);
        bundle.putString("mgrId", mgrId);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        activity.startActivity(new Intent(activity, EmployeeACActivity.class).putExtra
                ("default_bundle_key", bundle));
    }

    /**
     * Bill-mode launcher; comId, mgrId and the time range stay absent, so they fall back to "" in
     * init.
     */
    public static void startForBill(Activity activity, String type, String billId, String
            status, String acNo) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("billId", billId);
        bundle.putString("auditStatus", status);
        bundle.putString("acNo", acNo);
        activity.startActivity(new Intent(activity, EmployeeACActivity.class).putExtra
                ("default_bundle_key", bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the content layout and the footer are attached before ButterKnife.bind, so views
        // from either layout can be bound in one call.
        setContentLayout(R.layout.ass_activity_employee_ac);
        attachFooter(R.layout.ass_view_employee_ac_bottom, 3);
        ButterKnife.bind(this);

        init();
        // Runs after init because onRefresh calls presenters that init creates.
        autoRefresh();
    }

    private void init() {
        initAppBar("交账", true);

        type = getBundle().getString("type", "");
        auditStatus = getBundle().getString("auditStatus", "");
        billId = getBundle().getString("billId", "");
        acNo = getBundle().getString("acNo", "");

        comId = getBundle().getString("comId", "");
        mgrId = getBundle().getString("mgrId", "");
        startTime = getBundle().getString("startTime", "");
        endTime = getBundle().getString("endTime", "");

        // Resets the bar to visible and all three controls to hidden, then the switch reveals at
        // most one; for example type "bill" with status "2" leaves the bar visible and only
        // llVerifyFrame shown, while status "3" hides the bar entirely.
        flEmployeeAcBottom.setVisibility(View.VISIBLE);

        tvSubmit.setVisibility(View.GONE);

        llVerifyFrame.setVisibility(View.GONE);

        tvSettle.setVisibility(View.GONE);

        switch (type) {
            case "undo":
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            default:
                switch (auditStatus) {
                    case "2":
                        llVerifyFrame.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        tvSettle.setVisibility(View.VISIBLE);
                        break;
                    default:
                        flEmployeeAcBottom.setVisibility(View.GONE);
                        break;
                }
                break;
        }

        lvFreight.setAdapter(freightAdapter);

        freightAdapter.setItems(freightItems);

        // The same finishListener is removed in onDestroy; registering it for two event classes
        // means either event closes this screen.
        RxBus.getDefault().register(finishListener, new Class<?>[]{EventEmployeeAcSettle
                .class, EventSubmitAccount.class});

        detailPresenter = new EmployeePermissionPresenter(this);
        undoListPresenter = new EmployeeAccountPresenter(this);
        submitPresenter = new SettleBillPresenter(this);
        refusePresenter = new BillDetailPresenter(this);
        passPresenter = new BillStatusPresenter(this);
    }

    /**
     * Opens the order list behind these totals; undo mode needs the "employee_ac_op" permission
     * and passes the period filters, while bill mode needs no check and passes only billId.
     */
    @OnClick(4405)
    void clickOrderList() {
        if (TextUtils.equals(type, "undo")) {
            if (AppSession.getInstance().hasPermission("employee_ac_op")) {
                EmployeeACOrderListActivity.startUnsubmitted(this, comId, mgrId, startTime, endTime);
            } else {
                new DialogHelper(this).setMessage("无交账权限，请联系管理员开通").setPositiveButton(getString(R.string
                        .ass_i_known), null).show();
            }
        } else {
            EmployeeACOrderListActivity.startSubmitted(this, billId);
        }

    }

    /**
     * Uses the same view id as the tvSettle binding; hands billId to the settle screen when
     * "settle_employee_ac" is granted.
     */
    @OnClick(4733)
    void clickSettle() {
        if (AppSession.getInstance().hasPermission("settle_employee_ac")) {
            EmployeeACSettleActivity.start(this, billId);
        } else {
            new DialogHelper(this).setMessage("无结算的权限，请联系管理员开通").setPositiveButton(getString(R.string
                    .ass_i_known), null).show();
        }
    }

    /**
     * Uses the same view id as the tvSubmit binding; the progress dialog shown here is dismissed
     * by onSubmitSuccess or onSubmitFailed.
     */
    @OnClick(4832)
    void clickSubmit() {
        if (AppSession.getInstance().hasPermission("employee_ac_op")) {
            AnalyticsUtils.logEvent(this, "eaccount_002");
            showProgressDialog("");
            // Submits the same comId, mgrId and time range that were used to load this screen in
            // undo mode.
            submitPresenter.onResult(comId, mgrId, startTime, endTime);
        } else {
            new DialogHelper(this).setMessage("无交账权限，请联系管理员开通").setPositiveButton(getString(R.string
                    .ass_i_known), null).show();
        }
    }

    /**
     * Uses the same view id as tvVerifyRefuse; requires "reject_employee_ac", and the result
     * arrives in onRejectSuccess or onRejectFailed.
     */
    @OnClick(5945)
    void clickVerifyRefuse() {
        if (AppSession.getInstance().hasPermission("reject_employee_ac")) {
            showProgressDialog("");
            refusePresenter.rejectBill(billId);
        } else {
            new DialogHelper(this).setMessage("无审核拒绝的权限，请联系管理员开通").setPositiveButton(getString
                    (R.string.ass_i_known), null).show();
        }
    }

    /**
     * Uses the same view id as tvVerifyPass; requires "audit_employee_ac", and the result arrives
     * in onReviewSuccess or onReviewFailed.
     */
    @OnClick(5944)
    void clickVerifyPass() {
        if (AppSession.getInstance().hasPermission("audit_employee_ac")) {
            showProgressDialog("");
            passPresenter.reviewBill(billId);
        } else {
            new DialogHelper(this).setMessage("无审核通过的权限，请联系管理员开通").setPositiveButton(getString
                    (R.string.ass_i_known), null).show();
        }
    }

    /**
     * Picks the fetch by mode: undo mode loads by manager and time range, every other type loads
     * by billId.
     */
    @Override
    public void onRefresh() {
        if (TextUtils.equals(type, "undo")) {
            undoListPresenter.fetchAccountList(mgrId, startTime, endTime);
        } else {
            detailPresenter.fetchBill(billId);
        }
    }

    @Override
    protected void onDestroy() {

        RxBus.getDefault().unregister(finishListener);

        super.onDestroy();
    }

    /**
     * Ignores the event payload and simply finishes, whichever of the two registered event classes
     * arrived.
     */
    private RxBus.OnEventListener finishListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            finish();
        }
    };

    /**
     * Bill-mode filler: it reads acNo and auditStatus, which only startForBill supplies.
     */
    @Override
    public void onSuccess(EmployeeAccount employeeAccount, EmployeePermission employeePermission) {
        completeRefresh(true);
        // Turns pull-to-refresh off after the first successful load, so the data is loaded once
        // per screen.
        setRefreshEnable(false);
        permission = employeePermission;
        // The account number row is shown only when the launcher passed a non-empty acNo.
        tvAccountNum.setVisibility(TextUtils.isEmpty(acNo) ? View.GONE : View.VISIBLE);
        tvAccountNum.setText(acNo);
        tvNetPoint.setText(String.format("网点：%s", employeeAccount.comName));
        tvMgr.setText(String.format("经办人：%s", employeeAccount.userName));
        tvVerify.setVisibility(auditStatus.equals("2") ? View.GONE : View.VISIBLE);
        tvVerify.setText(String.format("审核人：%s", employeeAccount.auditor));
        tvMgrTime.setVisibility(View.GONE);

        // Each of the eight rows shows its amount with "元" appended, and a null or empty amount
        // shows as "0"; for example "120.5" becomes "120.5元", and "" becomes "0元".
        freightItems.clear();
        freightItems.add(new FreightItem("代收货款", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.coDeliveryTodoG) ? "0" : employeeAccount.coDeliveryTodoG)));
        freightItems.add(new FreightItem("现付", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.payBillingTodoG) ? "0" : employeeAccount.payBillingTodoG)));
        freightItems.add(new FreightItem("到付", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.payArrivalTodoG) ? "0" : employeeAccount.payArrivalTodoG)));
        freightItems.add(new FreightItem("现返", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.cashReturnTodoG) ? "0" : employeeAccount.cashReturnTodoG)));
        freightItems.add(new FreightItem("欠返", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.discountTodoG) ? "0" : employeeAccount.discountTodoG)));
        freightItems.add(new FreightItem("中转费", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.transFTodoG) ? "0" : employeeAccount.transFTodoG)));
        freightItems.add(new FreightItem("异动增款", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.increaseTodoG) ? "0" : employeeAccount.increaseTodoG)));
        freightItems.add(new FreightItem("异动减款", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.decreaseTodoG) ? "0" : employeeAccount.decreaseTodoG)));

        freightAdapter.setItems(freightItems);

        tvTotal.setText(String.format("%s元", TextUtils.isEmpty(employeeAccount.accountAmount)
                ? "0" : employeeAccount.accountAmount));

        // The status icon appears only for audit status "1", the same status that shows the settle
        // button.
        if (TextUtils.equals(auditStatus, "1")) {
            ivStatus.setVisibility(View.VISIBLE);
        } else {
            ivStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the server message and marks the refresh as failed; refresh stays enabled, so the
     * user can pull again.
     */
    @Override
    public void onBillDetailFailed(ApiResponse apiResponse) {
        showTips(apiResponse.getErrmsg());
        completeRefresh(false);
    }


    /**
     * Undo-mode filler: only the first account in the list is shown, and an empty list falls back
     * to a freshly constructed EmployeeAccount.
     */
    @Override
    public void onSuccess(ArrayList<EmployeeAccount> list, HashMap<String, String> hashMap,
                          HashMap<String, String> hashMap1, EmployeeAccountTotal
                                  employeeAccountTotal) {
        completeRefresh(true);
        setRefreshEnable(false);
        EmployeeAccount employeeAccount = list.size() > 0 ? list.get(0) : new EmployeeAccount();

        tvAccountNum.setVisibility(View.GONE);
        tvNetPoint.setText(String.format("网点：%s", employeeAccount.comName));
        tvMgr.setText(String.format("经办人：%s", employeeAccount.userName));
        tvVerify.setVisibility(View.GONE);
        // The period line is built from the launch extras, not from the response.
        tvMgrTime.setText(String.format("收账时间：%s至%s", startTime, endTime));

        freightItems.clear();
        freightItems.add(new FreightItem("代收货款", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.coDeliveryTodoG) ? "0" : employeeAccount.coDeliveryTodoG)));
        freightItems.add(new FreightItem("现付", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.payBillingTodoG) ? "0" : employeeAccount.payBillingTodoG)));
        freightItems.add(new FreightItem("到付", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.payArrivalTodoG) ? "0" : employeeAccount.payArrivalTodoG)));
        freightItems.add(new FreightItem("现返", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.cashReturnTodoG) ? "0" : employeeAccount.cashReturnTodoG)));
        freightItems.add(new FreightItem("欠返", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.discountTodoG) ? "0" : employeeAccount.discountTodoG)));
        freightItems.add(new FreightItem("中转费", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.transFTodoG) ? "0" : employeeAccount.transFTodoG)));
        freightItems.add(new FreightItem("异动增款", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.increaseTodoG) ? "0" : employeeAccount.increaseTodoG)));
        freightItems.add(new FreightItem("异动减款", String.format("%s元", TextUtils.isEmpty
                (employeeAccount.decreaseTodoG) ? "0" : employeeAccount.decreaseTodoG)));

        freightAdapter.setItems(freightItems);

        tvTotal.setText(String.format("%s元", TextUtils.isEmpty(employeeAccount.accountAmount)
                ? "0" : employeeAccount.accountAmount));

        // Undo mode never shows the status icon, because an unsubmitted account has no audit
        // status.
        ivStatus.setVisibility(View.GONE);
    }

    @Override
    public void onAccountListFailed(ApiResponse apiResponse) {
        showTips(apiResponse.getErrmsg());
        completeRefresh(false);
    }

    @Override
    public void onReviewSuccess(ApiResponse apiResponse) {
        // Posts EventVerify(true) so other listeners can tell a pass from a reject, which posts
        // false.
        dismissProgressDialog();
        showTips("操作成功");
        RxBus.getDefault().post(new EventVerify(true));
        finish();
    }

    /**
     * A failed review still closes the screen after showing the server message.
     */
    @Override
    public void onReviewFailed(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips(apiResponse.getErrmsg());
        finish();
    }

    @Override
    public void onRejectSuccess(ApiResponse apiResponse) {
        dismissProgressDialog();
        RxBus.getDefault().post(new EventVerify(false));
        showTips("操作成功");
        finish();
    }

    @Override
    public void onRejectFailed(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips(apiResponse.getErrmsg());
        finish();
    }

    /**
     * EventSubmitAccount is also one of the classes finishListener is registered for, so this post
     * reaches this activity as well as any other listeners.
     */
    @Override
    public void onSubmitSuccess(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips("操作成功");
        RxBus.getDefault().post(new EventSubmitAccount());
        finish();
    }

    /**
     * Unlike the other failures this keeps the screen open; it prefers the per-waybill dialog and
     * falls back to the plain error message only when no dialog was shown.
     */
    @Override
    public void onSubmitFailed(ApiResponse apiResponse) {
        dismissProgressDialog();
        if (!showFailedDetails(apiResponse)) {
            showTips(apiResponse.getErrmsg());
        }
    }

    /**
     * Shows the per-waybill errors from "failed_detail" in a dialog.
     *
     * @return true if a dialog was shown
     */
    private boolean showFailedDetails(ApiResponse mApiResponse) {
        // Returns false when the data is not a JSON object, has no "failed_detail" array or the
        // array is empty; for example [{"number":"A1","msg":"x"}] gives the single line "运单A1:x",
        // and several entries are joined with "\r\n".
        JSONArray arrNodeSJ = null;
        try {
            arrNodeSJ = new JSONObject(mApiResponse.getData()).optJSONArray
                    ("failed_detail");
            if (arrNodeSJ != null && arrNodeSJ.length() > 0) {
                List<String> details = new ArrayList<>();
                for (int i = 0; i < arrNodeSJ.length(); i++) {
                    JSONObject item = arrNodeSJ.optJSONObject(i);
                    details.add("运单" + item.optString("number") + ":" + item.optString("msg"));
                }

                if (!details.isEmpty()) {
                    new CustomDialog.Builder(this)
                        .title("交账错误")
                        .message(TextUtils.join("\r\n", details))
                        .positive(getString(R.string.ass_i_known), null)
                        .create()
                        .show();

                    return true;
                }
            }
        } catch (JSONException e) {
        }

        return false;
    }

    /**
     * Keeps names and values in two parallel lists of equal length, filled together by setItems.
     */
    private class FreightAdapter extends BaseAdapter {

        private ArrayList<String> names = new ArrayList<>();
        private ArrayList<String> values = new ArrayList<>();

        public void setItems(ArrayList<FreightItem> freightItems) {
            names.clear();
            values.clear();
            for (FreightItem item : freightItems) {
                names.add(item.name);
                values.add(item.value);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns only the row's name; the value is reachable only through getView.
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list supplies one; it inflates a new row only
            // when convertView is null, without attaching it to a parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(EmployeeACActivity.this).inflate(R.layout.ass_list_item_ac_freight, null);
            }

            ((TextView) convertView.findViewById(R.id.name)).setText(names.get(position));
            ((TextView) convertView.findViewById(R.id.value)).setText(values.get(position));

            return convertView;
        }
    }

    /**
     * Plain name/value pair; the adapter reads its private fields directly, which Java allows
     * between members of the same outer class.
     */
    private class FreightItem {

        private String name = "";
        private String value = "";

        FreightItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }


}
