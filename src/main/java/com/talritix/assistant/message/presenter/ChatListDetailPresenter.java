/*
 * Loads the entries of one chat detail and gives them to the view as a list of
 * MsgChatListDetailItemBean. onSuccess(id, push_state, idList) forwards its arguments to
 * MessageApiImpl with this presenter as listener. The reply data must be a JSON array. Each
 * element becomes a bean, whose content and compayName are then filled from the element's message
 * field. Network failures and parse failures both reach the view as onError(null).
 */
package com.talritix.assistant.message.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.ChatDetailContract;
import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListDetailPresenter implements ChatDetailContract.ChatDetailCallback, ResponseListener {
    private ChatDetailContract.Model model;
    private ChatDetailContract.ChatDetailListener view;
    private Context context;


    public ChatListDetailPresenter(Context context,ChatDetailContract.ChatDetailListener view) {
        this.context = context;
        this.view = view;
        this.model = new MessageApiImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {
        view.onError(null);
    }

    @Override
    public void onSuccess(ApiResponse t) {
        // The list goes to the view only after the whole array has been read. A JSONException
        // partway through drops the entries already parsed, so no partial list is shown.
        ArrayList<MsgChatListDetailItemBean> beans = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(t.getData());

            for(int i=0;i<data.length();i++){
                JSONObject object = (JSONObject)data.get(i);
                MsgChatListDetailItemBean bean = MsgChatListDetailItemBean.objectFromData(object.toString());
                // optString returns the message value as text. An object value such as
                // {"company_name":"A"} is stored as its JSON text, and a missing key gives an
                // empty string.
                bean.setContent(object.optString("message"));
                // "message" may be a plain string rather than an object
                if(object.optJSONObject("message") != null && object.optJSONObject("message").has("company_name")){
                    bean.compayName = object.optJSONObject("message").getString("company_name");
                }
                beans.add(bean);
            }
            view.onLoaded(beans);
        }  catch (JSONException e) {
            e.printStackTrace();
            view.onError(null);
        }

    }

    @Override
    public void onSuccess(String id, String push_state, ArrayList<String> idList) {
        model.getChatDetail(id,push_state,idList,this);
    }
}
