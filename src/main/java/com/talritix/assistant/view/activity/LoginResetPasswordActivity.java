/*
 * Runs a password-reset screen in one of two modes, chosen by the is_phone extra. In phone mode
 * the user types a telephone number and enters the new password twice. In account mode a company
 * ID and user name are first turned into a linked telephone by a lookup whose reply onFailure
 * parses, masks and may follow with an SMS request. Each request goes through a callback built in
 * onCreate with this activity as its listener, and replies come back through the listener methods
 * here. A successful reset signs in again with the new password; the login replies store session
 * values, post RxBusEventLoginSuccess and close the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.h.staff.StaffDetailPresenter;
import com.talritix.assistant.h.staff.StaffEditPresenter;
import com.talritix.assistant.h.staff.StaffLoginPresenter;
import com.talritix.assistant.h.staff.StaffPasswordPresenter;
import com.talritix.assistant.h.staff.StaffRolePresenter;
import com.talritix.assistant.login.AccountLoginContract;
import com.talritix.assistant.login.LoginContract;
import com.talritix.assistant.login.ModifyPasswordContract;
import com.talritix.assistant.login.ModifyPwdCheckContract;
import com.talritix.assistant.login.VerifyCodeContract;
import com.talritix.assistant.model.entity.login.RxBusEventLoginSuccess;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import app.base.BaseActivity;
import app.util.CryptoUtils;
import app.util.PlateNumberUtils;

import app.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */

public class LoginResetPasswordActivity extends BaseActivity implements VerifyCodeContract.VerifyCodeListener,
		ModifyPasswordContract.ModifyPasswordListener,LoginContract.LoginListener,
		AccountLoginContract.AccountLoginListener,ModifyPwdCheckContract.ModifyPwdCheckListener {

	@BindView(R.id.top_tip)
	LinearLayout llTopTip;
	@BindView(R.id.company)
	LinearLayout llCompany;
	@BindView(R.id.ll_new_password)
	LinearLayout llNewPassword;
	@BindView(R.id.ll_check_password)
	LinearLayout llCheckPassword;
	@BindView(R.id.company_id)
	EditCancelText ectCompanyId;
	@BindView(R.id.user_name)
	EditCancelText ectUserName;
	@BindView(R.id.ed_telephone)
	EditText edTelephone;
	@BindView(R.id.new_password)
	EditCancelText ectNewPassword;
	@BindView(R.id.check_password)
	EditCancelText ectCheckPassword;
	@BindView(R.id.sms_code)
	EditCancelText SMSCode;
	@BindView(R.id.fetch_sms)
	TextView fetchSms;
	@BindView(R.id.accept_button)
	Button acceptButton;
	@BindView(R.id.iv_show_new_password)
	ImageView ivShowNewPassword;
	@BindView(R.id.iv_show_check_password)
	ImageView ivShowCheckPassword;

	private boolean isPhone;//是否是手机登录
	private VerifyCodeContract.VerifyCodeCallback verifyCodeCallback;
	private ModifyPasswordContract.ModifyPasswordCallback modifyPasswordCallback;
	private ModifyPwdCheckContract.ModifyPwdCheckCallback modifyPwdCheckCallback;
	private LoginContract.LoginCallback loginCallback;
	private AccountLoginContract.AccountLoginCallback accountLoginCallback;

	/**
	 * These start as empty strings rather than null, so the TextUtils and length checks never see
	 * null; onCreate, onClick and onFailure overwrite them.
	 */
	private String telephone = "";
	private String companyId = "";
	private String userName = "";
	private String smsCode = "";
	private String newPassword = "";
	private String checkPassword = "";
	private boolean newPasswordVisible = false;
	private boolean checkPasswordVisible = false;
	private boolean companyQueried = false;//通过账号查到手机号后自动发送验证码的标志

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ass_activity_login_reset_pasword);
		ButterKnife.bind(this);
		// Each callback gets this activity as its listener, so all of them must exist before the
		// automatic lookup further down in onCreate sends its first request.
		verifyCodeCallback = new StaffDetailPresenter(this);
		modifyPasswordCallback = new StaffPasswordPresenter(this);
		modifyPwdCheckCallback = new StaffRolePresenter(this);
		accountLoginCallback = new StaffEditPresenter(this);
		loginCallback = new StaffLoginPresenter(this,this);

		// Each start overload fills only some of these keys, so the rest fall back to "" or false;
		// the phone start, for example, leaves company_id and user_name empty.
		telephone = getBundle().getString("tel_num","");
		companyId = getBundle().getString("company_id","");
		userName = getBundle().getString("user_name","");
		isPhone = getBundle().getBoolean("is_phone", false);
		initAppBar("修改密码", true);
		// In phone mode the number is editable and the confirm-password row is shown; the company
		// and top-tip rows stay hidden.
		if (isPhone){
			llTopTip.setVisibility(View.GONE);
			llCompany.setVisibility(View.GONE);
			llCheckPassword.setVisibility(View.VISIBLE);
			edTelephone.setVisibility(View.VISIBLE);
			edTelephone.setEnabled(true);
			edTelephone.setText(telephone);
		}else {
			// In account mode the new-password row and the telephone field stay hidden until
			// onFailure finds a linked telephone and shows them.
			llTopTip.setVisibility(View.VISIBLE);
			llCompany.setVisibility(View.VISIBLE);
			llNewPassword.setVisibility(View.GONE);
			llCheckPassword.setVisibility(View.GONE);
			edTelephone.setVisibility(View.GONE);
			edTelephone.setEnabled(false);
			ectCompanyId.setText(companyId);
			ectUserName.setText(userName);
			// The lookup runs at once only when both values were passed in; companyQueried is
			// still false here, so onFailure shows the masked number but sends no SMS code.
			if (!TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(userName)){
				JsonObject modifyPwdCheckRequest = new JsonObject();
				modifyPwdCheckRequest.addProperty("group_id",companyId);
				modifyPwdCheckRequest.addProperty("user_name",userName);
				modifyPwdCheckCallback.onSuccess(modifyPwdCheckRequest.toString());//先通过账号获取关联的手机
			}
		}
		// Watchers go only on the fields shown in the current mode, so every edit to a visible
		// field re-runs refreshAcceptButton.
		if (isPhone){
			edTelephone.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					refreshAcceptButton();
				}
			});

			ectCheckPassword.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					refreshAcceptButton();
				}
			});

			// Leaving the confirm field with fewer than 6 characters only shows a tip; the text is
			// kept, and the accept button stays disabled through refreshAcceptButton.
			ectCheckPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						if (ectCheckPassword.getText().toString().length()<6){
							showTips("密码不得少于6位！");
						}
					}
				}
			});
		}else{
			ectCompanyId.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					refreshAcceptButton();
				}
			});

			ectUserName.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					refreshAcceptButton();
				}
			});

		}

		// Both modes need the SMS code and the new password, so these watchers are added in either
		// mode.
		SMSCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshAcceptButton();
			}
		});

		ectNewPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshAcceptButton();
			}
		});

		// As with the confirm field, losing focus under 6 characters only warns.
		ectNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (ectNewPassword.getText().toString().length()<6){
						showTips("密码不得少于6位！");
					}
				}
			}
		});
	}

	/**
	 * Runs 60,000 ms in 1,000 ms ticks; millisUntilFinished / 1000 truncates, so 42,700 ms left
	 * shows "42秒后发送". The fetch label stays disabled until onFinish, which blocks a second code
	 * request during the countdown.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			fetchSms.setEnabled(false);
			fetchSms.setText(millisUntilFinished / 1000 + "秒后发送");
			fetchSms.setTextColor(getResources().getColor(R.color.ass_text_primary_light));
		}

		@Override
		public void onFinish() {
			fetchSms.setEnabled(true);
			fetchSms.setText("获取验证码");
			fetchSms.setTextColor(getResources().getColor(R.color.ass_text_primary_stress));
		}
	};

	/**
	 * The button is enabled only when every required field is filled: phone mode needs telephone
	 * and code non-empty and both passwords at least 6 long, while account mode needs company,
	 * user and code non-empty and the new password at least 6 long. A 5-character new password
	 * keeps it disabled. Whether the two passwords match is checked only in onClick.
	 */
	private void refreshAcceptButton(){
		if (isPhone){
			if (!TextUtils.isEmpty(edTelephone.getText().toString()) && !TextUtils.isEmpty(SMSCode.getText().toString())
					&& ectNewPassword.getText().toString().length()>=6 &&  ectCheckPassword.getText().toString().length()>=6){
				acceptButton.setEnabled(true);
			}else{
				acceptButton.setEnabled(false);
			}
		}else{
			if (!TextUtils.isEmpty(ectCompanyId.getText().toString()) && !TextUtils.isEmpty(ectUserName.getText().toString())
					&& !TextUtils.isEmpty(SMSCode.getText().toString()) && ectNewPassword.getText().toString().length()>=6){
				acceptButton.setEnabled(true);
			}else{
				acceptButton.setEnabled(false);
			}
		}

	}

	/**
	 * newPassword was set in onClick just before the reset request, so the follow-up login uses
	 * the password the user just chose, hashed with md5Hex. Phone mode signs in by telephone;
	 * account mode uses company ID and user name.
	 */
	@Override
	public void onModifyPasswordSuccess() {
		dismissProgressDialog();

		showTips("密码修改成功！");

		if (isPhone){
			accountLoginCallback.onSuccess(telephone,CryptoUtils.md5Hex(newPassword));
		}else{
			loginCallback.onSuccess(companyId,userName,CryptoUtils.md5Hex(newPassword));
		}

	}

	/**
	 * Every error routed here ends the screen, because the dialog's only button calls finish.
	 */
	@Override
	public void onError(ApiResponse data) {
		new CustomDialog.Builder(this)
				.setTitleIcon(R.drawable.ass_ic_account_dg_title)
				.setMessage(data.getErrmsg())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				})
				.create()
				.show();
	}

	/**
	 * One handler serves both buttons, told apart by view id.
	 */
	@OnClick({R.id.fetch_sms, R.id.accept_button})
	public void onClick(View view) {
		if (view.getId() == R.id.fetch_sms) {
			if (isPhone){
				// In phone mode the typed number replaces the one passed in, and both the code
				// request and the later reset use it.
				telephone = edTelephone.getText().toString().trim();
				if (TextUtils.isEmpty(telephone)){
					showTips("请输入电话号码");
				}else{
					// The countdown starts before the request is sent, so the fetch label locks
					// even if the request later fails.
					countDownTimer.start();
					verifyCodeCallback.onSuccess(telephone);
				}

			}else{
				// The typed values replace those from the bundle, so the lookup and the later
				// reset use what is now on screen.
				companyId = ectCompanyId.getText().toString().trim();
				userName = ectUserName.getText().toString().trim();
				if (TextUtils.isEmpty(companyId)) {
					showTips("请输入企业ID");
				} else if (TextUtils.isEmpty(userName)) {
					showTips("请输入账号");
				} else {
					JsonObject modifyPwdCheckRequest = new JsonObject();
					modifyPwdCheckRequest.addProperty("group_id", companyId);
					modifyPwdCheckRequest.addProperty("user_name", userName);
					// The flag tells onFailure to send the SMS code once the lookup returns a
					// valid number; nothing here resets it to false.
					companyQueried = true;
					countDownTimer.start();
					modifyPwdCheckCallback.onSuccess(modifyPwdCheckRequest.toString());
				}
			}

		} else if (view.getId() == R.id.accept_button) {
			// All three inputs are trimmed first, so a password of spaces becomes empty and fails
			// the checks below.
			smsCode = SMSCode.getText().toString().trim();
			newPassword = ectNewPassword.getText().toString().trim();
			checkPassword = ectCheckPassword.getText().toString().trim();
			if (smsCode.isEmpty()) {
				showTips("请输入验证码！");
			} else if (newPassword.isEmpty()) {
				showTips("请填写新密码");
			}else if (newPassword.length()<6){
				showTips("密码不得少于6位！");
			}else if (isPhone){
				// Only phone mode compares the two entries, because account mode hides the confirm
				// row.
				if (!TextUtils.equals(newPassword,checkPassword)){
					showTips("两次输入密码不一致");
				}else {
					// Phone mode sends both entries through md5Hex and passes the request to the
					// modify-password callback's onFailure method.
					JsonBuilder requestBuilder = new JsonBuilder();
					requestBuilder.put("telephone", telephone)
							.put("verify_code", smsCode)
							.put("password", CryptoUtils.md5Hex(newPassword))
							.put("repassword", CryptoUtils.md5Hex(checkPassword));
					modifyPasswordCallback.onFailure(requestBuilder.toJsonString());
				}
			} else {
				// Account mode sends the password as typed, along with telephone, which holds the
				// full number from the lookup, not the masked text shown in edTelephone.
				showProgressDialog("");
				JsonBuilder requestBuilder = new JsonBuilder();
				requestBuilder.put("group_id", companyId)
						.put("user_name", userName)
						.put("telephone", telephone)
						.put("verify_code", smsCode)
						.put("password", newPassword);
				modifyPasswordCallback.onSuccess(requestBuilder.toJsonString());
			}
		}
	}

	@Override
	public void onModifyPasswordError(ApiResponse data) {
		// Closes the progress dialog opened for the reset request, then shows the server message;
		// the screen stays open for another try.
		dismissProgressDialog();
		showTips(data.getErrmsg());
	}


	@Override
	public void onSuccessGetVerifyCode() {
		// This only confirms that the code was sent; the countdown was already started when the
		// code was requested.
		showTips("验证码已发送至您的手机");
	}

	/**
	 * After the account-mode sign-in, the company ID, user name and a salted hash of the new
	 * password are saved in the same preference group. Then the success event is posted and the
	 * screen closes.
	 */
	@Override
	public void onSuccessLogin() {
		PreferenceStore.put("1573e260ed0dd611", "3be3d5e69e257d7a", "9f019342404564ed", new int[0]);
		PreferenceStore.put("1573e260ed0dd611", "company_id", companyId, new int[0]);
		PreferenceStore.put("1573e260ed0dd611", "73d2c0053ae0e3d4", userName, new int[0]);
		PreferenceStore.put("1573e260ed0dd611", "7ea66ed886cd445d",  CryptoUtils.saltedHash(newPassword), new int[0]);
		RxBus.getDefault().post(new RxBusEventLoginSuccess());
		finish();
	}

	@Override
	public void onErrorLoginTelephone(ApiResponse data) {
		showTips(data.getErrmsg());
	}

	@Override
	public void onErrorGetVerifyCode(ApiResponse data) {
		showTips(data.getErrmsg());
	}

	/**
	 * Reads the telephone from the reply data. A missing key, an invalid number or unparsable data
	 * each end in the same dialog, whose button closes the screen.
	 */
	@Override
	public void onFailure(ApiResponse data) {
		try{
			JSONObject json = new JSONObject(data.getData());
			if (json.has("telephone")) {
				telephone = json.optString("telephone");
				// An empty telephone leaves the new-password row and the number field hidden,
				// though the length check below still runs.
				if (!TextUtils.isEmpty(telephone)) {
					llNewPassword.setVisibility(View.VISIBLE);
					edTelephone.setVisibility(View.VISIBLE);
				}

				/**
				 * 检验手机号格式
				 * */
				if (telephone.length() == 11 && PlateNumberUtils.isPhoneNumber(telephone)) {
					edTelephone.setText(telephone.substring(0, 3) + "****" + telephone.substring(7, 11));
					// The automatic lookup in onCreate arrives here with the flag false, so a code
					// is sent only after the user taps fetch.
					if (companyQueried){//点击获取验证码后查到手机号才发送验证码
						verifyCodeCallback.onSuccess(telephone);
					}
				} else {
					new CustomDialog.Builder(this)
							.setTitleIcon(R.drawable.ass_ic_account_dg_title)
							.setMessage("您账号关联的手机号格式有误！\n请联系系统管理员重置密码，并修改手机号！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									finish();
								}
							})
							.create()
							.show();
				}

			} else {
				new CustomDialog.Builder(this)
						.setTitleIcon(R.drawable.ass_ic_account_dg_title)
						.setMessage("您账号关联的手机号格式有误！\n请联系系统管理员重置密码，并修改手机号！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								finish();
							}
						})
						.create()
						.show();
			}
		}catch (JSONException e){
			e.printStackTrace();

			new CustomDialog.Builder(this)
					.setTitleIcon(R.drawable.ass_ic_account_dg_title)
					.setMessage("您账号关联的手机号格式有误！\n请联系系统管理员重置密码，并修改手机号！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							finish();
						}
					})
					.create()
					.show();
		}
	}

	@Override
	public void onErrorLogin(ApiResponse data) {
		showTips(data.getErrmsg());
	}

	@Override
	public void onSuccessLoginTelephone(ApiResponse data) {
		// Saves the telephone used for the follow-up login so later sessions can read it from the
		// same preference group.
		PreferenceStore.put("1573e260ed0dd611", "3be3d5e69e257d7a", "87baec39f6b7633e", new int[0]);
		PreferenceStore.put("1573e260ed0dd611", "login_telephone", telephone, new int[0]);

		try {
			JSONObject jsonObj = new JSONObject(data.getData());
			// getJSONObject throws when bind_tms is absent, and the catch then skips both
			// branches. A present but empty object prints as "{}", which sends the flow to
			// trackScreen instead of saveLoginInfo. Either way the event is posted and the screen
			// closes.
			if (!TextUtils.isEmpty(jsonObj.getJSONObject("bind_tms").toString()) && !TextUtils.equals(jsonObj.getJSONObject("bind_tms").toString(),"{}")){
					UserSessionStore.saveLoginInfo(jsonObj.getJSONObject("bind_tms").toString());
			}else{
				UserSessionStore.trackScreen(telephone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RxBus.getDefault().post(new RxBusEventLoginSuccess());
		this.finish();
	}

	@OnClick(R.id.iv_show_check_password)
	void showCheckPassword() {
		// Flips between visible text and password masking and swaps the eye icon to match. The
		// cursor is moved back to the end of the text after the input type changes.
		checkPasswordVisible = !checkPasswordVisible;
		ectCheckPassword.setInputType(InputType.TYPE_CLASS_TEXT |
				(checkPasswordVisible ? InputType.TYPE_TEXT_VARIATION_NORMAL : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		ivShowCheckPassword.setImageResource(checkPasswordVisible ? R.drawable.ass_icon_eye_open : R.drawable.ass_icon_eye_close);
		ectCheckPassword.setSelection(ectCheckPassword.getText().toString().length());
	}

	@OnClick(R.id.iv_show_new_password)
	void showNewPassword() {
		// Works like showCheckPassword, but for the new-password field and its own flag.
		newPasswordVisible = !newPasswordVisible;
		ectNewPassword.setInputType(InputType.TYPE_CLASS_TEXT |
				(newPasswordVisible ? InputType.TYPE_TEXT_VARIATION_NORMAL : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		ivShowNewPassword.setImageResource(newPasswordVisible ? R.drawable.ass_icon_eye_open : R.drawable.ass_icon_eye_close);
		ectNewPassword.setSelection(ectNewPassword.getText().toString().length());
	}

	/**
	 * Opens the screen with a telephone number; pass isPhone as true to get the phone-mode layout.
	 */
	public static void start(Activity activity, String telNum,boolean isPhone) {
		Intent intent = new Intent(activity, LoginResetPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tel_num", telNum);
		bundle.putBoolean("is_phone", isPhone);
		intent.putExtra("default_bundle_key", bundle);
		activity.startActivity(intent);
	}

	//账号密码登录时的企业ID和用户名
	public static void start(Activity activity,String companyId,String userName,boolean isPhone) {
		// Passes the account-login company ID and user name. With both non-empty and isPhone
		// false, onCreate starts the telephone lookup at once.
		Intent intent = new Intent(activity, LoginResetPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("company_id", companyId);
		bundle.putString("user_name", userName);
		bundle.putBoolean("is_phone", isPhone);
		intent.putExtra("default_bundle_key", bundle);
		activity.startActivity(intent);
	}
}
