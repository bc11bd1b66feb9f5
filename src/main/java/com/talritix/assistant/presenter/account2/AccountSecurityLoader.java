/*
 * Presenter for account security that sends each request through a PayPasswordApi created in the
 * constructor and reports back only through the view listener. In all three calls a failure goes
 * to view.onMessage with the server's error text. A success becomes onCheck after setting or
 * checking a pay password, or applyPolicy after loading the security info. Response data is read
 * with org.json, and data that is not a JSON object turns into a generic retry message instead of
 * reaching onCheck or applyPolicy.
 */
package com.talritix.assistant.presenter.account2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.PayPasswordApi;
import com.talritix.assistant.account2.AccountSecurity;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSecurityLoader implements AccountSecurity.Callback2 {
  private final AccountSecurity.Listener view;
  private final AccountSecurity.ResultHandler network;

  public AccountSecurityLoader(AccountSecurity.Listener view) {
    this.view = view;
    this.network = new PayPasswordApi();
  }

  @Override
  public void setPayPwd(int userType, String payPwd) {
    network.setPayPwd(userType, payPwd, new ResponseListener() {
      @Override
      public void onFailure(ApiResponse resp) {
        view.onMessage(resp.getErrmsg());
      }

      @Override
      public void onSuccess(ApiResponse resp) {
        // Setting the pay password yields no result value, so -1 fills the second argument of
        // onCheck.
        view.onCheck(AccountSecurity.Listener.MODE_FIRST, -1);
      }
    });
  }

  @Override
  public void authenticate(int userType, String authPwd) {
    network.authenticate(userType, authPwd, new ResponseListener() {
      @Override
      public void onFailure(ApiResponse resp) {
        view.onMessage(resp.getErrmsg());
      }

      @Override
      public void onSuccess(ApiResponse resp) {
        try {
          JSONObject jsAuth = new JSONObject(resp.getData());
          // A response without an "auth" key gives 0 instead of an error, because optInt falls
          // back to its default.
          view.onCheck(AccountSecurity.Listener.MODE_SECOND, jsAuth.optInt("auth", 0));
        } catch (JSONException e) {
          e.printStackTrace();
          // Shown when the data is not a JSON object; it tells the user the network request failed
          // and to try again later, and it hides the parse exception from the view.
          view.onMessage("网络请求失败，请稍后重试");
        }
      }
    });
  }

  @Override
  public void loadSecurityInfo(int userType) {
    network.fetchSecurityInfo(userType, new ResponseListener() {
      @Override
      public void onFailure(ApiResponse resp) {
        view.onMessage(resp.getErrmsg());
      }

      @Override
      public void onSuccess(ApiResponse resp) {
        try {
          JSONObject jsObj = new JSONObject(resp.getData());
          // Each flag defaults to 0 when its key is absent or not numeric, so a partial payload
          // still reaches applyPolicy with zeros in place of the missing values.
          int isSetPwd = jsObj.optInt("set_pay_pwd", 0);
          int isAdmin = jsObj.optInt("isAdmin", 0);
          int authStatus = jsObj.optInt("auth_status", 0);
          view.applyPolicy(AccountSecurity.Listener.MODE_THIRD, isSetPwd, isAdmin, authStatus);
        } catch (JSONException e) {
          e.printStackTrace();
          view.onMessage("网络请求失败，请稍后重试");
        }
      }
    });
  }
}
