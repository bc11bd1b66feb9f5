/*
 * Shows a paged list of employee account records in one of four modes, chosen by the "flag"
 * argument. loadData sends each request either to a totals presenter (unreconciled mode) or to a
 * paged settle presenter with a fixed or filtered audit status. Both presenters report back
 * through the listener callbacks, which store the lookup maps, forward them to a hosting
 * EmployeeACManagerActivity, and hand the rows to setData. applyFilter replaces the query fields
 * and reloads. Each row's holder reads the fragment's flag, dates and name map to draw a status
 * stamp and to open EmployeeACActivity on tap.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.employeefinance.EmployeeAccountListContract;
import com.talritix.assistant.employeefinance.SettleListContract;
import com.talritix.assistant.h.settle.EmployeeAccountPresenter;
import com.talritix.assistant.h.settle.SettleAccountPresenter;
import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshListFragment;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.StampView;

import java.util.ArrayList;
import java.util.HashMap;

public class EmployeeACListFragment extends RefreshListFragment implements EmployeeAccountListContract.Listener, SettleListContract.Listener {

    /**
     * 未核账
     */
    public static final String FLAG_UNDO = "undo";
    /**
     * 待审核
     */
    public static final String FLAG_UN_VERIFY = "un_verify";
    /**
     * 待支付
     */
    public static final String FLAG_UN_SETTLE = "un_settle";
    /**
     * 账目列表
     */
    public static final String FLAG_AC_LIST = "ac_list";

    private String tag = EmployeeACListFragment.class.getSimpleName();
    private EmployeeAccountListContract.Callback2 listPresenter;
    private SettleListContract.Presenter pagePresenter;

    /**
     * Query fields start empty, so a load before any filter sends empty strings. applyFilter may
     * later set them to null when its map lacks a key.
     */
    private String comId = "";
    private String userName = "";
    private String acNo = "";
    private String acStatus = "";
    private String startTime = "";
    private String endTime = "";

    /**
     * Mode taken from the arguments. It decides which presenter loadData calls and how rows are
     * stamped and opened.
     */
    private String flag = "";

    /**
     * Lookup maps from the latest successful response. userNameMap supplies operator names for
     * rows that carry none.
     */
    private HashMap<String, String> userNameMap = null;
    private HashMap<String, String> summaryMap = null;
    private HashMap<String, String> extraMap = null;

    @Override
    public RefreshAdapter createAdapter() {

        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same item layout. The holder is an inner class so it can read
                // the fragment's flag, dates and maps.
                return new EmployeeAcViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.ass_list_item_employee_ac, null));
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after super so the base fragment's view exists before the recycler view is created.
        initData();

        return v;
    }

    private void initData(){
        createRecyclerView();
        listPresenter = new EmployeeAccountPresenter(this);
        pagePresenter = new SettleAccountPresenter(this);

        Bundle bundle = getArguments();
        // Without arguments every value falls back to empty. An empty or unknown flag matches no
        // case in loadData, so no request is made.
        flag = bundle != null ? bundle.getString("flag", "") : "";
        startTime = bundle != null ? bundle.getString("startTime", "") : "";
        endTime = bundle != null ? bundle.getString("endTime", "") : "";

        setItemDecorationEnabled(true);

        // Comes last so the presenters, flag and date range are all in place before the first
        // load.
        reloadData();

    }

    @Override
    public void onAccountListFailed(ApiResponse response) {
        showTips(response.getErrmsg());
        // The server message is shown, then setData receives null instead of rows.
        setData(null, true);
    }

    public void applyFilter(HashMap<String, String> params) {
        // HashMap.get returns null for absent keys, so every field is overwritten, including the
        // date range that came from the arguments.
        comId = params.get("comId");
        userName = params.get("userName");
        acNo = params.get("acNo");
        acStatus = params.get("acStatus");
        startTime = params.get("startTime");
        endTime = params.get("endTime");

        reloadData();
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {

        switch (flag) {
            case FLAG_UNDO:
                // Unreconciled mode is not paged. It ignores data and pageSize and sends no
                // account number or status.
                listPresenter.onResultWithTotal(comId, userName, startTime, endTime);

                break;
            case FLAG_UN_VERIFY:
                // The next page number comes from the rows already loaded. With 40 rows and
                // pageSize 20 this requests page 3; with no rows it requests page 1. Status "2" is
                // fixed for this mode.
                pagePresenter.onResult(data.size() / pageSize + 1, pageSize, comId,
                        userName, acNo, "2", startTime, endTime);

                break;
            case FLAG_UN_SETTLE:
                // Same paging as above, with the status fixed to "1".
                pagePresenter.onResult(data.size() / pageSize + 1, pageSize, comId,
                        userName, acNo, "1", startTime, endTime);

                break;
            case FLAG_AC_LIST:
                // The full list uses whatever status the last filter supplied.
                pagePresenter.onResult(data.size() / pageSize + 1, pageSize, comId,
                        userName, acNo, acStatus, startTime, endTime);

                break;
        }

    }

    @Override
    public void onSettleListError(ApiResponse response) {
        showTips(response.getErrmsg());
        // Ends the refresh state as failed without passing any rows to setData.
        finishRefresh(false);
    }

    @Override
    public void onSuccess(ArrayList<EmployeeAccount> resultList, HashMap<String, String> summaryMap, HashMap<String, String> userNameMap, HashMap<String, String> extraMap, EmployeeAccountTotal total) {

        this.summaryMap = summaryMap;
        this.extraMap = extraMap;
        this.userNameMap = userNameMap;

        // Argument order puts summaryMap in the net-point slot, extraMap in the audit slot and
        // userNameMap in the employee slot.
        passMapsToActivity(this.summaryMap, this.extraMap, this.userNameMap);

        // More pages are assumed while a response holds at least 20 rows. For example, 20 rows
        // gives true and 19 gives false, whatever page size loadData used.
        setData(resultList, resultList.size() >= 20);
    }

    @Override
    public void onSuccess(ArrayList<EmployeeAccount> resultList, HashMap<String, String> summaryMap, HashMap<String, String> userNameMap, EmployeeAccountTotal total) {
        // This variant carries no extra map, so the one from an earlier response is forwarded
        // unchanged, and paging stops.
        this.summaryMap = summaryMap;
        this.userNameMap = userNameMap;
        passMapsToActivity(this.summaryMap, this.extraMap, this.userNameMap);

        setData(resultList, false);
    }

    private void passMapsToActivity(HashMap<String, String> netPointMap, HashMap<String, String> auditMap, HashMap<String, String> employeeMap) {
        Activity activity = getActivity();

        // Forwarded only when hosted by EmployeeACManagerActivity; otherwise the netPointMap stay local.
        if (activity instanceof EmployeeACManagerActivity) {
            ((EmployeeACManagerActivity) activity).setFilterData(netPointMap, auditMap, employeeMap);
        }
    }

    public class EmployeeAcViewHolder extends RefreshViewHolder {

        @BindView(R.id.point_name) TextView tvPointName;
        @BindView(R.id.freight) TextView tvFreight;
        @BindView(R.id.operator) TextView tvOperator;
        @BindView(R.id.stamp) StampView svStatus;

        EmployeeAcViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

        }

        @Override
        public void bind(RefreshViewHolder holder, Object data, int position, int itemCount) {

            final EmployeeAcViewHolder viewHolder = (EmployeeAcViewHolder) holder;
            final EmployeeAccount employeeAccount = (EmployeeAccount) data;

            viewHolder.tvPointName.setText(String.format("网点: %s", employeeAccount.comName));

            if (!TextUtils.isEmpty(employeeAccount.userName)) {
                viewHolder.tvOperator.setText(String.format("经办人: %s", employeeAccount.userName));
            } else {
                // Rows without a user name fall back to the creator's name looked up in
                // userNameMap. A missing map or key shows an empty name.
                viewHolder.tvOperator.setText(String.format("经办人: %s", (userNameMap != null && userNameMap.containsKey(employeeAccount.createBy)) ? userNameMap.get(employeeAccount.createBy) : ""));
            }

            viewHolder.tvFreight.setText(String.format("金额: %s元", employeeAccount.accountAmount));

            // Unreconciled rows stamp the account status, and unsettled rows stamp the audit text,
            // each with a fixed style. All other modes pick the style from the audit status code.
            switch (flag) {
                case EmployeeACListFragment.FLAG_UNDO:
                    viewHolder.svStatus.showText(employeeAccount.accountStatus, 4);
                    break;
                case EmployeeACListFragment.FLAG_UN_SETTLE:
                    viewHolder.svStatus.showText(employeeAccount.auditStatusDisp, 2);
                    break;
                default:
                    // A null code is treated as empty and, like code 4 and any unlisted value,
                    // gets style 0. Code 5 maps to style 4.
                    switch (employeeAccount.auditStatus != null ? employeeAccount.auditStatus : "") {
                        case "1":
                            viewHolder.svStatus.showText(employeeAccount.auditStatusDisp, 1);
                            break;
                        case "2":
                            viewHolder.svStatus.showText(employeeAccount.auditStatusDisp, 2);
                            break;
                        case "3":
                            viewHolder.svStatus.showText(employeeAccount.auditStatusDisp, 3);
                            break;
                        case "4":
                            viewHolder.svStatus.showText(employeeAccount.auditStatusDisp, 0);
                            break;
                        case "5":
                            viewHolder.svStatus.showText(employeeAccount.auditStatusDisp, 4);
                            break;
                        default:
                            viewHolder.svStatus.showText(employeeAccount.auditStatusDisp, 0);
                            break;
                    }
                    break;
            }

            // flag is read at tap time. Unreconciled rows open by company, manager and the
            // fragment's date range; all others open by bill id, audit status and account number.
            viewHolder.itemView.setOnClickListener(v -> {
                if (TextUtils.equals(flag, FLAG_UNDO)) {
                    EmployeeACActivity.startForUndo(getActivity(), flag, employeeAccount.comId,
                            employeeAccount.mgrId, startTime, endTime);
                } else {
                    EmployeeACActivity.startForBill(getActivity(), flag, employeeAccount.billId,
                            employeeAccount.auditStatus, employeeAccount.acNo);
                }
            });
        }

    }
}
