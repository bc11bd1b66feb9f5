/*
 * Shows the bank account details a user transfers money to for a recharge, with instructions for
 * three transfer methods, and lets each detail be copied or the service line be called. onCreate
 * inflates the layout, binds views, runs init and then starts a refresh. loadData, the refresh
 * hook, asks the presenter for data for the stored userType. The presenter answers through the
 * Listener methods: onSuccess fills every field and stores serviceTel for the call button, and
 * onError ends the refresh as failed and shows the message. Remark entries become coloured 13sp
 * text through buildRemarkText and buildStyledText.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.VirBankRechargeApi;
import com.talritix.assistant.model.entity.account.RechargeInfo;
import com.talritix.assistant.presenter.RechargePresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;

import app.config.PhoneUtils;
import app.util.DensityUtils;

import java.util.List;

public class AccountRechargeInfoActivity extends BaseRefreshActivity implements VirBankRechargeApi.Listener {

    @BindView(R.id.tv_atm_transfer_desc)
    TextView mTvAtmTransferDesc;
    @BindView(R.id.tv_atm_transfer_name)
    TextView mTvAtmTransferName;
    @BindView(R.id.tv_bankcard)
    TextView mTvBankcard;
    @BindView(R.id.tv_bankcard_value)
    TextView mTvBankcardValue;
    @BindView(R.id.tv_contact_me)
    TextView mTvContactMe;
    @BindView(R.id.tv_copy_bankcard)
    TextView mTvCopyBankcard;
    @BindView(R.id.tv_copy_holder)
    TextView mTvCopyHolder;
    @BindView(R.id.tv_copy_open_bank)
    TextView mTvCopyOpenBank;
    @BindView(R.id.tv_counter_transfer_desc)
    TextView mTvCounterTransferDesc;
    @BindView(R.id.tv_counter_transfer_name)
    TextView mTvCounterTransferName;
    @BindView(R.id.tv_holder)
    TextView mTvHolder;
    @BindView(R.id.tv_holder_value)
    TextView mTvHolderValue;
    @BindView(R.id.tv_online_transfer_desc)
    TextView mTvOnlineTransferDesc;
    @BindView(R.id.tv_online_transfer_name)
    TextView mTvOnlineTransferName;
    @BindView(R.id.tv_open_bank)
    TextView mTvOpenBank;
    @BindView(R.id.tv_open_bank_value)
    TextView mTvOpenBankValue;
    /**
     * Null until onSuccess stores it, so tapping contact before the first successful load passes
     * null to PhoneUtils.callPhone.
     */
    private String serviceTel;
    private VirBankRechargeApi.Callback2 presenter;
    private ClipboardManager clipboardManager;
    /**
     * Holds only the most recently copied clip; each copy replaces it.
     */
    private ClipData plainClip;
    /**
     * Read from the launch bundle in init, where Bundle.getInt yields 0 if start did not store it,
     * and sent to the presenter as a decimal string.
     */
    private int userType;

    /**
     * Needs clipboardManager from init. Copies the given text as a plain-text clip labelled
     * "text", replacing whatever was on the clipboard, then shows a tip.
     */
    private void copyToClipboard(String value) {
        plainClip = ClipData.newPlainText("text", value);
        clipboardManager.setPrimaryClip(plainClip);
        showTips("已复制到剪切板");
    }

    /**
     * Concatenates every entry with no separator: a non-empty title in the highlight colour, then
     * its content in the primary text colour, both at 13sp converted to pixels. A null list gives
     * an empty builder. Example: entries (title "A", content "b") and (title "", content "c") give
     * "Abc" with only "A" highlighted. Each content must be non-null, since buildStyledText wraps
     * it directly.
     */
    private SpannableStringBuilder buildRemarkText(List<RechargeInfo.RemarkBean.ContentBean> contentBeanList) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (contentBeanList == null) {
            return spannableStringBuilder;
        }
        for (RechargeInfo.RemarkBean.ContentBean contentBean : contentBeanList) {
            if (!TextUtils.isEmpty(contentBean.title)) {
                spannableStringBuilder.append(buildStyledText(contentBean.title,
                        R.color.ass_color_ff635d, DensityUtils.sp2px(this, 13.0F)));
            }
            spannableStringBuilder.append(buildStyledText(contentBean.content,
                    R.color.ass_text_primary_light, DensityUtils.sp2px(this, 13.0F)));
        }
        return spannableStringBuilder;
    }

    /**
     * Must run after ButterKnife.bind, because it sets listeners on bound views, and before any
     * refresh, because loadData uses the presenter created here.
     */
    private void init() {
        userType = getBundle().getInt("userType");
        initAppBar("银行充值", true);
        presenter = new RechargePresenter(this);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        mTvCopyBankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text the value view shows at click time, so it matches whatever
                // onSuccess last set.
                copyToClipboard(mTvBankcardValue.getText().toString());
            }
        });

        mTvCopyOpenBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(mTvOpenBankValue.getText().toString());
            }
        });

        mTvCopyHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(mTvHolderValue.getText().toString());
            }
        });

        mTvContactMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // serviceTel is read at click time, so it reflects the latest successful load.
                PhoneUtils.callPhone(AccountRechargeInfoActivity.this, serviceTel);
            }
        });

    }

    @Override
    public void onError(String message) {
        // Passing false ends the base refresh as failed before the message is shown.
        finishRefresh(false);
        showTips(message);
    }

    @Override
    public void loadData() {
        // userType becomes its decimal string, e.g. 2 becomes "2".
        presenter.onResult(userType + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound ids exist, init then needs
        // the bound views, and startRefresh comes last so the presenter is ready.
        setContentLayout(R.layout.ass_activity_account_recharge_info);
        ButterKnife.bind(this);
        init();
        startRefresh();
    }

    /**
     * Wraps userType in its own Bundle and puts that Bundle under the extra key
     * "default_bundle_key"; init reads it back with the same "userType" key through getBundle.
     */
    public static void start(Activity activity, int userType) {
        Bundle args = new Bundle();
        args.putInt("userType", userType);

        Intent intent = new Intent(activity, AccountRechargeInfoActivity.class);
        intent.putExtra("default_bundle_key", args);
        activity.startActivity(intent);
    }

    /**
     * Requires remark to hold at least three entries: index 0 fills the online transfer section, 1
     * the ATM section and 2 the counter section. With fewer, List.get throws
     * IndexOutOfBoundsException before finishRefresh(true) runs.
     */
    @Override
    public void onSuccess(RechargeInfo rechargeInfo) {
        mTvBankcardValue.setText(rechargeInfo.accountNum);
        mTvHolderValue.setText(rechargeInfo.accountName);
        mTvOpenBankValue.setText(rechargeInfo.accountBank);
        serviceTel = rechargeInfo.serviceTel;

        mTvOnlineTransferName.setText(rechargeInfo.remark.get(0).title);
        mTvOnlineTransferDesc.setText(buildRemarkText(rechargeInfo.remark.get(0).content));


        mTvAtmTransferName.setText(rechargeInfo.remark.get(1).title);
        mTvAtmTransferDesc.setText(buildRemarkText(rechargeInfo.remark.get(1).content));


        mTvCounterTransferName.setText(rechargeInfo.remark.get(2).title);
        mTvCounterTransferDesc.setText(buildRemarkText(rechargeInfo.remark.get(2).content));

        finishRefresh(true);
    }

    /**
     * Colours the whole string and, only when textSize is above zero, sizes it in pixels. Zero or
     * less keeps the view's own text size. text must not be null.
     */
    public SpannableString buildStyledText(String text, int colorResId, int textSize) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(colorResId));
        // SPAN_INCLUSIVE_INCLUSIVE covers 0 to the full length, and text later inserted at either
        // end takes the same style.
        spannableString.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (textSize > 0) {
            // AbsoluteSizeSpan with a single int takes pixels, which is why callers convert 13sp
            // with DensityUtils.sp2px first.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
            spannableString.setSpan(sizeSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }
}
