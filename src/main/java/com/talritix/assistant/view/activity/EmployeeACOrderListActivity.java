/*
 * Shows a refreshable list of employee account waybills in one of two modes, chosen by the
 * "hasSubmit" extra. In one mode it is a read-only list of the waybills in a bill, queried by bill
 * id and a search keyword. In the other it is a paged, multi-select list of pending waybills
 * filtered by a date range. The static start methods pack the mode and query values into a bundle
 * that init reads back, and loadData routes requests to the presenters whose callbacks fill the
 * list. The shared selection holds checked positions that updateSummary turns into the select-all
 * state, amount and count; a successful submit posts EventSubmitAccount on RxBus and closes the
 * screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.employeefinance.EmployeeAcBillDetailContract;
import com.talritix.assistant.employeefinance.EmployeeAcWaybillContract;
import com.talritix.assistant.employeefinance.EmployeeAccountContract;
import com.talritix.assistant.employeefinance.EmployeeAccountTotalContract;
import com.talritix.assistant.h.settle.EmployeeSearchPresenter;
import com.talritix.assistant.h.settle.EmployeeWaybillDetailPresenter;
import com.talritix.assistant.h.settle.EmployeeWaybillPresenter;
import com.talritix.assistant.h.settle.SettleBillPresenter;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillInfo;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillTotal;
import com.talritix.assistant.model.entity.employee.EventSubmitAccount;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.view.view.WaybillCheckItemView;
import com.talritix.assistant.view.widget.DateRangeView;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import app.router.Router;
import app.util.ChoiceHelper;
import app.util.NumberParser;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交账运单列表
 * <p>
 * hasSubmit 为 true 时展示已交账运单，为 false 时展示未交账运单并可勾选交账
 */
public class EmployeeACOrderListActivity extends BaseRecyclerRefreshActivity implements EmployeeAcBillDetailContract.Listener,
        EmployeeAcWaybillContract.Listener, EmployeeAccountContract.Listener, EmployeeAccountTotalContract.Listener {
    @BindView(3477)
    TextView tvFreight;
    @BindView(4931)
    TextView tvTotal;
    @BindView(2857)
    CheckBox mCheckBox;
    /**
     * Summary bar inflated in onCreate; it is hidden when hasSubmit is true, so the selection and
     * submit controls appear only for pending waybills.
     */
    private View bottomView;
    /**
     * Defaults to true, so a missing extra opens the read-only mode.
     */
    private boolean hasSubmit = true;
    /**
     * Empty strings rather than null are passed to the presenters when extras are absent; the date
     * picker rewrites startTime and endTime.
     */
    private String comId = "", mgrId = "", startTime = "", endTime = "", billId = "", keyword = "";
    private EmployeeAcBillDetailContract.Callback2 submittedPresenter;
    private EmployeeAcWaybillContract.Callback2 unsubmittedPresenter;
    private EmployeeAccountContract.Callback2 submitPresenter;
    private EmployeeAccountTotalContract.Callback2 totalPresenter;
    /**
     * Expense code to display name, replaced on every successful load; bind falls back to the
     * row's own expenseText for unknown codes.
     */
    private HashMap<String, String> expenseNames = new HashMap<>();

    /**
     * Checked rows are tracked by list position, not by waybill id, so anything that replaces the
     * list must clear it first.
     */
    private ChoiceHelper selection = new ChoiceHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar must be added before ButterKnife.bind, because the binding searches the window's
        // decor view for freight, total, check and both buttons, which live in this layout.
        bottomView = LayoutInflater.from(this).inflate(R.layout.ass_view_employee_ac_order_list_bottom, null);
        addView(bottomView, 3, 4);

        ButterKnife.bind(this);
        // init reads the extras and creates the presenters; reload follows so they exist before
        // any loadData request.
        init();
        reload();
    }

    private void init() {
        initRecyclerView();

        this.hasSubmit = getBundle().getBoolean("hasSubmit", true);
        this.mgrId = getBundle().getString("mgrID", "");
        this.comId = getBundle().getString("comId", "");
        this.startTime = getBundle().getString("startTime", "");
        this.endTime = getBundle().getString("endTime", "");
        this.billId = getBundle().getString("billId", "");
        initAppBar(hasSubmit ? "交账运单" : "未交账运单", true);

        // Mode settings go together: the bottom bar's visibility here matches the choice mode and
        // the row mode set in bind.
        bottomView.setVisibility(hasSubmit ? View.GONE : View.VISIBLE);
        // 0: 不可选, 2: 多选
        selection.setChoiceMode(hasSubmit ? 0 : 2);

        if (!hasSubmit) {
            addView(new DateRangeView(this, startTime, endTime, new DateRangeView.DateChangeListener() {
                @Override
                public void onDateSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                    // Fields are zero-padded to four, two and two digits, joined by hyphens.
                    startTime = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
                    endTime = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);
                    // Old positions would point at rows of the previous range, so choices are
                    // cleared and the summary reset before reloading.
                    selection.clearChoices();
                    updateSummary();
                    reload();
                }
            }), 1, 4);
        } else {
            SearchPanelView searchView = new SearchPanelView(this);
            searchView.setMode(2);
            searchView.setHint("输入运单号、收货人、托运人");
            searchView.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Only a submitted query changes the keyword; typing alone does not reload.
                    keyword = query;
                    reload();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
            searchView.setOnCloseListener(new SearchPanelView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search panel drops the filter and reloads the whole bill.
                    keyword = "";
                    reload();
                    return false;
                }
            });
            addView(searchView, 1, 4);
        }

        // Checking marks every loaded row. Unchecking clears only when all rows are checked, so
        // when updateSummary unchecks the box after one row is deselected, the rest survive: with
        // 5 rows all checked, deselecting one leaves 4, the box is set false, 4 differs from 5,
        // and the 4 choices stay.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < getDataList().size(); i++) {
                        selection.setItemChecked(i, true);
                    }
                    updateSummary();
                    notifyDataChanged();
                } else {
                    if (selection.getCheckedItemCount() == getDataList().size()) {
                        selection.clearChoices();
                    }
                    updateSummary();
                    notifyDataChanged();
                }
            }
        });

        updateSummary();

        // Every presenter reports back to this activity through the listener interfaces it
        // implements.
        submittedPresenter = new EmployeeWaybillDetailPresenter(this);
        unsubmittedPresenter = new EmployeeWaybillPresenter(this);
        submitPresenter = new EmployeeSearchPresenter(this);
        totalPresenter = new SettleBillPresenter(this);
    }

    @OnClick(2876)
    void clickChoose() {
        if (AppSession.getInstance().hasPermission("employee_ac_op")) {
            // Payload: bill_info.opposite_id is the manager id, type "account", is_check "0", and
            // operate_data holds {amount, expense, id} for each checked row in list order; with
            // nothing checked the array is sent empty.
            JsonBuilder json = new JsonBuilder();
            json.put("bill_info", new JsonBuilder().put("opposite_id", mgrId).getJson());
            json.put("type", "account");
            json.put("is_check", "0");
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < getDataList().size(); i++) {
                if (selection.isItemChecked(i)) {
                    EmployeeACWaybillInfo info = (EmployeeACWaybillInfo) getDataList().get(i);
                    jsonArray.put(
                            new JsonBuilder()
                                    .put("amount", info.accountTodo)
                                    .put("expense", info.expense)
                                    .put("id", info.odLinkId)
                                    .getJson());
                }
            }

            json.put("operate_data", jsonArray);

            // The reply arrives through the submit or account callbacks below, which dismiss this
            // progress dialog.
            submitPresenter.onError(json.toJsonString());
            showProgressDialog("");
        } else {
            new DialogHelper(this)
                    .setMessage("无交账权限，请联系管理员开通")
                    .setPositiveButton(getString(R.string.ass_i_known), null).show();
        }
    }

    @OnClick(2880)
    void clickChooseTotal() {
        // Submits the whole date range for the company and manager without looking at row
        // selection.
        if (AppSession.getInstance().hasPermission("employee_ac_op")) {
            totalPresenter.onResult(comId, mgrId, startTime, endTime);
            showProgressDialog("");
        } else {
            new DialogHelper(this)
                    .setMessage("无交账权限，请联系管理员开通")
                    .setPositiveButton(getString(R.string.ass_i_known), null).show();
        }
    }

    /**
     * The box is checked only when every row is checked and the list is non-empty; otherwise an
     * empty list (0 of 0) would show it checked. Amounts of 12.5 and 7.25 on checked rows give a
     * total of 19.75, rounded to two places.
     */
    private void updateSummary() {
        mCheckBox.setChecked(selection.getCheckedItemCount() == getDataList().size() && getDataList().size() != 0);
        float freight = 0;

        for (int i = 0; i < getDataList().size(); i++) {
            if (selection.isItemChecked(i)) {
                EmployeeACWaybillInfo info = (EmployeeACWaybillInfo) getDataList().get(i);
                freight += NumberParser.parseFloat(info.accountTodo);
            }
        }

        tvFreight.setText("合计:" + NumberUtils.roundFloatToScale(freight, 2) + "元");
        tvTotal.setText(String.format("共%d单", selection.getCheckedItemCount()));
    }

    @Override
    public void onSuccess(ArrayList<EmployeeACWaybillInfo> list, HashMap<String, String> itemList, EmployeeACWaybillTotal total) {
        // Copied into the field so later binds use the names from this response.
        expenseNames.clear();
        for (Map.Entry<String, String> entry : itemList.entrySet()) {
            expenseNames.put(entry.getKey(), entry.getValue());
        }
        // A page of 20 or more rows tells the base class more may follow; a shorter page ends
        // paging.
        setListData(list, list.size() >= 20);
    }

    @Override
    public void onSuccess(ArrayList<EmployeeACWaybillInfo> list, HashMap<String, String> itemList) {
        expenseNames.clear();
        for (Map.Entry<String, String> entry : itemList.entrySet()) {
            expenseNames.put(entry.getKey(), entry.getValue());
        }
        // No further pages are requested in this case.
        setListData(list, false);
    }

    @Override
    public void onError(ApiResponse response) {
        // A null list empties the screen instead of keeping stale rows.
        setListData(null, false);
    }

    @Override
    public void onBillDetailError(ApiResponse response) {
        // Only ends the refresh, leaving the current rows in place.
        finishRefresh(false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new WaybillViewHolder(new WaybillCheckItemView(EmployeeACOrderListActivity.this));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> dataList, int pageSize) {
        if (!hasSubmit) {
            // Page numbers start at 1: with 40 rows loaded and a page size of 20, page 3 is
            // requested. The read-only mode passes only bill id and keyword.
            int pageNo = dataList.size() / pageSize;
            unsubmittedPresenter.onResult(mgrId, keyword, startTime, endTime, pageNo + 1, pageSize);
        } else {
            submittedPresenter.onResult(billId, keyword);
        }
    }

    @Override
    public void onEmployeeAccountFailed(ApiResponse response) {
        dismissProgressDialog();
        // Per-waybill failures get their own dialog; otherwise the server message is shown.
        if (!checkSubmitFailures(response)) {
            showTips(response.getErrmsg());
        }
    }

    private class WaybillViewHolder extends RefreshViewHolder {
        public WaybillViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object item, final int position, int itemCount) {
            WaybillCheckItemView view = (WaybillCheckItemView) holder.itemView;

            final EmployeeACWaybillInfo info = (EmployeeACWaybillInfo) item;
            if (hasSubmit) {
                view.setMode(0);
            } else {
                // The listener is replaced before setChecked, so restoring a recycled view's state
                // writes to this row's position, not to the one it was bound to before.
                view.setMode(2);
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        selection.setItemChecked(position, isChecked);
                        updateSummary();
                    }
                });
                view.setChecked(selection.isItemChecked(position));
            }

            // Shown as "name: amount元".
            String expense = expenseNames.containsKey(info.expense) ? expenseNames.get(info.expense) : info.expenseText;
            expense = String.format("%s: %s元", expense, info.accountTodo);

            // Goods names and packages join with "|", and the non-empty parts join with commas:
            // names ["a","b"], num "3", empty weight, volume and packages give "a|b,3件".
            String gName = TextUtils.join("|", info.gName);
            String gPkg = TextUtils.join("|", info.gPkg);

            ArrayList<String> details = new ArrayList<>();
            if (!TextUtils.isEmpty(gName)) {
                details.add(gName);
            }

            if (!TextUtils.isEmpty(info.num)) {
                details.add(info.num + "件");
            }

            if (!TextUtils.isEmpty(info.weight)) {
                details.add(info.weight + "千克");
            }

            if (!TextUtils.isEmpty(info.volume)) {
                details.add(info.volume + "方");
            }

            if (!TextUtils.isEmpty(gPkg)) {
                details.add(gPkg);
            }

            gName = TextUtils.join(",", details);

            view.setWaybillNo(info.orderNum)
                    .setTime(info.billingDate)
                    .setFromCity(info.start)
                    .setToCity(info.arr)
                    .setConsignor(info.corName)
                    .setConsignee(info.ceeName)
                    .setFreightInfo(expense)
                    .setInfo(gName)
                    .setContentClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the order detail route for this row's odLinkId.
                            Router.getInstance()
                                    .path("order/detail")
                                    .withBundle("default_bundle_key")
                                    .put("order_id", info.odLinkId)
                                    .navigate();
                        }
                    });
        }
    }

    /**
     * 打开已交账运单列表
     */
    public static void startSubmitted(Activity activity, String billId) {
        // Only mode and bill id are set; the other query fields fall back to "" in init.
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasSubmit", true);
        bundle.putString("billId", billId);
        activity.startActivity(
                new Intent(activity, EmployeeACOrderListActivity.class)
                        .putExtra("default_bundle_key", bundle));
    }

    /**
     * 打开未交账运单列表
     */
    public static void startUnsubmitted(Activity activity, String comId, String mgrId, String startTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasSubmit", false);
        bundle.putString("comId", comId);
        // The key is "mgrID", matching the key init reads.
        bundle.putString("mgrID", mgrId);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        activity.startActivity(
                new Intent(activity, EmployeeACOrderListActivity.class)
                        .putExtra("default_bundle_key", bundle));
    }

    /**
     * Returns true only after showing a dialog with one line per failed_detail entry built from
     * its number and msg. Non-JSON data or a missing or empty array returns false, and callers
     * then show errmsg.
     */
    private boolean checkSubmitFailures(ApiResponse response) {
        StringBuilder sb;
        try {
            JSONObject data = new JSONObject(response.getData());
            JSONArray failDetail = data.optJSONArray("failed_detail");

            if (failDetail != null && failDetail.length() > 0) {
                sb = new StringBuilder();

                for (int i = 0; i < failDetail.length(); i++) {
                    JSONObject detail = failDetail.optJSONObject(i);
                    sb.append("运单");
                    sb.append(detail.optString("number"));
                    sb.append(":");
                    sb.append(detail.optString("msg"));
                    sb.append("\r\n");
                }

                if (TextUtils.isEmpty(sb.toString())) {
                    return false;
                }
            } else {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }

        new CustomDialog.Builder(this)
                .title("交账错误")
                .message(sb.toString())
                .positive(getString(R.string.ass_i_known), null)
                .create().show();

        return true;
    }

    @Override
    public void onSubmitFailed(ApiResponse response) {
        dismissProgressDialog();
        // A null response only closes the progress dialog.
        if (response != null) {
            if (!checkSubmitFailures(response)) {
                showTips(response.getErrmsg());
            }
        }
    }

    @Override
    public void onSubmitSuccess(ApiResponse response) {
        dismissProgressDialog();
        showTips("操作成功");
        // Subscribers to EventSubmitAccount on the default bus are notified before the screen
        // closes.
        RxBus.getDefault().post(new EventSubmitAccount());
        finish();
    }

    @Override
    public void onEmployeeAccountSucceed(ApiResponse response) {
        dismissProgressDialog();
        showTips("操作成功");
        // Same outcome as onSubmitSuccess, for the account-submit listener.
        RxBus.getDefault().post(new EventSubmitAccount());
        finish();
    }
}
