/*
 * Confirms the sign-off of a batch of waybills in one submission. onCreate gets the waybill list
 * from the router bundle, a one-shot preference slot or a serialized extra, and creates the
 * presenters. onMultiSignLoaded stores the server's batch sign settings, and bindSignInfo uses
 * them to show or hide the form rows and fill their default values. The action button runs
 * submitSign, which checks the required fields, builds one JSON body with shared sign_info plus
 * one od_link_detail entry per waybill, and hands it to submitPresenter. onSignResponse then
 * prints, sends SMS and either closes or requests scan-pay options, while onSignRejected drops the
 * waybills that cannot be signed and offers to resubmit the rest.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.internet.JsonBuilder;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.api.basic.MsgTemplateApi;
import com.talritix.assistant.api.basic.ShortMessageSendApi;
import com.talritix.assistant.api.order.PayOptionsApi;
import com.talritix.assistant.sign.BatchSignApi;
import com.talritix.assistant.sign.SignActionApi;
import com.talritix.assistant.sign.SignApi;
import com.talritix.assistant.components.common.event.FinishEvent;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.PrintManager;
import com.talritix.assistant.model.entity.common.MsgTempInfo;
import com.talritix.assistant.model.entity.sign.MultiSignInfo;
import com.talritix.assistant.model.entity.sign.SignFailedDetail;
import com.talritix.assistant.model.entity.sign.SignInfoModel;
import com.talritix.assistant.model.entity.sign.SignInfoResponseModel;
import com.talritix.assistant.model.entity.sign.SignPhotoModel;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.assistant.model.entity.sign.SignShowRequiredModel;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.misc.MsgTemplatePresenter;
import com.talritix.assistant.presenter.misc.OrderTypePresenter;
import com.talritix.assistant.presenter.sign.BatchSignPresenter;
import com.talritix.assistant.presenter.sign.MultiSignPresenter;
import com.talritix.assistant.presenter.sign.SignPresenter;
import com.talritix.assistant.presenter.waybill.DetailPresenter2;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.PickerDialog;
import com.talritix.library.widget.s.DateTimePicker;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.route.annotation.RoutePath;
import app.router.Router;
import app.util.NumberParser;
import app.util.NumberUtils;

import app.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

@RoutePath(path = "scan/confirmScanSign")
public class SignMultiActivity extends BaseRefreshActivity implements SignApi.Listener, BatchSignApi.Listener, SignActionApi.Listener, MsgTemplateApi.Listener, ShortMessageSendApi.Listener, RxBus.OnEventListener,
    PayOptionsApi.PayOptionsFailureListener {

    /**
     * Set to true only in onEvent when a SignPhotoModel arrives and never cleared afterwards;
     * submitSign checks it when the settings require an electronic signature.
     */
    private boolean hasSignPhoto = false;
    /**
     * Latest signature photo from the event bus; when non-null, clickSignature passes its type,
     * name and path to the signature page.
     */
    private SignPhotoModel signPhoto;
    /**
     * Used in sendSignNotice to request the batch sign info for the current waybill link ids.
     */
    private BatchSignApi.Callback2 signPresenter;
    /**
     * Receives the finished JSON body from submitSign.
     */
    private SignPresenter submitPresenter;
    private PrintSettings printHelper; // 打印引擎
    /**
     * Null until onMultiSignLoaded; submitSign and updateTotalMoney check for null before reading
     * it.
     */
    private MultiSignInfo signInfo;
    /**
     * Not null once onCreate has run; onSignRejected removes waybills from it before a resubmit.
     */
    private ArrayList<WaybillInfo> waybills = new ArrayList<>();
    private PickerDialog mgrPicker;
    /**
     * Starts empty; set by bindSignInfo or by the manager picker, and sent as sign_mgr_id.
     */
    private String mgrId = "";

    @BindView(2824)
    CheckBox cbMsg;
    @BindView(5419)
    TextView tvMsg;
    @BindView(3725)
    ImageView ivSignMultiAdd;

    private BatchSignPresenter pickPresenter;
    private MsgTemplateApi.Callback2 msgPresenter;
    private ShortMessageSendApi.Callback2 msgSender;
    /**
     * Holds the single type added in initViews; used both to load the SMS template and to send the
     * messages.
     */
    private ArrayList<String> msgTypes = new ArrayList<>();

    @BindView(2833)
    CheckBox cbPrintPick;
    @BindView(2837)
    CheckBox cbScanPay;
    @BindView(2842)
    CheckBox cbSign;
    @BindView(3130)
    CreateOrderTextText cottSignTime;
    @BindView(3049)
    CreateOrderTextEdit coteIdNum;
    @BindView(3075)
    CreateOrderTextEdit coteSignName;
    @BindView(3073)
    CreateOrderTextEdit coteRemark;
    @BindView(3109)
    CreateOrderTextText cottMgr;

    @BindView(4170) LinearLayout mLLSignInfo; //签收信息整体布局

    @BindView(2808) CheckBox mCbCollect; //回单复选框

    @BindView(2809) CheckBox mCbCollectArr; //到付复选框

    @BindView(3910) LinearLayout mLLCollectArr;

    @BindView(2810) CheckBox mCbCollectGoodsPrice; //代收货款复选框

    @BindView(5137) TextView mTvCollectArr;

    @BindView(5138) TextView mTvCollectGoodsPrice;

    @BindView(5784)
    TextView mTvTotalMoney;

    @BindView(3911) LinearLayout mLLCollectGoodsPrice;

    @BindView(3978) LinearLayout mLLFreight;

    @BindView(3992) LinearLayout mLLIdNum;

    @BindView(4173) LinearLayout mLLSignName;

    /**
     * Used only after a successful sign with scan pay checked, to ask for pay options on the
     * signed ids.
     */
    protected DetailPresenter2 payPresenter;

    @BindView(4174) LinearLayout mLLSignTime;

    @BindView(4172) LinearLayout llSignMultiAdd; //e签宝一列

    @BindView(3859) LinearLayout llAppESign; //e签宝整体布局

    @BindView(4045) LinearLayout mLLMgr; //业务员一列

    @BindView(4125) LinearLayout mLLRemark; //备注一列

    @BindView(4200) LinearLayout mLLTotalMoney;

    @BindView(4966) TextView tvActionBtn;

    /**
     * Read from the "pinState" bundle flag; onSignResponse posts a FinishEvent carrying its
     * inverse.
     */
    private boolean pinned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_sign_multi);
        addLayout(R.layout.ass_view_sign_bottom, 3, 4);
        ButterKnife.bind(this);
        // Registered for SignPhotoModel events here and unregistered in onDestroy, so onEvent only
        // fires while the activity exists.
        RxBus.getDefault().register(this, SignPhotoModel.class);
        initAppBar("确认签收", true);
        pinned = getBundle().getBoolean("pinState", false);
        //获取批量信息
        String data = getBundle().getString("data", "");
        Log.d("recv from router", data);
        if(TextUtils.isEmpty(data)){
            // Reads the stored list and then clears the slot, so a later open with no bundle data
            // does not load the same waybills again.
            data = PreferenceStore.getString("152e071200d0435c", "b49428c3fbd0d268", "", new int[0]);
            PreferenceStore.putString("152e071200d0435c", "b49428c3fbd0d268", "", new int[0]);
        }
        // Sources are tried in order: bundle "data" JSON, then the preference slot, then the
        // serializable "order_list" extra.
        if(TextUtils.isEmpty(data)) {
            waybills = (ArrayList<WaybillInfo>) getBundle().getSerializable("order_list");
        } else {
            waybills = GsonUtil.getGson().fromJson(data, new TypeToken<ArrayList<WaybillInfo>>(){}.getType());
        }

        // The serialized extra may be missing, so the list falls back to empty; later loops then
        // run zero times.
        if(waybills == null) {
            waybills = new ArrayList<>();
        }

        printHelper = AppSession.getInstance().getPrintSettings();

        signPresenter = new MultiSignPresenter(this);
        submitPresenter = new SignPresenter(this);

        pickPresenter = new BatchSignPresenter(this);
        msgPresenter = new MsgTemplatePresenter(this);
        msgSender = new OrderTypePresenter(this);

        payPresenter = new DetailPresenter2(this);

        // initViews sets local defaults such as the current time and the stored manager name,
        // which bindSignInfo overwrites once the server data arrives.
        initViews();

        startRefresh();

    }

    /**
     * 短信模板填充
     */

    private String fillTemplate(String template) {
        // Every occurrence of each of the four placeholders is replaced. Company name and contact
        // phone come from preferences, the receiver placeholder becomes the fixed text "收货人", and
        // the waybill-number placeholder becomes an empty string. For example, "{收货人}，运单{运单号}"
        // becomes "收货人，运单".
        String companyName = PreferenceStore.getString("152e071200d0435c", "f9f64a2ee2d4ba99", new int[0]);
        String contactPhone = PreferenceStore.getString("152e071200d0435c", "86af5a714eb3b851", new int[0]);
        String contractName = "收货人";
        //运单号
        String orderNumber = "";
        template = template.replace("{收货人}", contractName)
            .replace("{运单号}", orderNumber)
            .replace("{当前组织名称}", companyName)
            .replace("{当前组织联系电话}", contactPhone);

        return template;
    }

    /**
     * 签收提交接口
     */
    private void submitSign(boolean isCheck) {
        // isCheck is sent unchanged: true from the action button, false when resubmitting the
        // remaining waybills after a rejection. If the settings have not loaded, required stays
        // null and all three checks below are skipped.
        SignInfoResponseModel.Setting setting = null;
        SignShowRequiredModel required = null;
        if (signInfo != null && signInfo.setting != null) {
            setting = signInfo.setting;
            required = setting.signShowRequired;
        }
        // 未勾选收货人签收时校验签收人
        if (!cbSign.isChecked()) {
            if (required != null && required.signName != null && required.signName.show && required.signName.required) {
                // 显示签收人信息, 提示验证
                if (TextUtils.isEmpty(coteSignName.getContent().trim())) {
                    showTips("请填写签收人");
                    coteSignName.setRequireHintColor();
                    return;
                }
            }
        }
        // The signature requirement depends on hasSignPhoto alone, which only the bus event in
        // onEvent sets.
        if (required != null && required.appESignature != null
            && required.appESignature.show
            && required.appESignature.required
        ) {
            // 无电子签名
            if (!hasSignPhoto) {
                showTips("请添加签名");
                return;
            }
        }
        if (required != null && required.signRemark != null) {
            if (required.signRemark.show && required.signRemark.required) {
                if (TextUtils.isEmpty(coteRemark.getContent().trim())) {
                    showTips("请填写签收备注");
                    coteRemark.setRequireHintColor();
                    return;
                }
            }
        }

        // The body has two parts: sign_info is shared by every waybill, and od_link_detail holds
        // one object per waybill.
        JsonBuilder builder = new JsonBuilder();
        JsonBuilder sign_builder = new JsonBuilder();
        // The amounts are read from the labels that bindSignInfo fills with the server values.
        sign_builder.put("pay_arrival", mTvCollectArr.getText().toString().trim());
        sign_builder.put("co_delivery", mTvCollectGoodsPrice.getText().toString().trim());
        sign_builder.put("sign_id_num", coteIdNum.getContent().trim());
        sign_builder.put("sign_t", cottSignTime.getContent().trim());
        sign_builder.put("sign_remark", coteRemark.getContent().trim());
        sign_builder.put("sign_mgr_id", mgrId);
        sign_builder.put("receipt_rcp_st", mCbCollect.isChecked());
        sign_builder.put("cee_flag", cbSign.isChecked());

        // A hidden row means the amount was empty or zero, and its flag is then sent as true
        // whatever the checkbox state is.
        if (mLLCollectArr.getVisibility() == View.VISIBLE) {
            sign_builder.put("pay_arrival_flag", mCbCollectArr.isChecked());
        } else {
            sign_builder.put("pay_arrival_flag", true);
        }

        if (mLLCollectGoodsPrice.getVisibility() == View.VISIBLE) {
            sign_builder.put("co_delivery_flag", mCbCollectGoodsPrice.isChecked());
        } else {
            sign_builder.put("co_delivery_flag", true);
        }

        // 未勾选收货人签收时提交签收人
        if (!cbSign.isChecked()) {
            sign_builder.put("sign_name", coteSignName.getContent().trim());
        }

        builder.put("sign_info", sign_builder.getJson());

        JSONArray od_link_detail = new JSONArray();

        for (WaybillInfo info : waybills) {
            // Signable pieces are the remaining unsigned count capped by the count in the
            // warehouse. For example, num 10, signN 3 and inWhN 5 give min(7, 5) = 5. Volume and
            // weight follow the same rule.
            int n = Math.min(NumberUtils.parseIntSafe(info.num) - NumberUtils.parseIntSafe(info.signN), NumberUtils.parseIntSafe(info.inWhN));
            float v = Math.min(NumberUtils.parseFloatSafe(info.volume) - NumberUtils.parseFloatSafe(info.signV),
                NumberUtils.parseFloatSafe(info.inWhV));

            float w = Math.min(NumberUtils.parseFloatSafe(info.weight) - NumberUtils.parseFloatSafe(info.signW),
                NumberUtils.parseFloatSafe(info.inWhW));

            // The price is not reduced by any signed amount; it is only capped by the in-warehouse
            // price.
            float actualPrice = Math.min(NumberUtils.parseFloatSafe(info.actualPrice), NumberUtils.parseFloatSafe(info.inWhActualPrice));

            JsonBuilder item_builder = new JsonBuilder();

            item_builder.put("num", String.valueOf(n));
            item_builder.put("weight", String.valueOf(w));
            item_builder.put("volume", String.valueOf(v));
            item_builder.put("actual_price", String.valueOf(actualPrice));

            // When serial numbers exist, num is put again as their count. If sub-order numbers
            // also exist, their count is the last num written.
            if(info.serialNum != null && info.serialNum.size() > 0) {
                JSONArray array = new JSONArray();
                for(String sn : info.serialNum) {
                    array.put(sn);
                }
                item_builder.put("serial_num", array);
                item_builder.put("num", String.valueOf(array.length()));
            }

            if(info.suborderNum != null && info.suborderNum.size() > 0) {
                JSONArray array = new JSONArray();
                for(String sp : info.suborderNum) {
                    array.put(sp);
                }
                item_builder.put("suborder_num", array);
                item_builder.put("num", String.valueOf(array.length()));
            }

            item_builder.put("od_link_id", info.orderLinkId);
            // With receiver-signs checked, each waybill gets its own consignee name and ID;
            // otherwise every waybill gets the same typed values.
            item_builder.put("sign_name", cbSign.isChecked() ? info.ceeName : coteSignName.getContent().trim());
            item_builder.put("sign_id_num", cbSign.isChecked() ? info.ceeIdNum : coteIdNum.getContent().trim());
            item_builder.put("cee_flag", cbSign.isChecked());
            od_link_detail.put(item_builder.getJson());
        }

        builder.put("od_link_detail", od_link_detail);
        builder.put("source", "batch");
        builder.put("isCheck", isCheck);
        // The button stays disabled until onSignResponse or onSignRejected enables it again, so a
        // second tap cannot send the batch twice while a request is pending.
        tvActionBtn.setEnabled(false);
        submitPresenter.onSuccess(builder.getJson().toString());
    }

    private void initViews() {
        // Shows the stored manager name, but mgrId stays empty until bindSignInfo sets it.
        cottMgr.setContent(PreferenceStore.getString("152e071200d0435c", "11e0c1f93a8e7b11", new int[0]));
        // The seconds field is the literal 00, so a clock time of 14:37:52 is shown as 14:37:00,
        // matching the format clickTime produces.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        cottSignTime.setContent(format.format(new Date()));

        cbPrintPick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking print is undone when checkPrinterTemplate returns false for template
                // type 4.
                if (b) {
                    boolean sign_template = PrintManager.getInstance().checkPrinterTemplate(SignMultiActivity.this, 4, null);
                    if (!sign_template) {
                        cbPrintPick.setChecked(false);
                    }
                }
            }
        });
        // 发送短信模板类型
        msgTypes.add("BUS_SIGN_SEND");

        // Restores the SMS choice that onSignResponse saved after the last successful sign.
        cbMsg.setChecked(PreferenceStore.getBoolean("152e071200d0435c", "ass_sign_short_msg", false, new int[0]));

        // Without the scanPay permission the box is hidden and unchecked, so onSignResponse never
        // takes the scan-pay branch.
        if (AppSession.getInstance().hasPermission("scanPay")) {
            cbScanPay.setVisibility(View.VISIBLE);
        } else {
            cbScanPay.setVisibility(View.GONE);
            cbScanPay.setChecked(false);
        }

        cbSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While receiver-signs is checked the name field cannot be edited, since its value
                // is not sent.
                coteSignName.setContentEnable(!isChecked);
            }
        });

        cbScanPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Scan pay is refused when both collect boxes are checked. It is also refused
                    // when one of them is checked and coDelivery + movePayArrival + moveCoDelivery
                    // sum to 0; for example, "0" + "" + "0" would uncheck the box and show the
                    // tip.
                    if (mCbCollectArr.isChecked() && mCbCollectGoodsPrice.isChecked()) {
                        showTips("不可同时勾选收到付/收货款与扫码收款复选框");
                        cbScanPay.setChecked(false);
                    } else if ((mCbCollectArr.isChecked() || mCbCollectGoodsPrice.isChecked()) &&
                        (NumberUtils.parseDoubleSafe(signInfo.info.coDelivery) +
                            NumberUtils.parseDoubleSafe(signInfo.info.movePayArrival) +
                            NumberUtils.parseDoubleSafe(signInfo.info.moveCoDelivery)) == 0) {
                        cbScanPay.setChecked(false);
                        showTips("无可扫码收款费用项");
                    }
                }
            }
        });
    }

    @Override
    public void onFailed(ApiResponse response) {
        // Shows the server's error message and closes the activity.
        showTips(response.getErrmsg());
        finish();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Ends the refresh as failed before closing, so the refresh indicator stops.
        showCompatTips("签收信息加载错误，请退出重试", 3);
        refreshComplete(false);
        finish();
    }

    @OnClick(4966)
    void clickSign() {
        submitSign(true);
    }

    @OnClick({4172, 3725})
    void clickSignature() {
        // The page gets the first waybill's order number, the waybill count, the sum of all num
        // values and the comma-joined link ids. For example, two waybills with num "2" and "3" and
        // ids a and b give num "5", order_length "2" and od_link_id "a,b".
        String order_number = "";
        int signNum = 0;
        String name = coteSignName.getContent().trim();
        String IDNum = coteIdNum.getContent().trim();
        List<String> linkIds = new ArrayList<>();
        for (int i = 0; i < waybills.size(); i++) {
            if (i == 0) {
                order_number = TextUtils.isEmpty(waybills.get(i).orderNum) ? "" : waybills.get(i).orderNum;
            }

            signNum += NumberUtils.parseIntSafe(waybills.get(i).num);
            linkIds.add(waybills.get(i).orderLinkId);
        }

        // A list size is never negative, so this always equals waybills.size().
        int orderLenght = waybills.size() > 0 ? waybills.size() : 0;

        String od_link_id = TextUtils.join(",", linkIds.toArray(new String[linkIds.size()]));

        // When a photo already exists, its type, name and path are also passed so the page can
        // show it; otherwise the same route is opened without them.
        if (signPhoto != null) {
            Router.getInstance().build("order/sign/esign")
                .withBundle("default_bundle_key")
                .withString("order_num", order_number)
                .withString("order_length", String.valueOf(orderLenght))
                .withString("cee_name", name)
                .withString("cee_card_id", IDNum)
                .withString("num", String.valueOf(signNum))
                .withString("od_link_id", od_link_id)
                .withString("imgType", signPhoto.type)
                .withString("imgName", signPhoto.name)
                .withString("imgPath", signPhoto.path)
                .withUrl(ApiClient.getInstance().getHostUrl() + "static/H5Lib/html/signature.html?order_num=&order_length=&cee_name=&cee_card_id=&num=&od_link_id=&imgType=&imgName=&imgPath=")
                .navigate();
        } else {
            Router.getInstance().build("order/sign/esign")
                .withBundle("default_bundle_key")
                .withString("order_num", order_number)
                .withString("order_length", String.valueOf(orderLenght))
                .withString("cee_name", name)
                .withString("cee_card_id", IDNum)
                .withString("num", String.valueOf(signNum))
                .withString("od_link_id", od_link_id)
                .withUrl(ApiClient.getInstance().getHostUrl() + "static/H5Lib/html/signature.html?order_num=&order_length=&cee_name=&cee_card_id=&num=&od_link_id=&imgType=&imgName=&imgPath=")
                .navigate();
        }
    }

    @OnClick({3130})
    void clickTime() {
        DateTimePicker picker = DateTimePicker.create(this, new DateTimePicker.DateTimeSelectListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
                StringBuffer stringBuffer = new StringBuffer();
                // Seconds are always written as 00, matching the format used in initViews.
                stringBuffer.append(String.format("%d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, 0));
                cottSignTime.setContent(stringBuffer.toString());
            }
        });
        picker.show();
    }

    @Override
    public void onSuccess() {
        // Only logs; no UI change follows a successful SMS send.
        Log.i("TAG", "短信发送成功");
    }

    @Override
    public void sendSignNotice() {
        // Collects every link id, requests batch info with them and a stored preference value, and
        // then requests the SMS templates for msgTypes.
        List<String> order_ids_list = new ArrayList<>();
        for (WaybillInfo info : waybills) {
            order_ids_list.add(info.orderLinkId);
        }

        signPresenter.onBatchInfo(order_ids_list, PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));
        msgPresenter.onTemplateNames(msgTypes);
    }

    @Override
    public void onTemplates(ArrayList<MsgTempInfo> data) {
        // Only the first template is used. With none for the type, the message text stays empty.
        if (data.isEmpty()) {
            return;
        }
        MsgTempInfo tempInfo = data.get(0);
        String temps = tempInfo.template;
        temps = fillTemplate(temps);
        tvMsg.setText(temps);
    }

    @Override
    public void onError(String s) {
        // Only shows a tip; the SMS text keeps whatever it showed before.
        showTips("短信模板加载错误，请退出重试");
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate, so no
        // photo events reach a destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object o) {
        // A photo event swaps the add-signature row for the image view and loads the photo URL
        // into it.
        if (o != null && o instanceof SignPhotoModel) {
            hasSignPhoto = true;
            signPhoto = (SignPhotoModel) o;
            llSignMultiAdd.setVisibility(View.GONE);
            ivSignMultiAdd.setVisibility(View.VISIBLE);
            String url = signPhoto.getUrl();
            ImageLoader.getInstance(this).load(url)
                .into(ivSignMultiAdd);
        }
    }

    @Override
    public void onPayOptionsLoaded(ApiResponse response) {
        // There are two paths. With failure details, a confirm dialog lists each failure, and "继续"
        // opens scan pay with page type "6". With no failures, scan pay opens directly with page
        // type "7". In both paths the success ids are joined with a trailing comma (ids x and y
        // give "x,y,"), written to preferences and passed to the route.
        GetPayoptionsInfo mPayOptionsInfo = GsonUtil.getGson().fromJson(response.getData(), GetPayoptionsInfo.class);

        if (mPayOptionsInfo.mFailedDetail != null && mPayOptionsInfo.mFailedDetail.size() > 0) {

            StringBuilder builder = new StringBuilder("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");
            for (GetPayoptionsInfo.FailedDetail detail : mPayOptionsInfo.mFailedDetail) {
                // Each failure adds one line: "运单", the waybill number, then the message.
                builder.append("\n").append("运单").append(detail.number).append(detail.msg);
            }

            CustomDialog dialog = new CustomDialog.Builder(this)
                .title("操作确认")
                .message(builder.toString())
                .positive("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // If mSuccessId is null, "继续" does nothing further and the activity stays
                        // open.
                        if (mPayOptionsInfo.mSuccessId != null) {
                            StringBuilder stringBuilder = new StringBuilder();

                            for (GetPayoptionsInfo.Success success : mPayOptionsInfo.mSuccessId) {
                                stringBuilder.append(success.id).append(",");
                            }

                            PreferenceStore.putString("152e071200d0435c", "9266b4d8594aa9bd", stringBuilder.toString(), new int[0]);
                            PreferenceStore.putString("152e071200d0435c", "f3f2732a32c032c7", "6", new int[0]);

                            Router.getInstance().build("order/scan/pay")
                                .withBundle("default_bundle_key")
                                .withString("order_ids", stringBuilder.toString())
                                .withString("page_type", "6")
                                .withUrl(AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                                .navigate();
                            finish();
                        }
                    }
                })
                .negative("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling closes the activity without starting scan pay.
                        finish();
                    }
                })
                .create();
            dialog.show();

        } else {

            if (mPayOptionsInfo.mSuccessId != null) {
                StringBuilder stringBuilder = new StringBuilder();

                for (GetPayoptionsInfo.Success success : mPayOptionsInfo.mSuccessId) {
                    stringBuilder.append(success.id).append(",");
                }

                PreferenceStore.putString("152e071200d0435c", "9266b4d8594aa9bd", stringBuilder.toString(), new int[0]);
                PreferenceStore.putString("152e071200d0435c", "f3f2732a32c032c7", "7", new int[0]);

                Router.getInstance().build("order/scan/pay")
                    .withBundle("default_bundle_key")
                    .withString("order_ids", stringBuilder.toString())
                    .withString("page_type", "7")
                    .withUrl(AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                    .navigate();
            } else {
                // Shown when the server returned no success ids; the activity still closes just
                // below.
                showTips("收款数据异常");
            }

            // Both outcomes of the no-failure path end by closing the activity.
            finish();

        }
    }

    @Override
    public void onActionResult(int resultType, String errorInfo) {

    }

    @Override
    public void onWarn(String msg) {

    }

    @Override
    public void onActionError(int errCode) {

    }

    @Override
    public void onSignRejected(SignResponseModel model) {
        // The action button becomes usable again for the retry that may follow.
        tvActionBtn.setEnabled(true);
        cbPrintPick.setEnabled(true);
        cbScanPay.setEnabled(true);
        // With failure details, each line is "number msg". Without them, only errMsg is shown and
        // the waybill list is unchanged.
        if (model.failedDetail != null && !model.failedDetail.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (SignFailedDetail failedDetail : model.failedDetail) {
                sb.append(failedDetail.number).append(" ").append(failedDetail.msg).append("\n");
            }
            List<WaybillInfo> delInfos = new ArrayList<>();
            // A waybill is dropped when a failed detail for its number is missing ext or has an
            // operable value other than "1".
            for (WaybillInfo info : waybills) {
                for (SignFailedDetail failedDetail : model.failedDetail) {
                    if (TextUtils.equals(failedDetail.number, info.orderNum) && (failedDetail.ext == null
                        || !TextUtils.equals(failedDetail.ext.operable, "1"))) {
                        delInfos.add(info);
                        break;
                    }
                }
            }
            // Only the waybills matched above are removed; the others stay for a resubmit.
            waybills.removeAll(delInfos);
            // If every waybill was dropped, the only choice is "确定", which closes the activity.
            if (waybills.isEmpty()) {
                sb.append("\n全部运单都不可签收");
                CustomDialog dialog = new CustomDialog.Builder(this)
                    .title("签收提示")
                    .message(sb.toString())
                    .positive("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create();
                dialog.show();
            } else {
                // "继续" resubmits the remaining waybills with isCheck false; "取消" has no listener,
                // so the screen stays as it is.
                sb.append("\n点击继续，签收剩余可签收运单");
                CustomDialog dialog = new CustomDialog.Builder(this)
                    .title("签收提示")
                    .message(sb.toString())
                    .negative("取消", null)
                    .positive("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitSign(false);
                        }
                    })
                    .create();
                dialog.show();
            }
        } else {
            showCompatTips(model.errMsg, 3);
        }
    }

    @Override
    public void onMultiSignLoaded(MultiSignInfo multiSignInfo) {
        // After the first load, pull-to-refresh is turned off so later pulls cannot reload the
        // data over the user's edits.
        signInfo = multiSignInfo;
        bindSignInfo();
        refreshComplete(true);
        // 禁止下拉刷新
        setRefreshEnable(false);
    }

    @Override
    public void onSignResponse(SignResponseModel model) {
        // The print choice is read here and reused for every waybill in the loop.
        boolean printChecked = cbPrintPick.isChecked();
        tvActionBtn.setEnabled(true);
        cbPrintPick.setEnabled(true);
        cbScanPay.setEnabled(true);
        // Error code 360 shows a sign-first prompt and returns before anything is printed, sent or
        // closed; the controls were already enabled above.
        if (model.errCode == 360) {
            // 需签名
            DialogHelper dialogHelper = new DialogHelper(this);
            dialogHelper.setMessage("请先签名再提交哦！")
                .setPositiveButton("确定", (dialogInterface, i) -> {
                }).show();
            return;
        }
        ArrayList<String> odLinks = new ArrayList<>();
        JsonObject obj = new JsonObject();
        JsonArray ids = new JsonArray();
        for (WaybillInfo info : waybills) {
            // 状态更新
            info.accountReceivable = info.shouldReceivable;
            // 打印
            if (printChecked) {
                // One print job is started per waybill, with the "app_delivery" type and the
                // waybill's link id as the order number.
                PrintManager.getInstance()
                    .setPrintObject(info.handleDataForPrint())
                    .setOrderNo(info.orderLinkId)
                    .startPrint("app_delivery");
            }
            ids.add(info.orderLinkId);
            odLinks.add(info.orderLinkId);
        }

        if (printChecked) {
            // All printed link ids are reported together once the loop has started every job.
            pickPresenter.onPrinted(odLinks);
        }


        // 短信
        if (cbMsg.isChecked()) {
            // Messages go to all signed link ids. The checkbox state is saved in both branches so
            // initViews can restore it next time.
            msgSender.onSent(msgTypes, odLinks);
            // 保存用户习惯
            PreferenceStore.put(
                "152e071200d0435c"
                , "ass_sign_short_msg"
                , Boolean.valueOf(true)
                , new int[0]
            );
        } else {
            PreferenceStore.put(
                "152e071200d0435c"
                , "ass_sign_short_msg"
                , Boolean.valueOf(false)
                , new int[0]
            );
        }

        // The event is posted before this screen closes, so other screens listening for
        // FinishEvent receive it first.
        RxBus.getDefault().post(new FinishEvent(!pinned));

        showCompatTips("签收成功", 0);
        // Scan pay asks for pay options on the signed ids. The activity stays open until
        // onPayOptionsLoaded handles that reply, and without scan pay it closes right away.
        if (cbScanPay.isChecked()) {
            // The scan-pay request sends the signed ids with page_type "7" and check "1";
            // onPayOptionsLoaded handles the reply and closes the activity.
            obj.add("ids", ids);
            obj.addProperty("page_type", "7");
            obj.addProperty("check", "1");
            payPresenter.onResult(obj.toString());
        } else {
            finish();
        }
    }

    /**
     * 显示调整签收信息布局
     */
    private void bindSignInfo() {
        // The arrival row is hidden when the amount is empty or parses to zero. Otherwise the
        // label shows the amount and the box starts from the server flag.
        if (TextUtils.isEmpty(signInfo.info.payArrival) || NumberParser.parseDecimal(signInfo.info.payArrival).doubleValue() == 0) {
            mLLCollectArr.setVisibility(View.GONE);
        } else {
            mTvCollectArr.setText(signInfo.info.payArrival);
            mCbCollectArr.setChecked(signInfo.info.payArrivalFlag);
        }

        // The listeners are attached after the initial setChecked calls, so setting the starting
        // state does not trigger them; updateTotalMoney is called once explicitly below.
        mCbCollectArr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateTotalMoney();
            }
        });

        if (TextUtils.isEmpty(signInfo.info.coDelivery) || NumberParser.parseDecimal(signInfo.info.coDelivery).doubleValue() == 0) {
            mLLCollectGoodsPrice.setVisibility(View.GONE);
        } else {
            mTvCollectGoodsPrice.setText(signInfo.info.coDelivery);
            mCbCollectGoodsPrice.setChecked(signInfo.info.coDeliveryFlag);
        }

        mCbCollectGoodsPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateTotalMoney();
            }
        });

        updateTotalMoney();

        // These overwrite the defaults set in initViews with the server's values.
        coteSignName.setContent(signInfo.info.signName);
        cottSignTime.setContent(signInfo.info.signTime);
        // The first suggested default manager wins. With none suggested, both the id and the name
        // come from preferences.
        if (signInfo.info.mgrSugDefault != null && signInfo.info.mgrSugDefault.size() > 0) {
            mgrId = signInfo.info.mgrSugDefault.get(0).id;
            cottMgr.setContent(signInfo.info.mgrSugDefault.get(0).name);
        } else {
            mgrId = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", new int[0]);
            cottMgr.setContent(PreferenceStore.getString("152e071200d0435c", "11e0c1f93a8e7b11", new int[0]));
        }

        SignShowRequiredModel required = signInfo.setting.signShowRequired;
        if (required != null) {
            // showInfo becomes true if any present section is shown, and the whole sign-info block
            // is hidden when none is. When required is null, no row visibility changes.
            boolean showInfo = false;
            if (required.signName != null) {
                showInfo |= required.signName.show;
                mLLSignName.setVisibility(required.signName.show ? View.VISIBLE : View.GONE);
                coteSignName.setRequire(required.signName.required);
            }
            if (required.signIDNum != null) {
                showInfo |= required.signIDNum.show;
                mLLIdNum.setVisibility(required.signIDNum.show ? View.VISIBLE : View.GONE);
                coteIdNum.setRequire(required.signIDNum.required);
            }
            if (required.signT != null) {
                showInfo |= required.signT.show;
                mLLSignTime.setVisibility(required.signT.show ? View.VISIBLE : View.GONE);
            }
            if (required.signMgrID != null) {
                showInfo |= required.signMgrID.show;
                mLLMgr.setVisibility(required.signMgrID.show ? View.VISIBLE : View.GONE);
                cottMgr.setRequire(required.signMgrID.required);
                // The picker is built only when the manager row is shown. onQuery ignores the
                // typed query and always sets the full mgrSug list.
                if (required.signMgrID.show) {
                    mgrPicker = new PickerDialog()
                        .setActivity(SignMultiActivity.this)
                        .setQueryListener(new PickerDialog.QueryListener() {
                        @Override
                        public void onQuery(String query) {
                            mgrPicker.setData(signInfo.info.mgrSug);
                        }
                    }).setItemClickListener(new PickerDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos, Object item) {
                            // Choosing a manager updates both the shown name and mgrId, which
                            // submitSign sends.
                            SignInfoModel.MgrInfo mgrInfo = (SignInfoModel.MgrInfo) item;
                            cottMgr.setContent(mgrInfo.name);
                            mgrId = mgrInfo.id;
                        }
                    });
                    cottMgr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mgrPicker.show(getFragmentManager(), "");
                        }
                    });
                }
            }
            if (required.signRemark != null) {
                showInfo |= required.signRemark.show;
                mLLRemark.setVisibility(required.signRemark.show ? View.VISIBLE : View.GONE);
                coteRemark.setRequire(required.signRemark.required);
            }
            // Only visibility is set here; the signature requirement is checked in submitSign
            // through hasSignPhoto.
            if (required.appESignature != null) {
                showInfo |= required.appESignature.show;
                llAppESign.setVisibility(required.appESignature.show ? View.VISIBLE : View.GONE);
            }
            mLLSignInfo.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 编辑签收时动态根据选择框显示总金额：代收货款+收到付
     */
    private void updateTotalMoney() {
        // Returns early before the data loads, because both amounts come from signInfo.info.
        if (signInfo == null) return;
        double collectArr = 0, total;
        if (mCbCollectArr.isChecked()) {
            collectArr = NumberUtils.parseDoubleSafe(signInfo.info.payArrival);
        }

        double coDelivery = 0;
        if (mCbCollectGoodsPrice.isChecked()) {
            coDelivery = NumberUtils.parseDoubleSafe(signInfo.info.coDelivery);
        }

        // Only checked amounts are added. For example, arrival "12.5" checked and goods price "30"
        // unchecked show "12.5"; a whole sum such as 42 is shown as "42.0".
        total = collectArr + coDelivery;
        mTvTotalMoney.setText(String.valueOf(total));
        // The total row is hidden only when both amount rows are hidden.
        if (mLLCollectArr.getVisibility() == View.GONE && mLLCollectGoodsPrice.getVisibility() == View.GONE) {
            mLLTotalMoney.setVisibility(View.GONE);
        } else {
            mLLTotalMoney.setVisibility(View.VISIBLE);
        }

    }
}
