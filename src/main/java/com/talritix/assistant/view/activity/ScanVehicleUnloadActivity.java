/*
 * Runs the scan-to-unload screen for one vehicle batch. It loads the batch's waybills, takes scans
 * against them, and submits the unload, first filing the count mismatches as abnormalities when
 * the user asks. Loading takes one of two paths. Offline, it fetches the whole manifest once and
 * merges it with any locally saved order and scan log. Online, it queries each scanned code and
 * merges the hits into the list. Rows live in the base-class list and in dataCache, keyed by
 * od_link_id; both the load paths and the unload-response path update them, and the screen closes
 * only when no order comes back with a failure reason.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.presenter.scan.LoadManifestLoader;
import com.talritix.assistant.presenter.scan.ScanBatchPresenter;
import com.talritix.assistant.presenter.scan.ScanLoadPresenter;
import com.talritix.assistant.presenter.scan.ScanSubmitPresenter;
import com.talritix.assistant.receipt.contract.ScanUnload;
import com.talritix.assistant.receipt.contract.ScanVehicle;
import com.talritix.assistant.receipt.contract.TrLoadingList;
import com.talritix.assistant.view.widget.ScanVehicleNoticeDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.util.task.BackgroundTask;
import app.util.task.BackgroundJob;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import app.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Several fields used below (requestJson, scanDataJson, scanDataMap, presenter, splitValue,
 * lastOrderNum) come from the base class; initScan copies them into local names.
 */
public class ScanVehicleUnloadActivity extends ScanVehicleBaseActivity implements
        ScanUnload.Listener, TrLoadingList.Listener, ScanVehicle.Listener{
    /**
     * Sends the unload request from submitUnload and onItemSelected; the outcome comes back
     * through onVehicleResponse or onUnloadFailed.
     */
    private ScanBatchPresenter unloadPresenter;//卸车
    /**
     * Used by loadData only when isOnline, to look up the single scanned code.
     */
    private ScanLoadPresenter trPresenter;
    /**
     * Used by loadData only when offline, to fetch the manifest by basicId.
     */
    private LoadManifestLoader basicPresenter;
    /**
     * Comes from the car_info extra and must be present, since onCreate reads its trNum.
     */
    private CarInfoModel carInfo;

    @Override
    public void onUnloadFailed(ApiResponse response) {
        showCompatTips(response.getErrmsg(), 3);
        dismissProgressDialog();
        // Re-enabling the button lets the user retry after a failed request.
        mTvConfirmBtn.setEnabled(true);
    }

    @Override
    public void onUnloadFailureMessage(String message) {
        showTips(message);
        // Clearing the order input means the next scan starts from an empty field.
        mActvOrder.setText("");
    }

    @Override
    public void onVehicleResponse(ScanVehicleResponse responseModel) {
        dismissProgressDialog();
        // The scan log is reported and the local save cleared before the result is inspected, so
        // both happen even when some orders fail.
        scanRecord.addProperty("scan_op", "4");
        scanRecordPresenter.onSuccess(scanRecord);
        mTvConfirmBtn.setEnabled(true);
        LocalSaveOrder.clearData(linkId, businessType);

        ArrayList<ScanVehicleData> successdata = new ArrayList<>();
        boolean hasUnloadFailure = false;
        ArrayList<ScanVehicleData> dataList = getDataList();
        //获取到卸车成功的运单
        for (ScanVehicleData data : dataList) {
            // Success is judged by od_link_id, but failure reasons below are matched by order
            // number.
            if (responseModel.getSuccessOpIds().contains(data.getOdLinkId())) {
                successdata.add(data);
            } else {
                //  若卸车失败，则记录失败原因
                if (responseModel.getUnableOpDetail() != null) {
                    for (ScanVehicleResponse.ErrorModel errorModel : responseModel.getUnableOpDetail()) {
                        // A row is counted as failed only when a detail entry with the same order
                        // number exists; a row absent from successOpIds with no such entry gets no
                        // reason and does not stop the screen from finishing.
                        if (data.getOrderNum().equals(errorModel.getOrderNum())) {
                            data.setErrorReason(errorModel.getMsg());
                            hasUnloadFailure = true;
                        }
                    }
                }
            }
        }
        //更新 可扫数目
        for (ScanVehicleData data : successdata) {
            Set<String> set = dataCache.keySet();
            String tmpOrder = "";
            // The loop yields the row's od_link_id when it is a cache key, else tmpOrder stays "".
            // In that case cacheData is the row cached under "" (the placeholder error row, if one
            // was added) or null; with null, the call on it throws, and the empty catch skips the
            // rest of that row's reset.
            for(String key : set){
                if(TextUtils.equals(data.getOdLinkId(),key)){
                    tmpOrder = key;
                    break;
                }
             }
            // The row was taken from dataList, so indexOf finds it.
            int dataPosition = dataList.indexOf(data);
            try {
                ScanVehicleData cacheData = dataCache.get(tmpOrder);
                ScanVehicleData adapterData = dataList.get(dataPosition);
                adapterData.setErrorReason("");

                if (!adapterData.scanSnList.isEmpty()) {
                    adapterData.scanSnList.clear();
                }
                if (!adapterData.scanSubList.isEmpty()) {
                    adapterData.scanSubList.clear();
                }

                // Both the cache entry and the list row are zeroed because they can be different
                // objects (see loadLocalData and loadOnlineData). With scanCount 0, a later submit
                // by scan skips the row.
                cacheData.updateCanScanCount(0);
                adapterData.updateCanScanCount(0);
                cacheData.setScanCount(0);
                adapterData.setScanCount(0);
            } catch (Exception e) {
            }
        }
        if (hasUnloadFailure) {
            // The list is re-set with its failure reasons, and the screen stays open.
            updateData(new ArrayList<>(dataList));
            showCompatTips("部分运单卸车失败", 3);
            return;
        }
        // Only an all-success response empties the list, announces success and closes the screen.
        updateData((Collection) null);
        showCompatTips("卸车成功", 0);
        MessagePopup.getInstance().show("卸车成功");
        finish();

    }

    @Override
    public void onVehicleResponse(ScanVehicleResponse data, boolean isLoad) {

    }

    @Override
    public void onFailure(String msg) {
        onUnloadFailureMessage(msg);
    }

    @Override
    public void onVehicleScanFailed(ApiResponse response) {

    }

    @Override
    public void onLoadManifest(LoadManifestResponse loadManifestResponse, int verifyCode) {
        ArrayList<ScanVehicleData> array = new ArrayList<>();
        // The manifest's own b_link_id goes into the scan log before the rows are routed by
        // isOnline.
        scanRecord.addProperty("b_link_id", loadManifestResponse.bInfo.bLinkId);
        for (LoadManifestResponse.OdInfoModel data : loadManifestResponse.getOdInfo()) {
            array.add(data.toScanVehicleData());
        }

        if (isOnline) {
            loadOnlineData(array);
        } else {
            loadLocalData(array);
        }
    }

    @Override
    public void onVehicleData(ArrayList<ScanVehicleData> list, String msg, int code) {
        ArrayList<ScanVehicleData> matchList = new ArrayList<>();
        // 按运单号或货物码匹配扫描的运单
        for (ScanVehicleData data : list) {
            // An exact waybill sn match is checked first, then each goods code of the row.
            if (TextUtils.equals(data.getSn(), scanOrderNum)) {
                data.isUnload = true;
                matchList.add(data);
                loadOnlineData(matchList);
                break;
            }
            ArrayList<String> goodSn = data.goodSn;
            if (goodSn != null && goodSn.size() > 0) {
                for (String sn : data.goodSn) {
                    if (TextUtils.equals(sn, scanOrderNum)) {
                        data.isUnload = true;
                        matchList.add(data);
                        loadOnlineData(matchList);
                        break;
                    }
                }
            }
        }
        // With no match, an empty list tells loadOnlineData to add a placeholder error row for the
        // scanned input.
        if (matchList.size() == 0) {
            loadOnlineData(new ArrayList<>());
        }
    }

    /**
     * Restores saved progress for this linkId and businessType; if there is none, the freshly
     * loaded manifest is shown.
     */
    private void loadLocalData(final ArrayList<ScanVehicleData> dataList) {
        BackgroundJob<Object, ArrayList<ScanVehicleData>> task = new BackgroundJob<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object object) {
                try {
                    LocalSaveOrder localSaveOrder = LocalSaveOrder.getLocalData(linkId, businessType);
                    List<LocalSaveScanLog> localSaveScanLogs = LocalSaveScanLog.getLocalData(linkId, businessType);
                    scanRecord.addProperty("b_link_id", linkId);
                    // Each saved log becomes one scanData entry keyed by its scanned content,
                    // holding time t and op; a repeated content replaces the earlier entry, as
                    // Gson's JsonObject.add does.
                    for (LocalSaveScanLog localSaveScanLog : localSaveScanLogs) {
                        JsonObject logObject = new JsonObject();
                        logObject.addProperty("t", localSaveScanLog.scanTime);
                        logObject.addProperty("op", localSaveScanLog.op);
                        scanData.add(localSaveScanLog.scanContent, logObject);
                    }
                    scanRecord.add("scan_data", scanData);
                    if (localSaveOrder != null) {
                        // Runs on the background thread, which is why setScanTypes posts to the UI
                        // thread.
                        setScanTypes(localSaveOrder.inputType, localSaveOrder.countType);
                        // The saved order JSON, when present, wins over the manifest rows.
                        return GsonUtil.get().fromJson(localSaveOrder.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception or missing save yields null, so onPostExecute falls back to the
                // manifest list.
                return null;
            }

            @Override
            public void onPostExecute(Object object, ArrayList<ScanVehicleData> data) {
                for (ScanVehicleData scanVehicleData : dataList) {
                    // The cache is always filled from the manifest objects, even when the saved
                    // list is shown. Cache entries and list rows are then separate objects.
                    dataCache.put(scanVehicleData.getOdLinkId(), scanVehicleData);
                }
                if (data != null) {
                    setDataList(data);
                } else {
                    setDataList(dataList);
                }
                refresh(true);
            }
        };
        BackgroundTask.execute(task);
    }

    private void loadOnlineData(final ArrayList<ScanVehicleData> dataList) {
        BackgroundJob<Object, ArrayList<ScanVehicleData>> task = new BackgroundJob<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object object) {
                // 为线上卸车时
                ArrayList<ScanVehicleData> localDataList = getDataList();
                ArrayList<ScanVehicleData> insertDataList = new ArrayList<>();
                for (ScanVehicleData data : dataList) {
                    // Rows are matched through ScanVehicleData.equals. A row already listed keeps
                    // its scan progress and only takes the new leftCount.
                    int position = localDataList.indexOf(data);
                    if (position == -1) {
                        insertDataList.add(data);
                    } else {
                        ScanVehicleData originData = localDataList.get(position);
                        originData.leftCount = data.leftCount;
                    }
                }

                ArrayList<ScanVehicleData> finalList = new ArrayList<>();
                finalList.addAll(localDataList);
                // Existing rows keep their order and new ones are appended. Example: list [A, B],
                // incoming [B', C] gives [A, B with B' leftCount, C].
                finalList.addAll(insertDataList);
                return finalList;

            }

            @Override
            public void onPostExecute(Object object, ArrayList<ScanVehicleData> data) {
                // An online lookup with no hits becomes an error row named after the raw input,
                // with one piece left, so the bad scan is visible in the list.
                if (isOnline && dataList.size() == 0) {
                    ScanVehicleData wrongNumData = new ScanVehicleData();
                    wrongNumData.setOrderNum(scanInput);
                    wrongNumData.setSn(scanInput);
                    wrongNumData.setOdLinkId("");
                    wrongNumData.leftCount = 1;
                    wrongNumData.isUnload = true;
                    wrongNumData.isErrModel = true;
                    data.add(wrongNumData);
                    // Placeholders are all cached under the "" key, so each new one replaces the
                    // last.
                    dataCache.put(wrongNumData.getOdLinkId(), wrongNumData);
                }
                setDataList(data);

                for (ScanVehicleData scanVehicleData : dataList) {
                    // The incoming objects are cached. For a row that was already listed, the
                    // cache then holds the new object while the list keeps the old one.
                    dataCache.put(scanVehicleData.getOdLinkId(), scanVehicleData);
                }
                refresh(true);
                // Called after the list is set, so a scan waiting for the data can be re-run
                // against it.
                onDataLoaded();
            }
        };
        BackgroundTask.execute(task);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Business type "3" must be set before super.onCreate, which names the bottom button by it, and before
        // initScan, since the local save and clear calls key on businessType; op type 1 before initScan too.
        businessType = "3";
        super.onCreate(savedInstanceState);
        // Reads linkId, basicId, carBatch and carInfo, which the lines below and initScan rely on.
        readArguments();
        scanConfig.setOpType(1);
        // Shows "-" when no batch number was passed.
        mTvBatchNum.setText("当前批次: " + (TextUtils.isEmpty(carBatch) ? "-" : carBatch));
        mTvCarNum.setText(carInfo.trNum);
        mTvConfirmBtn.setText("确认卸车");
        // The presenters are built before initScan, because the refresh it starts leads to
        // loadData, which uses trPresenter and basicPresenter.
        unloadPresenter = new ScanBatchPresenter(this);
        trPresenter = new ScanLoadPresenter(this);
        basicPresenter = new LoadManifestLoader(this);
        initScan();
    }

    @Override
    String getTitleText() {
        return "扫码卸车";
    }

    @Override
    protected String getDefaultTip() {
        return "运单无法卸车,可能原因有:非本批次运单、重复卸载";
    }

    @Override
    int getTaskType() {
        return 1;
    }

    @Override
    void onSaved() {

    }
    @Override
    void doSubmit() {
        // Mismatched rows come from the base class's abnormal list. Without any, the unload is
        // submitted by scan at once.
        List<ScanVehicleData> errList = getMismatchList();
        if (!errList.isEmpty()) {
            String msg = String.format("有%d个运单的扫描件数与装车件数不等", errList.size());
            MessagePopup.getInstance().showWithType(msg, R.raw.error_msg);
            new ScanVehicleNoticeDialog(this)
                    .setTitleAndContent(msg, "")
                    .setSure02Button("按扫描运单卸车")
                    .setSure01Button("按装车运单卸车")
                    .setCancelButton("返回扫描")
                    .setAutoRegister(!TextUtils.equals("not_add_abn_reload", abnReloadFlag))
                    .setCallback(new ScanVehicleNoticeDialog.ConfirmCallback() {
                        @Override
                        public boolean onConfirm(boolean byScan, boolean changeReport) {
                            Date nowDate = new Date();
                            // One timestamp serves as add_time for the whole abnormality batch.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // With byScan false, every path ends in submitUnload(true, true), so
                            // rows are sent with their loaded numbers in place of their scans.
                            if (!byScan) {
                                if (changeReport) {
                                    JsonObject ab = new JsonObject();
                                    ArrayList<String> array = new ArrayList<>();
                                    JsonObject rmk = new JsonObject();
                                    // For each mismatched waybill, its id goes into the batch list
                                    // and rmk gains an entry under that id with a quantity and a
                                    // remark.
                                    for (ScanVehicleData data : errList) {
                                        array.add(data.getOdLinkId());
                                        JsonObject item = new JsonObject();
                                        item.addProperty("quantity", scanCountText(data));
                                        item.addProperty("rmk", buildRemark(data));
                                        rmk.add(data.getOdLinkId(), item);
                                    }
                                    ab.addProperty("type", "卸车扫描异常");
                                    // The assigning company comes from a stored preference value.
                                    ab.addProperty("assign_company_id", PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));
                                    ab.addProperty("abn_expense", "1");
                                    ab.addProperty("add_time", simpleDateFormat.format(nowDate));
                                    showProgressDialog("处理异常中...");

                                    // The unload is sent only after the abnormality batch
                                    // succeeds; on failure the message is shown and nothing is
                                    // submitted.
                                    new OpAbnormalPresenterImpl(new OpAbnormalApi.View2() {
                                        @Override
                                        public void onOperateSuccess(int requestCode, ApiResponse response) {
                                            dismissProgressDialog();
                                            submitUnload(true, true);
                                        }

                                        @Override
                                        public void showMessage(int requestCode, String msg) {
                                            dismissProgressDialog();
                                            showTips(msg);
                                        }
                                    }).operateBatchWithExtra(array, "1", ab, rmk);
                                } else {
                                    submitUnload(true, true);
                                }
                            } else {
                                // With byScan true, every path ends in submitUnload(true, false),
                                // so only the scanned numbers that were also loaded are sent.
                                if (changeReport) {
                                    JsonObject ab = new JsonObject();
                                    ArrayList<String> array = new ArrayList<>();
                                    JsonObject rmk = new JsonObject();
                                    for (ScanVehicleData data : errList) {
                                        array.add(data.getOdLinkId());
                                        JsonObject item = new JsonObject();
                                        item.addProperty("quantity", scanCountText(data));
                                        item.addProperty("rmk", buildRemark(data));
                                        rmk.add(data.getOdLinkId(), item);
                                    }
                                    if (!array.isEmpty()) {
                                        ab.addProperty("type", "卸车扫描异常");
                                        ab.addProperty("assign_company_id", PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));
                                        ab.addProperty("abn_expense", "1");
                                        ab.addProperty("add_time", simpleDateFormat.format(nowDate));
                                        showProgressDialog("处理异常中...");
                                        new OpAbnormalPresenterImpl(new OpAbnormalApi.View2() {
                                            @Override
                                            public void onOperateSuccess(int requestCode, ApiResponse response) {
                                                dismissProgressDialog();
                                                submitUnload(true, false);
                                            }

                                            @Override
                                            public void showMessage(int requestCode, String msg) {
                                                dismissProgressDialog();
                                                showTips(msg);
                                            }
                                        }).operateBatchWithExtra(array, "1", ab, rmk);

                                    } else {
                                        submitUnload(true, false);
                                    }
                                } else {
                                    submitUnload(true, false);
                                }
                            }
                            // Returns true on every path after the choice is handled.
                            return true;
                        }
                    }).show();
        } else {
            submitUnload(true, false);
        }
    }
    /**
     * isAllMatch is passed straight to onUnloadList. isReplace chooses between sending the loaded
     * numbers and sending the scanned ones that match them.
     */
    private void submitUnload(boolean isAllMatch, boolean isReplace) {
        ArrayList<ScanVehicleData> availList = new ArrayList<>();
        PreferenceStore.getStringOrDefault("152e071200d0435c", "fa2de97d8556e955", "", new int[0]);

        ArrayList<ScanVehicleData> dataList = getDataList();
        for (ScanVehicleData data : dataList) {
            // Placeholder error rows and rows added by an online lookup are never submitted.
            if (data.isErrModel || data.isUnload) {
                continue;
            }
            if (isReplace) {
                // The lists are assigned, not copied, so the row's scan lists become its load
                // lists.
                data.scanSnList = data.loadSerialNum;
                data.scanSubList = data.loadSuborderNum;
                availList.add(data);
            } else {
                // A row with no scans is left out. Example: loadSerialNum [A, B, C] and scanSnList
                // [C, A, X] give validScanSnList [A, C], in load order, with X dropped.
                if (data.getScanCount() > 0) {
                    ArrayList<String> sns = new ArrayList<>();
                    ArrayList<String> subsns = new ArrayList<>();
                    //有效运单扫码
                    if (data.loadSerialNum.size() > 0) {
                        for (String sn : data.loadSerialNum) {
                            if (data.scanSnList.contains(sn)) {
                                sns.add(sn);
                            }
                        }
                    }
                    if (data.loadSuborderNum.size() > 0) {
                        for (String sn : data.loadSuborderNum) {
                            if (data.scanSubList.contains(sn)) {
                                subsns.add(sn);
                            }
                        }
                    }
                    data.validScanSnList = sns;
                    data.validScanSubList = subsns;
                    availList.add(data);
                }
            }
        }
        // When nothing qualifies, the scan log is still reported, and a dialog offers to go back
        // or close; closing finishes the activity.
        if (availList.isEmpty() || availList.size() <= 0) {
            scanRecord.addProperty("scan_op", "4");
            scanRecordPresenter.onSuccess(scanRecord);
            new DialogHelper(this).setMessage("已装车的货物全都未扫描，无法卸车！")
                    .setPositiveButton("返回扫描页", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .setNeutralButton("关闭扫描页", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            // Disabling the confirm button stops a second submit while the request is pending;
            // onVehicleResponse and onUnloadFailed enable it again.
            unloadPresenter.onUnloadList(linkId, availList, isAllMatch);
            showProgressDialog("");
            mTvConfirmBtn.setEnabled(false);
        }
    }

    /**
     * Gives the piece count for an abnormality entry. For a loaded row it is missing pieces plus
     * stray pieces.
     */
    private String scanCountText(ScanVehicleData data) {
        String matchCount = "";
        int sumList = data.scanSnList.size() + data.scanSubList.size();
        if (data.isUnload) {
            //按装车数量卸车
            if (TextUtils.equals("0", data.scanType) || TextUtils.equals("2", data.scanType)) {
                matchCount = data.getCanScanCount() + "";
            } else {
                if (sumList > 0) {
                    matchCount = (data.scanSnList.size() + data.scanSubList.size()) + "";
                } else {
                    matchCount = data.getScanCount() + "";
                }
            }
        } else {
            // The count equals canScanCount - (sumList - errCount) + errCount. Example:
            // canScanCount 5, three codes scanned, one of them stray (errCount 1): 5 - 3 + 2 = 4,
            // that is 3 missing plus 1 stray.
            matchCount = (data.getCanScanCount() - sumList + data.errCount * 2) + "";
        }
        return matchCount;
    }

    private String buildRemark(ScanVehicleData data) {
        // The remark starts with a stored prefix followed by the fixed unloading phrase.
        String remarkPrefix = PreferenceStore.getStringOrDefault("152e071200d0435c", "f9f64a2ee2d4ba99", "", new int[0]);
        int sumList = data.scanSnList.size() + data.scanSubList.size();
        int scanSuccess = sumList - data.errCount;
        // scanSuccess counts the scanned codes that are not stray; scanFail is the pieces still
        // unscanned. Same example: scanSuccess 2, scanFail 3.
        int scanFail = data.getCanScanCount() - scanSuccess;
        StringBuilder sb = new StringBuilder();
        sb.append(remarkPrefix + "网点扫码卸车时");
        if (data.isUnload) {
            //按装车数量卸车
            if (TextUtils.equals("0", data.scanType) || TextUtils.equals("2", data.scanType)) {
                sb.append("扫了" + data.getCanScanCount() + "件未装车货物");
            } else {
                if (sumList > 0) {
                    sb.append("扫了" + (data.scanSnList.size() + data.scanSubList.size()) + "件未装车货物");
                } else {
                    sb.append("扫了" + data.getScanCount() + "件未装车货物");
                }
            }
        } else {
            // Each clause is added only when its count is positive. The example yields the "3 not
            // unloaded" clause, then the "1 not loaded" clause, with no separator.
            if (scanFail > 0) {
                sb.append("有" + scanFail + "件未卸车货物");
            }
            if (data.errCount > 0) {
                sb.append("扫了" + data.errCount + "件未装车货物");
            }
        }
        return sb.toString();
    }

    @Override
    public void loadData() {
        //根据链路Id，运单id加载数据
        if (isOnline) {
            // Online looks up just the last scanned code; offline asks for the full manifest by
            // basicId.
            trPresenter.onResult(linkId, scanOrderNum, "app_tr_list", "unload");
        } else {
            basicPresenter.onResult(linkId, basicId, "", 2);
        }
    }

    private void readArguments() {
        Bundle b = getBundle();
        // Missing extras fall back to "0" for the ids and "" for the batch; car_info has no
        // fallback.
        basicId = b.getString("basic_id", "0");
        linkId = b.getString("link_id", "0");
        carBatch = b.getString("car_batch", "");
        carInfo = ((CarInfoModel) b.getSerializable("car_info"));
    }

    /**
     * Writes the same keys readArguments reads, nested in a bundle under "default_bundle_key".
     */
    public static void start(Context context, String basicId, String linkId, String carBatch, CarInfoModel carInfoModel) {
        Intent intent = new Intent(context, ScanVehicleUnloadActivity.class);
        Bundle b = new Bundle();
        b.putString("basic_id", basicId);
        b.putString("link_id", linkId);
        b.putString("car_batch", carBatch);
        b.putSerializable("car_info", carInfoModel);
        intent.putExtra("default_bundle_key", b);
        context.startActivity(intent);
    }

    @Override
    protected void onItemSelected(ScanVehicleData scanVehicleData) {
        // A selected row is unloaded on its own with isAllMatch true. The button is disabled as in
        // submitUnload until the response re-enables it.
        if (scanVehicleData != null) {
            ArrayList<ScanVehicleData> dataList = new ArrayList<>();
            dataList.add(scanVehicleData);
            unloadPresenter.onUnloadList(linkId, dataList, true);
            showProgressDialog("");
            mTvConfirmBtn.setEnabled(false);
        }
    }

    String linkId = "0";
    String basicId = "0";
    String carBatch = "";
    /** The batch's scan log request (scan_op, b_link_id, scan_data), sent through the scan-op presenter. */
    JsonObject scanRecord = new JsonObject();
    JsonObject scanData = new JsonObject();
    ScanSubmitPresenter scanRecordPresenter;
    /** All orders of the batch by od_link_id; scans are matched against it. */
    final Map<String, ScanVehicleData> dataCache = scanDataMap;
    /** Online: each unknown code is queried alone; offline: the whole manifest is loaded once. */
    boolean isOnline = false;
    /**
     * The code to look up online, taken from lastOrderNum on each refresh.
     */
    String scanOrderNum = "";
    /**
     * The raw scanned input, used to name the placeholder row when a lookup finds nothing.
     */
    String scanInput = "";
    /**
     * Holds the base-class splitValue and decides whether the mismatch dialog auto-registers
     * abnormalities.
     */
    String abnReloadFlag = "";
    /**
     * onCreate sets its op type to 1 before initScan.
     */
    final ScanConfig scanConfig = new ScanConfig();

    static class ScanConfig {
        int opType;

        void setOpType(int opType) {
            this.opType = opType;
        }
    }

    private void initScan() {
        batchLinkId = linkId;
        batchBasicId = basicId;
        batchNum = carBatch;
        // These assignments alias the base-class objects, so later writes to scanRecord and
        // scanData go into requestJson and scanDataJson.
        scanRecord = requestJson;
        scanData = scanDataJson;
        scanRecordPresenter = presenter;
        abnReloadFlag = splitValue;
        // Online mode is on only when the stored integer setting equals 1; it must be known before
        // startRefresh.
        isOnline = PreferenceStore.getInt("152e071200d0435c", "340ed9d23f78b619", 0) == 1;
        startRefresh();
    }

    /** The code that missed the list is the one the refresh looks up. */
    @Override
    public void onRefresh() {
        scanOrderNum = lastOrderNum;
        scanInput = lastScanInput;
        // Online with no pending code means there is nothing to query, so the refresh ends as
        // successful without loading.
        if (isOnline && TextUtils.isEmpty(scanOrderNum)) {
            finishRefresh(true);
            return;
        }
        super.onRefresh();
    }

    ArrayList<ScanVehicleData> getDataList() {
        return getScanDataList();
    }

    void setDataList(ArrayList<ScanVehicleData> list) {
        replaceItems(list);
    }

    void updateData(Collection<ScanVehicleData> list) {
        // Does the same as setDataList; both replace every item in the base list.
        replaceItems(list);
    }

    void setScanTypes(int inputType, int countType) {
        // The post is needed because loadLocalData calls this from its background thread.
        runOnUiThread(() -> setInputState(inputType, countType));
    }

    void refresh(boolean success) {
        finishRefresh(success);
    }

    /** A scan that waited for the data is run again against it. */
    void onDataLoaded() {
        if (pendingLoad) {
            pendingLoad = false;
            rescanLastInput();
        }
    }

    List<ScanVehicleData> getMismatchList() {
        return getAbnormalList();
    }
}
