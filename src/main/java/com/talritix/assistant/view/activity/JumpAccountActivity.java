/*
 * Lets the user switch the app's active account to another account in a group, and later switch
 * back to the first one. A PreferenceStore flag read in init chooses between a single switch
 * button and a row holding the switch and switch-back buttons. The user enters a group ID and
 * opens a picker; its queries go through searchPresenter, results come back through onLoaded, and
 * the user picks an account. submitJump then sends the group ID and user name to jumpPresenter.
 * onFinish backs up the current identity (only on the first switch), writes the picked identity
 * and finishes; onMTvJumpBackClicked sends that backup to jumpBackPresenter, and onJumpBackFinish
 * clears the flag.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BaseActivity;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.login.JumpAccountContract;
import com.talritix.assistant.login.JumpSelfContract;
import com.talritix.assistant.login.UserSuggestionContract;
import com.talritix.assistant.h.staff.StaffCompanyPresenter;
import com.talritix.assistant.h.staff.StaffGroupPresenter;
import com.talritix.assistant.h.staff.UserSugPresenter;
import com.talritix.assistant.model.entity.login.JumpAccountUserSugInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.user.RxBusEventJumpAccount;
import com.talritix.assistant.model.entity.user.UserSugInfo;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.PickerDialog;
import com.talritix.rxbus.RxBus;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class JumpAccountActivity extends BaseActivity implements
        UserSuggestionContract.UserSuggestionListener,
        JumpSelfContract.JumpSelfListener,
        JumpAccountContract.JumpAccountListener {

    @BindView(R.id.tv_jump)
    TextView mTvJump;
    @BindView(R.id.tv_jump_to)
    TextView mTvJumpTo;
    @BindView(R.id.tv_jump_back)
    TextView mTvJumpBack;
    @BindView(R.id.ll_btn)
    LinearLayout mLlBtn;
    @BindView(R.id.iv_id)
    ImageView mIvId;
    @BindView(R.id.et_id)
    EditCancelText mEtId;
    @BindView(R.id.iv_account)
    ImageView mIvAccount;
    @BindView(R.id.iv_del_account)
    ImageView mIvDelAccount;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.ll_account)
    LinearLayout mLlAccount;

    /**
     * Read once in init from PreferenceStore. It is true after a switch has stored a backup
     * identity and stays true until onJumpBackFinish clears it. It decides both which buttons show
     * and whether onFinish writes a backup.
     */
    private boolean isJumpBackMode;

    /**
     * Group ID as last taken from mEtId by onMLlAccountClicked or submitJump. The picker queries
     * and onFinish use this captured value, not the live field text.
     */
    private String companyId;
    /**
     * Account picked in the dialog. It is null until a pick, and it is reset when the ID text
     * stops matching companyId or when the delete icon is tapped.
     */
    private JumpAccountUserSugInfo selectedUser;

    private UserSuggestionContract.UserSuggestionCallback searchPresenter;
    private PickerDialog accountDialog;
    private JumpSelfContract.JumpSelfCallback jumpBackPresenter;
    private JumpAccountContract.JumpAccountCallback jumpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_jump_account);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initAppBar("账号切换", true);

        isJumpBackMode = PreferenceStore.getBoolean("152e071200d0435c", "69e8ac143b71ab8e", false, new int[0]);

        if (isJumpBackMode) {
            mTvJump.setVisibility(View.GONE);
            mLlBtn.setVisibility(View.VISIBLE);
        } else {
            mTvJump.setVisibility(View.VISIBLE);
            mLlBtn.setVisibility(View.GONE);
        }

        // All three presenters get this activity as their listener, so their results return
        // through the callback methods below.
        searchPresenter = new UserSugPresenter(this);
        jumpBackPresenter = new StaffCompanyPresenter(this);
        jumpPresenter = new StaffGroupPresenter(this);

        mEtId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the chosen account belongs to the previous group ID, so drop it once the ID changes
                if (!TextUtils.isEmpty(companyId) && !TextUtils.equals(companyId, mEtId.getText().toString())) {
                    // Example: after picking with companyId "A", typing "AB" clears the pick.
                    // While companyId is still empty because no dialog has been opened yet, edits
                    // clear nothing.
                    selectedUser = null;
                    mTvAccount.setText("");
                }
            }
        });

        mEtId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIvId.setImageResource(hasFocus ? R.drawable.ass_ic_com_id_active : R.drawable.ass_ic_com_id_disable);
            }
        });


        accountDialog = new PickerDialog().setContext(this).setTitle("请输入账号")
                .setQueryListener(new PickerDialog.QueryListener() {
                    @Override
                    public void onQuery(String key) {
                        // Each search key typed in the picker goes to searchPresenter together
                        // with the companyId captured when the dialog was opened; matches arrive
                        // in onLoaded.
                        searchPresenter.onSuccessDetailed(companyId, key);
                    }
                })
                .setItemClickListener(new PickerDialog.ItemClickListener() {
                    @Override public void onItemClick(int position, Object item) {
                        // Only JumpAccountUserSugInfo items, as built in onLoaded, are accepted;
                        // any other item type leaves the selection unchanged.
                        if (item instanceof JumpAccountUserSugInfo) {
                            selectedUser = (JumpAccountUserSugInfo) item;
                            mTvAccount.setText(selectedUser.userName);
                        }
                    }
                });

        mTvAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while an account name is displayed, so it tracks both
                // picks and clears.
                mIvDelAccount.setVisibility(TextUtils.isEmpty(mTvAccount.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.ll_account)
    public void onMLlAccountClicked() {
        // The ID is captured when the dialog opens, so every query in that session uses it. An
        // empty ID stops the picker from opening.
        companyId = mEtId.getText().toString();
        if (TextUtils.isEmpty(companyId)) {
            showTips("请输入集团ID");
        } else {
            accountDialog.show(getFragmentManager(), "id");
        }
    }

    @OnClick(R.id.tv_jump_back)
    public void onMTvJumpBackClicked() {
        // Reads the backup identity that onFinish stored under these same keys on the first
        // switch; each value defaults to empty if nothing was stored.
        String companyId = PreferenceStore.getString("152e071200d0435c", "dd0a27e8abf1a9b5", "", new int[0]);
        String companyNum = PreferenceStore.getString("152e071200d0435c", "e728257914373289", "", new int[0]);
        String userId = PreferenceStore.getString("152e071200d0435c", "21f3ad8fa7249ecc", "", new int[0]);

        jumpBackPresenter.onSuccess(companyId, companyNum, userId);

        // The progress dialog stays open until onJumpBackFinish or a failure callback dismisses
        // it.
        showProgressDialog("切换账号中...");
    }

    @OnClick(R.id.tv_jump)
    public void onMTvJumpClicked() {
        submitJump();
    }

    @OnClick(R.id.tv_jump_to)
    public void onMTvJumpToClicked() {
        submitJump();
    }

    private void submitJump() {
        companyId = mEtId.getText().toString();
        if (TextUtils.isEmpty(companyId)) {
            showTips("请输入集团ID");
        } else {
            // Both a picked object and non-empty account text are required. Only the user name is
            // sent here; the rest of selectedUser is saved later in onFinish.
            if (selectedUser == null || TextUtils.isEmpty(mTvAccount.getText().toString())) {
                showTips("请输入账号");
            } else {
                jumpPresenter.onSuccess(companyId, selectedUser.userName);
                showProgressDialog("切换账号中...");
            }
        }
    }

    @Override
    public void onSwitchFailure(String reason) {
        dismissProgressDialog();
        showTips(reason);
    }

    @Override
    public void onFailure(String reason) {
        // Handled the same way as onSwitchFailure: the progress dialog opened before the request
        // is closed and the reason is shown.
        dismissProgressDialog();
        showTips(reason);
    }

    @Override
    public void onFinish() {
        // The current group ID, company number and user ID are copied to the backup keys, and the
        // mode flag is set, only on the first switch. In jump-back mode the backup is kept, so a
        // later switch-back still returns to the original account.
        if (!isJumpBackMode) {
            // 备份数据

            String oldCompanyId = PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955", "", new int[0]);
            String oldCompanyNum = PreferenceStore.getString("152e071200d0435c", "company_id_true", "", new int[0]);
            String oldUserId = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", "", new int[0]);

            PreferenceStore.put("152e071200d0435c", "dd0a27e8abf1a9b5", oldCompanyId, new int[0]);
            PreferenceStore.put("152e071200d0435c", "e728257914373289", oldCompanyNum, new int[0]);
            PreferenceStore.put("152e071200d0435c", "21f3ad8fa7249ecc", oldUserId, new int[0]);

            PreferenceStore.putValue("152e071200d0435c", "69e8ac143b71ab8e", true, new int[0]);
        }

        // Writes the new identity from companyId and selectedUser, both of which submitJump leaves
        // set before it sends the request.
        PreferenceStore.put("152e071200d0435c", "fa2de97d8556e955", companyId, new int[0]);
        PreferenceStore.put("152e071200d0435c", "company_id_true", selectedUser.companyId, new int[0]);
        PreferenceStore.put("152e071200d0435c", "c4f4f7f60079691e", selectedUser.id, new int[0]);
        PreferenceStore.put("152e071200d0435c", "department_id", selectedUser.departmentId, new int[0]);

        PreferenceStore.put("152e071200d0435c", "f9f64a2ee2d4ba99", selectedUser.companyName, new int[0]);
        PreferenceStore.put("152e071200d0435c", "df10702ab2796e62", selectedUser.shortName, new int[0]);

        LocalSaveOrder.clearAllData("2");
        LocalSaveOrder.clearAllData("4");

        dismissProgressDialog();
        showTips("切换成功");
        // Posts to the default RxBus for any subscriber; this method and onJumpBackFinish end the
        // same way.
        RxBus.getDefault().post(new RxBusEventJumpAccount());
        finish();
    }

    @Override
    public void onJumpBackFinish() {
        dismissProgressDialog();
        showTips("切换成功");
        // Only the flag is reset. The backup keys stay in place and are overwritten on the next
        // first switch.
        PreferenceStore.putValue("152e071200d0435c", "69e8ac143b71ab8e", false, new int[0]);
        RxBus.getDefault().post(new RxBusEventJumpAccount());
        finish();
    }

    @Override
    public void onLoadFailed(String message) {
        // Searches open no progress dialog, so only the message is shown.
        showTips(message);
    }

    @OnClick(R.id.iv_del_account)
    public void onViewClicked() {
        // Clearing the text also hides this icon, through the account text watcher.
        selectedUser = null;
        mTvAccount.setText("");
    }

    @Override
    public void onLoaded(List<UserSugInfo> dataLst) {

        // Each result is wrapped in JumpAccountUserSugInfo and the new list replaces the picker
        // data; an empty result gives an empty list.
        List<JumpAccountUserSugInfo> list = new ArrayList<JumpAccountUserSugInfo>();

        for (UserSugInfo info : dataLst) {
            list.add(new JumpAccountUserSugInfo(info));
        }

        accountDialog.setData(list);
    }

    public static void start(Context context) {
        // Passes an empty bundle under "default_bundle_key"; this activity reads nothing from it.
        Bundle bundle = new Bundle();
        context.startActivity(new Intent(context, JumpAccountActivity.class).putExtra("default_bundle_key", bundle));
    }
}
