/*
 * Lets a user who already has a phone number and verification code choose a password and one or
 * more roles, then submits them for registration. start packs the two values into an intent bundle
 * that onCreate reads back, after binding views and creating the registration presenter. onCreate
 * then starts a group check through StaffListPresenter, and onFailure shows or hides role rows
 * from the is_wh flag in the response data it receives. login validates the form, builds role ids
 * from the selected icons and sends MD5 hashes of the passwords through presenter.onSuccess while
 * a progress dialog shows. On success the telephone and any non-empty bind_tms object are stored,
 * a login-success event is posted on RxBus and the screen closes.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.BaseActivity;
import app.util.CryptoUtils;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.h.staff.StaffListPresenter;
import com.talritix.assistant.h.staff.StaffSearchPresenter;
import com.talritix.assistant.login.GroupCheckContract;
import com.talritix.assistant.login.RegisterContract;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.assistant.model.entity.login.RxBusEventAssLogin;
import com.talritix.assistant.model.entity.login.RxBusEventLoginSuccess;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.util.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AssSetPasswordActivity extends BaseActivity implements GroupCheckContract.GroupCheckListener, RegisterContract.RegisterListener {

    @BindView(R.id.ect_password)
    EditCancelText mEctPassword;
    @BindView(R.id.show_new_password)
    ImageView ivShowNewPassword;
    @BindView(R.id.ect_repassword)
    EditCancelText mEctRepassword;
    @BindView(R.id.show_check_password)
    ImageView ivShowCheckPassword;
    /**
     * Declared as the register callback interface but built as a StaffSearchPresenter; login calls
     * its onSuccess to submit the registration.
     */
    private RegisterContract.RegisterCallback presenter;

    /**
     * Filled in readIntentArgs; telephone is also put into the TMS registration URL and stored
     * after a successful registration.
     */
    private String telephone;
    private String verifyCode;
    @BindView(R.id.iv_company)
    ImageView mIvCompany;
    @BindView(R.id.iv_driver)
    ImageView mIvDriver;
    @BindView(R.id.iv_recv)
    ImageView mIvRecv;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.ll_company)
    LinearLayout mLLCompany;
    @BindView(R.id.ll_driver)
    LinearLayout mLLDriver;
    @BindView(R.id.ll_recv)
    LinearLayout mLLRecv;
    @BindView(R.id.ll_send)
    LinearLayout mLLSend;
    /**
     * Both start false, so the first tap on an eye icon reveals the text; each toggle flips its
     * flag and then derives input type and icon from it.
     */
    private boolean newPasswordVisible = false;
    private boolean checkPasswordVisible = false;
    private boolean isWarehouseUser = false;

    /**
     * The values are nested in a Bundle under default_bundle_key; the telephone and code keys must
     * match what readIntentArgs reads, or its lookups return null.
     */
    public static void start(Activity activity, String telephone, String verifyCode){
        Bundle bundle = new Bundle();
        bundle.putString("telephone", telephone);
        bundle.putString("code", verifyCode);

        Intent cIntent = new Intent(activity, AssSetPasswordActivity.class);
        cIntent.putExtra("default_bundle_key", bundle);
        activity.startActivity(cIntent);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one tip each; lengths are
     * measured after trim, so "  abc12  " becomes "abc12", 5 characters, and fails the
     * six-character minimum.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(mEctPassword.getText().toString().trim())) {
            showCompatTips("请输入密码");
            return false;
        }

        if (mEctPassword.getText().toString().trim().length() < 6) {
            showCompatTips("密码不少于6位");
            return false;
        }
        if (TextUtils.isEmpty(mEctRepassword.getText().toString().trim())) {
            showCompatTips("请重复输入确认密码");
            return false;
        }

        // Comparison is on trimmed text, so "abc123" and "abc123 " count as equal, matching the
        // trimmed values hashed in login.
        if (!TextUtils.equals(mEctPassword.getText().toString().trim(), mEctRepassword.getText().toString().trim())) {
            showCompatTips("两次输入密码不一致");
            return false;
        }

        // Only the selected state of the four role icons is checked, not whether their rows are
        // visible.
        if (!mIvCompany.isSelected() && !mIvDriver.isSelected() && !mIvSend.isSelected() && !mIvRecv.isSelected()) {
            showCompatTips("至少选择一个角色");
            return false;
        }

        return true;
    }


    private void readIntentArgs(){
        Bundle args = getBundle();

        telephone = args.getString("telephone");
        verifyCode = args.getString("code");

    }

    @Override
    public void onError(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {
        // The response data must be JSON object text; otherwise the JSONException is printed and
        // the rows keep their layout visibility.
        try {
            JSONObject object = new JSONObject(response.getData());

            // optBoolean yields false when is_wh is missing, which takes the non-warehouse branch.
            isWarehouseUser = object.optBoolean("is_wh", false);

            // Warehouse users keep only the receiver row of these three; the driver row is never
            // touched here.
            if (isWarehouseUser) {
                mLLCompany.setVisibility(View.GONE);
                mLLSend.setVisibility(View.GONE);
                mLLRecv.setVisibility(View.VISIBLE);
            } else {
                mLLRecv.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorRegister(ApiResponse response) {
        // Both register callbacks first close the progress dialog opened in login.
        dismissProgressDialog();
        showTips(response.getErrmsg());
    }

    @Override
    public void onSuccessRegister(ApiResponse apiResponse) {
        dismissProgressDialog();

        // Stores a fixed value alongside the telephone entry written next, using the same first
        // argument.
        PreferenceStore.putString("152e071200d0435c", "3be3d5e69e257d7a", "87baec39f6b7633e", new int[0]);
        PreferenceStore.putString("152e071200d0435c", "login_telephone", telephone, new int[0]);
        // bind_tms may be absent, JSON null, an object or another type; only a non-empty object is
        // saved.
        JsonObject responseData = GsonUtil.getGson().fromJson(apiResponse.getData(), JsonObject.class);
        JsonElement bindTmsJson = responseData.get("bind_tms");
        if (bindTmsJson == null || bindTmsJson.isJsonNull()) {
            Log.i("yyy", "isJsonNull");
        } else if (bindTmsJson.isJsonObject()) {
            Log.i("yyy", "isJsonObject：" + bindTmsJson.toString());
            // An empty object serializes as "{}" and is not passed to saveLoginInfo, while
            // {"id":1} would be saved as that JSON text.
            if (!TextUtils.equals("{}", bindTmsJson.toString())) {
                UserSessionStore.saveLoginInfo(bindTmsJson.toString());
            }
        } else {
            Log.i("yyy", "else");
        }


        RxBus.getDefault().post(new RxBusEventLoginSuccess());

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_set_password);
        // Views must be bound before anything else, since callbacks and click handlers all use the
        // bound fields.
        ButterKnife.bind(this);
        presenter = new StaffSearchPresenter(this);
        // telephone and verifyCode are read here, before login or the company dialog can use them.
        readIntentArgs();
        initAppBar("设置密码", true);

        // The StaffListPresenter is not kept in a field; it is used only to start the group check.
        StaffListPresenter staffListPresenter = new StaffListPresenter(this);
        staffListPresenter.checkGroup();
    }

    @OnClick(R.id.show_new_password)
    void showNewPassword() {
        newPasswordVisible = !newPasswordVisible;

        // Visible gives TYPE_CLASS_TEXT alone, hidden gives TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD.
        mEctPassword.setInputType(InputType.TYPE_CLASS_TEXT | (newPasswordVisible ? 0 : InputType.TYPE_TEXT_VARIATION_PASSWORD));

        ivShowNewPassword.setImageResource(newPasswordVisible ? R.drawable.ass_icon_eye_open : R.drawable.ass_icon_eye_close);
        // Moves the caret back to the end of the text, as changing the input type can move it.
        mEctPassword.setSelection(mEctPassword.getText().toString().length());
    }

    @OnClick(R.id.show_check_password)
    void showCheckPassword() {
        checkPasswordVisible = !checkPasswordVisible;

        mEctRepassword.setInputType(InputType.TYPE_CLASS_TEXT | (checkPasswordVisible ? 0 : InputType.TYPE_TEXT_VARIATION_PASSWORD));

        ivShowCheckPassword.setImageResource(checkPasswordVisible ? R.drawable.ass_icon_eye_open : R.drawable.ass_icon_eye_close);
        mEctRepassword.setSelection(mEctRepassword.getText().toString().length());
    }

    @OnClick(R.id.ll_company)
    void clickCompany(){
        mIvCompany.setSelected(!mIvCompany.isSelected());
        // The dialog appears only when the company role becomes selected; deselecting shows
        // nothing, and no button here clears the selection.
        if (mIvCompany.isSelected()) {
            View view = View.inflate(this, R.layout.ass_dialog_phone_register, null);
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .customView(view)
                    .gravity(R.drawable.ass_ic_account_dg_title)
                    .positive("继续手机号注册", null)
                    .negative("TMS账号登录", (dialog1, which) -> {
                        // Posts RxBusEventAssLogin and closes this screen without setting a
                        // password.
                        RxBus.getDefault().post(new RxBusEventAssLogin());
                        finish();
                    })
                    .bottom("注册TMS账号", (dialog1, which) -> {
                        // Opens the in-app browser at the API host plus a fixed page path, with
                        // the telephone as the mobile query value; this screen stays open.
                        AssBrowserActivity.start(this, ApiClient.getInstance().getHostUrl() + "/static/login/i/mob/mob-app.html?mobile=" + telephone);
                    })
                    .create();
            dialog.show();
        }
    }

    @OnClick(R.id.ll_driver)
    void clickDriver(){
        // Driver, receiver and sender rows only flip their icon's selected state, which
        // isInputValid and login read.
        mIvDriver.setSelected(!mIvDriver.isSelected());
    }

    @OnClick(R.id.ll_recv)
    void clickRecv(){
        mIvRecv.setSelected(!mIvRecv.isSelected());
    }

    @OnClick(R.id.ll_send)
    void clickSend(){
        mIvSend.setSelected(!mIvSend.isSelected());
    }

    @OnClick(R.id.ass_login)
    void login(){
        // Nothing is sent and no progress dialog shows unless every check in isInputValid passes.
        if(!isInputValid()){
            return;
        }

        // role ids: 1 company, 2 driver, 3 sender, 4 receiver
        ArrayList<String> roleIDs = new ArrayList<>();
        // Ids are appended in fixed order 1 to 4, not tap order: driver plus receiver gives ["2",
        // "4"].
        if (mIvCompany.isSelected()) {
            roleIDs.add("1");
        }
        if (mIvDriver.isSelected()) {
            roleIDs.add("2");
        }
        if (mIvSend.isSelected()) {
            roleIDs.add("3");
        }
        if (mIvRecv.isSelected()) {
            roleIDs.add("4");
        }

        showProgressDialog("加载中...");
        // Password and confirmation are both sent as MD5 hex of the trimmed text, along with
        // telephone, verifyCode, the fixed value "2" and the role ids; the register callbacks
        // above close the progress dialog shown here.
        presenter.onSuccess(telephone, verifyCode, "2", CryptoUtils.md5Hex(mEctPassword.getText().toString().trim()),CryptoUtils.md5Hex(mEctRepassword.getText().toString().trim()), roleIDs);
    }
}
