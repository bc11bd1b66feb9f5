/*
 * Builds the collection-on-delivery section of the order form: an expandable title over fields for
 * the collected amount, release days, service fee, freight and member code, inflated and bound in
 * every constructor. setSet must run before the fields are used, because the click handlers, the
 * delayed fee check and applyRateByMode all read the CreateOrderSet it stores. applyRateByMode
 * picks a per-thousand rate by set.paymentForGoodsMode, using selectedDaysRate, customRate or
 * transModeType as shared state, and calculateFee turns the collected amount into the fee. Edits
 * to the amount and fee are reported through CollectionInfoChangeListener.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.view.activity.order.CreateOrderSelectMemberActivity;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.DaysRateData;
import com.talritix.assistant.view.activity.order.data.EditMemberInfo;
import com.talritix.assistant.view.activity.order.data.EditOperate;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.library.widget.picker.ActionSheet;

import app.util.NumberUtils;

import java.util.ArrayList;

import static app.util.NumberUtils.parseFloat;

public class CreateOrderViewCollection extends LinearLayout {

    @BindView(R.id.nest_collection_scroll_view)
    NestedScrollView mNestScrollView;
    @BindView(R.id.coitti_collection_title)
    CreateOrderImgTextTextImg mCoittiTitle;
    @BindView(R.id.ll_collection_content)
    LinearLayout mLlContent;
    @BindView(R.id.cote_co_delivery)
    CreateOrderTextEdit mCoteCoDelivery;
    @BindView(R.id.cote_co_delivery_release_days)
    CreateOrderTextEdit mCoteCoDeliveryReleaseDays;
    @BindView(R.id.cote_co_delivery_fee)
    CreateOrderTextEdit mCoteCoDeliveryFee;
    @BindView(R.id.cote_co_delivery_freight)
    CreateOrderTextEdit mCoteCoDeliveryFreight;
    @BindView(R.id.cott_member_code)
    CreateOrderTextText mCottMemberCode;

    private Activity activity;
    private CreateOrderSet set;
    /**
     * True only after setMember was given null; setEditSet and clearContent leave it as it is.
     */
    private boolean memberEmpty = false;
    /**
     * When non-empty it takes priority over the transport-mode rates in trans_mode mode, and it
     * stops calculateFee from raising a low fee to the minimum.
     */
    public String customRate;
    /** 运输方式 */
    public String transModeType;
    /**
     * Rate chosen from the action sheet in days mode; it stays null until the user picks one, so
     * applyRateByMode computes nothing in that mode before then.
     */
    private DaysRateData selectedDaysRate;
    private CollectionInfoChangeListener infoChangeListener;

    public CreateOrderViewCollection(Context context) {
        super(context);
        // Each constructor ends in initView, so the child views exist as soon as the view is
        // built.
        initView();
    }

    public CreateOrderViewCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreateOrderViewCollection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CreateOrderTextEdit getCoteCoDelivery() {
        return mCoteCoDelivery;
    }
    public CreateOrderTextEdit getCoteCoDeliveryFee() {
        return mCoteCoDeliveryFee;
    }
    public CreateOrderTextEdit getCoteCoDeliveryFreight() {
        return mCoteCoDeliveryFreight;
    }
    public CreateOrderTextEdit getCoteCoDeliveryReleaseDays() {
        return mCoteCoDeliveryReleaseDays;
    }
    public CreateOrderTextText getCottMemberCode() {
        return mCottMemberCode;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    /**
     * Reads set, so setSet must have run before the member code row is tapped; the selection
     * screen receives the member-code flag from the basic settings.
     */
    @OnClick(R.id.cott_member_code) void memeberCode() {
        CreateOrderSelectMemberActivity.start(activity, set.mBasicSettingMemberCodeChecked);
    }

    /**
     * Overwrites only the fields present in data, each with its value and editability; the member
     * code comes only from memberInfo.memberCode and leaves memberEmpty untouched.
     */
    public void setEditSet(EditOrderData data) {
        if (data.coDelivery != null) {
            mCoteCoDelivery.setContent(data.coDelivery.value);
            mCoteCoDelivery.setContentEnable(data.coDelivery.editable);
        }

        if (data.coDeliveryReleaseDays != null) {
            mCoteCoDeliveryReleaseDays.setContent(data.coDeliveryReleaseDays.value);
            mCoteCoDeliveryReleaseDays.setContentEnable(data.coDeliveryReleaseDays.editable);
        }

        if (data.coDeliveryFee != null) {
            mCoteCoDeliveryFee.setContent(data.coDeliveryFee.value);
            mCoteCoDeliveryFee.setContentEnable(data.coDeliveryFee.editable);
        }

        if (data.coDeliveryFreight != null) {
            mCoteCoDeliveryFreight.setContent(data.coDeliveryFreight.value);
            mCoteCoDeliveryFreight.setContentEnable(data.coDeliveryFreight.editable);
        }

        if (data.memberInfo != null) {
            mCottMemberCode.setContent(data.memberInfo.memberCode);
        }

    }

    /**
     * Visibility follows the state read back from the title after setting it, matching the toggle
     * in title().
     */
    public void setExtension(boolean extension) {
        mCoittiTitle.setExtension(extension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    public void setMember(ConsignorBean bean) {
        // A null bean shows an empty code, so the row is cleared rather than keeping the previous
        // member.
        memberEmpty = bean == null;

        mCottMemberCode.setContent(bean == null ? "" : bean.memberCode);
    }

    public void setOnCollectionInfoChange(CollectionInfoChangeListener listener) {
        this.infoChangeListener = listener;
    }

    /**
     * Stores the set first, because the listeners attached below read it later when they fire.
     */
    public void setSet(CreateOrderSet orderSet) {
        this.set = orderSet;

        CreateOrderHelper.applyOperate(mCoteCoDelivery, set.coDelivery);
        mCoteCoDelivery.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String afterText) {
                // The listener is optional; every amount edit reports only when one has been
                // registered.
                if (infoChangeListener != null) {
                    infoChangeListener.onDeliveryChanged();
                }
            }
        });

        CreateOrderHelper.applyOperate(mCoteCoDeliveryReleaseDays, set.coDeliveryReleaseDays);
        // In days mode the release days are picked from a list instead of typed: the field is
        // switched to the text type and a click opens a sheet of the configured return days.
        if (TextUtils.equals("days", set.paymentForGoodsMode)) {
            mCoteCoDeliveryReleaseDays.setCreateInputType("text");
            mCoteCoDeliveryReleaseDays.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (set.paymentForGoodsModeDaysRates != null) {
                        final ArrayList<String> days = new ArrayList<>();
                        // Labels are added in list order, so a sheet position maps straight back
                        // to the same index in paymentForGoodsModeDaysRates.
                        for (int i = 0; i < set.paymentForGoodsModeDaysRates.size(); i++) {
                            days.add(set.paymentForGoodsModeDaysRates.get(i).returnDays);
                        }

                        ActionSheet.Builder builder = ActionSheet.create(activity, activity.getFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(days.toArray(new String[0])).setCancelableOnTouchOutside(true);
                        builder.setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                selectedDaysRate = set.paymentForGoodsModeDaysRates.get(position);
                                mCoteCoDeliveryReleaseDays.setContent(selectedDaysRate.returnDays);
                                // The point argument is empty because days mode reads
                                // selectedDaysRate, not a point key.
                                applyRateByMode("");
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                            }
                        }).show();
                    }
                }
            });
        } else {
            // In every other mode the release days stay a free input field.
            mCoteCoDeliveryReleaseDays.setCreateInputType("edit");
        }

        CreateOrderHelper.applyOperate(mCoteCoDeliveryFee, set.coDeliveryFee);

        // Limit check for a non-empty fee: the fee is cleared when the collected amount is below
        // lowPayment, and capped to maxDelivery when above it, so with maxDelivery 50 a typed 80
        // becomes 50. Each check is skipped when its limit is empty, and any exception ends the
        // check without further change.
        final Runnable feeCheckTask = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(mCoteCoDeliveryFee.getContent())) {
                        if (!TextUtils.isEmpty(CreateOrderViewCollection.this.set.lowPayment) && parseFloat(mCoteCoDelivery.getContent()) < parseFloat(set.lowPayment)) {
                            mCoteCoDeliveryFee.setContent("");
                        }

                        if (!TextUtils.isEmpty(set.maxDelivery) && parseFloat(mCoteCoDeliveryFee.getContent()) > parseFloat(set.maxDelivery)) {
                            mCoteCoDeliveryFee.setContent(set.maxDelivery);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        };
        mCoteCoDeliveryFee.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String afterText) {
                // Cancels the pending check first, so fast typing gives one check 3000 ms after
                // the last edit instead of one per keystroke.
                mCoteCoDelivery.removeCallbacks(feeCheckTask);

                // The delayed check is scheduled only in manual mode, while the listener below is
                // told of every fee change in any mode.
                if (TextUtils.equals("manual", set.paymentForGoodsMode)) {
                    mCoteCoDelivery.postDelayed(feeCheckTask, 3000);
                }
                if (infoChangeListener != null) {
                    infoChangeListener.onFeeChanged();
                }
            }
        });
        CreateOrderHelper.applyOperate(mCoteCoDeliveryFreight, set.coDeliveryFreight);
        CreateOrderHelper.applyOperate(mCottMemberCode, set.memberCode);
    }

    @OnClick(R.id.coitti_collection_title)
    void title() {
        // Flips the expanded state and shows or hides the content to match.
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_collection, this);
        ButterKnife.bind(this, this);

        // Turns off nested scrolling on the inner scroll view so it does not join the enclosing
        // scroll.
        mNestScrollView.setNestedScrollingEnabled(false);
        mCoittiTitle.setExtension(true);
        mCoittiTitle.makeLeftTextBold();
        // The cast needs a Context that is an Activity, otherwise it throws ClassCastException;
        // the activity later starts the member screen and hosts the action sheet.
        activity = (Activity) getContext();
        configureInputTypes();
    }

    /**
     * 设置各输入框的输入类型
     */
    private void configureInputTypes() {
        // Amounts and fees accept decimals, while release days accept whole numbers only.
        mCoteCoDelivery.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoDeliveryReleaseDays.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        mCoteCoDeliveryFee.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoDeliveryFee.setLength(10);
        mCoteCoDeliveryFreight.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public boolean isMemberEmpty() {
        return memberEmpty;
    }

    /**
     * The rate is per thousand of the collected amount: an amount of 5000 at rate 3 gives 5000 × 3
     * / 1000 = 15 before rounding by NumberUtils.roundFloat.
     */
    public void calculateFee(String rateStr) {
        float rate = parseFloat(rateStr);
        float low = parseFloat(set.paymentLow);
        float cash = parseFloat(mCoteCoDelivery.getContent());
        float collectHighLimit = parseFloat(set.paymentMax);

        // Below paymentLow the fee is cleared, as it is when the computed value is 0.
        if (cash >= low) {
            float calCash = NumberUtils.roundFloat(Float.valueOf(cash * rate / 1000.0F));
            float subDelivery = parseFloat(set.paymentForGoodsModeMin);
            if (calCash != 0.0F) {
                // Above the minimum the calculation rule decides the text: real keeps the float
                // string, updown and upper format through NumberUtils, and any other rule leaves
                // the fee unchanged.
                if (calCash > subDelivery) {
                    if (TextUtils.equals("real", set.paymentForGoodsModeCalcRule)) {
                        mCoteCoDeliveryFee.setContent(String.valueOf(calCash));
                    } else if (TextUtils.equals("updown", set.paymentForGoodsModeCalcRule)) {
                        mCoteCoDeliveryFee.setContent(NumberUtils.roundFormat(calCash));
                    } else if (TextUtils.equals("upper", set.paymentForGoodsModeCalcRule)) {
                        mCoteCoDeliveryFee.setContent(NumberUtils.ceilFormat(calCash));
                    }
                } else if (TextUtils.isEmpty(customRate)) {
                    mCoteCoDeliveryFee.setContent(String.valueOf(subDelivery));
                }
            } else {
                mCoteCoDeliveryFee.setContent("");
            }
        } else {
            mCoteCoDeliveryFee.setContent("");
        }

        // Caps the result at paymentMax when one is set: a computed 15 with paymentMax 10 becomes
        // 10.0.
        if (!TextUtils.isEmpty(set.paymentMax) && collectHighLimit < parseFloat(mCoteCoDeliveryFee.getContent())) {
            mCoteCoDeliveryFee.setContent(String.valueOf(collectHighLimit));
        }
    }

    /**
     * Does nothing before setSet or for any mode not listed below, such as manual.
     */
    public void applyRateByMode(String selectedPoint) {
        if (this.set != null) {
            // 统一费率
            if (TextUtils.equals("unity", set.paymentForGoodsMode)) {
                calculateFee(set.paymentForGoodsModeRate);
                // 结点费率
            } else if (TextUtils.equals("point", set.paymentForGoodsMode)) {
                // Point mode looks selectedPoint up among the point rates and skips the
                // calculation when there is no match.
                KeyValue keyValue = CreateOrderHelper.findKeyValue(selectedPoint, set.paymentForGoodsModePointRates);
                if (keyValue != null) {
                    calculateFee(keyValue.value);
                }
                // 账期费率
            } else if (TextUtils.equals("days", set.paymentForGoodsMode)) {
                if (selectedDaysRate != null) {
                    calculateFee(selectedDaysRate.daysRate);
                }
                // 运输方式
            } else if (TextUtils.equals("trans_mode", set.paymentForGoodsMode)) {
                // A custom rate overrides the transport mode; otherwise type 1 and 2 use their own
                // rates and any other value, including null, uses the third.
                if (!TextUtils.isEmpty(customRate)) {
                    calculateFee(customRate);
                } else {
                    if (TextUtils.equals("1", transModeType)) {
                        calculateFee(set.paymentForGoodsModeTransMode1);
                    } else if (TextUtils.equals("2", transModeType)) {
                        calculateFee(set.paymentForGoodsModeTransMode2);
                    } else {
                        calculateFee(set.paymentForGoodsModeTransMode3);
                    }
                }
            }
        }
    }

    /** 清空输入内容 */
    public void clearContent() {
        // Clears only the displayed values; selectedDaysRate, customRate, transModeType and
        // memberEmpty keep their state.
        mCoteCoDelivery.setContent("");
        mCoteCoDeliveryReleaseDays.setContent("");
        mCoteCoDeliveryFee.setContent("");
        mCoteCoDeliveryFreight.setContent("");
        mCottMemberCode.setContent("");
    }

    /**
     * Implemented by the host to react when the fee or amount text changes; registering it is
     * optional.
     */
    public interface CollectionInfoChangeListener {
        void onFeeChanged();      // 代收服务费改变
        void onDeliveryChanged(); // 代收货款改变
    }

}
