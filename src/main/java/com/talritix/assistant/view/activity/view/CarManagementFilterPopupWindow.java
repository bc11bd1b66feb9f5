/*
 * Filter popup for car management that also acts as the view for TruckListPresenter. setup reads
 * the saved status code and, after a 500 ms delay, requests a batch list. showBatchList then fills
 * the status and station choice arrays from the response's enums. Choices made through action
 * sheets and the date picker are kept in public fields. clickConfirm copies these, plus the text
 * inputs, into a new Parcelable CarManagementFilterData for the callback. The status choice is
 * also written to PreferenceStore, and loadData reads it back, so it carries over to the next
 * popup.
 */
package com.talritix.assistant.view.activity.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract2.BatchListApi;
import com.talritix.assistant.presenter3.TruckListPresenter;
import com.talritix.assistant.model.entity.pda.NewBatchInfo;
import com.talritix.library.widget.picker.ActionSheet;

import app.util.PreferenceStore;

import app.util.DateUtils;

import java.util.ArrayList;

public class CarManagementFilterPopupWindow extends BasePopupWindow implements BatchListApi.View2 {


    /**
     * appTypeName of the chosen status entry. It defaults to "20" in loadData and cancel.
     */
    public String statusCode;
    public String batchNum;
    public String driverName;
    public String driverPhone;

    @BindView(5708)
    TextView mTvStatus;
    @BindView(3370)
    TextView mEtStartStation;
    @BindView(3352)
    TextView mEtPointStation;
    @BindView(R.id.et_batch_num)
    EditText mEtBatchNum;
    @BindView(R.id.et_driver_name)
    EditText mEtDriverName;
    @BindView(3330)
    EditText mEtDriverPhone;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(5080)
    TextView mTvBtnConfirm;

    /**
     * Stays null until showBatchList runs, so the status sheet cannot open before data arrives.
     * Its order matches statusEnums.
     */
    String[] statusNames;
    private ArrayList<NewBatchInfo.EnumBean.EnumInfo> statusEnums = new ArrayList<>();

    /**
     * Shared by clickStation and clickPoint. Index 0 is always the inserted 全部 entry.
     */
    String[] stationNames;
    private ArrayList<NewBatchInfo.EnumBean.EnumInfo> stationEnums = new ArrayList<>();

    /**
     * An empty string stands for the 全部 entry, matching the appTypeName that showBatchList gives
     * it.
     */
    public String pointId = "";
    public String pointStation = "";
    /**
     * Defaults to a range from 30 days ago to today, the same range cancel restores.
     */
    public String dateStart = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
    public String dateEnd = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);

    private BatchListApi.Callback2 presenter;

    /**
     * This is a static nested class, so instances hold no reference to this popup.
     */
    public static class CarManagementFilterData implements Parcelable {
        public String mStatusText;
        /**
         * Only newly built objects get this empty default, because the parcel constructor
         * overwrites it.
         */
        public String mPointId = "";
        public String mPointStation = "";
        public String mDateStart;
        public String mDateEnd;
        public String mBatchNum;
        public String mDriverName;
        public String mDriverPhone;

        public CarManagementFilterData() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Fields are written in a fixed order that the Parcel constructor must read in exactly.
         * writeString and readString carry null values too.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mStatusText);
            dest.writeString(this.mPointId);
            dest.writeString(this.mPointStation);
            dest.writeString(this.mDateStart);
            dest.writeString(this.mDateEnd);
            dest.writeString(this.mBatchNum);
            dest.writeString(this.mDriverName);
            dest.writeString(this.mDriverPhone);
        }

        protected CarManagementFilterData(Parcel in) {
            this.mStatusText = in.readString();
            this.mPointId = in.readString();
            this.mPointStation = in.readString();
            this.mDateStart = in.readString();
            this.mDateEnd = in.readString();
            this.mBatchNum = in.readString();
            this.mDriverName = in.readString();
            this.mDriverPhone = in.readString();
        }

        /**
         * Parcelable needs this static CREATOR so instances can be rebuilt from a Parcel or made
         * into arrays.
         */
        public static final Creator<CarManagementFilterData> CREATOR = new Creator<CarManagementFilterData>() {
            @Override
            public CarManagementFilterData createFromParcel(Parcel source) {
                return new CarManagementFilterData(source);
            }

            @Override
            public CarManagementFilterData[] newArray(int size) {
                return new CarManagementFilterData[size];
            }
        };
    }

    @Deprecated
    public CarManagementFilterPopupWindow(Context context, OnSelectListener callback) {
        super(context, callback);
    }

    public CarManagementFilterPopupWindow(Context context, OnSelectListener callback, Activity activity) {
        super(context, callback, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ass_activity_car_management_filter;
    }

    @Override
    protected void setup() {
        loadData();
    }

    private void loadData() {
        // Restores the last saved status choice, falling back to "20" when none is stored.
        statusCode = PreferenceStore.getString("152e071200d0435c","filter_branch_state","20",new int[]{1});
        presenter = new TruckListPresenter(this);
        // The Handler is tied to the thread that calls setup. The request is sent 500 ms later,
        // and its result arrives through showBatchList or showBatchListError.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sends dateStart and dateEnd as they are at the moment the request runs. Later
                // picks do not send a new request.
                presenter.requestBatchList(
                        "tr_down_mobile",
                        "20",
                        "",
                        "",
                        dateStart,
                        dateEnd,
                        "",
                        "",
                        "",1,20);
            }
        },500);
    }

    @OnClick(5086)
    void cancel(){
        // Resets labels and fields to their defaults without dismissing or calling the callback.
        // The saved status preference is left as it is. batchNum is read again from its text box
        // on confirm, so clearing the box is enough.
        mTvStatus.setText("全部");
        statusCode = "20";
        mEtStartStation.setText("全部");
        pointId = "";
        mEtPointStation.setText("全部");
        pointStation = "";
        dateStart = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd",-30L);
        dateEnd = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd",0L);
        mTvTime.setText(dateStart + " 至 " + dateEnd);
        mEtBatchNum.setText("");
        mEtDriverName.setText("");
        driverName = "";
        mEtDriverPhone.setText("");
        driverPhone = "";
    }

    @OnClick(5080)
    void clickConfirm() {
        // Without a callback nothing is copied and the popup stays open.
        if (callback != null) {
            batchNum = mEtBatchNum.getText().toString();
            driverName = mEtDriverName.getText().toString();
            driverPhone = mEtDriverPhone.getText().toString();
            // A new object is built on each confirm, so the caller does not share state with this
            // popup.
            CarManagementFilterData filterData = new CarManagementFilterData();
            filterData.mStatusText = statusCode;
            filterData.mPointId = pointId;
            filterData.mPointStation = pointStation;
            filterData.mDateStart = dateStart;
            filterData.mDateEnd = dateEnd;
            filterData.mBatchNum = batchNum;
            filterData.mDriverName = driverName;
            filterData.mDriverPhone = driverPhone;
            callback.onSelected(filterData);
            dismiss();
        }
    }

    @OnClick(5708)
    void clickStatus() {
        if(statusNames ==null){
            return;
        }
        ActionSheet.create(context, activity.getFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(statusNames).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onItemClick(ActionSheet actionSheet, int whichButton) {
                // whichButton indexes statusNames and statusEnums alike; both were built in the
                // same order in showBatchList.
                mTvStatus.setText(statusNames[whichButton]);
                statusCode = statusEnums.get(whichButton).appTypeName;
                // Saved right away, so loadData restores it even if the user never confirms.
                PreferenceStore.putString("152e071200d0435c","filter_branch_state", statusCode,new int[]{1});
            }
        }).show();
    }

    @OnClick(3370)
    void clickStation() {
        if(stationNames ==null){
            return;
        }
        ActionSheet.create(context, activity.getFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(stationNames).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onItemClick(ActionSheet actionSheet, int whichButton) {
                mEtStartStation.setText(stationNames[whichButton]);
                // Choosing the 全部 row sets pointId to an empty string.
                pointId = stationEnums.get(whichButton).appTypeName;
            }
        }).show();
    }

    @OnClick(3352)
    void clickPoint() {
        if(stationNames ==null){
            return;
        }
        ActionSheet.create(context, activity.getFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(stationNames).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onItemClick(ActionSheet actionSheet, int whichButton) {
                mEtPointStation.setText(stationNames[whichButton]);
                // Uses the same station list as clickStation but writes pointStation, not pointId.
                pointStation = stationEnums.get(whichButton).appTypeName;
            }
        }).show();
    }

    @OnClick(R.id.tv_time)
    void clickTime() {
        DateRangePickerDialog.newInstance(2003, DateUtils.parseMillisWithPattern("yyyy-MM-dd", dateStart), DateUtils.parseMillisWithPattern("yyyy-MM-dd", dateEnd)).show(activity.getFragmentManager(), new DateRangeListener() {
            @Override
            public void onDateRangeSelected(int year, int monthOfYear, int dayOfMonth, int year1, int monthOfYear1, int dayOfMonth1, long startTime, long endTime) {
                // Stored as zero-padded yyyy-MM-dd strings, the same form parsed when the dialog
                // opens again and sent on confirm.
                dateStart = String.format("%04d-%02d-%02d",year,monthOfYear,dayOfMonth);
                dateEnd = String.format("%04d-%02d-%02d",year1,monthOfYear1,dayOfMonth1);
                mTvTime.setText(dateStart + " 至 "+dateEnd);
            }
        });
    }

    @OnClick(R.id.v_bottom)
    void clickBottomBg() {
        dismiss();
    }


    @Override
    public void showBatchListError(ApiResponse response) {

    }

    @Override
    public void showBatchList(ApiResponse response) {
        // The dropdown choices are filled from the success callback; showBatchListError is empty. Any
        // response that does not reach this method leaves the dropdowns unfilled.
        NewBatchInfo newBatchInfo = NewBatchInfo.objectFromData(response.getData());
        // Clearing before addAll keeps a repeated response from duplicating entries. A null enum
        // list leaves that choice list empty.
        statusEnums.clear();
        ArrayList<NewBatchInfo.EnumBean.EnumInfo> batchState = newBatchInfo.enumX.batchSt;
        if(batchState!=null){
            statusEnums.addAll(batchState);
        }
        stationEnums.clear();
        ArrayList<NewBatchInfo.EnumBean.EnumInfo> attributionCompany = newBatchInfo.enumX.preCompanyId;
        if(attributionCompany!=null){
            stationEnums.addAll(attributionCompany);
        }

        // Only the station list gets a 全部 entry. Its empty appTypeName makes picking it clear
        // pointId or pointStation.
        NewBatchInfo.EnumBean.EnumInfo all = new NewBatchInfo.EnumBean.EnumInfo();
        all.display = "全部";
        all.appTypeName = "";
        stationEnums.add(0,all);

        mEtStartStation.setText("全部");
        mEtPointStation.setText("全部");
        mTvTime.setText(dateStart + " 至 " + dateEnd);

        // Built in the same order as stationEnums, so the index from an action sheet maps straight
        // back to an enum entry.
        stationNames = new String[stationEnums.size()];
        for(int i=0;i<stationEnums.size();i++){
            stationNames[i] = stationEnums.get(i).display;
        }

        statusNames = new String[statusEnums.size()];
        for(int i=0;i<statusEnums.size();i++){
            statusNames[i] = statusEnums.get(i).display;
            // Shows the entry whose appTypeName equals the restored statusCode. For example, with
            // "20" saved, an entry whose appTypeName is "20" puts its display text on the label.
            // With no match, the label is left unchanged.
            if(TextUtils.equals(statusEnums.get(i).appTypeName,statusCode)){
                mTvStatus.setText(statusEnums.get(i).display);
            }
        }
    }
}
