/*
 * Implements the message-module model interfaces by turning each call into one HTTP request
 * through a service proxy created by ApiClient. Each method follows the same path: create the
 * service for its contract, optionally build a JSON body from its arguments, send it, pass the
 * response through ApiClient's parse function, run the work on the RxJava io scheduler, and
 * deliver the result to the given ResponseListener on the Android main thread. The class has no
 * fields, so calls are independent and may come in any order. Each method returns as soon as the
 * chain is subscribed, before any response arrives.
 */
package com.talritix.assistant.api.impl;

import android.util.Log;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.message.CarStartDetailContract;
import com.talritix.assistant.message.ChatDetailContract;
import com.talritix.assistant.message.ChatListContract;
import com.talritix.assistant.message.CoDyOrderTimeoutContract;
import com.talritix.assistant.message.DailyOperationContract;
import com.talritix.assistant.message.MessageConfigContract;
import com.talritix.assistant.message.MessagePointsContract;
import com.talritix.assistant.message.MsgConfigFetchContract;
import com.talritix.assistant.message.NoticeDetailContract;
import com.talritix.assistant.message.RcpOrderTimeoutContract;
import com.talritix.assistant.message.SaveMessageConfigContract;
import com.talritix.assistant.message.SaveMsgConfigContract;
import com.talritix.assistant.message.ScheduleMsgContract;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息模块接口实现
 */

public class MessageApiImpl implements MessageConfigContract.Model,
ChatDetailContract.Model,
DailyOperationContract.Model,
CarStartDetailContract.Model,
MessagePointsContract.Model,
SaveMessageConfigContract.Model,
ChatListContract.Model,
RcpOrderTimeoutContract.Model,
CoDyOrderTimeoutContract.Model,
NoticeDetailContract.Model,
MsgConfigFetchContract.Model,
SaveMsgConfigContract.Model,
ScheduleMsgContract.Model {

    /**
     * 消息推送配置
     */
    @Override
    public void saveMessageConfig(String mids, ResponseListener listener) {
        // Logs the raw mids string under the tag MsgModelImpl, then sends it unchanged as the
        // whole request body.
        Log.i("MsgModelImpl", mids);
        SaveMessageConfigContract.SaveMessageConfigApi api = ApiClient.getInstance().createService(SaveMessageConfigContract.SaveMessageConfigApi.class);

        // The Subscription returned by subscribe is discarded, so this class cannot cancel the
        // request. The listener hears back on the main thread whenever the io thread finishes.
        api.saveConfig(mids)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 初始化消息推送配置
     */
    @Override
    public void getMessageConfig(ResponseListener listener) {
        MessageConfigContract.MessageConfigApi api = ApiClient.getInstance().createService(MessageConfigContract.MessageConfigApi.class);

        // Takes no arguments. The chain is the same as in saveMessageConfig; only the endpoint
        // differs.
        api.getConfig()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 消息列表
     */
    @Override
    public void getChatList(ResponseListener listener) {
        ChatListContract.ChatListApi api = ApiClient.getInstance().createService(ChatListContract.ChatListApi.class);

        // The chat list is requested with no body or parameters.
        api.getChatList()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 消息详情
     */
    @Override
    public void getChatDetail(String mid, String count, ArrayList<String> typeList, ResponseListener listener) {

        ChatDetailContract.ChatDetailApi api = ApiClient.getInstance().createService(ChatDetailContract.ChatDetailApi.class);

        // Builds the body field by field. For example, mid "m1", count "20" and typeList [a, b]
        // give {"mid":"m1","count":"20","type_list":["a","b"]}. count stays a JSON string because
        // the String argument is put as is.
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("mid", mid);
            jsonBody.put("count", count);

            JSONArray jsonArray = new JSONArray();
            // typeList must be non-null, because size() is called on it and a NullPointerException
            // would not be caught by the JSONException handler. An empty list gives
            // "type_list":[].
            for (int i = 0; i < typeList.size(); i++) {
                jsonArray.put(typeList.get(i));
            }

            jsonBody.put("type_list", jsonArray);
        } catch (JSONException e) {
            // A failed put only prints its stack trace and execution carries on. The request below
            // is still sent, with whatever keys were added before the failure.
            e.printStackTrace();
        }
        api.getChatDetail(jsonBody.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 日志推送消息列表
     */
    @Override
    public void getMessagePoints(ResponseListener listener) {
        MessagePointsContract.MessagePointsApi api = ApiClient.getInstance().createService(MessagePointsContract.MessagePointsApi.class);

        // The point list is requested with no body.
        api.listPoints()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    /**
     * 日志推送，运营日报
     *
     * @param pid 点id
     */
    @Override
    public void getDailyOperationReport(String date, String mid, String pid, ResponseListener listener) {

        DailyOperationContract.DailyOperationApi api = ApiClient.getInstance().createService(DailyOperationContract.DailyOperationApi.class);

        JSONObject jsonBody = new JSONObject();

        try {
            // The date argument goes out under the key message_time, not date. Under Android's
            // org.json, putting a null value removes the key, so a null date, mid or pid leaves
            // that key out of the body.
            jsonBody.put("message_time", date);
            jsonBody.put("mid", mid);
            jsonBody.put("pid", pid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even if building the body failed part way, as with the other JSON-built requests in
        // this class.
        api.getDailyOperationReport(jsonBody.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 公告详情
     */
    @Override
    public void getNoticeDetail(String noticeId, ResponseListener listener) {

        NoticeDetailContract.NoticeDetailApi api = ApiClient.getInstance().createService(NoticeDetailContract.NoticeDetailApi.class);

        // noticeId is handed straight to the service method, not wrapped in a JSON body.
        api.noticeDetail(noticeId)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 签收运单超时
     */
    @Override
    public void getRcpOrderTimeoutList(String date, String mid, String pageIndex, String pageSize, ResponseListener listener) {

        RcpOrderTimeoutContract.RcpOrderTimeoutApi api = ApiClient.getInstance().createService(RcpOrderTimeoutContract.RcpOrderTimeoutApi.class);

        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("mid", mid);
            // Here the date is sent as query_time, unlike the message_time key used by the daily
            // report and departure-notice bodies. page_index and page_size stay strings, so the
            // caller decides their format.
            jsonBody.put("query_time", date);
            jsonBody.put("page_index", pageIndex);
            jsonBody.put("page_size", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.getRcpOrderTimeoutList(jsonBody.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 共配转仓超时
     */
    @Override
    public void getCoDyOrderTimeoutList(String date, String mid, String pageIndex, String pageSize, ResponseListener listener) {

        CoDyOrderTimeoutContract.CoDyOrderTimeoutApi api = ApiClient.getInstance().createService(CoDyOrderTimeoutContract.CoDyOrderTimeoutApi.class);

        JSONObject jsonBody = new JSONObject();

        try {
            // Same keys and order as the body in getRcpOrderTimeoutList. The two methods differ
            // only in the service contract and endpoint they call.
            jsonBody.put("mid", mid);
            jsonBody.put("query_time", date);
            jsonBody.put("page_index", pageIndex);
            jsonBody.put("page_size", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.getCoDyOrderTimeoutList(jsonBody.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * （日志）发车通知
     */
    @Override
    public void getCarStartDetail(String date, String mid, ResponseListener listener) {

        CarStartDetailContract.CarStartDetailApi api = ApiClient.getInstance().createService(CarStartDetailContract.CarStartDetailApi.class);

        JSONObject jsonBody = new JSONObject();

        try {
            // Same message_time and mid pair as the daily report body, but without pid.
            jsonBody.put("message_time", date);
            jsonBody.put("mid", mid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.carStartDetail(jsonBody.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 消息设置详情
     */
    @Override
    public void getMsgConfig(String msgTypeList, ResponseListener listener) {

        MsgConfigFetchContract.MsgConfigFetchApi api = ApiClient.getInstance().createService(MsgConfigFetchContract.MsgConfigFetchApi.class);

        // msgTypeList is passed through as one preformatted string. No JSON is built here, so the
        // caller owns its format.
        api.getMsgConfig(msgTypeList)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 保存消息设置
     */
    @Override
    public void saveMsgConfig(String jsonBean, ResponseListener listener) {
        SaveMsgConfigContract.SaveMsgConfigApi api = ApiClient.getInstance().createService(SaveMsgConfigContract.SaveMsgConfigApi.class);

        // jsonBean must already be serialized by the caller and is sent verbatim.
        api.saveMsgConfig(jsonBean)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 鹰眼上新，鹰眼结果
     */
    @Override
    public void getScheduleMsg(ResponseListener listener) {

        ScheduleMsgContract.ScheduleMsgApi api = ApiClient.getInstance().createService(ScheduleMsgContract.ScheduleMsgApi.class);

        // Takes no caller input. The service is always called with a fixed empty-string argument.
        api.getScheduleMsg("")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}
