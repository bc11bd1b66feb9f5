/*
 * Shows and edits the freight and fee part of an order form as one collapsible panel of amount
 * rows. setSet takes the form configuration, sets input types, lengths and rules on each row, and
 * fills defaults for make fee, declared value and insurance. setEditSet loads an existing order's
 * values, editability and hide flags. bindChangeListeners routes each row's text change to one
 * FreightInfoChangeListener, and derives insurance from the declared value when the configuration
 * says to price it by rate. orderSet is the shared state: setSet must run before clear, setFreight
 * and the fill methods, which read it without a null check.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.library.widget.ConfirmToast;

import app.util.NumberUtils;

/**
 * Custom LinearLayout that inflates its layout into itself, so every row below is a child of this
 * view once initViews has run.
 */
public class CreateOrderViewFreightInfo extends LinearLayout {

    /**
     * Header row whose extension flag decides whether mLlContent is shown; initViews starts it
     * expanded.
     */
    @BindView(R.id.coitti_title)
    CreateOrderImgTextTextImg mCoittiTitle;

    /**
     * Container for all fee rows; title and setExtension switch it between VISIBLE and GONE.
     */
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Total row; setSet turns off its content editing, so it is filled only through setTotalCalc
     * or setEditSet.
     */
    @BindView(R.id.cott_total)
    CreateOrderTextText mCottTotal;

    @BindView(R.id.cote_co_freight_f)
    CreateOrderTextEdit mCoteCoFreightF;

    @BindView(R.id.cote_rebate)
    CreateOrderTextEdit mCoteRebate;

    @BindView(R.id.cote_rebate_name)
    CreateOrderTextEdit mCoteRebateName;

    @BindView(R.id.cote_rebate_phone)
    CreateOrderTextEdit mCoteRebatePhone;

    @BindView(R.id.cote_cashreturn)
    CreateOrderTextEdit mCoteCashreturn;

    @BindView(R.id.cote_cashreturn_name)
    CreateOrderTextEdit mCoteCashreturnName;

    @BindView(R.id.cote_cashreturn_phone)
    CreateOrderTextEdit mCoteCashreturnPhone;

    @BindView(R.id.cote_discount)
    CreateOrderTextEdit mCoteDiscount;

    @BindView(R.id.cote_discount_name)
    CreateOrderTextEdit mCoteDiscountName;

    @BindView(R.id.cote_discount_phone)
    CreateOrderTextEdit mCoteDiscountPhone;

    @BindView(R.id.cote_co_delivery_f)
    CreateOrderTextEdit mCoteCoDeliveryF;

    @BindView(R.id.cote_co_pickup_f)
    CreateOrderTextEdit mCotecCoPickupF;

    @BindView(R.id.cote_co_receipt_f)
    CreateOrderTextEdit mCoteCoReceiptF;

    @BindView(R.id.cote_co_handling_f)
    CreateOrderTextEdit mCoteCoHandlingF;

    @BindView(R.id.cote_co_upstairs_f)
    CreateOrderTextEdit mCoteCoUpstairsF;

    /**
     * Declared value row; its listener can rewrite mCoteCoInsurance instead of notifying the
     * listener.
     */
    @BindView(R.id.cote_declared_value)
    CreateOrderTextEdit mCoteDeclaredValue;

    /**
     * Insurance row; its listener caps the entered value at the configured maximum before
     * notifying.
     */
    @BindView(R.id.cote_co_insurance)
    CreateOrderTextEdit mCoteCoInsurance;

    @BindView(R.id.cote_co_trans_f)
    CreateOrderTextEdit mCoteCoTransF;

    @BindView(R.id.cote_co_pkg_f)
    CreateOrderTextEdit mCoteCoPkgF;

    @BindView(R.id.cote_co_in_wh_f)
    CreateOrderTextEdit mCoteCoInWhF;

    @BindView(R.id.cote_co_pay_adv)
    CreateOrderTextEdit mCoteCoPayAdv;

    @BindView(R.id.cote_co_delivery_adv)
    CreateOrderTextEdit mCoteCoDeliveryAdv;

    @BindView(R.id.cote_co_storage_f)
    CreateOrderTextEdit mCoteCoStorageF;

    @BindView(R.id.cote_co_install_f)
    CreateOrderTextEdit mCoteCoInstallF;

    @BindView(R.id.cote_co_make_f)
    CreateOrderTextEdit mCoteCoMakeF;

    /**
     * Scroll container inside the panel; initViews turns off its nested scrolling.
     */
    @BindView(R.id.nsv_scroll)
    NestedScrollView mNestScrollView;

    @BindView(R.id.cote_co_misc_f)
    CreateOrderTextEdit mCoteCoMiscF;

    /**
     * Form configuration, null until setSet runs; only the declared-value and insurance listeners
     * check it for null.
     */
    private CreateOrderSet orderSet;
    
    public CreateOrderViewFreightInfo(Context context) {
        super(context);
        initViews();
    }

    public CreateOrderViewFreightInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CreateOrderViewFreightInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Callback set for the owner of this panel; specific callbacks fire right after onFieldChanged
     * from the same row listener.
     */
    public static interface FreightInfoChangeListener {
        /**
         * Fired from the total row's TextWatcher with the new text; the total row never fires
         * onFieldChanged.
         */
        void onTotalTextChanged(String text);

        void onUpstairsChanged();
        void onDeliveryChanged(String text);
        void onPayAdvChanged();

        void onCashreturnChanged();
        void onRebateChanged();
        void onInstallChanged();
        void onDiscountChanged();
        void onHandlingChanged();

        /**
         * Fired from every amount row's listener except declared value, and from setSet and clear
         * through notifyListener.
         */
        void onFieldChanged();
    }

    /**
     * Single listener slot; setting a new one replaces the old, and every notification checks it
     * for null.
     */
    private FreightInfoChangeListener mListener;

    /**
     * Lets setSet and clear report a bulk change; it does nothing if setOnFreightInfoChange has
     * not been called yet.
     */
    private void notifyListener() {
        if (mListener != null) {
            mListener.onFieldChanged();
        }
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views here, which must happen before
        // ButterKnife.bind can find the ids.
        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_freight_info, this);

        // Binds the annotated fields and the @OnClick handler; the field calls below would fail on
        // unbound views if this came later.
        ButterKnife.bind(this, this);

        // Turns off nested scrolling so the inner scroll view does not take part in its parent's
        // nested scrolling.
        mNestScrollView.setNestedScrollingEnabled(false);

        // Starts expanded; mLlContent keeps its layout visibility until title or setExtension
        // changes it.
        mCoittiTitle.setExtension(true);
        mCoittiTitle.makeLeftTextBold();
    }

    /**
     * Tapping the header flips the extension flag and then reads it back, so the content
     * visibility always follows the header's state.
     */
    @OnClick(R.id.coitti_title)
    void title() {
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /**
     * Must run after ButterKnife.bind; it registers one listener per amount row, while the name
     * and phone rows and the delivery-advance row get none here.
     */
    public void bindChangeListeners() {
        // The total row takes a plain TextWatcher, so only afterTextChanged passes the full text
        // on to onTotalTextChanged.
        mCottTotal.setOnContentTextChange(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onTotalTextChanged(s.toString());
                }
            }
        });

        mCoteCoFreightF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });

        // Rebate edits report onFieldChanged first and then onRebateChanged, so the owner sees the
        // general change before the specific one.
        mCoteRebate.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                    mListener.onRebateChanged();
                }
            }
        });

        mCoteCashreturn.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                    mListener.onCashreturnChanged();
                }
            }
        });

        mCoteDiscount.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                    mListener.onDiscountChanged();
                }
            }
        });



        // Delivery fee is the one specific callback that also carries the entered text.
        mCoteCoDeliveryF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                    mListener.onDeliveryChanged(s);
                }
            }
        });

        mCotecCoPickupF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });

        mCoteCoReceiptF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });

        mCoteCoHandlingF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                    mListener.onHandlingChanged();
                }
            }
        });

        mCoteCoUpstairsF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                    mListener.onUpstairsChanged();
                }
            }
        });

        // Only recomputes insurance; it calls no listener method itself.
        mCoteDeclaredValue.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {

                // Insurance by rate: the larger of the minimum and rate * declared value / 1000
                if (orderSet != null && TextUtils.equals("rate", orderSet.decimalPriceChecked)) {
                    // An empty declared value clears the insurance row in the else branch; a
                    // non-empty one recomputes it.
                    if (!TextUtils.isEmpty(mCoteDeclaredValue.getContent())) {
                        // Example: min "5", rate "2", declared "3000" gives 2 × 3000 / 1000 = 6,
                        // and max(5, 6) = 6; declared "1000" gives 2, so the minimum 5 is used.
                        float price = Math.max(NumberUtils.parseFloatSafe(orderSet.decimalPriceMin), NumberUtils.parseFloatSafe(orderSet.decimalPriceRate)
                                * NumberUtils.parseFloatSafe(mCoteDeclaredValue.getContent()) / 1000);

                        // A price that is not positive leaves the insurance row as it was instead
                        // of clearing it.
                        if (price > 0) {
                            if (TextUtils.equals(orderSet.decimalPriceCalcRule, "updown")) {
                                mCoteCoInsurance.setContent(NumberUtils.roundFormat(price) + "");
                            } else if (TextUtils.equals(orderSet.decimalPriceCalcRule, "upper")) {
                                mCoteCoInsurance.setContent(NumberUtils.ceilFormat(price) + "");
                            } else {
                                mCoteCoInsurance.setContent(NumberUtils.roundFloat(price) + "");
                            }
                        }
                    } else {
                        mCoteCoInsurance.setContent("");
                    }
                }
            }
        });

        mCoteCoInsurance.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                // Capping runs only when there is content and a configuration to read the maximum
                // from.
                if (!TextUtils.isEmpty(mCoteCoInsurance.getContent()) && orderSet != null) {
                    // maxDecimal is read again on each edit, so a later setSet with a new limit
                    // takes effect at once.
                    Float maxDecimal = NumberUtils.parseFloatSafe(orderSet.maxDecimal);

                    // A maximum of 0 or less means no cap; example: maximum "50" and entry "80"
                    // replaces the content with "50", while "40" is kept.
                    if (maxDecimal > 0 && NumberUtils.parseFloatSafe(mCoteCoInsurance.getContent()) > maxDecimal) {
                        mCoteCoInsurance.setContent(orderSet.maxDecimal);
                    }
                }

                // The listener is notified even when no configuration is set, so totals are still
                // recomputed.
                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });

        mCoteCoTransF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });

        mCoteCoPkgF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });

        mCoteCoInWhF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });

        mCoteCoPayAdv.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                    mListener.onPayAdvChanged();
                }
            }
        });

        mCoteCoStorageF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });

        mCoteCoInstallF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                    mListener.onInstallChanged();
                }
            }
        });

        // Make fee changes notify only onFieldChanged; when setSet makes the fee fixed, the row's
        // edit side is hidden.
        mCoteCoMakeF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {

                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });

        mCoteCoMiscF.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if (mListener != null) {
                    mListener.onFieldChanged();
                }
            }
        });


    }

    /**
     * Gives callers the bound row itself, so reading or changing it acts directly on the shown
     * view.
     */
    public CreateOrderTextEdit getCoDeliveryAdv() {
        return mCoteCoDeliveryAdv;
    }

    public CreateOrderTextEdit getCoMakeF() {
        return mCoteCoMakeF;
    }

    public CreateOrderTextEdit getCoteCashreturn() {
        return mCoteCashreturn;
    }

    public CreateOrderTextEdit getCoteCashreturnName() {
        return mCoteCashreturnName;
    }

    public CreateOrderTextEdit getCoteCashreturnPhone() {
        return mCoteCashreturnPhone;
    }

    public CreateOrderTextEdit getCoteCoDeliveryF() {
        return mCoteCoDeliveryF;
    }

    public CreateOrderTextEdit getCoteCoFreightF() {
        return mCoteCoFreightF;
    }

    public CreateOrderTextEdit getCoteCoHandlingF() {
        return mCoteCoHandlingF;
    }

    public CreateOrderTextEdit getCoteCoInWhF() {
        return mCoteCoInWhF;
    }

    public CreateOrderTextEdit getCoteCoInstallF() {
        return mCoteCoInstallF;
    }

    public CreateOrderTextEdit getCoteCoInsurance() {
        return mCoteCoInsurance;
    }

    public CreateOrderTextEdit getCoteCoMiscF() {
        return mCoteCoMiscF;
    }

    public CreateOrderTextEdit getCoteCoPayAdv() {
        return mCoteCoPayAdv;
    }

    public CreateOrderTextEdit getCoteCoPickupF() {
        return mCotecCoPickupF;
    }

    public CreateOrderTextEdit getCoteCoPkgF() {
        return mCoteCoPkgF;
    }

    public CreateOrderTextEdit getCoteCoReceiptF() {
        return mCoteCoReceiptF;
    }

    public CreateOrderTextEdit getCoteCoStorageF() {
        return mCoteCoStorageF;
    }

    public CreateOrderTextEdit getCoteCoTransF() {
        return mCoteCoTransF;
    }

    public CreateOrderTextEdit getCoteCoUpstairsF() {
        return mCoteCoUpstairsF;
    }

    public CreateOrderTextEdit getCoteDeclaredValue() {
        return mCoteDeclaredValue;
    }

    public CreateOrderTextEdit getCoteDiscount() {
        return mCoteDiscount;
    }

    public CreateOrderTextEdit getCoteDiscountName() {
        return mCoteDiscountName;
    }

    public CreateOrderTextEdit getCoteDiscountPhone() {
        return mCoteDiscountPhone;
    }

    public CreateOrderTextEdit getCoteRebate() {
        return mCoteRebate;
    }

    public CreateOrderTextEdit getCoteRebateName() {
        return mCoteRebateName;
    }

    public CreateOrderTextEdit getCoteRebatePhone() {
        return mCoteRebatePhone;
    }

    /**
     * Returns the total row, whose content editing setSet turns off.
     */
    public CreateOrderTextText getCottTotal() {
        return mCottTotal;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    /**
     * Copies an existing order into the rows: for each non-null entry it sets the value and
     * whether it is editable, and rows whose entry is null keep what they showed before.
     */
    public void setEditSet(EditOrderData data) {

        // The total takes only its value; editing of the total stays as setSet left it.
        if (data.totaPrice != null) {
            mCottTotal.setContent(data.totaPrice.value);
        }
        // mPermHide must be non-null, since its containsKey is called whether or not the total
        // entry exists.
        mCottTotal.setHideLayoutVisible(data.mPermHide.containsKey("total_price"));

        // Only the exact string "1" checks the tax-included box; any other value, including empty,
        // unchecks it.
        if (data.taxInc != null) {
            mCottTotal.setChecked(TextUtils.equals(data.taxInc.value, "1"));
            mCottTotal.setCheckEnable(data.taxInc.editable);
        }


        // Freight value and editability come from the order, while setSet has already set its
        // input type and length.
        if (data.coFreightF != null) {
            mCoteCoFreightF.setContent(data.coFreightF.value);
            mCoteCoFreightF.setContentEnable(data.coFreightF.editable);
        }
        mCoteCoFreightF.setHideLayoutVisible(data.mPermHide.containsKey("co_freight_f"));

        if (data.rebate != null) {
            mCoteRebate.setContent(data.rebate.value);
            mCoteRebate.setContentEnable(data.rebate.editable);
        }

        // The rebate row carries both an amount and a paid box; the box is checked only for "1"
        // and has its own editability flag.
        if (data.rebatePaid != null) {
            mCoteRebate.setChecked(TextUtils.equals(data.rebatePaid.value, "1"));
            mCoteRebate.setCheckEnable(data.rebatePaid.editable);
        }

        if (data.rebateName != null) {
            mCoteRebateName.setContent(data.rebateName.value);
            mCoteRebateName.setContentEnable(data.rebateName.editable);
        }

        if (data.rebatePhone != null) {
            mCoteRebatePhone.setContent(data.rebatePhone.value);
            mCoteRebatePhone.setContentEnable(data.rebatePhone.editable);
        }


        // Cash-return amount, paid box and hide flag are set separately, so an order may give any
        // one of them without the others.
        if (data.cashreturn != null) {
            mCoteCashreturn.setContent(data.cashreturn.value);
            mCoteCashreturn.setContentEnable(data.cashreturn.editable);
        }
        mCoteCashreturn.setHideLayoutVisible(data.mPermHide.containsKey("cashreturn"));

        if (data.cashreturnPaid != null) {
            mCoteCashreturn.setChecked(TextUtils.equals(data.cashreturnPaid.value, "1"));
            mCoteCashreturn.setCheckEnable(data.cashreturnPaid.editable);
        }

        if (data.cashreturnName != null) {
            mCoteCashreturnName.setContent(data.cashreturnName.value);
            mCoteCashreturnName.setContentEnable(data.cashreturnName.editable);
        }

        if (data.cashreturnPhone != null) {
            mCoteCashreturnPhone.setContent(data.cashreturnPhone.value);
            mCoteCashreturnPhone.setContentEnable(data.cashreturnPhone.editable);
        }



        if (data.discount != null) {
            mCoteDiscount.setContent(data.discount.value);
            mCoteDiscount.setContentEnable(data.discount.editable);
        }
        mCoteDiscount.setHideLayoutVisible(data.mPermHide.containsKey("discount"));

        if (data.discountName != null) {
            mCoteDiscountName.setContent(data.discountName.value);
            mCoteDiscountName.setContentEnable(data.discountName.editable);
        }

        if (data.discountPhone != null) {
            mCoteDiscountPhone.setContent(data.discountPhone.value);
            mCoteDiscountPhone.setContentEnable(data.discountPhone.editable);
        }


        // Delivery fee content set here is not passed through setFreight's rounding; the order's
        // text is shown as given.
        if (data.coDeliveryF != null) {
            mCoteCoDeliveryF.setContent(data.coDeliveryF.value);
            mCoteCoDeliveryF.setContentEnable(data.coDeliveryF.editable);
        }
        mCoteCoDeliveryF.setHideLayoutVisible(data.mPermHide.containsKey("co_delivery_f"));

        if (data.coPickupF != null) {
            mCotecCoPickupF.setContent(data.coPickupF.value);
            mCotecCoPickupF.setContentEnable(data.coPickupF.editable);
        }
        mCotecCoPickupF.setHideLayoutVisible(data.mPermHide.containsKey("co_pickup_f"));

        if (data.coReceiptF != null) {
            mCoteCoReceiptF.setContent(data.coReceiptF.value);
            mCoteCoReceiptF.setContentEnable(data.coReceiptF.editable);
        }

        if (data.coHandlingF != null) {
            mCoteCoHandlingF.setContent(data.coHandlingF.value);
            mCoteCoHandlingF.setContentEnable(data.coHandlingF.editable);
        }
        mCoteCoHandlingF.setHideLayoutVisible(data.mPermHide.containsKey("co_handling_f"));

        if (data.coUpstairsF != null) {
            mCoteCoUpstairsF.setContent(data.coUpstairsF.value);
            mCoteCoUpstairsF.setContentEnable(data.coUpstairsF.editable);
        }

        // Loading a declared value may fire the declared-value listener; in rate mode this can
        // recompute the insurance before the order's own insurance is set next.
        if (data.declaredValue != null) {
            mCoteDeclaredValue.setContent(data.declaredValue.value);
            mCoteDeclaredValue.setContentEnable(data.declaredValue.editable);
        }
        mCoteDeclaredValue.setHideLayoutVisible(data.mPermHide.containsKey("declared_value"));

        // Insurance is set after declared value, so the order's stored insurance replaces any
        // value computed from the declared value.
        if (data.coInsurance != null) {
            mCoteCoInsurance.setContent(data.coInsurance.value);
            mCoteCoInsurance.setContentEnable(data.coInsurance.editable);
        }
        mCoteCoInsurance.setHideLayoutVisible(data.mPermHide.containsKey("co_insurance"));

        if (data.coTransF != null) {
            mCoteCoTransF.setContent(data.coTransF.value);
            mCoteCoTransF.setContentEnable(data.coTransF.editable);
        }
        mCoteCoTransF.setHideLayoutVisible(data.mPermHide.containsKey("co_trans_f"));

        if (data.coPkgF != null) {
            mCoteCoPkgF.setContent(data.coPkgF.value);
            mCoteCoPkgF.setContentEnable(data.coPkgF.editable);
        }
        mCoteCoPkgF.setHideLayoutVisible(data.mPermHide.containsKey(""));

        if (data.coInWhF != null) {
            mCoteCoInWhF.setContent(data.coInWhF.value);
            mCoteCoInWhF.setContentEnable(data.coInWhF.editable);
        }

        if (data.coPayAdv != null) {
            mCoteCoPayAdv.setContent(data.coPayAdv.value);
            mCoteCoPayAdv.setContentEnable(data.coPayAdv.editable);
        }

        // The pay-advance paid box follows the order; setSet's payAdvAutoCheckChecked preset
        // applies only until an order is loaded.
        if (data.coPayAdvPaid != null) {
            mCoteCoPayAdv.setChecked(TextUtils.equals(data.coPayAdvPaid.value, "1"));
            mCoteCoPayAdv.setCheckEnable(data.coPayAdvPaid.editable);
        }

        if (data.coDeliveryAdv != null) {
            mCoteCoDeliveryAdv.setContent(data.coDeliveryAdv.value);
            mCoteCoDeliveryAdv.setContentEnable(data.coDeliveryAdv.editable);
        }

        // The order entry is named coStoragF and is shown in the storage fee row.
        if (data.coStoragF != null) {
            mCoteCoStorageF.setContent(data.coStoragF.value);
            mCoteCoStorageF.setContentEnable(data.coStoragF.editable);
        }

        if (data.coInstallF != null) {
            mCoteCoInstallF.setContent(data.coInstallF.value);
            mCoteCoInstallF.setContentEnable(data.coInstallF.editable);
        }


        if (data.coMakeF != null) {
            mCoteCoMakeF.setContent(data.coMakeF.value);
            mCoteCoMakeF.setContentEnable(data.coMakeF.editable);
        }

        if (data.coMiscF != null) {
            mCoteCoMiscF.setContent(data.coMiscF.value);
            mCoteCoMiscF.setContentEnable(data.coMiscF.editable);
        }
        mCoteCoMiscF.setHideLayoutVisible(data.mPermHide.containsKey(""));
    }

    /**
     * Sets the extension to the given value instead of toggling it, then shows or hides the
     * content to match.
     */
    public void setExtension(boolean extension) {
        mCoittiTitle.setExtension(extension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /**
     * freight must be non-null because the comparison unboxes it, and orderSet must already be
     * set; zero blanks the row instead of showing a number.
     */
    public void setFreight(Float freight) {
        if (freight != 0) {
            // The rounding rule comes from orderSet.getUnit: "updown" uses roundFormat, "upper"
            // uses ceilFormat, and anything else roundFloat.
            if (TextUtils.equals(orderSet.getUnit, "updown")) {
                mCoteCoFreightF.setContent(NumberUtils.roundFormat(freight) + "");
            } else if (TextUtils.equals(orderSet.getUnit, "upper")) {
                mCoteCoFreightF.setContent(NumberUtils.ceilFormat(freight) + "");
            } else {
                mCoteCoFreightF.setContent(NumberUtils.roundFloat(freight) + "");
            }

        } else {
            mCoteCoFreightF.setContent("");
        }
    }

    /**
     * Call this before setSet if the owner needs the onFieldChanged that setSet sends at its end.
     */
    public void setOnFreightInfoChange(FreightInfoChangeListener listener) {
        mListener = listener;
    }

    /**
     * Stores the configuration and sets up every row; set must be non-null, and the config entries
     * used here, such as taxInc, rebatePaid and coPayAdvPaid, must be non-null too.
     */
    public void setSet(CreateOrderSet set) {
        orderSet = set;

        mCottTotal.setCheckContent(orderSet.taxInc.show ? "" : "");
        // The total is a computed figure, so its content cannot be typed in.
        mCottTotal.setContentEnable(false);

        // Amount rows take digits with a decimal point; the phone rows below use TYPE_CLASS_NUMBER
        // alone, so they take no decimal point.
        mCoteCoFreightF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Freight gets only its required flag from the configuration, not applyOperate like the
        // other rows.
        mCoteCoFreightF.setRequire(orderSet.coFreightF.getRequired());
        mCoteCoFreightF.setLength(10);

        // Each row's config entry is handed to CreateOrderHelper.applyOperate before its input
        // type is set; rebate, cash return, discount and declared value get no setLength call.
        CreateOrderHelper.applyOperate(mCoteRebate, orderSet.rebate);
        mCoteRebate.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteRebate.setCheckContent(orderSet.rebatePaid.show ? "" : "");

        CreateOrderHelper.applyOperate(mCoteRebateName, orderSet.rebateName);
        CreateOrderHelper.applyOperate(mCoteRebatePhone, orderSet.rebatePhone);
        mCoteRebatePhone.setContentInputType(InputType.TYPE_CLASS_NUMBER);

        CreateOrderHelper.applyOperate(mCoteCashreturn, orderSet.cashreturn);
        mCoteCashreturn.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCashreturn.setCheckContent(orderSet.cashreturnPaid.show ? "" : "");

        CreateOrderHelper.applyOperate(mCoteCashreturnName, orderSet.cashreturnName);
        CreateOrderHelper.applyOperate(mCoteCashreturnPhone, orderSet.cashreturnPhone);
        mCoteCashreturnPhone.setContentInputType(InputType.TYPE_CLASS_NUMBER);


        CreateOrderHelper.applyOperate(mCoteDiscount, orderSet.discount);
        mCoteDiscount.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        CreateOrderHelper.applyOperate(mCoteDiscountName, orderSet.discountName);
        CreateOrderHelper.applyOperate(mCoteDiscountPhone, orderSet.discountPhone);
        mCoteDiscountPhone.setContentInputType(InputType.TYPE_CLASS_NUMBER);

        CreateOrderHelper.applyOperate(mCoteCoDeliveryF, orderSet.coDeliveryF);
        mCoteCoDeliveryF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoDeliveryF.setLength(10);

        CreateOrderHelper.applyOperate(mCotecCoPickupF, orderSet.coPickupF);
        mCotecCoPickupF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCotecCoPickupF.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoReceiptF, orderSet.coReceiptF);
        mCoteCoReceiptF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoReceiptF.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoHandlingF, orderSet.coHandlingF);
        mCoteCoHandlingF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoHandlingF.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoUpstairsF, orderSet.coUpstairsF);
        mCoteCoUpstairsF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoUpstairsF.setLength(10);

        CreateOrderHelper.applyOperate(mCoteDeclaredValue, orderSet.declaredValue);
        mCoteDeclaredValue.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);


        CreateOrderHelper.applyOperate(mCoteCoInsurance, orderSet.coInsurance);
        mCoteCoInsurance.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoInsurance.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoTransF, orderSet.coTransF);
        mCoteCoTransF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoTransF.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoPkgF, orderSet.coPkgF);
        mCoteCoPkgF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoPkgF.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoInWhF, orderSet.coInWhF);
        mCoteCoInWhF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoInWhF.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoPayAdv, orderSet.coPayAdv);
        mCoteCoPayAdv.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoPayAdv.setLength(10);

        mCoteCoPayAdv.setCheckContent(orderSet.coPayAdvPaid.show ? "" : "");
        // Presets the pay-advance box from the configuration; clear unchecks it again.
        mCoteCoPayAdv.setChecked(orderSet.payAdvAutoCheckChecked);



        CreateOrderHelper.applyOperate(mCoteCoDeliveryAdv, orderSet.coDeliveryAdv);
        mCoteCoDeliveryAdv.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoDeliveryAdv.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoStorageF, orderSet.coStoragF);
        mCoteCoStorageF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoStorageF.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoInstallF, orderSet.coInstallF);
        mCoteCoInstallF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoInstallF.setLength(10);

        CreateOrderHelper.applyOperate(mCoteCoMakeF, orderSet.coMakeF);
        mCoteCoMakeF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoMakeF.setLength(10);

        // Make fee is not modifiable: show it as fixed text and explain on tap
        if (orderSet.coInsuranceForNetOrder != null && TextUtils.equals(orderSet.coMakeFModify.key, "false")) {
            // The right-side edit, text and icon are hidden and the fixed-value text is shown in
            // their place.
            mCoteCoMakeF.setRightEditVisible(false);
            mCoteCoMakeF.setRightTextVisible(false);
            mCoteCoMakeF.setRightIconVisible(false);
            mCoteCoMakeF.setNoModifyTextVisible(true);

            mCoteCoMakeF.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A prompt is looked up in the configuration, and nothing is shown when it is
                    // empty.
                    String toast = CreateOrderHelper.findPrompt(orderSet, "");
                    if (!TextUtils.isEmpty(toast)) {
                        ConfirmToast.create(getContext(), toast, 0, 1).show();
                    }
                }
            });

            // The fixed text prefers the personal default over the configured default's value and
            // stays unset when both are empty, the same order fillCoMakeF uses.
            if (!TextUtils.isEmpty(orderSet.coMakeFPsnDef)) {
                mCoteCoMakeF.setNoModifyText(orderSet.coMakeFPsnDef);
            } else if (orderSet.coMakeFDef != null && !TextUtils.isEmpty(orderSet.coMakeFDef.value)) {
                mCoteCoMakeF.setNoModifyText(orderSet.coMakeFDef.value);
            }
        }

        CreateOrderHelper.applyOperate(mCoteCoMiscF, orderSet.coMiscF);
        mCoteCoMiscF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteCoMiscF.setLength(10);

        // Defaults are filled only after every row is set up, so their text arrives in rows that
        // already have their input types.
        fillCoMakeF();
        fillDeclaredValue();
        fillInsurance();

        // One bulk notification lets the owner recompute after all rows are filled.
        notifyListener();
    }

    /**
     * totalCalc must be non-null because the comparison unboxes it; example: 0 shows an empty
     * total, and a nonzero sum is shown through roundFloat.
     */
    public void setTotalCalc(Float totalCalc) {
        if (totalCalc != 0) {
            mCottTotal.setContent(NumberUtils.roundFloat(totalCalc) + "");
        } else {
            mCottTotal.setContent("");
        }
    }

    /**
     * Needs setSet to have run, since the fill methods read orderSet; every row is emptied and
     * every paid box unchecked before defaults are filled again.
     */
    public void clear() {
        mCottTotal.setChecked(false);
        // Routing through setTotalCalc with 0 leaves the total empty, the same as when a computed
        // sum is zero.
        setTotalCalc(0f);

        mCoteCoFreightF.setContent("");

        mCoteRebate.setChecked(false);
        mCoteRebate.setContent("");

        mCoteRebateName.setContent("");
        mCoteRebatePhone.setContent("");

        mCoteCashreturn.setChecked(false);
        mCoteCashreturn.setContent("");

        mCoteCashreturnName.setContent("");
        mCoteCashreturnPhone.setContent("");

        mCoteDiscount.setContent("");
        mCoteDiscountName.setContent("");
        mCoteDiscountPhone.setContent("");


        mCoteCoDeliveryF.setContent("");
        mCotecCoPickupF.setContent("");
        mCoteCoReceiptF.setContent("");
        mCoteCoHandlingF.setContent("");
        mCoteCoUpstairsF.setContent("");
        mCoteDeclaredValue.setContent("");
        mCoteCoInsurance.setContent("");
        mCoteCoTransF.setContent("");
        mCoteCoPkgF.setContent("");
        mCoteCoInWhF.setContent("");
        mCoteCoPayAdv.setChecked(false);
        mCoteCoPayAdv.setContent("");
        mCoteCoDeliveryAdv.setContent("");
        mCoteCoStorageF.setContent("");
        mCoteCoInstallF.setContent("");
        mCoteCoMiscF.setContent("");
        // Make fee is emptied last among the rows so fillCoMakeF below can put its default back.
        mCoteCoMakeF.setContent("");


        // Refills the three defaulted rows so a cleared form starts with the same defaults setSet
        // gave it.
        fillCoMakeF();
        fillDeclaredValue();
        fillInsurance();

        // Reports the reset so the owner can recompute totals from the emptied rows.
        notifyListener();
    }

    /**
     * The personal default wins over the configured default object's value; when both are empty
     * the row keeps its current content.
     */
    private void fillCoMakeF() {
        if (!TextUtils.isEmpty(orderSet.coMakeFPsnDef)) {
            mCoteCoMakeF.setContent(orderSet.coMakeFPsnDef);
        } else if (orderSet.coMakeFDef != null && !TextUtils.isEmpty(orderSet.coMakeFDef.value)) {
            mCoteCoMakeF.setContent(orderSet.coMakeFDef.value);
        }
    }

    /**
     * Public, unlike the other fill methods; the public value wins over the personal default, and
     * when both are empty the row keeps its content.
     */
    public void fillDeclaredValue() {
        if (!TextUtils.isEmpty(orderSet.declareValuePublic)) {
            mCoteDeclaredValue.setContent(orderSet.declareValuePublic);
        } else if (!TextUtils.isEmpty(orderSet.declareValuePsnDef)) {
            mCoteDeclaredValue.setContent(orderSet.declareValuePsnDef);
        }
    }

    /**
     * The personal default wins over the public value, the reverse of fillDeclaredValue; when both
     * are empty the row keeps its content.
     */
    private void fillInsurance() {
        if (!TextUtils.isEmpty(orderSet.coInsurancePsnDef)) {
            mCoteCoInsurance.setContent(orderSet.coInsurancePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.coInsurancePublic)) {
            mCoteCoInsurance.setContent(orderSet.coInsurancePublic);
        }
    }
}
