/*
 * Lets the user edit a prefilled message and send it to the consignees of one batch. The type
 * chosen at launch fixes the title, the default text and the sms type. send checks the text and
 * hands it to a GoodsLinkPresenter. The presenter replies through showSmsSent, which closes the
 * screen, or showSmsError, which shows the server message and keeps the text.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talritix.assistant.contract2.SmsCertainTypeApi;
import com.talritix.assistant.presenter3.GoodsLinkPresenter;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import app.base.BaseActivity;

/**
 * Sends the consignees of one batch a message (type 1 departure, 2 arrival).
 */
public class CarSendMsgToConActivity extends BaseActivity implements SmsCertainTypeApi.View2 {

    private String linkId;
    private EditText mEtContent;

    /**
     * Only type and linkId are stored in the bundle.
     */
    public static void start(Context context, int type, String trBasicId, String linkId) {
        Intent intent = new Intent(context, CarSendMsgToConActivity.class);
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("b_link_id", linkId);
        intent.putExtra("default_bundle_key", b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getBundle();
        linkId = b.getString("b_link_id", "");
        // A missing type counts as 2. Any value other than 2, such as 1, is treated as a departure
        // and sends "depart_msg".
        boolean arrival = b.getInt("type", 2) == 2;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEtContent = new EditText(this);
        mEtContent.setText(arrival ? "您的货物已到达，请及时提货。" : "您的货物已发车，请留意到货通知。");
        root.addView(mEtContent);
        Button send = new Button(this);
        send.setText("发送");
        // The sms type is fixed when the screen is created and cannot change later.
        send.setOnClickListener(v -> send(arrival ? "arrival_msg" : "depart_msg"));
        root.addView(send);
        setContentView(root);
        initAppBar(arrival ? "到车通知收货人" : "发车通知收货人", true);
    }

    private void send(String smsType) {
        String content = mEtContent.getText().toString().trim();
        // Empty or whitespace-only text is refused before the dialog opens.
        if (TextUtils.isEmpty(content)) {
            showTips("请输入短信内容");
            return;
        }
        ArrayList<String> contents = new ArrayList<>();
        contents.add(content);
        showProgressDialog("");
        // The message goes as a one-element list with an empty second list. A new presenter is
        // created for each send.
        new GoodsLinkPresenter(this).requestSendSms(linkId, contents, new ArrayList<>(), smsType);
    }

    @Override
    public void showSmsSent(ApiResponse response) {
        dismissProgressDialog();
        showTips("发送成功");
        // Closes only on success. After an error the dialog is dismissed and the text remains for
        // another try.
        finish();
    }

    @Override
    public void showSmsError(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrmsg());
    }
}
