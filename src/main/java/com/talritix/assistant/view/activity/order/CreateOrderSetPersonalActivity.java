/*
 * Screen for editing a user's personal defaults for new orders: it loads the saved defaults, fills
 * text fields, pickers and checkboxes, lets the user change them, and submits them back as JSON.
 * Presenters created in init receive this activity, and results come back through the listener
 * methods it implements, such as onSettingLoaded, onStartAddressSuccess and
 * onReceiptPointsSuccess. RxBus events carrying a chosen KeyValue or SettingPointInfo also feed
 * in. The loaded settingData supplies the option list for every picker and is required by
 * buildRequest, so pickers and saving do nothing useful until it arrives. Two checkbox states are
 * kept in PreferenceStore rather than in the request.
 */
package com.talritix.assistant.view.activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.BasicSettingApi;
import com.talritix.assistant.api.order.OrgSuggestApi;
import com.talritix.assistant.api.order.RegionApi;
import com.talritix.assistant.api.order.SettingApi;
import com.talritix.assistant.presenter.waybill.OrgSearchPresenter;
import com.talritix.assistant.presenter.waybill.PersonInfoPresenter;
import com.talritix.assistant.presenter.waybill.ReceiptPresenter;
import com.talritix.assistant.presenter.waybill.RegionPresenter;
import com.talritix.assistant.view.activity.CommonSugActivity;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.create.KeyboardVisibilityHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderStartSug;
import com.talritix.assistant.view.activity.order.data.EditAddressInfo;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.view.activity.order.data.SettingData;
import com.talritix.assistant.view.activity.order.data.SettingDataRequest;
import com.talritix.assistant.view.activity.order.data.SettingPointInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextCheckBox;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;
import app.util.PreferenceStore;

/**
 * Reached through the route path below. It implements the four listener interfaces so that the
 * presenters built in init can hand their results back to this activity.
 */
@RoutePath(path = "setting/co/personal")
public class CreateOrderSetPersonalActivity extends BaseActivity implements SettingApi.SettingFailureListener,
        RegionApi.RegionFailureListener, BasicSettingApi.BasicSettingListener, OrgSuggestApi.OrgSuggestListener{

    /**
     * Each presenter field is assigned once in init, and every one is used only through the
     * interface methods called in this class.
     */
    private SettingApi.SettingCallback settingCallback;
    private RegionApi.RegionCallback regionCallback;
    private BasicSettingApi.BasicSettingCallback basicSettingCallback;

    /**
     * Holds the callback of the most recent CommonSugActivity search so that
     * onReceiptPointsSuccess and onRequestError can answer that search. It stays null until the
     * point picker has searched once.
     */
    private CommonSugActivity.ResultCallback resultCallback;
    private OrgSuggestApi.OrgSuggestCallback orgSuggestCallback;

    /**
     * Stays null until onSettingLoaded parses a response. Every picker, the suggestion lists and
     * buildRequest depend on it.
     */
    private SettingData settingData;

    /**
     * Reports keyboard show and hide events, which drive the shared suggestion overlay set up in
     * setupSugs.
     */
    private KeyboardVisibilityHelper keyboardHelper = new KeyboardVisibilityHelper();

    /**
     * Mask shown behind the suggestion edit while the keyboard is open.
     */
    @BindView(R.id.vbg)
    View mVbg;

    /**
     * Shared suggestion editor that temporarily takes over typing for the start address, goods
     * name and package fields.
     */
    @BindView(R.id.co_te_sug)
    CreateOrderTextEdit mCoteSug;

    @BindView(R.id.co_tcb_same_start)
    CreateOrderTextCheckBox mCotcbSameStart;

    @BindView(R.id.co_te_strat_address)
    CreateOrderTextEdit mCoteStratAddress;

    @BindView(R.id.co_tt_point)
    CreateOrderTextText mCottPoint;

    @BindView(R.id.co_tt_trsp_mode)
    CreateOrderTextText mCottTrspMode;

    @BindView(R.id.co_te_goods_name)
    CreateOrderTextEdit mCoteGoodsName;

    @BindView(R.id.co_tt_transfer)
    CreateOrderTextText mCottTransfer;

    @BindView(R.id.co_te_num)
    CreateOrderTextEdit mCoteNum;

    @BindView(R.id.co_te_pkg)
    CreateOrderTextEdit mCotePkg;

    @BindView(R.id.co_tt_distribution_mode)
    CreateOrderTextText mCottDistributionMode;

    @BindView(R.id.co_tt_delivery_mode)
    CreateOrderTextText mCottDeliveryMode;

    @BindView(R.id.co_tcb_same_arr)
    CreateOrderTextCheckBox mCotcbSameArr;

    @BindView(R.id.co_tt_receipt_type)
    CreateOrderTextText mCottReceiptType;

    @BindView(R.id.co_te_receipt_num)
    CreateOrderTextEdit mCoteReceiptNum;

    @BindView(R.id.co_tt_unit_p)
    CreateOrderTextText mCottUnitP;

    @BindView(R.id.co_te_unit_p_num)
    CreateOrderTextEdit mCoteUnitPNum;

    @BindView(R.id.co_tt_service_type)
    CreateOrderTextText mCottServiceType;

    @BindView(R.id.co_tt_pay_mode)
    CreateOrderTextText mCottPayMode;

    @BindView(R.id.co_te_declared_value)
    CreateOrderTextEdit mCoteDeclaredValue;

    @BindView(R.id.co_tcb_same_delivery_and_receipt_person)
    CreateOrderTextCheckBox mCotcbSameDeliveryReceiptPerson;

    /**
     * Latest start-address suggestions. RxBus selections are matched against this list by id.
     */
    private ArrayList<CreateOrderStartSug> startSugs;
    /**
     * Structured start address. If it is set, buildRequest sends the full address. If it is null,
     * only the typed text is sent.
     */
    private CreateOrderStartSug startSug;
    /**
     * Used for the org_info parsing. Start-address suggestions are parsed with a separate plain
     * Gson instance.
     */
    private Gson gson = GsonUtil.getSetGson();

    // 提货方式
    private KeyValue deliveryMode;
    // 返单类型
    private KeyValue receiptType;
    // 单位
    private KeyValue unitPrice;
    // 收款方式
    private KeyValue payMode;
    // 服务方式
    private KeyValue serviceType;
    // VIP配送
    private KeyValue vipDelivery;
    // 输送类型
    private KeyValue transportMode;
    // 运输方式
    private KeyValue transMode;
    // 货物品名
    private KeyValue goodsName;
    // 包装
    private KeyValue pkgName;

    /**
     * Destination point. It is set from the loaded settings or from an RxBus event, and it is sent
     * only when it is non-null.
     */
    private SettingPointInfo pointInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_create_order_set_personal);

        ButterKnife.bind(this);

        // The listener must be registered for both event types so that choices from other screens
        // reach this one. It is unregistered in onDestroy.
        RxBus.getDefault().register(rxListener, KeyValue.class);
        RxBus.getDefault().register(rxListener, SettingPointInfo.class);

        initAppBar("开单默认值（个人）", true);

        // init must run after ButterKnife.bind, because it touches the bound views right away.
        init();
    }

    @Override
    public void onBackPressed() {
        // On leaving with changes, a confirmation dialog is shown. Confirming finishes the
        // activity, and the neutral button does nothing, so the user stays on this screen.
        if (isDirty()) {
            new DialogHelper(this)
                    .setMessage("您有未保存的修改，确认离开？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The static edit list is shared through CreateOrderHelper, so it is cleared here so that
        // this screen's edits are not kept after it closes.
        RxBus.getDefault().unregister(rxListener);
        CreateOrderHelper.editList.clear();
        super.onDestroy();
    }

    @Override
    public void onSettingSaved(ApiResponse errMsg) {
        dismissProgressDialog();
        // The two checkbox states are written to the preferences only after the server confirms
        // the save. If the save fails, the stored values stay as they were.
        PreferenceStore.put("152e071200d0435c", "4801c07b7593dc85", mCotcbSameStart.getChecked(), new int[]{1});
        PreferenceStore.put("152e071200d0435c", "42bb422562ed815d", mCotcbSameArr.getChecked(), new int[]{1});
        showTips("保存成功");
        finish();
    }

    @Override
    public void onRequestError(ApiResponse resultMsg) {
        // Forwards a search error to the pending CommonSugActivity search, if there is one.
        if (resultCallback != null) {
            resultCallback.onError(resultMsg.getErrmsg());
        }
    }

    @Override
    public void onStartAddressSuccess(ApiResponse resultMsg) {
        try {
            // Expects the response data to be a JSON object with a pois array, which is parsed
            // into CreateOrderStartSug items.
            JSONObject jsonObject = new JSONObject(resultMsg.getData());
            this.startSugs = new Gson().fromJson(jsonObject.getJSONArray("pois").toString(),
                    new TypeToken<ArrayList<CreateOrderStartSug>>() {
                    }.getType());
            // Each suggestion becomes a KeyValue of id, name and showpname. The id later serves as
            // the key that the RxBus handler matches.
            if (this.startSugs != null) {
                ArrayList<KeyValue> lists = new ArrayList<>();
                for (CreateOrderStartSug sug : startSugs) {
                    lists.add(new KeyValue(sug.id, sug.name, sug.showpname));
                }
                mCoteSug.setSugData(lists);
            }
        } catch (JSONException e) {
            // On malformed JSON the error is only printed. startSugs and the dropdown keep their
            // previous contents.
            e.printStackTrace();
        }
    }

    @Override
    public void onSettingLoaded(ApiResponse resultMsg) {
        dismissProgressDialog();
        // If parsing yields null, every field stays empty and isDirty keeps returning false.
        settingData = SettingData.objectFromData(resultMsg.getData());
        if (settingData != null) {

            // Each default is applied only when the server sent it. A missing value leaves its
            // picker blank and its KeyValue field null.
            if (settingData.startAddressInfo != null) {
                mCoteStratAddress.setContent(settingData.startAddressInfo.showVal);
            }
            if (settingData.getDeliveryWay() != null) {
                setDeliveryMode(settingData.getDeliveryWay());
            }
            if (settingData.getReceiptType() != null) {
                setReceiptType(settingData.getReceiptType());
            }
            if (settingData.getUnitPrice() != null) {
                setUnitPrice(settingData.getUnitPrice());
            }
            if (settingData.getPayMode() != null) {
                setPayMode(settingData.getPayMode());
            }
            if (settingData.getServiceType() != null) {
                setServiceType(settingData.getServiceType());
            }
            if (settingData.getTransportType() != null) {
                setTransportMode(settingData.getTransportType());
            }
            if (settingData.pointInfo != null) {
                setPointInfo(settingData.pointInfo);
            }
            if (settingData.getGoodsName() != null) {
                setGoodsName(settingData.getGoodsName());
            }
            if (settingData.getPkgName() != null) {
                setPkgName(settingData.getPkgName());
            }
            if (settingData.getDelivery() != null) {
                setVipDelivery(settingData.getDelivery());
            }
            if (settingData.getTransMode() != null) {
                setTransMode(settingData.getTransMode());
            }

            // Rebuilds startSug from the loaded address so that an unchanged address is sent back
            // with all of its details, not just its display text.
            if (settingData.startAddressInfo != null) {
                startSug = new CreateOrderStartSug();
                startSug.id = settingData.startAddressInfo.id;
                startSug.name = settingData.startAddressInfo.showVal;
                startSug.pname = settingData.startAddressInfo.province;
                startSug.cityname = settingData.startAddressInfo.city;
                startSug.adname = settingData.startAddressInfo.district;
                startSug.street = settingData.startAddressInfo.street;
                startSug.adcode = settingData.startAddressInfo.adcode;
                startSug.lnglat = settingData.startAddressInfo.poi;
            }

            // The plain numeric fields and the checkbox are set without null checks.
            mCoteNum.setContent(settingData.goodsNum);
            mCoteReceiptNum.setContent(settingData.receiptNum);
            mCoteUnitPNum.setContent(settingData.uPrice);
            mCoteDeclaredValue.setContent(settingData.declareValue);
            mCotcbSameDeliveryReceiptPerson.setChecked(settingData.corCeeUponLast);
        }
    }

    @Override
    public void onReceiptPointsSuccess(ApiResponse resultMsg) {
        if (resultCallback != null) {
            // Parses the data into a tree and reads org_info. The list is delivered only when
            // org_info is a JSON array, and otherwise the pending search gets no answer.
            JsonElement jsonElement = gson.fromJson(resultMsg.getData(), JsonElement.class);
            JsonElement orgArr = jsonElement.getAsJsonObject().get("org_info");
            if (orgArr.isJsonArray()) {
                ArrayList<SettingPointInfo> pointLists = gson.fromJson(orgArr,
                        new TypeToken<ArrayList<SettingPointInfo>>() {
                }.getType());
                resultCallback.onResult(pointLists);
            }
        }
    }

    @Override
    public void onNetworkError(ApiResponse resultMsg) {
        // Shows a save-failure tip but keeps the screen open, so the user can try saving again.
        dismissProgressDialog();
        showTips("保存失败");
    }

    @Override
    public void onFailed(ApiResponse errMsg) {
        // Unlike onNetworkError, this shows the server's message and closes the screen.
        dismissProgressDialog();
        showTips(errMsg.getErrmsg());
        finish();
    }

    @OnClick(R.id.co_tt_delivery_mode)
    void deliveryMode() {
        // Does nothing until settingData holds the delivery-mode list. The chosen position indexes
        // the same list that was shown, for example position 1 selects deliveryMode.get(1).
        if (settingData != null && settingData.deliveryMode != null) {
            ArrayList<KeyValue> lists = this.settingData.deliveryMode;
            CreateOrderHelper.showSelectDialog(this, lists, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setDeliveryMode(settingData.deliveryMode.get(position));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    @OnClick(R.id.co_tt_distribution_mode)
    void distributionMode() {
        // Same pattern as deliveryMode, using the VIP delivery options.
        if (settingData != null && settingData.vipDeliveryData != null) {
            ArrayList<KeyValue> lists = this.settingData.vipDeliveryData;
            CreateOrderHelper.showSelectDialog(this, lists, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setVipDelivery(settingData.vipDeliveryData.get(position));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    @Override
    public void onStartAddressFailed(ApiResponse resultMsg) {

    }

    @Override
    public void onReceiptPointsFailed(String message) {
        // Shows the failure text as a tip. The pending search callback is not told.
        showTips(message);
    }

    @OnClick(R.id.co_tt_receipt_type)
    void receiptType() {
        // Same picker pattern, using the receipt type list.
        if (settingData != null && settingData.receiptTypeList != null) {
            ArrayList<KeyValue> lists = this.settingData.receiptTypeList;
            CreateOrderHelper.showSelectDialog(this, lists, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setReceiptType(settingData.receiptTypeList.get(position));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    @OnClick(R.id.co_tt_unit_p)
    void unitP() {
        // Same picker pattern, using the price unit list.
        if (settingData != null && settingData.priceUniteList != null) {
            ArrayList<KeyValue> lists = this.settingData.priceUniteList;
            CreateOrderHelper.showSelectDialog(this, lists, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setUnitPrice(settingData.priceUniteList.get(position));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    @OnClick(R.id.co_tt_service_type)
    void serviceType() {
        // Same picker pattern, using the service mode list.
        if (settingData != null && settingData.serviceModeList != null) {
            ArrayList<KeyValue> lists = this.settingData.serviceModeList;
            CreateOrderHelper.showSelectDialog(this, lists, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setServiceType(settingData.serviceModeList.get(position));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    @OnClick(R.id.co_tt_pay_mode)
    void payMode() {
        // Same picker pattern, using the payment mode list.
        if (settingData != null && settingData.payModeList != null) {
            ArrayList<KeyValue> lists = this.settingData.payModeList;
            CreateOrderHelper.showSelectDialog(this, lists, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setPayMode(settingData.payModeList.get(position));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    @OnClick(R.id.co_sv_save_button)
    void save() {
        // Submits only when isDirty is true. Because isDirty returns false while settingData is
        // null, buildRequest never runs before the settings have loaded.
        if (isDirty()) {
            submitSettings();
        } else {
            showTips("数据无修改，不需保存");
        }
    }

    @OnClick(R.id.co_tt_point)
    void point() {
        // Opens the shared search screen to pick a destination point. The chosen point comes back
        // as a SettingPointInfo through RxBus.
        CommonSugActivity.start(this, "选择目的网点", null, 0, true, 1, new CommonSugActivity.Searcher() {
            @Override
            public void search(String key, CommonSugActivity.ResultCallback callback) {
                // Stores the callback before the search call so that the result handlers can
                // answer this search.
                resultCallback = callback;
                // The search key is passed to the org-suggest presenter through its onError
                // method.
                orgSuggestCallback.onError(key);
            }
        });
    }

    @OnClick(R.id.co_tt_trsp_mode)
    void trspMode() {
        // Same picker pattern, using the transport mode list.
        if (settingData != null && settingData.transportModeList != null) {
            ArrayList<KeyValue> lists = this.settingData.transportModeList;
            CreateOrderHelper.showSelectDialog(this, lists, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setTransportMode(settingData.transportModeList.get(position));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    @OnClick(R.id.co_tt_transfer)
    void transfer() {
        // Same picker pattern, using the trans mode list.
        if (settingData != null && settingData.transModeList != null) {
            ArrayList<KeyValue> lists = this.settingData.transModeList;
            CreateOrderHelper.showSelectDialog(this, lists, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setTransMode(settingData.transModeList.get(position));
                }

                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                }
            });
        }
    }

    /**
     * This click handler is empty on purpose. Having a handler makes the mask take taps that would
     * otherwise reach the views under it.
     */
    @OnClick(R.id.vbg)
    void onMaskClick() {
    }

    private void init() {
        // Each presenter is given this activity as its listener.
        settingCallback = new PersonInfoPresenter(this);
        regionCallback = new RegionPresenter(this);
        basicSettingCallback = new ReceiptPresenter(this);
        orgSuggestCallback = new OrgSearchPresenter(this);

        // Declared value and unit price accept decimals. Receipt count and goods count accept
        // whole numbers only.
        mCoteDeclaredValue.setContentInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mCoteUnitPNum.setContentInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

        mCoteReceiptNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        mCoteNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);

        mCotePkg.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCoteGoodsName.setContentInputType(InputType.TYPE_CLASS_TEXT);

        mCoteStratAddress.setContentInputType(InputType.TYPE_CLASS_TEXT);

        // Restores the two checkboxes from the stored preferences, defaulting to unchecked.
        // isDirty compares against these same keys.
        mCotcbSameStart.setChecked(PreferenceStore.getBoolean("152e071200d0435c",
                "4801c07b7593dc85", false, new int[]{1}));
        mCotcbSameArr.setChecked(PreferenceStore.getBoolean("152e071200d0435c",
                "42bb422562ed815d", false, new int[]{1}));

        // Loading starts before the suggestion wiring, but the results arrive later through
        // onSettingLoaded.
        loadSettings();
        setupSugs();
    }

    private void setupSugs() {
        // Removes entries from any earlier screen before the three edits below register
        // themselves.
        CreateOrderHelper.editList.clear();
        keyboardHelper.listenKeyboard(this, new KeyboardVisibilityHelper.OnKeyboardChangedListener() {
            @Override
            public void onKeyboardChanged(boolean isShowKeyboard, int keyboardHeight) {
                // When the keyboard opens on a bound field, focus moves to the shared suggestion
                // edit, and the edit and mask are shown on top. When it closes, the overlay is
                // reset and hidden.
                if (isShowKeyboard) {
                    CreateOrderTextEdit editFocused = CreateOrderHelper.findFocusedEdit();
                    // Any keyboard opening discards the structured start address. After that, only
                    // the typed text is sent unless a suggestion is picked again.
                    startSug = null;
                    if (editFocused != null) {
                        editFocused.clearContentFocus();
                        mCoteSug.setSugKeyValue(null);
                        mCoteSug.setVisibility(View.VISIBLE);
                        mCoteSug.requestContentFocus();
                        mVbg.setVisibility(View.VISIBLE);
                    } else {
                        // If the keyboard opens while no bound edit has focus, only the suggestion
                        // title is cleared.
                        mCoteSug.setTitle("");
                    }
                } else {
                    CreateOrderHelper.resetEdit(mCoteSug);
                    mVbg.setVisibility(View.GONE);
                }
            }
        });

        // These tags identify the fields. The tag "startAddress" also matches the KeyValue type
        // checked in the RxBus handler.
        mCoteStratAddress.setUnique("startAddress");
        CreateOrderHelper.bindFocusSync(mCoteStratAddress, mCoteSug);

        mCoteGoodsName.setUnique("goodsName");
        CreateOrderHelper.bindFocusSync(mCoteGoodsName, mCoteSug);

        mCotePkg.setUnique("pkgName");
        CreateOrderHelper.bindFocusSync(mCotePkg, mCoteSug);

        // Runs after each change in the shared edit and routes the input by the field it stands in
        // for.
        mCoteSug.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String input) {
                // Suggestions are offered only while the overlay is visible and a bound field is
                // matched.
                CreateOrderTextEdit textEdit = CreateOrderHelper.findMatchingEdit(mCoteSug);
                if (mCoteSug.isShown() && textEdit != null) {
                    // The start address queries the region presenter with the typed text, and its
                    // results arrive in onStartAddressSuccess. Goods name and package take their
                    // static lists from settingData.
                    if (textEdit == mCoteStratAddress) {
                        regionCallback.onResult(input);
                    }
                    if (textEdit == mCoteGoodsName) {
                        //品名
                        mCoteSug.setSugData(settingData.goodsNameList);
                    }
                    if (textEdit == mCotePkg) {
                        //包装
                        mCoteSug.setSugData(settingData.pkgNameList);
                    }
                }
            }
        });
    }

    private void loadSettings() {
        showProgressDialog("");
        // Asks the settings presenter to load. The progress dialog is dismissed in onSettingLoaded
        // or onFailed.
        settingCallback.onResult();
    }

    private void submitSettings() {
        showProgressDialog("");
        // Sends the request JSON as a string through the receipt presenter. Its outcome arrives in
        // onSettingSaved, onNetworkError or onFailed.
        basicSettingCallback.onError(buildRequest().toString());
    }

    /**
     * Builds the request from the current UI state and the chosen KeyValues. The caller must make
     * sure settingData is not null, because it is read right away and also passed to
     * getJsonObject.
     */
    private JSONObject buildRequest() {

        SettingDataRequest request = new SettingDataRequest();

        // The full address is sent only when the loaded settings had an address and startSug is
        // still set. In every other case, only the visible text is sent as showVal.
        if (settingData.startAddressInfo != null) {
            if (startSug != null) {
                request.startAddressInfo = new EditAddressInfo();
                request.startAddressInfo.id = startSug.id;
                request.startAddressInfo.showVal = startSug.name;
                request.startAddressInfo.province = startSug.pname;
                request.startAddressInfo.city =startSug.cityname;
                request.startAddressInfo.district = startSug.adname;
                request.startAddressInfo.street = startSug.street;
                request.startAddressInfo.adcode =startSug.adcode;
                request.startAddressInfo.poi =startSug.lnglat;
            } else {
                request.startAddressInfo = new EditAddressInfo();
                request.startAddressInfo.showVal = mCoteStratAddress.getContent();
            }
        } else {
            request.startAddressInfo = new EditAddressInfo();
            request.startAddressInfo.showVal = mCoteStratAddress.getContent();
        }

        // The point is left out when none was loaded or chosen.
        if (pointInfo != null) {
            request.pointInfo = pointInfo;
        }

        // The goods name and package are taken from the edit text, so a typed value wins over the
        // KeyValue that filled the field.
        request.goodsName = mCoteGoodsName.getContent();
        request.goodsNum = mCoteNum.getContent();
        request.goodsPkg = mCotePkg.getContent();

        // Each picker value is sent by its key. A picker that was never set leaves its request
        // field at its default.
        if (deliveryMode != null) {
            request.deliveryWay = deliveryMode.key;
        }

        if (receiptType != null) {
            request.receiptType = receiptType.key;
        }

        // The numeric fields are sent as the raw text the user entered.
        request.receiptNum = mCoteReceiptNum.getContent();
        request.uPrice = mCoteUnitPNum.getContent();

        if (unitPrice != null) {
            request.unitPrice = unitPrice.key;
        }

        if (payMode != null) {
            request.payment = payMode.key;
        }

        if (serviceType != null) {
            request.serviceType = serviceType.key;
        }

        if (vipDelivery != null) {
            request.vipDelivery = vipDelivery.key;
        }
        if (transportMode != null) {
            request.transportType = transportMode.key;
        }
        if (transMode != null) {
            request.transMode = transMode.key;
        }

        request.declareValue = mCoteDeclaredValue.getContent();

        // The boolean is sent as the text "true" or "false".
        request.corCeeUponLast = mCotcbSameDeliveryReceiptPerson.getChecked() + "";

        // getJsonObject gets the loaded settingData as well as this request.
        return request.getJsonObject(settingData);
    }

    /**
     * Created with the activity and registered in onCreate for KeyValue and SettingPointInfo
     * events.
     */
    private RxBus.OnEventListener rxListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
            if (o instanceof KeyValue) {
                KeyValue data = (KeyValue) o;
                // Only start-address events are handled. The key is matched against each
                // suggestion's id as text, and if several ids match, the last one wins.
                if (TextUtils.equals(data.type, "startAddress")) {
                    if (startSugs != null) {
                        for (CreateOrderStartSug address : startSugs) {
                            if (TextUtils.equals(data.key, address.id + "")) {
                                setStartSug(address);
                            }
                        }
                    }
                }
            }


            // A point event replaces the current destination point and its displayed name.
            if (o instanceof SettingPointInfo) {
                setPointInfo((SettingPointInfo) o);
            }
        }
    };

    /**
     * Keeps the structured address and shows its name in the start address field.
     */
    private void setStartSug(CreateOrderStartSug startSug) {
        this.startSug = startSug;
        mCoteStratAddress.setContent(startSug.name);
    }

    /**
     * Each setter stores its KeyValue and shows its value, or clears the field when given null.
     * For example, a null deliveryMode makes the field show an empty string.
     */
    private void setDeliveryMode(KeyValue deliveryMode) {
        this.deliveryMode = deliveryMode;
        if (this.deliveryMode != null) {
            mCottDeliveryMode.setContent(this.deliveryMode.value);
        } else {
            mCottDeliveryMode.setContent("");
        }
    }

    private void setVipDelivery(KeyValue vipDelivery) {
        this.vipDelivery = vipDelivery;
        if (this.vipDelivery != null) {
            mCottDistributionMode.setContent(this.vipDelivery.value);
        } else {
            mCottDistributionMode.setContent("");
        }
    }


    private void setPayMode(KeyValue payMode) {
        this.payMode = payMode;
        if (this.payMode != null) {
            mCottPayMode.setContent(this.payMode.value);
        } else {
            mCottPayMode.setContent("");
        }
    }

    private void setGoodsName(KeyValue goodsName) {
        this.goodsName = goodsName;
        if (this.goodsName != null) {
            mCoteGoodsName.setContent(this.goodsName.value);
        } else {
            mCoteGoodsName.setContent("");
        }
    }

    private void setTransMode(KeyValue transMode) {
        this.transMode = transMode;
        if (this.transMode != null) {
            mCottTransfer.setContent(this.transMode.value);
        } else {
            mCottTransfer.setContent("");
        }
    }

    private void setTransportMode(KeyValue transportMode) {
        this.transportMode = transportMode;
        if (this.transportMode != null) {
            mCottTrspMode.setContent(this.transportMode.value);
        } else {
            mCottTrspMode.setContent("");
        }
    }

    private void setServiceType(KeyValue serviceType) {
        this.serviceType = serviceType;
        if (this.serviceType != null) {
            mCottServiceType.setContent(this.serviceType.value);
        } else {
            mCottServiceType.setContent("");
        }
    }

    private void setReceiptType(KeyValue receiptType) {
        this.receiptType = receiptType;
        if (this.receiptType != null) {
            mCottReceiptType.setContent(this.receiptType.value);
        } else {
            mCottReceiptType.setContent("");
        }
    }

    private void setUnitPrice(KeyValue unitPrice) {
        this.unitPrice = unitPrice;
        if (this.unitPrice != null) {
            mCottUnitP.setContent(this.unitPrice.value);
        } else {
            mCottUnitP.setContent("");
        }
    }

    private void setPkgName(KeyValue pkgName) {
        this.pkgName = pkgName;
        if (this.pkgName != null) {
            mCotePkg.setContent(this.pkgName.value);
        } else {
            mCotePkg.setContent("");
        }
    }

    /**
     * Shows the point's name, and clears the field when given null.
     */
    private void setPointInfo(SettingPointInfo pointInfo) {
        this.pointInfo = pointInfo;
        if (this.pointInfo != null) {
            mCottPoint.setContent(this.pointInfo.name);
        } else {
            mCottPoint.setContent("");
        }
    }

    /**
     * 判断设置是否有改变
     */
    public boolean isDirty() {
        // Before the settings load there is nothing to compare, so leaving and saving are treated
        // as having no changes.
        if (settingData == null) {
            return false;
        }
        // Dirty when the built request's JSON text differs from the empty request's JSON, or when
        // either checkbox differs from its stored preference. Values are compared as strings, for
        // example "true" against "false".
        return !TextUtils.equals(buildRequest().toString(), SettingDataRequest.getEmptyJson().toString())
                || !TextUtils.equals("" + PreferenceStore.getBoolean("152e071200d0435c",
                                "4801c07b7593dc85", false, new int[]{1}),
                        mCotcbSameStart.getChecked() + "")
                || !TextUtils.equals("" + PreferenceStore.getBoolean("152e071200d0435c",
                                "42bb422562ed815d", false, new int[]{1}),
                        mCotcbSameArr.getChecked() + "")
                ;
    }

}
