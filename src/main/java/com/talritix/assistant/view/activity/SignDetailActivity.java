/*
 * Runs the sign-off screen for one order. The order id comes from the bundle. The screen loads the
 * order's sign info, fills the form and shows or hides its sections from the server's
 * show/required settings. It then submits the sign record and can follow with an SMS, a pickup
 * print and a scan payment. After sign info arrives, fillSignInfo fills the views and requests
 * billing info into orderData, then the message templates; onTemplates fills the SMS preview
 * through fillTemplate, which also caches the order fields used by the signature page. Tapping the
 * action button runs submitSign, and the result returns to onSignSuccess or onSignFailed;
 * onSignFailed can resubmit with checkFill false. Photos go from the inner PhotoAdapter's add tile
 * to the gallery, then compressAndUpload and onSignPhotoUploaded, while a drawn signature comes
 * back as a SignPhotoModel on RxBus into onEvent.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.YEditText;
import assistant.common.widget.gallery.GalleryConfig;
import assistant.common.widget.gallery.GalleryUtils;
import assistant.common.widget.gallery.PhotoInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.contract2.SmsCertainTypeApi;
import com.talritix.assistant.api.basic.MsgTemplateApi;
import com.talritix.assistant.api.basic.ShortMessageCheckApi;
import com.talritix.assistant.api.basic.ShortMessageSendApi;
import com.talritix.assistant.sign.SignActionApi;
import com.talritix.assistant.sign.SignPhotoApi;
import com.talritix.assistant.sign.SignSubmitApi;
import com.talritix.assistant.sign.SingleSignApi;
import com.talritix.assistant.api.order.OrderInfoApi;
import com.talritix.assistant.api.order.PayOptionsApi;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.MsgTempInfo;
import com.talritix.assistant.model.entity.sign.SignInfoModel;
import com.talritix.assistant.model.entity.sign.SignInfoResponseModel;
import com.talritix.assistant.model.entity.sign.SignPhotoModel;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.assistant.model.entity.sign.SignShowRequiredModel;
import com.talritix.assistant.model.entity.sign.SignSplitInfo;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.presenter3.GoodsLinkPresenter;
import com.talritix.assistant.presenter.misc.MsgTemplatePresenter;
import com.talritix.assistant.presenter.misc.OrderTypePresenter;
import com.talritix.assistant.presenter.misc.TemplateOrderPresenter;
import com.talritix.assistant.presenter.sign.BatchSignPresenter;
import com.talritix.assistant.presenter.sign.SignInfoPresenter;
import com.talritix.assistant.presenter.sign.SignPhotoPresenter;
import com.talritix.assistant.presenter.sign.SignUpdatePresenter;
import com.talritix.assistant.presenter.waybill.PayOptionsPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.PrintManager;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.PickerDialog;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.s.DateTimePicker;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.router.Router;
import app.route.annotation.RoutePath;
import app.util.NumberParser;
import app.util.NumberUtils;

import com.talritix.assistant.R;
import app.config.AnalyticsUtils;
import e.a.image.BitmapUtils;
import app.util.PreferenceStore;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Registered under the route "order/sign/single" and reads "order_id" and, optionally, "imgSize"
 * from its bundle. It implements each listener interface because every presenter built in onCreate
 * gets this activity as its callback target, so results arrive through the override methods below
 * rather than through return values.
 */
@RoutePath(path = "order/sign/single")
public class SignDetailActivity extends BaseRefreshActivity implements SingleSignApi.Listener, SignSubmitApi.Listener, SignActionApi.Listener, SignPhotoApi.Listener, MsgTemplateApi.Listener, ShortMessageSendApi.Listener, RxBus.OnEventListener, ShortMessageCheckApi.Listener, SmsCertainTypeApi.View2, PayOptionsApi.PayOptionsFailureListener {

    /**
     * Request codes for activity results; onActivityResult compares only against
     * REQUEST_PREVIEW_IMAGE, which the photo grid passes when opening the preview screen.
     */
    private static final int REQUEST_PICK_IMAGE = 1000;
    private static final int REQUEST_CAPTURE_IMAGE = 1001;
    private static final int REQUEST_PREVIEW_IMAGE = 1002;

    /**
     * Set once in onCreate from the "order_id" bundle value; sent as od_link_id in the sign
     * payload and used as the only id in every id list this screen sends.
     */
    private String orderId;

    /**
     * Each presenter is created in onCreate with this activity as listener, so none of them may be
     * used before onCreate has run.
     */
    private SignInfoPresenter signInfoPresenter;
    private SignUpdatePresenter signSubmitPresenter;
    private BatchSignPresenter signOperatePresenter;
    private SignPhotoPresenter signImagePresenter;

    /**
     * Used only by clickSendMsg, which passes the arrival template ids gathered in onTemplates
     * together with the one-element orderIds list.
     */
    private ShortMessageCheckApi.Callback2 verifyCodePresenter;
    /**
     * Holds the template whose type equals signMsgType; onTemplates sets it and shows its filled
     * text in mTvMsg.
     */
    MsgTempInfo signMsgInfo;
    private MsgTemplateApi.Callback2 msgTemplatePresenter;
    private SmsCertainTypeApi.Callback2 notifyPresenter;
    private ShortMessageSendApi.Callback2 shortMsgPresenter;

    /**
     * signMsgType is the only type put into msgTypes, so it drives both the template lookup in
     * fillSignInfo and the SMS sent in onSignSuccess; the two arrival types only add template ids
     * to msgTplIds for resending the sign code.
     */
    private final String signMsgType = "BUS_SIGN_SEND";
    private final String selfArriveMsgType = "BUS_SELF_ARRIVE_RECEIVE";
    private final String deliverArriveMsgType = "BUS_DELIVER_ARRIVE_RECEIVE";
    /**
     * Filled with the single signMsgType entry in onCreate.
     */
    private ArrayList<String> msgTypes = new ArrayList<>();

    /**
     * Read from AppSession in onCreate and passed with the value 4 to checkPrinterTemplate both
     * when the print box is ticked and when printing.
     */
    private PrintSettings printerConfig;

    /**
     * Built in fillSignInfo only when the manager row is shown, so a click on mCottMgr opens it
     * only in that case.
     */
    private PickerDialog mgrSelectDialog;
    /**
     * Manager id sent as sign_mgr_id. It starts empty, gets a stored preference value in
     * setupViews, and fillSignInfo replaces it with the first suggested manager when one exists;
     * picking in mgrSelectDialog overrides it again.
     */
    private String signMgrId = "";

    /**
     * Grows in onTemplates with every template whose type is one of the two arrival types; stays
     * empty until the templates arrive.
     */
    private ArrayList<String> msgTplIds = new ArrayList<>();
    /**
     * Holds only orderId, added in onCreate; shared by the sign-code resend and by onDone.
     */
    private ArrayList<String> orderIds = new ArrayList<>();

    /**
     * Receives the scan-pay request as a JSON string in onSignSuccess; its answer is handled by
     * onPayOptionsLoaded.
     */
    protected PayOptionsPresenter scanPayPresenter;

    /**
     * Null until the billing request started in fillSignInfo succeeds. fillTemplate casts it to
     * WaybillBillingInfo.OrderDataBean, and the print job receives it as the object to print.
     */
    private Serializable orderData;

    /**
     * Set when the gallery is cancelled so onResume can close the progress dialog that the add
     * tile opened before launching the picker.
     */
    private boolean pickCancelled = false;

    @BindView(R.id.ahgv_photo)
    AutoHeightGridView mAhgvPhoto;
    @BindView(R.id.btn_collection)
    Button mBtnCollection;
    @BindView(R.id.btn_print_pickup)
    Button mBtnPrintPickup;
    @BindView(R.id.btn_sign)
    Button mBtnSign;
    @BindView(R.id.cb_collect)
    CheckBox mCbCollect;
    @BindView(R.id.cb_collect_arr)
    CheckBox mCbCollectArr;
    @BindView(R.id.cb_collect_goods_price)
    CheckBox mCbCollectGoodsPrice;
    @BindView(R.id.cb_msg)
    CheckBox mCbMsg;
    @BindView(R.id.cb_print_pick)
    CheckBox mCbPrintPick;
    @BindView(R.id.cb_scan_pay)
    CheckBox mCbScanPay;
    @BindView(R.id.cb_sign)
    CheckBox mCbSign;
    @BindView(R.id.cote_id_num)
    CreateOrderTextEdit mCoteIdNum;
    @BindView(R.id.cote_remark)
    CreateOrderTextEdit mCoteRemark;
    @BindView(R.id.cote_sign_name)
    CreateOrderTextEdit mCoteSignName;
    @BindView(R.id.cott_mgr)
    CreateOrderTextText mCottMgr;
    @BindView(R.id.cott_sign_time)
    CreateOrderTextText mCottSignTime;
    /**
     * Holds the sign code; submitSign accepts it only when empty or exactly four characters after
     * trimming.
     */
    @BindView(R.id.et_sign_code)
    EditText mEtSignCode;
    @BindView(R.id.ll_collect_arr)
    LinearLayout mLLCollectArr;
    @BindView(R.id.ll_collect_goods_price)
    LinearLayout mLLCollectGoodsPrice;
    @BindView(R.id.ll_freight)
    LinearLayout mLLFreight;
    @BindView(R.id.ll_id_num)
    LinearLayout mLLIdNum;
    @BindView(R.id.ll_mgr)
    LinearLayout mLLMgr;
    @BindView(R.id.ll_remark)
    LinearLayout mLLRemark;
    @BindView(R.id.ll_sign_info)
    LinearLayout mLLSignInfo;
    @BindView(R.id.ll_sign_name)
    LinearLayout mLLSignName;
    @BindView(R.id.ll_sign_time)
    LinearLayout mLLSignTime;
    @BindView(R.id.ll_total_money)
    LinearLayout mLLTotalMoney;
    @BindView(R.id.tv_action_btn)
    TextView mTvActionBtn;
    @BindView(R.id.tv_collect_arr)
    TextView mTvCollectArr;
    @BindView(R.id.tv_collect_goods_price)
    TextView mTvCollectGoodsPrice;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_start_end)
    TextView mTvStartEnd;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.v_sign_op_bar)
    View mVSignOpBar;
    @BindView(R.id.v_unsign_op_bar)
    View mVUnsignOpBar;
    @BindView(R.id.ll_sign_code)
    LinearLayout llSignCode;
    @BindView(R.id.tv_sign_code_require)
    TextView mTvSignCodeRequire;
    @BindView(R.id.ll_e_sign)
    LinearLayout llAppESign;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mLlBottomBar;
    @BindView(R.id.ll_sign_detail_add)
    LinearLayout llSignDetailAdd;
    @BindView(R.id.iv_sign_detail_add)
    ImageView ivSignDetailAdd;
    /**
     * The move-pay-arrival row has its own checkbox and editable amount; both feed
     * updateTotalMoney and the move_pay_arrival fields of the sign payload.
     */
    @BindView(R.id.ll_move_pay_arr)
    LinearLayout mLlMovePayArr;
    @BindView(R.id.cb_move_pay_arr)
    CheckBox mCbMovePayArr;
    @BindView(R.id.cote_move_pay_arr)
    CreateOrderTextEdit mCoteMovePayArr;

    /**
     * Replaces the placeholders in an SMS template with the consignee name, the order number and
     * the stored values read into orgName and orgPhone. An empty consignee name becomes the
     * literal label, so "{收货人}，{运单号}" with no name and order number "A1" gives "收货人，A1". The
     * method requires orderData to be a loaded OrderDataBean; a null orderData throws
     * NullPointerException when ceeName is read.
     */
    private String fillTemplate(String templateStr) {
        String orgName = PreferenceStore.getString("152e071200d0435c", "f9f64a2ee2d4ba99", new int[0]);
        String orgPhone = PreferenceStore.getString("152e071200d0435c", "86af5a714eb3b851", new int[0]);

        WaybillBillingInfo.OrderDataBean orderDataBean = (WaybillBillingInfo.OrderDataBean) orderData;

        String tpStr = templateStr;

        if (TextUtils.isEmpty(orderDataBean.ceeName)) {
            tpStr = tpStr.replace("{收货人}", "收货人");
        } else {
            tpStr = tpStr.replace("{收货人}", orderDataBean.ceeName);
        }
        tpStr = tpStr.replace("{运单号}", orderDataBean.orderNum)
                .replace("{当前组织名称}", orgName)
                .replace("{当前组织联系电话}", orgPhone);

        // As a side effect, caches the order number, consignee name, ID number, goods count and
        // link id that clickSignature sends to the signature page; until templates arrive these
        // fields stay null or 0. orderLength is fixed at 1 on this one-order screen.
        orderNum = TextUtils.isEmpty(orderDataBean.orderNum) ? "" : orderDataBean.orderNum;
        orderLength = 1;
        ceeName = TextUtils.isEmpty(orderDataBean.ceeName) ? "" : orderDataBean.ceeName;
        ceeIdNum = TextUtils.isEmpty(orderDataBean.ceeIdNum) ? "" : orderDataBean.ceeIdNum;
        goodsNum = NumberUtils.parseIntSafe(orderDataBean.s_g_n);
        odLinkId = TextUtils.isEmpty(orderId) ? "" : orderId;

        return tpStr;

    }

    /**
     * checkFill is true for a normal tap and false when the user has confirmed a warning in
     * onSignFailed; it is passed unchanged to onSignPrepared. Validation order matters: first the
     * required-code check, then the code length, then the required e-signature. The first failure
     * shows a tip and stops before anything is disabled or sent.
     */
    private void submitSign(final boolean checkFill) {
        // Trimmed so that surrounding spaces neither count toward the four-character length nor
        // satisfy the required check.
        String signCode = mEtSignCode.getText().toString().trim();
        // When sign info, its setting or signShowRequired is missing, required is null and none of
        // the required checks below apply.
        SignShowRequiredModel required = signInfo != null && signInfo.setting != null ? signInfo.setting.signShowRequired : null;
        if (required != null && required.signCode != null && required.signCode.required) {
            if (TextUtils.isEmpty(signCode)) {
                showTips("请填写验证码");
                return;
            }
        }
        // The length rule applies whenever a code was typed, even if it is not required: "123"
        // stops here, while an empty field passes unless the required check above caught it.
        if (!TextUtils.isEmpty(signCode) && signCode.length() != 4) {
            showTips("请填写4位数验证码");
            return;
        }

        // A signature blocks submission only when it is both shown and required; eSignatureAdded
        // becomes true once onEvent has received a SignPhotoModel.
        if (required != null && required.appESignature != null && required.appESignature.show && required.appESignature.required
                && !eSignatureAdded) {
            showTips("请添加签名");
            return;
        }

        // Two payloads go to the presenter together: updateOdInfo carries order changes from the
        // split-goods info, and signInfoObj carries the sign record built from the form.
        JsonObject signInfoObj = new JsonObject();
        JsonObject updateOdInfo = new JsonObject();

        updateOdInfo.addProperty("od_link_id", orderId);

        signInfoObj.addProperty("company_id", PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", "", new int[0]));
        signInfoObj.addProperty("order_num", signInfo.info.orderNum);
        signInfoObj.addProperty("cee_name", signInfo.info.ceeName);
        signInfoObj.addProperty("cee_phone", signInfo.info.ceeMobile);

        // When a collect row is hidden because its amount is empty or zero, its flag is sent as
        // true instead of the box state. For example, payArrival "0" hides mLLCollectArr, so
        // pay_arrival_flag is true.
        signInfoObj.addProperty("pay_arrival", mTvCollectArr.getText().toString().trim());
        if (mLLCollectArr.getVisibility() == View.VISIBLE) {
            signInfoObj.addProperty("pay_arrival_flag", mCbCollectArr.isChecked());
        } else {
            signInfoObj.addProperty("pay_arrival_flag", true);
        }

        signInfoObj.addProperty("co_delivery", mTvCollectGoodsPrice.getText().toString().trim());
        if (mLLCollectGoodsPrice.getVisibility() == View.VISIBLE) {
            signInfoObj.addProperty("co_delivery_flag", mCbCollectGoodsPrice.isChecked());
        } else {
            signInfoObj.addProperty("co_delivery_flag", true);
        }

        // Unlike the two collect fields above, the move-pay flag is sent as the checkbox state
        // even when its row is hidden.
        signInfoObj.addProperty("move_pay_arrival", mCoteMovePayArr.getContent().trim());
        signInfoObj.addProperty("move_pay_arrival_flag", mCbMovePayArr.isChecked());

        signInfoObj.addProperty("sign_name", mCoteSignName.getContent().trim());
        // cee_flag is 1 when mCbSign is ticked, which is the state in which the name field is
        // locked to the loaded sign name.
        signInfoObj.addProperty("cee_flag", mCbSign.isChecked() ? 1 : 0);
        signInfoObj.addProperty("sign_id_num", mCoteIdNum.getContent().trim());
        signInfoObj.addProperty("sign_t", mCottSignTime.getContent().trim());
        signInfoObj.addProperty("sign_remark", mCoteRemark.getContent().trim());
        signInfoObj.addProperty("sign_mgr_id", signMgrId);
        // receipt_rcp_st mirrors mCbCollect, which fillSignInfo initialises from receiptRcpSt
        // equal to "1".
        signInfoObj.addProperty("receipt_rcp_st", mCbCollect.isChecked() ? 1 : 0);

        // These arrays stay empty and g_info is not attached unless split info with stockGoods
        // exists.
        JsonObject gInfo = new JsonObject();

        JsonArray gWeight = new JsonArray();
        JsonArray gVolume = new JsonArray();
        JsonArray gNum = new JsonArray();

        SignSplitInfo splitInfo = signInfo.splitInfo;
        // Without split stock goods, updateOdInfo carries only od_link_id. With them it also gets
        // the actual price, the two split types, is_update 1 and the per-line goods arrays.
        if (splitInfo != null && splitInfo.stockGoods != null) {
            updateOdInfo.addProperty("actual_price", splitInfo.actualPrice);
            updateOdInfo.addProperty("sp_type", signInfo.splitInfo.spType);
            updateOdInfo.addProperty("sub_sp_type", signInfo.splitInfo.subSpType);
            updateOdInfo.addProperty("is_update", 1);
            // Each weight string is copied unchanged into the array and also summed with
            // parseFloatSafe: ["1.5", "2"] yields weight 3.5. Volumes are handled the same way
            // below.
            if (signInfo.splitInfo.stockGoods.gWeight != null && signInfo.splitInfo.stockGoods.gWeight.size() > 0) {
                float weight = 0;
                for (String w : signInfo.splitInfo.stockGoods.gWeight) {
                    gWeight.add(w);
                    weight += NumberUtils.parseFloatSafe(w);
                }
                updateOdInfo.addProperty("weight", weight);
            }
            if (signInfo.splitInfo.stockGoods.gVolume != null && signInfo.splitInfo.stockGoods.gVolume.size() > 0) {
                float volume = 0;
                for (String w : signInfo.splitInfo.stockGoods.gVolume) {
                    gVolume.add(w);
                    volume += NumberUtils.parseFloatSafe(w);
                }
                updateOdInfo.addProperty("volume", volume);
            }
            // Counts are summed as integers for num. The percent uses only the first entries, the
            // stock count over the original goods count: goods "10" and stock "4" give 0.4.
            if (signInfo.splitInfo.stockGoods.gNum != null && signInfo.splitInfo.stockGoods.gNum.size() > 0) {
                int num = 0;
                for (String n : signInfo.splitInfo.stockGoods.gNum) {
                    gNum.add(n);
                    num += NumberUtils.parseIntSafe(n);
                }
                updateOdInfo.addProperty("num",  num);
                float total = 0;
                float part = 0;
                // This reads signInfo.splitInfo.goods, so whenever stockGoods counts exist the
                // split info must also carry goods.
                if ( signInfo.splitInfo.goods.gNum != null && signInfo.splitInfo.goods.gNum.size() > 0 ) {
                    total = NumberUtils.parseFloatSafe(signInfo.splitInfo.goods.gNum.get(0));
                    // Skipped when the original count is zero or unparsable, so a float division
                    // by zero cannot put Infinity or NaN into percent.
                    if( total > 0 ) {
                        part = NumberUtils.parseFloatSafe(signInfo.splitInfo.stockGoods.gNum.get(0));
                        updateOdInfo.addProperty("percent",  part / total);
                    }
                }

            }

            // g_info is attached whenever stockGoods exists, even when all three arrays are empty.
            gInfo.add("g_weight", gWeight);
            gInfo.add("g_volume", gVolume);
            gInfo.add("g_num", gNum);

            updateOdInfo.add("g_info", gInfo);
        }

        // These controls stay disabled until onSignSuccess or onSignFailed re-enables them, so
        // repeated taps cannot send a second sign request while one is pending.
        mTvActionBtn.setEnabled(false);
        mCbPrintPick.setEnabled(false);
        mCbScanPay.setEnabled(false);

        // checkFill is passed through unchanged; the presenter's reply arrives in onSignSuccess or
        // onSignFailed.
        signSubmitPresenter.onSignPrepared(updateOdInfo, signInfoObj, checkFill);
    }

    /**
     * Called from onCreate before sign info is loaded. It sets defaults that fillSignInfo later
     * overwrites, wires the listeners, and creates photoAdapter, which imagePickListener and
     * fillSignInfo rely on.
     */
    private void setupViews() {
        initAppBar("确认签收", true);

        // Ticked locks the name field and refills name and ID number from loaded sign info (empty
        // when none is loaded); unticked unlocks the name field and moves focus to it for typing.
        mCbSign.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mCoteSignName.setContentEnable(!isChecked);
            if (!isChecked) {
                mCoteSignName.requestContentFocus();
            } else {
                mCoteSignName.setContent(signInfo == null ? "" : signInfo.info.signName);
                mCoteIdNum.setContent(signInfo != null ? signInfo.info.signIdNum : "");
            }
        });

        // Stored preference defaults for the manager id and name, used until fillSignInfo finds a
        // suggested manager.
        signMgrId = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", new int[0]);

        mCottMgr.setContent(PreferenceStore.getString("152e071200d0435c", "11e0c1f93a8e7b11", new int[0]));

        // Defaults the sign time to now with seconds forced to 00, so 14:05:37 becomes "14:05:00"
        // after the date part; fillSignInfo later replaces it with the server's sign time.
        mCottSignTime.setContent(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date()));

        // Each toggle of the three money boxes recomputes the total shown in mTvTotalMoney.
        mCbCollectArr.setOnCheckedChangeListener((buttonView, isChecked) -> updateTotalMoney());
        mCbCollectGoodsPrice.setOnCheckedChangeListener((buttonView, isChecked) -> updateTotalMoney());
        mCbMovePayArr.setOnCheckedChangeListener((buttonView, isChecked) -> updateTotalMoney());
        // Typing in the move-pay amount recomputes only when its box is ticked, because an
        // unticked amount is not part of the total.
        mCoteMovePayArr.setOnContentTextChange(new YEditText.OnTextAfterInputListener() {
            @Override
            public void onTextAfterInput(String s) {
                if(mCbMovePayArr.isChecked()) {
                    updateTotalMoney();
                }
            }
        });

        // Square cell size is a quarter of the screen width left after 75 dp. For 1080 px at
        // density 3 this gives (1080 - 225) / 4 = 213.75, truncated to 213 px.
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float size = (screenWidth - 75 * dm.density) / 4;

        photoAdapter = new PhotoAdapter(this, (int) size);
        mAhgvPhoto.setAdapter(photoAdapter);

        // Ticking the print box runs the printer template check first and unticks the box if the
        // check fails, so onSignSuccess prints only after a passing check.
        mCbPrintPick.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !PrintManager.getInstance().checkPrinterTemplate(this, 4, printerConfig)) {
                mCbPrintPick.setChecked(false);
            }
        });

        // Scan pay cannot be combined with both collect boxes ticked. With exactly one ticked, it
        // is refused when coDelivery, movePayArrival and moveCoDelivery sum to zero, e.g. "0", ""
        // and "0". With neither ticked, no check runs.
        mCbScanPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if ((mCbCollectArr.isChecked() && mCbCollectGoodsPrice.isChecked())) {
                        showTips("不可同时勾选收到付/收货款与扫码收款复选框");
                        mCbScanPay.setChecked(false);
                    } else if ((mCbCollectArr.isChecked() || mCbCollectGoodsPrice.isChecked())
                            && NumberUtils.parseDoubleSafe(signInfo.info.coDelivery)
                            + NumberUtils.parseDoubleSafe(signInfo.info.movePayArrival)
                            + NumberUtils.parseDoubleSafe(signInfo.info.moveCoDelivery) == 0) {
                        mCbScanPay.setChecked(false);
                        showTips("无可扫码收款费用项");
                    }
                }
            }
        });

        // Without the "scanPay" permission the box is hidden and also unchecked, so onSignSuccess
        // never starts a payment.
        if (AppSession.getInstance().hasPermission("scanPay")) {
            mCbScanPay.setVisibility(View.VISIBLE);
        } else {
            mCbScanPay.setVisibility(View.GONE);
            mCbScanPay.setChecked(false);
        }
    }

    /**
     * The order id is passed to onPrinted only when the print check passed. Otherwise an empty
     * list is sent. The analytics event is logged either way.
     */
    private void doPrintPickup() {
        ArrayList<String> ids = new ArrayList<>();
        if (PrintManager.getInstance().
                checkPrinterTemplate(this, 4, printerConfig)) {
            // The print job uses orderData, which is set only after the billing request in
            // fillSignInfo succeeds.
            PrintManager.getInstance().setOrderNo(orderId).setPrintObject(orderData)
                    .startPrint("app_delivery");
            ids.add(orderId);
        }

        signOperatePresenter.onPrinted(ids);
        AnalyticsUtils.logEvent(SignDetailActivity.this, "sign_004");
    }

    /**
     * Sends this order as a one-element list to the settle action and logs the sign_011 analytics
     * event.
     */
    @OnClick(R.id.btn_collection)
    void clickCollection() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(orderId);
        signOperatePresenter.onSettled(ids);
        AnalyticsUtils.logEvent(SignDetailActivity.this, "sign_011");
    }

    /**
     * Same print path that onSignSuccess runs when the print box was ticked.
     */
    @OnClick(R.id.btn_print_pickup)
    void clickPrintPickup() {
        doPrintPickup();
    }

    /**
     * After confirmation it shows a progress dialog and requests the resend with the collected
     * arrival template ids; showSmsSent and showSmsError each close such a dialog. msgTplIds is
     * empty if templates have not loaded yet.
     */
    @OnClick(R.id.iv_sign_msg)
    void clickSendMsg() {
        new DialogHelper(this).setMessage("您确定要重新给收货人发送签收验证码短信吗")
                .setPositiveButton("发送短信", (dialog, which) -> {
                    showProgressDialog("");
                    verifyCodePresenter.onChecked(msgTplIds, orderIds);
                }).setNegativeButton("取消", (dialog, which) -> { }).show();
    }

    /**
     * A normal tap submits with checkFill true; only the continue button in onSignFailed submits
     * with false.
     */
    @OnClick(R.id.tv_action_btn)
    void clickSign() {
        submitSign(true);
    }

    /**
     * Re-reads name and ID number from the form because the user may have edited them; the other
     * values come from fillTemplate. When a signature already exists, its type, name and path are
     * passed as well. A signature posted back as a SignPhotoModel on RxBus is handled by onEvent.
     */
    @OnClick({R.id.ll_sign_detail_add, R.id.iv_sign_detail_add})
    void clickSignature() {
        ceeName = mCoteSignName.getContent().trim();
        ceeIdNum = mCoteIdNum.getContent().trim();
        if (null != signPhotoModel) {
            Router.getInstance()
                    .build("order/sign/esign")
                    .withBundleKey("default_bundle_key")
                    .withString("order_num", orderNum)
                    .withString("order_length", String.valueOf(orderLength))
                    .withString("cee_name", ceeName)
                    .withString("cee_card_id", ceeIdNum)
                    .withString("num", String.valueOf(goodsNum))
                    .withString("od_link_id", odLinkId)
                    .withString("imgType", signPhotoModel.type)
                    .withString("imgName", signPhotoModel.name)
                    .withString("imgPath", signPhotoModel.path)
                    .withUrl(ApiClient.getInstance().getHostUrl() + "static/H5Lib/html/signature.html?order_num=&order_length=&cee_name=&cee_card_id=&num=&od_link_id=&imgType=&imgName=&imgPath=")
                    .navigate();
        } else {
            Router.getInstance()
                    .build("order/sign/esign")
                    .withBundleKey("default_bundle_key")
                    .withString("order_num", orderNum)
                    .withString("order_length", String.valueOf(orderLength))
                    .withString("cee_name", ceeName)
                    .withString("cee_card_id", ceeIdNum)
                    .withString("num", String.valueOf(goodsNum))
                    .withString("od_link_id", odLinkId)
                    .withUrl(ApiClient.getInstance().getHostUrl() + "static/H5Lib/html/signature.html?order_num=&order_length=&cee_name=&cee_card_id=&num=&od_link_id=&imgType=&imgName=&imgPath=")
                    .navigate();
        }
    }

    /**
     * Formats the picked values with two-digit month, day, hour and minute and seconds fixed at
     * 00. Hour 9 and minute 5 become "09:05:00", the same shape as the default set in setupViews.
     */
    @OnClick(R.id.cott_sign_time)
    void clickTime() {
        DateTimePicker.create(SignDetailActivity.this, (year, month, day, hour, minute) -> {
            StringBuffer buf = new StringBuffer()
                    .append(String.format("%d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, 0));
            mCottSignTime.setContent(buf.toString());
        }).show();
    }

    /**
     * Static help dialog about the sign code SMS; its only button closes it without further
     * action.
     */
    @OnClick(R.id.iv_sign_tip)
    void clickTip() {
        new CustomDialog.Builder(this)
                .title("验证码使用说明")
                .message("1、请确认在“自提到达-收货人”和“送货到达-收货人” 的短信模板里添加了“签收验证码”。\n" +
                        "2、点击短信图标，可重新给收货人再发一条验证码短信。\n" +
                        "3、如果收货人收不到验证码短信导致无法签收，可以在 “增值服务-短信服务-短信明细”里，查询短信发送内容，可查到该运单的“验证码”，再填入签收页。\n")
                .positive("我知道了", (dialog, which) -> {
                }).create().show();
    }

    /**
     * Bound to btn_sign, which fillSignInfo relabels as the cancel-sign button on signed orders;
     * sends this order as a one-element list to the cancel action.
     */
    @OnClick(R.id.btn_sign)
    void clickUnsign() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(orderId);
        signOperatePresenter.onCancelled(ids);
    }

    /**
     * Type 1 shows the collection-success tip and type 3 the cancel-sign success tip; both close
     * the screen, and other types do nothing.
     */
    @Override
    public void onActionError(int type) {
        switch (type) {
            case 1:
                showTips("收款成功");
                finish();
                break;
            case 3:
                showTips("取消签收成功");
                finish();
                break;
        }
    }

    /**
     * Only logs; the screen has already finished or moved on when the post-sign SMS result
     * arrives.
     */
    @Override
    public void onSuccess() {
        Log.i("TAG", "短信发送成功");
    }

    /**
     * Asks for this order's sign info; the result comes back through onSignInfoLoaded or
     * onSignInfoError.
     */
    @Override
    public void onRefreshOrder() {
        signInfoPresenter.onSuccess(orderId);
    }

    /**
     * Closes the progress dialog that the add tile opened before the gallery; the tile is usable
     * again because the pick callback already reset pickReady.
     */
    @Override
    public void onSignPhotoError(String msg) {
        showTips(msg);
        dismissProgressDialog();
    }

    /**
     * Created in onCreate after setupViews; openGalleryPicker is reached only from the add tile,
     * which exists only after that.
     */
    private GalleryConfig imagePickListener;

    /**
     * Starts a single-select pick with no preselected photos; results go to imagePickListener.
     */
    protected void openGalleryPicker() {
        GalleryUtils.getInstance().startGallery(this, new ArrayList<PhotoInfo>(), imagePickListener);
    }

    /**
     * Only a RESULT_OK return from the preview screen reloads sign info. Reloading runs
     * fillSignInfo again, which replaces the photo list and repeats the billing and template
     * requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PREVIEW_IMAGE) {
                // 删除图片后刷新数据
                signInfoPresenter.onSuccess(orderId);
            }
        }
    }

    /**
     * Order matters here. The layout must be set and bound before views are read, presenters
     * before setupViews wires listeners that call them, photoAdapter from setupViews before
     * imagePickListener uses it, and autoRefresh last so that the first load finds everything
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_sign_detail);
        ButterKnife.bind(this);
        // Subscribes only to SignPhotoModel events, which onEvent handles; onDestroy unregisters.
        RxBus.getDefault().register(this, new Class[]{SignPhotoModel.class});

        orderId = getBundle().getString("order_id");
        // The single id list reused for the sign-code resend and the onDone SMS request.
        orderIds.add(orderId);

        msgTypes.add(signMsgType);

        printerConfig = AppSession.getInstance().getPrintSettings();
        signInfoPresenter = new SignInfoPresenter(this);
        signSubmitPresenter = new SignUpdatePresenter(this);
        signOperatePresenter = new BatchSignPresenter(this);
        signImagePresenter = new SignPhotoPresenter(this);
        msgTemplatePresenter = new MsgTemplatePresenter(this);
        shortMsgPresenter = new OrderTypePresenter(this);
        verifyCodePresenter = new TemplateOrderPresenter(this);
        notifyPresenter = new GoodsLinkPresenter(this);
        scanPayPresenter = new PayOptionsPresenter(this);

        setupViews();

        // Both callbacks set pickReady back so the add tile works again. Cancel also flags
        // onResume to close the progress dialog. Success uploads only the first returned photo,
        // building a file URI from its path.
        imagePickListener = new GalleryConfig() {
            @Override
            public void onCancel() {
                photoAdapter.pickReady = true;
                pickCancelled = true;
            }

            @Override
            public void onSuccess(List<PhotoInfo> photoInfos) {
                photoAdapter.pickReady = true;
                if (photoInfos != null && !photoInfos.isEmpty()) {
                    Uri uri = Uri.parse("file://" + photoInfos.get(0).path);
                    if (uri != null) {
                        SignDetailActivity.this.compressAndUpload(uri);
                    }
                }
            }
        }.setIsMultiSelect(false);
        // Triggers the first load once views, presenters and the pick listener exist.
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no more RxBus events reach this activity's views
        // after destruction begins.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts false and becomes true on the first signature event; submitSign checks it only when a
     * signature is shown and required.
     */
    private boolean eSignatureAdded = false;
    /**
     * Latest signature received; clickSignature sends its type, name and path back to the
     * signature page.
     */
    private SignPhotoModel signPhotoModel;

    /**
     * Swaps the add-signature row for an image of the received signature; a later event overwrites
     * the stored model and reloads the image.
     */
    @Override
    public void onEvent(Object o) {
        if (o != null && o instanceof SignPhotoModel) {
            eSignatureAdded = true;
            signPhotoModel = (SignPhotoModel) o;
            llSignDetailAdd.setVisibility(View.GONE);
            ivSignDetailAdd.setVisibility(View.VISIBLE);
            String url = signPhotoModel.getUrl();
            ImageLoader.getInstance(SignDetailActivity.this).load(url).into(ivSignDetailAdd);
        }
    }

    /**
     * Returning from a cancelled gallery pick closes the progress dialog and clears the flag, so
     * later resumes leave dialogs alone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pickCancelled) {
            dismissProgressDialog();
            pickCancelled = false;
        }
    }

    /**
     * Shows the message and keeps the screen open.
     */
    @Override
    public void onError(String msg) {
        showTips(msg);
    }

    /**
     * Three outcomes. If some items cannot be paid, a dialog lists each one as "运单" plus number
     * and message. Continue joins the payable ids, stores them and page type "5", opens the
     * scan-pay page and finishes, while cancel finishes at once. With no failures, the ids go with
     * page type "7". With neither list, a tip is shown and the screen closes.
     */
    @Override
    public void onPayOptionsLoaded(ApiResponse response) {
        GetPayoptionsInfo data = GsonUtil.getGson().fromJson(response.getData(), GetPayoptionsInfo.class);
        if (data.mFailedDetail != null && data.mFailedDetail.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");
            for (GetPayoptionsInfo.FailedDetail detail :
                    data.mFailedDetail) {
                stringBuilder.append("\n");
                stringBuilder.append("运单");
                stringBuilder.append(detail.number);
                stringBuilder.append(detail.msg);
            }

            new CustomDialog.Builder(SignDetailActivity.this)
                    .title("操作确认")
                    .message(stringBuilder.toString())
                    .positive("继续", (dialog2, which2) -> {
                        // If there are no payable ids, continue does nothing further and the
                        // screen stays open.
                        if (data.mSuccessId != null) {
                            // Ids are joined with a trailing comma, so ids a and b become "a,b,";
                            // the same string goes both to a stored preference and to the route's
                            // order_ids.
                            StringBuilder sb = new StringBuilder();
                            for (GetPayoptionsInfo.Success id :
                                    data.mSuccessId) {
                                sb.append(id.id).append(",");
                            }
                            PreferenceStore.putString("152e071200d0435c", "9266b4d8594aa9bd", sb.toString(), new int[0]);
                            PreferenceStore.putString("152e071200d0435c", "f3f2732a32c032c7", "5", new int[0]);
                            Router.getInstance()
                                    .build("order/scan/pay")
                                    .withBundleKey("default_bundle_key")
                                    .withString("order_ids", sb.toString())
                                    .withString("page_type", "5")
                                    .withUrl(AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                                    .navigate();
                            finish();

                        }
                    })
                    .negative("取消", (dialog210, which210) ->
                            finish())
                    .create().show();


        } else if (data.mSuccessId != null) {
            StringBuilder sb = new StringBuilder();
            for (GetPayoptionsInfo.Success id :
                    data.mSuccessId) {
                sb.append(id.id).append(",");
            }

            PreferenceStore.putString("152e071200d0435c", "9266b4d8594aa9bd", sb.toString(), new int[0]);
            PreferenceStore.putString("152e071200d0435c", "f3f2732a32c032c7", "7", new int[0]);
            Router.getInstance()
                    .build("order/scan/pay")
                    .withBundleKey("default_bundle_key")
                    .withString("order_ids", sb.toString())
                    .withString("page_type", "7")
                    .withUrl(AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                    .navigate();
            finish();

        } else {
            showTips("收款数据异常");
            finish();
        }
    }

    /**
     * Closes the progress dialog and shows the message in a dialog; the screen stays open.
     */
    @Override
    public void onFailure(String msg) {
        dismissProgressDialog();

        new DialogHelper(this).setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                }).show();
    }

    /**
     * Re-enables the controls disabled by submitSign before anything else, so the screen can be
     * used again whichever branch runs.
     */
    @Override
    public void onSignSuccess(SignResponseModel err) {
        mTvActionBtn.setEnabled(true);
        mCbPrintPick.setEnabled(true);
        mCbScanPay.setEnabled(true);
        // Error code 360 arrives through the success callback but only shows a dialog asking the
        // user to sign first; nothing is sent, printed or closed.
        if (err.errCode == 360) {
            new DialogHelper(SignDetailActivity.this).setMessage("请先签名再提交哦!")
                    .setPositiveButton("确定", null).show();
        } else {
            // When the SMS box is ticked, this order gets the sign message. The box state is saved
            // as the boolean preference "ass_sign_short_msg" in both cases.
            if (mCbMsg.isChecked()) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(orderId);
                shortMsgPresenter.onSent(msgTypes, ids);
                PreferenceStore.putBoolean("152e071200d0435c", "ass_sign_short_msg",true, new int[0]);
            } else {
                PreferenceStore.putBoolean("152e071200d0435c", "ass_sign_short_msg",false, new int[0]);
            }
            if (mCbPrintPick.isChecked()) {
                doPrintPickup();
            }

            // Scan-pay does not finish here. The payment options request answers in
            // onPayOptionsLoaded or onFailed, and those decide where to go next. page_type "7" and
            // check "1" are sent as the request fields.
            if (mCbScanPay.isChecked()) {
                JsonObject jsonObject = new JsonObject();
                JsonArray ids = new JsonArray();
                ids.add(orderId);
                jsonObject.add("ids", ids);
                jsonObject.addProperty("page_type", "7");
                jsonObject.addProperty("check", "1");
                scanPayPresenter.onResult(jsonObject.toString());
            } else {
                showCompatTips("签收成功", 0);
                finish();
            }
        }
    }

    /**
     * Runs after the billing request has set orderData, which fillTemplate needs. Every arrival
     * template adds its id, duplicates included. If several sign templates arrive, the last one
     * decides the preview.
     */
    @Override
    public void onTemplates(ArrayList<MsgTempInfo> templates) {
        for (MsgTempInfo info : templates) {
            if (TextUtils.equals(selfArriveMsgType, info.type) ||
                    TextUtils.equals(deliverArriveMsgType, info.type)) {
                msgTplIds.add(info.tplId);
            }
            if (TextUtils.equals(signMsgType, info.type)) {
                signMsgInfo = info;
                mTvMsg.setText(fillTemplate(signMsgInfo.template));
            }
        }
    }

    /**
     * Latest sign info from onSignInfoLoaded; null before the first load, and several methods
     * return early while it is null.
     */
    private SignInfoResponseModel signInfo;
    /**
     * Filled by fillTemplate (ceeName and ceeIdNum are also refreshed in clickSignature) and read
     * only when building the signature page route.
     */
    private String orderNum;
    private int orderLength;
    private String ceeName;
    private String ceeIdNum;
    private int goodsNum;
    private String odLinkId;

    /**
     * Re-enables the controls. With no failure details, errMsg is shown as a tip. Otherwise only
     * the first detail is used. When its ext.operable is "1", the dialog offers continue, which
     * resubmits with checkFill false; any other value gives an informational dialog with no retry.
     */
    @Override
    public void onSignFailed(SignResponseModel resp) {
        mTvActionBtn.setEnabled(true);
        mCbPrintPick.setEnabled(true);
        mCbScanPay.setEnabled(true);
        if (resp.failedDetail == null || resp.failedDetail.isEmpty()) {
            showCompatTips(resp.errMsg, 3);
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(this).title("签收提示");
            if (resp.failedDetail.get(0).ext != null && TextUtils.equals(resp.failedDetail.get(0).ext.operable, "1")) {
                builder.message(resp.failedDetail.get(0).msg + ",是否继续签收")
                        .negative("取消", null)
                        .positive("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitSign(false);
                            }
                        });
            } else {
                builder.message(resp.failedDetail.get(0).msg + ",不能签收")
                        .positive(getString(R.string.ass_i_known), null);
            }
            builder.create().show();
        }
        mTvActionBtn.setEnabled(true);
    }

    /**
     * Pull-to-refresh is turned off after the first successful load. Later reloads come from the
     * preview result in onActivityResult.
     */
    @Override
    public void onSignInfoLoaded(SignInfoResponseModel info) {
        signInfo = info;
        fillSignInfo();
        finishRefresh(true);
        setRefreshEnable(false);
    }

    /**
     * Does nothing while sign info is missing. It fills order number and route, money rows, name,
     * time and manager, shows or hides each section from the settings, locks the form for signed
     * orders, loads photos, and then fetches billing info.
     */
    private void fillSignInfo() {
        if (signInfo == null) {
            return;
        }

        mTvOrderNum.setText("运单号：" + signInfo.info.orderNum);
        mTvStartEnd.setText(signInfo.info.start + "--" + signInfo.info.arr);

        // A collect row is hidden when its amount is empty or parses to zero, e.g. "0.00";
        // otherwise it shows the amount and the flag, with editability taken from property.
        if (TextUtils.isEmpty(signInfo.info.payArrival) || NumberParser.parse(signInfo.info.payArrival).doubleValue() == 0) {
            mLLCollectArr.setVisibility(View.GONE);
        } else {
            mTvCollectArr.setText(signInfo.info.payArrival);
            mCbCollectArr.setChecked(signInfo.info.payArrivalFlag);
            mCbCollectArr.setEnabled(signInfo.property.payArrivalFlag.editable);
        }

        if (TextUtils.isEmpty(signInfo.info.coDelivery) || NumberParser.parse(signInfo.info.coDelivery).doubleValue() == 0) {
            mLLCollectGoodsPrice.setVisibility(View.GONE);
        } else {
            mTvCollectGoodsPrice.setText(signInfo.info.coDelivery);
            mCbCollectGoodsPrice.setChecked(signInfo.info.coDeliveryFlag);
            mCbCollectGoodsPrice.setEnabled(signInfo.property.coDeliveryFlag.editable);
        }
        // The move-pay row is shown only when the setting says so; a missing setting hides it, and
        // missing property entries make its field and box read-only.
        if (signInfo.setting != null && signInfo.setting.signShowRequired != null && signInfo.setting.signShowRequired.movePayArrival != null) {
            mLlMovePayArr.setVisibility(signInfo.setting.signShowRequired.movePayArrival.show ? View.VISIBLE : View.GONE);
        } else {
            mLlMovePayArr.setVisibility(View.GONE);
        }
        if(signInfo.property != null && signInfo.property.movePayArrival != null) {
            mCoteMovePayArr.setContentEnable(signInfo.property.movePayArrival.editable);
        } else {
            mCoteMovePayArr.setContentEnable(false);
        }
        mCbMovePayArr.setChecked(signInfo.info.movePayArrivalFlag);
        if (signInfo.property != null && signInfo.property.movePayArrivalFlag != null) {
            mCbMovePayArr.setEnabled(signInfo.property.movePayArrivalFlag.editable);
        } else {
            mCbMovePayArr.setEnabled(false);
        }
        // An empty server amount leaves the field's current content unchanged rather than clearing
        // it.
        if (!TextUtils.isEmpty(signInfo.info.movePayArrival)) {
            mCoteMovePayArr.setContent(signInfo.info.movePayArrival);
        }

        // Must follow the visibility changes above, because updateTotalMoney hides the freight
        // block based on the three rows' visibility.
        updateTotalMoney();
        mCoteSignName.setContent(signInfo.info.signName);
        // Replaces the current-time default from setupViews with the server's sign time.
        mCottSignTime.setContent(signInfo.info.signTime);
        // The first suggested manager wins; without suggestions the stored preference defaults are
        // restored.
        if (signInfo.info.mgrSugDefault != null && signInfo.info.mgrSugDefault.size() > 0) {
            signMgrId = signInfo.info.mgrSugDefault.get(0).id;
            mCottMgr.setContent(signInfo.info.mgrSugDefault.get(0).name);
        } else {
            signMgrId = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", new int[0]);
            mCottMgr.setContent(PreferenceStore.getString("152e071200d0435c", "11e0c1f93a8e7b11", new int[0]));
        }
        // ORs the show flags of every present item; the sign info block is hidden only when none
        // is shown, and its visibility is left unchanged when required is null.
        boolean isShowSignInfo = false;
        // A missing signInfo.setting is treated as having no show/required settings.
        SignShowRequiredModel required = signInfo.setting != null ? signInfo.setting.signShowRequired : null;
        if (required != null) {
            if (required.signName != null) {
                isShowSignInfo |= required.signName.show;
                mLLSignName.setVisibility(required.signName.show ? View.VISIBLE : View.GONE);
                mCoteSignName.setRequire(required.signName.required);
            }
            if (required.signIDNum != null) {
                isShowSignInfo |= required.signIDNum.show;
                mLLIdNum.setVisibility(required.signIDNum.show ? View.VISIBLE : View.GONE);
                mCoteIdNum.setRequire(required.signIDNum.required);
            }
            if (required.signT != null) {
                isShowSignInfo |= required.signT.show;
                mLLSignTime.setVisibility(required.signT.show ? View.VISIBLE : View.GONE);
            }
            if (required.signMgrID != null) {
                isShowSignInfo |= required.signMgrID.show;
                mLLMgr.setVisibility(required.signMgrID.show ? View.VISIBLE : View.GONE);
                mCottMgr.setRequire(required.signMgrID.required);
                // The picker is built only when the manager row is visible. Its query listener
                // ignores the typed text and sets the full mgrSug list each time.
                if (required.signMgrID.show) {
                    mgrSelectDialog = new PickerDialog().with(this)
                            .setQueryListener(new PickerDialog.QueryListener() {
                                @Override
                                public void onQuery(String q) {
                                    mgrSelectDialog.setData(signInfo.info.mgrSug);
                                }
                            }).setOnItemPickListener((pos, model) -> {
                                SignInfoModel.MgrInfo info = (SignInfoModel.MgrInfo) model;
                                mCottMgr.setContent(info.name);
                                signMgrId = info.id;
                            });

                    mCottMgr.setOnClickListener(v -> mgrSelectDialog.show(SignDetailActivity.this.getFragmentManager(), ""));
                }
            }
            if (required.signRemark != null) {
                isShowSignInfo |= required.signRemark.show;
                mLLRemark.setVisibility(required.signRemark.show ? View.VISIBLE : View.GONE);
                mCoteRemark.setRequire(required.signRemark.required);
            }
            if (required.signCode != null) {
                isShowSignInfo |= required.signCode.show;
                llSignCode.setVisibility(required.signCode.show ? View.VISIBLE : View.GONE);
                mTvSignCodeRequire.setVisibility(required.signCode.required ? View.VISIBLE : View.GONE);
            }
            if (required.appESignature != null) {
                isShowSignInfo |= required.appESignature.show;
                llAppESign.setVisibility(required.appESignature.show ? View.VISIBLE : View.GONE);
            }

            mLLSignInfo.setVisibility(isShowSignInfo ? View.VISIBLE : View.GONE);
        }

        // Only the exact string "1" ticks the receipt box.
        mCbCollect.setChecked(TextUtils.equals(signInfo.info.receiptRcpSt, "1"));
        // Sign states "0" and "5" show the sign bar. Any other state shows the cancel-sign bar,
        // hides the collection button when collectMoneyState is "20", locks the inputs and hides
        // the add-photo tile.
        if (TextUtils.equals("0", signInfo.info.signState) || TextUtils.equals("5", signInfo.info.signState)) {
            mVSignOpBar.setVisibility(View.VISIBLE);
            mVUnsignOpBar.setVisibility(View.GONE);
        } else {
            mVSignOpBar.setVisibility(View.GONE);
            mVUnsignOpBar.setVisibility(View.VISIBLE);
            mBtnSign.setText("取消签收");
            if (TextUtils.equals("20", signInfo.info.collectMoneyState)) {
                mBtnCollection.setVisibility(View.GONE);
            } else {
                mBtnCollection.setVisibility(View.VISIBLE);
            }
            mCbCollectArr.setEnabled(false);
            mCbCollectGoodsPrice.setEnabled(false);
            mCoteSignName.setContentEnable(false);
            mCoteIdNum.setContentEnable(false);
            mEtSignCode.setEnabled(false);
            mCbSign.setEnabled(false);
            mCottSignTime.setContentEnable(false);
            mCbCollect.setEnabled(false);
            // Set before replaceAll so that the notifyDataSetChanged it triggers already drops the
            // add tile.
            photoAdapter.showAddButton = false;
        }

        // A null image list empties the grid.
        photoAdapter.replaceAll(signInfo.info.signImgs);

        // A new billing presenter is made for each call. Success stores orderData and only then
        // requests the message templates, which need it. Failure shows the error and closes the
        // screen.
        showProgressDialog("");

        new WaybillBillingPresenter(new OrderInfoApi.OrderInfoFailureListener() {
            @Override
            public void onSuccess(WaybillBillingInfo info) {
                dismissProgressDialog();
                orderData = info.orderData;
                msgTemplatePresenter.onTemplateNames(msgTypes);
            }

            @Override
            public void onOrderInfoFailed(ApiResponse response) {
                dismissProgressDialog();
                showTips(response.getErrmsg());
                finish();
            }
        }).onResult(orderId, "");
    }

    /**
     * Shows the error text and closes the screen.
     */
    @Override
    public void onFailed(ApiResponse e) {
        showTips(e.getErrmsg());
        finish();
    }

    /**
     * Adds only the ticked amounts. With payArrival "10" ticked, coDelivery "5" unticked and
     * move-pay "2.5" ticked, the total is 12.5; String.valueOf prints whole sums with ".0", e.g.
     * "15.0".
     */
    private void updateTotalMoney() {
        if (signInfo == null) {
            return;
        }

        double total = (mCbCollectArr.isChecked() ? NumberUtils.parseDoubleSafe(signInfo.info.payArrival) : 0) +
                (mCbCollectGoodsPrice.isChecked() ? NumberUtils.parseDoubleSafe(signInfo.info.coDelivery) : 0) +
                (mCbMovePayArr.isChecked() ? NumberUtils.parseDoubleSafe(mCoteMovePayArr.getContent().trim()) : 0);

        mTvTotalMoney.setText(String.valueOf(total));
        // The freight block disappears only when all three money rows are hidden; any visible row
        // keeps it shown.
        if (mLLCollectArr.getVisibility() == View.GONE && mLLCollectGoodsPrice.getVisibility() == View.GONE
                && mLlMovePayArr.getVisibility() == View.GONE) {
            mLLFreight.setVisibility(View.GONE);
        } else {
            mLLFreight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the "sign" SMS for this order's one-element id list through notifyPresenter.
     */
    @Override
    public void onDone() {
        notifyPresenter.requestSendSmsAlt(orderIds, "sign");
    }

    /**
     * Without sign info the form cannot work, so the message is shown and the screen closes.
     */
    @Override
    public void onSignInfoError(String msg) {
        showCompatTips(msg, 3);
        finish();
    }

    /**
     * Both SMS result handlers close the progress dialog opened in clickSendMsg; only the tip
     * differs.
     */
    @Override
    public void showSmsSent(ApiResponse response) {
        dismissProgressDialog();
        showTips("验证码发送成功");
    }

    @Override
    public void showSmsError(ApiResponse e) {
        dismissProgressDialog();
        showTips(e.getErrmsg());
    }

    /**
     * Only type 3 shows the message; other types are ignored.
     */
    @Override
    public void onActionResult(int type, String errorMessage) {
        switch (type) {
            case 3:
                showTips(errorMessage);
                break;
        }
    }

    /**
     * Adds the uploaded photo and closes the progress dialog 150 ms later on the UI thread through
     * the grid's handler.
     */
    @Override
    public void onSignPhotoUploaded(SignPhotoModel photo) {
        mAhgvPhoto.postDelayed(() -> {
            photoAdapter.addPhoto(photo);
            dismissProgressDialog();
        },150);
    }

    /**
     * Decodes the picked image with 1280 by 1280 limits, then compresses it to the bundle's
     * "imgSize" value, or to 1024 when that is missing or not positive, and uploads the bytes for
     * this order. Any exception prints the stack trace and closes the progress dialog without
     * uploading.
     */
    private void compressAndUpload(Uri imagePath) {
        try {
            Bitmap bmp = BitmapUtils.decodeBitmap(this, imagePath, 1280, 1280);
            // 压缩
            int imgSize = getBundle().getInt("imgSize", 0);
            Log.d("image size", String.valueOf(imgSize * 1024));
            byte[] imgBytes = BitmapUtils.compress(bmp, imgSize <= 0 ? 1024 : imgSize);
            Log.d("image size", String.valueOf(imgBytes.length));
            // 上传
            signImagePresenter.onPhotoPrepared(orderId, imgBytes);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    /**
     * Left empty, so warnings from this listener have no visible effect.
     */
    @Override
    public void onWarn(String msg) {

    }

    /**
     * Backs the photo grid with at most five cells plus a trailing add tile while fewer than five
     * photos exist. The add tile is debounced by isClickAllowed and blocked by pickReady until the
     * gallery callback resets it.
     */
    public class PhotoAdapter extends BaseAdapter {
        /**
         * Display cap; photos beyond this stay in the list but get no cell.
         */
        static final int MAX_PHOTOS = 5;

        private final Activity context;
        private final int itemSize;
        private ArrayList<SignPhotoModel> photos = new ArrayList<>();
        /**
         * Placeholder item for the add tile, detected with equals in getItem, getItemViewType and
         * getView.
         */
        SignPhotoModel addIcon = new SignPhotoModel("addIcon", "addIcon", "addIcon");
        public boolean showAddButton = true;

        /**
         * Time of the last add-tile tap, updated on every check by isClickAllowed.
         */
        private long lastClickTime = 0;
        /**
         * False from the moment the gallery is opened until imagePickListener reports cancel or
         * success.
         */
        private boolean pickReady = true;

        PhotoAdapter(Activity context, int itemSize) {
            this.context = context;
            this.itemSize = itemSize;
        }

        /**
         * Clears first, so a null collection leaves an empty grid.
         */
        public void replaceAll(Collection<SignPhotoModel> models) {
            photos.clear();
            if (models != null) {
                photos.addAll(models);
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * With the add tile, 3 photos give 4 cells and 5 or more give 5 with no tile. Without it,
         * 7 photos still give 5.
         */
        @Override
        public int getCount() {
            // 最多显示5项；显示添加按钮且未满时末尾多一个添加项
            int count = photos.size();
            if (showAddButton) {
                return count < MAX_PHOTOS ? (count + 1) : MAX_PHOTOS;
            } else {
                return count < MAX_PHOTOS ? count : MAX_PHOTOS;
            }
        }

        /**
         * Position count maps to the add tile only when it is shown and the list is below the cap;
         * every other position is a photo.
         */
        @Override
        public SignPhotoModel getItem(int i) {
            int count = photos.size();
            if (showAddButton) {
                return (count < MAX_PHOTOS && i == count) ? addIcon : photos.get(i);
            } else {
                return photos.get(i);
            }
        }

        /**
         * Type 1 is the add tile and type 0 a photo, so recycled cells are matched to the same
         * kind.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return addIcon.equals(getItem(position)) ? 1 : 0;
        }

        /**
         * Reuses a recycled ImageView or creates a square one of itemSize. Click listeners are set
         * again on every bind because recycled cells may have held the other kind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SignPhotoModel item = getItem(position);
            ImageView imageView;
            View expandView = null;
            if (!(convertView instanceof ImageView)) {
                imageView = new ImageView(context);
                expandView = imageView;
                imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (ImageView) convertView;
                expandView = convertView;
            }
            imageView.setFocusableInTouchMode(false);
            imageView.setFocusable(false);
            // Add tile: a tap passes the debounce, then the pickReady guard, then shows a progress
            // dialog and opens the gallery.
            if (addIcon.equals(item)) {
                imageView.setImageResource(R.drawable.com_img_add_5);
                imageView.setOnClickListener(v -> {
                    if (isClickAllowed()) {
                        // The debounce has already updated lastClickTime, so a tap blocked here
                        // still restarts the one-second window.
                        if (!pickReady) return;
                        pickReady = false;
                        SignDetailActivity.this.showProgressDialog("");
                        SignDetailActivity.this.openGalleryPicker();
                    }
                });
            } else {
                ImageLoader.getInstance(SignDetailActivity.this).load(item.getUrl())
                        .setPlaceholder(getResources().getDrawable(R.drawable.ass_image_load_default))
                        .centerCrop()
                        .setErrorDrawable(getResources().getDrawable(R.drawable.ass_image_load_default))
                        .into(imageView);
                // A photo tap sends every photo, including those past the display cap, to the
                // preview screen starting at this position; RESULT_OK from it reloads sign info in
                // onActivityResult.
                imageView.setOnClickListener(v -> {
                    ArrayList<ImageBean> data = new ArrayList<>();
                    for (SignPhotoModel s : photos) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.name = s.name;
                        imageBean.path = s.path;
                        imageBean.type = s.type;
                        imageBean.setOrderLinkId(orderId);
                        data.add(imageBean);
                    }
                    ImagePreviewDelActivity.startForResult(SignDetailActivity.this, data, position, true, 10000002, REQUEST_PREVIEW_IMAGE);
                });
            }
            return expandView;
        }

        /**
         * Appends without clearing; getCount still limits the display to five.
         */
        public void addAll(Collection<SignPhotoModel> models) {
            if (models != null) {
                photos.addAll(models);
            }
            notifyDataSetChanged();
        }

        /**
         * The first tap passes because lastClickTime starts at 0. The time is recorded on every
         * call, so taps at 0, 800 and 1500 ms let only the first through.
         */
        private boolean isClickAllowed() {
            long l = System.currentTimeMillis() - lastClickTime;
            lastClickTime = System.currentTimeMillis();
            return l > 1000;
        }

        /**
         * Called from onSignPhotoUploaded; a sixth photo is stored but not displayed.
         */
        public void addPhoto(SignPhotoModel model) {
            this.photos.add(model);
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's own list, so changes made by callers affect the grid.
         */
        public ArrayList<SignPhotoModel> getPhotos() {
            return photos;
        }
    }

    /**
     * Created in setupViews; fillSignInfo, imagePickListener and onSignPhotoUploaded use it after
     * that point.
     */
    private PhotoAdapter photoAdapter;
}
