/*
 * Implements the account, login and registration model interfaces, one method per server call,
 * each sending one request through a service proxy created by ApiClient. A method either forwards
 * a JSON string from the caller or builds one with org.json from its arguments. It then passes the
 * response through ApiClient's parse function, subscribes on the RxJava io scheduler and hands the
 * result to the ResponseListener on the Android main thread. Where JSON is built inside a try
 * block, the request is started only after every put succeeds, so a JSONException means nothing is
 * sent. The class has no fields; the ApiClient singleton is its only shared collaborator.
 */
package com.talritix.assistant.api.impl;

import app.config.AppConfig;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.AppShareInfoApi;
import com.talritix.assistant.account.BindPhoneApi;
import com.talritix.assistant.account.BindTmsApi;
import com.talritix.assistant.account.CompanySuggestApi;
import com.talritix.assistant.account.FeedbackApi;
import com.talritix.assistant.account.SaveAvatarApi;
import com.talritix.assistant.account.SelectCompanyApi;
import com.talritix.assistant.account.SelectRoleApi;
import com.talritix.assistant.account.UnbindPhoneApi;
import com.talritix.assistant.account.UnbindTmsApi;
import com.talritix.assistant.account.UpdateHomeTypeApi;
import com.talritix.assistant.account.UploadHomeCfgApi;
import com.talritix.assistant.account.UserInfoApi;
import com.talritix.assistant.login.AccountLoginContract;
import com.talritix.assistant.login.CheckAppUpdateContract;
import com.talritix.assistant.login.GroupCheckContract;
import com.talritix.assistant.login.JumpAccountContract;
import com.talritix.assistant.login.JumpSelfContract;
import com.talritix.assistant.login.LoginContract;
import com.talritix.assistant.login.LogoutContract;
import com.talritix.assistant.login.ModifyPasswordContract;
import com.talritix.assistant.login.ModifyPwdCheckContract;
import com.talritix.assistant.login.PclientApplyContract;
import com.talritix.assistant.login.RegisterContract;
import com.talritix.assistant.login.SwitchAccountContract;
import com.talritix.assistant.login.SwitchSelfContract;
import com.talritix.assistant.login.UserSuggestionContract;
import com.talritix.assistant.login.VerifyCodeContract;
import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关
 */

public class UserApiImpl implements JumpSelfContract.Model,
LogoutContract.Model,
CheckAppUpdateContract.Model,
RegisterContract.Model,
VerifyCodeContract.Model,
LoginContract.Model,
UserInfoApi.Model,
AppShareInfoApi.Model,
SelectCompanyApi.Model,
SaveAvatarApi.Model,
BindTmsApi.Model,
BindPhoneApi.Model,
SelectRoleApi.Model,
UploadHomeCfgApi.Model,
UpdateHomeTypeApi.Model,
SwitchAccountContract.Model,
SwitchSelfContract.Model,
AccountLoginContract.Model,
JumpAccountContract.Model,
UserSuggestionContract.Model,
CompanySuggestApi.Model,
FeedbackApi.Model,
ModifyPasswordContract.Model,
PclientApplyContract.Model,
ModifyPwdCheckContract.Model,
UnbindTmsApi.Model,
UnbindPhoneApi.Model,
GroupCheckContract.Model {

    /**
     * Calls the logout endpoint with no body and no arguments. The outcome reaches the listener on
     * the main thread like every other call here.
     */
    @Override
    public void logout(ResponseListener listener) {
        LogoutContract.LogoutApi api = ApiClient.getInstance().createService(LogoutContract.LogoutApi.class);

        api.logout()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void login(String telephone, String password, ResponseListener listener) {
        // Builds {"telephone":…,"password":…,"company_id":…}. company_id is always sent as an
        // empty string, whatever the input.
        JSONObject jsonBean = new JSONObject();

        try {
            jsonBean.put("telephone", telephone);
            jsonBean.put("password", password);
            jsonBean.put("company_id", "");

            // The service is created and the request started inside the try. If any put above
            // throws, the exception is only printed, no request is made, and this method never
            // calls the listener.
            LoginContract.LoginApi api = ApiClient.getInstance().createService(LoginContract.LoginApi.class);
            api.login(jsonBean.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the caller's json string verbatim; the caller owns its fields.
     */
    @Override
    public void switchAccount(String json, ResponseListener listener) {
        SwitchAccountContract.SwitchAccountApi api = ApiClient.getInstance().createService(SwitchAccountContract.SwitchAccountApi.class);

        api.switchAccount(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Posts json to the modifyPassword endpoint of ModifyPasswordApi. onModifyResult uses the same
     * service but calls modifyPwd, so the two methods reach different endpoints and must not be
     * swapped.
     */
    @Override
    public void onCheckResult(String json, ResponseListener listener) {
        ModifyPasswordContract.ModifyPasswordApi api = ApiClient.getInstance().createService(ModifyPasswordContract.ModifyPasswordApi.class);

        api.modifyPassword(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Forwards json verbatim to the jumpAccount endpoint.
     */
    @Override
    public void jumpAccount(String json, ResponseListener listener) {
        JumpAccountContract.JumpAccountApi api = ApiClient.getInstance().createService(JumpAccountContract.JumpAccountApi.class);

        api.jumpAccount(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Forwards json verbatim to the switchSelf endpoint. Compare jumpSelf, which uses a different
     * contract.
     */
    @Override
    public void switchSelf(String json, ResponseListener listener) {
        SwitchSelfContract.SwitchSelfApi api = ApiClient.getInstance().createService(SwitchSelfContract.SwitchSelfApi.class);

        api.switchSelf(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Forwards json verbatim through the generic request method of UpdateHomeTypeApi.
     */
    @Override
    public void updateHomeType(String json, ResponseListener listener) {
        UpdateHomeTypeApi.Api api = ApiClient.getInstance().createService(UpdateHomeTypeApi.Api.class);

        api.request(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * The service is created before the try, but the request is only started once the wrapper body
     * has been built.
     */
    @Override
    public void uploadHomeCfg(String json, ResponseListener listener) {
        UploadHomeCfgApi.Api api = ApiClient.getInstance().createService(UploadHomeCfgApi.Api.class);

        JSONObject jsonBean = new JSONObject();
        try {
            // The caller's json is stored as a string value, not as a nested object. For example,
            // {"a":1} becomes {"cfg":"{\"a\":1}"}, with the inner quotes escaped.
            jsonBean.put("cfg", json);
            api.request(jsonBean.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getVerifyCode(String telephone, ResponseListener listener) {
        VerifyCodeContract.VerifyCodeApi api = ApiClient.getInstance().createService(VerifyCodeContract.VerifyCodeApi.class);

        JSONObject jsonBean = new JSONObject();
        try {
            // Wraps the phone number alone. For example, "123" gives {"telephone":"123"}. A failed
            // put means no code request is sent.
            jsonBean.put("telephone", telephone);
            api.getVerifyCode(jsonBean.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards json verbatim to the company suggestion service.
     */
    @Override
    public void suggestCompany(String json, ResponseListener listener) {
        CompanySuggestApi.Api api = ApiClient.getInstance().createService(CompanySuggestApi.Api.class);

        api.request(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Forwards json verbatim to the pclientApply endpoint.
     */
    @Override
    public void pclientApply(String json, ResponseListener listener) {
        PclientApplyContract.PclientApplyApi api = ApiClient.getInstance().createService(PclientApplyContract.PclientApplyApi.class);

        api.pclientApply(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Builds {"telephone":…,"verify_code":…}. These are the same key names register uses for the
     * phone and code.
     */
    @Override
    public void bindPhone(String telephone, String verifyCode, ResponseListener listener) {
        JSONObject jsonBean = new JSONObject();
        try {
            jsonBean.put("telephone", telephone);
            jsonBean.put("verify_code", verifyCode);

            BindPhoneApi.Api api = ApiClient.getInstance().createService(BindPhoneApi.Api.class);
            api.request(jsonBean.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards json verbatim to the modifyPwdCheck endpoint of its own contract.
     */
    @Override
    public void modifyPwdCheck(String json, ResponseListener listener) {
        ModifyPwdCheckContract.ModifyPwdCheckApi api = ApiClient.getInstance().createService(ModifyPwdCheckContract.ModifyPwdCheckApi.class);

        api.modifyPwdCheck(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Forwards json verbatim to the company selection service.
     */
    @Override
    public void selectCompany(String json, ResponseListener listener) {
        SelectCompanyApi.Api api = ApiClient.getInstance().createService(SelectCompanyApi.Api.class);

        api.request(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Takes no input; the group check is requested with no body.
     */
    @Override
    public void checkAppGroup(ResponseListener listener) {
        GroupCheckContract.GroupCheckApi api = ApiClient.getInstance().createService(GroupCheckContract.GroupCheckApi.class);

        api.checkAppGroup()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void unbindTms(ResponseListener listener) {
        UnbindTmsApi.Api api = ApiClient.getInstance().createService(UnbindTmsApi.Api.class);

        // Sends a literal empty string, whereas getUserInfo and getAppShareInfo send the text {}
        // from an empty JSONObject. The two bodies are not the same.
        api.request("")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void unbindPhone(ResponseListener listener) {
        UnbindPhoneApi.Api api = ApiClient.getInstance().createService(UnbindPhoneApi.Api.class);

        // Same fixed empty-string body as unbindTms, sent to the phone-unbinding service.
        api.request("")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }


    @Override
    public void getUserInfo(ResponseListener listener) {
        UserInfoApi.Api api = ApiClient.getInstance().createService(UserInfoApi.Api.class);

        // No keys are added, so toString() yields {}. There is no try block, because nothing here
        // can throw JSONException.
        JSONObject jsonBean = new JSONObject();
        api.request(jsonBean.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void getAppShareInfo(ResponseListener listener) {
        AppShareInfoApi.Api api = ApiClient.getInstance().createService(AppShareInfoApi.Api.class);

        JSONObject jsonBean = new JSONObject();
        // Same empty-object body as getUserInfo, sent to the share-info service.
        api.request(jsonBean.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void sendFeedback(String json, ResponseListener listener) {
        FeedbackApi.Api api = ApiClient.getInstance().createService(FeedbackApi.Api.class);

        // Forwards the feedback json verbatim.
        api.request(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }


    @Override
    public void checkAppUpdate(ResponseListener listener) {
        JSONObject jsonBean = new JSONObject();

        try {
            // Chooses app_name from the build flavor. A custom flavor named foo gives
            // assistant_foo; otherwise it is plain assistant.
            jsonBean.put("app_name", AppConfig.isCustomFlavor() ? "assistant_" + AppConfig.getFlavor() : "assistant");
            jsonBean.put("os_type", "android");
            // os_type is always android, and the version name comes from AppConfig at call time,
            // so the server sees the running build.
            jsonBean.put("app_version_name", AppConfig.getVersionName());

            CheckAppUpdateContract.CheckAppUpdateApi api = ApiClient.getInstance().createService(CheckAppUpdateContract.CheckAppUpdateApi.class);
            api.checkAppUpdate(jsonBean.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindTms(String groupId, String userName, String password, ResponseListener listener) {
        JSONObject jsonBean = new JSONObject();

        try {
            // Builds {"group_id":…,"user_name":…,"password":…}. A failed put skips the request, as
            // in login.
            jsonBean.put("group_id", groupId);
            jsonBean.put("user_name", userName);
            jsonBean.put("password", password);

            BindTmsApi.Api api = ApiClient.getInstance().createService(BindTmsApi.Api.class);
            api.request(jsonBean.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void jumpSelf(String json, ResponseListener listener) {
        // Forwards json verbatim to the jumpSelf endpoint.
        JumpSelfContract.JumpSelfApi api = ApiClient.getInstance()
                .createService(JumpSelfContract.JumpSelfApi.class);

        api.jumpSelf(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void register(String phone, String verifyCode, String step, String password, String repassword, ArrayList<String> roles, ResponseListener listener) {
        JSONObject jsonBean = new JSONObject();

        try {
            jsonBean.put("telephone", phone);
            jsonBean.put("verify_code", verifyCode);
            jsonBean.put("step", step);
            jsonBean.put("password", password);
            jsonBean.put("repassword", repassword);
            // company_id is always sent as an empty string, as in login.
            jsonBean.put("company_id", "");

            // role is added only for a non-null, non-empty list. For example, roles [r1, r2] give
            // "role":["r1","r2"], while null or an empty list leaves the key out entirely.
            if (roles != null && roles.size() != 0) {
                JSONArray jsonRoles = new JSONArray();
                for (String role : roles) {
                    jsonRoles.put(role);
                }

                jsonBean.put("role", jsonRoles);
            }

            // All six fields, including step, are sent in one request. Deciding which step the
            // server performs is left to the caller's step value.
            RegisterContract.RegisterApi api = ApiClient.getInstance().createService(RegisterContract.RegisterApi.class);
            api.register(jsonBean.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void accountLogin(String json, ResponseListener listener) {
        AccountLoginContract.AccountLoginApi api = ApiClient.getInstance().createService(AccountLoginContract.AccountLoginApi.class);

        // Forwards json verbatim to the accountLogin endpoint. Unlike login, this method builds no
        // body.
        api.accountLogin(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void userSuggestion(String json, ResponseListener listener) {
        UserSuggestionContract.UserSuggestionApi api = ApiClient.getInstance().createService(UserSuggestionContract.UserSuggestionApi.class);

        // Forwards json verbatim to the userSug endpoint.
        api.userSug(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void onModifyResult(String json, ResponseListener listener) {
        ModifyPasswordContract.ModifyPasswordApi api = ApiClient.getInstance().createService(ModifyPasswordContract.ModifyPasswordApi.class);

        // Second endpoint of ModifyPasswordApi. See onCheckResult, which calls modifyPassword on
        // the same service.
        api.modifyPwd(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void saveAvatar(ImageBean bean, ResponseListener listener) {
        JSONObject jsonBean = new JSONObject();

        try {
            // bean must be non-null; a NullPointerException here is not caught by the
            // JSONException handler. Its path, type and name fields are copied into the body under
            // the same key names.
            jsonBean.put("path", bean.path);
            jsonBean.put("type", bean.type);
            jsonBean.put("name", bean.name);

            SaveAvatarApi.Api api = ApiClient.getInstance().createService(SaveAvatarApi.Api.class);
            api.request(jsonBean.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void selectRole(ArrayList<String> roles, ResponseListener listener) {
        JSONObject jsonBean = new JSONObject();
        try {
            // Null or empty roles still send a request, with the body {}. For example, [r1] gives
            // {"role":["r1"]}.
            if (roles != null && roles.size() != 0) {
                JSONArray jsonRoles = new JSONArray();
                for (String role : roles) {
                    jsonRoles.put(role);
                }

                jsonBean.put("role", jsonRoles);
            }

            // The request is started inside the try, so a failed put means no role update is sent.
            SelectRoleApi.Api api = ApiClient.getInstance().createService(SelectRoleApi.Api.class);
            api.request(jsonBean.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
