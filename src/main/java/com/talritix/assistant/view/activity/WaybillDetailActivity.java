/*
 * Shows one waybill in three swipeable tabs (billing info, tracking, handling records) and adds a
 * "more" menu whose actions depend on billing data that the first tab loads. The billing fragment
 * pushes its result through an rx Subscriber into billingInfo and triggers a menu rebuild.
 * onCreateOptionsMenu and onOptionsItemSelected then apply the same extBean and orderFlags checks
 * to decide which actions appear. Delete and cancel-void run through presenters, void and modify
 * open other routes, and share sends a built title and summary to WeChat, DingTalk or the
 * clipboard. Success callbacks post RxBus events and close the screen, and deleteListener closes
 * it on any EventWaybillDelete until onDestroy unregisters it.
 */
package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import assistant.common.internet.ApiResponse;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.OrderDeleteApi;
import com.talritix.assistant.api.order.OrderDesertedOpApi;
import com.talritix.assistant.model.entity.employee.EventWaybillCancelObsolete;
import com.talritix.assistant.model.entity.employee.EventWaybillDelete;
import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillGoodsBean;
import com.talritix.assistant.presenter.waybill.ScanPresenter;
import com.talritix.assistant.presenter.waybill.TrackPresenter2;
import com.talritix.assistant.view.activity.order.EditOrderActivity;
import com.talritix.assistant.view.adapter.TabPagerAdapter;
import com.talritix.assistant.view.widget.share.ShareCallback;
import com.talritix.assistant.view.widget.share.ShareDialogFragment;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.router.Router;
import app.route.annotation.RoutePath;
import app.base.BaseActivity;
import app.share.DingShareHelper;
import app.config.AppConfig;
import com.talritix.assistant.components.common.event.CopyResultEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 加入更多按钮的运单详情

@RoutePath(path = "order/detail", alternate = {"order/scan", "order/sign/detail", "order/create/pre/detail"})
public class WaybillDetailActivity extends BaseActivity
        implements OrderDeleteApi.OrderDeleteFailureListener, OrderDesertedOpApi.OrderDesertedOpFailureListener {

    // Read from the route bundle's "order_id" key in init and passed to the void route and to the
    // cancel-void request. Delete uses extBean.odBasicId instead.
    private String orderId;

    // Pages in tab order. TabPagerAdapter pairs index i here with tabTitles[i], so init must fill
    // both in the same order.
    private ArrayList<Fragment> fragments = new ArrayList<>();

    // Sized for exactly the three fragments that init adds.
    private String[] tabTitles = new String[3];
    // Used only for deleteOrder in the delete confirmation.
    private TrackPresenter2 deletePresenter;
    // Null until the billing fragment's observer delivers a result. While it is null, the more
    // item stays hidden, so no billing-based action can be chosen.
    private WaybillBillingInfo billingInfo;
    // Used only to send the "cancel_deserted" operation for orderId.
    private ScanPresenter desertPresenter;
    // Created and registered with the app id from AppConfig in init, then reused by both WeChat
    // share callbacks.
    private IWXAPI wxApi;
    private IDDShareApi ddShareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ass_activity_waybill_detail);

        // deleteListener is a field initializer, so it is already non-null when onCreate runs. The
        // matching unregister is in onDestroy.
        RxBus.getDefault().register(deleteListener, new Class[]{EventWaybillDelete.class});
        init();
    }

    // Closes this screen when any EventWaybillDelete is posted, including the delayed one from
    // onOrderDeleted in another instance of this screen. Other event types are ignored.
    RxBus.OnEventListener deleteListener = event -> {
        if (event instanceof EventWaybillDelete) {
            finish();
        }
    };

    // Runs once from onCreate after setContentView, because it looks up R.id.tl and R.id.viewpager
    // from that layout. It builds the pages first, then reads the order id and creates the
    // presenters and share APIs.
    private void init(){
        initAppBar(getString(R.string.ass_waybill_detail),true);
        tabTitles[0] = getString(R.string.ass_waybill_billing_info);
        tabTitles[1] = getString(R.string.ass_waybill_track);
        tabTitles[2] = getString(R.string.ass_waybill_handing_records);

        WaybillBillingInfoFragment waybillBillingInfoFragment = new WaybillBillingInfoFragment();
        // This observer is the only place billingInfo gets set. onError only logs, so after a
        // failed load the more item stays hidden.
        waybillBillingInfoFragment.setBillingObserver(new Subscriber<WaybillBillingInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppConfig.logError("WaybillDetailActivity", Log.getStackTraceString(e));
            }

            @Override
            public void onNext(WaybillBillingInfo waybillBillingInfo) {
                // Storing the new info and invalidating the menu makes the framework call
                // onCreateOptionsMenu again, so the item's visibility follows the latest billing
                // data.
                billingInfo = waybillBillingInfo;
                invalidateOptionsMenu();
            }
        });
        // All three fragments receive getBundle(), the same bundle this screen reads order_id
        // from.
        waybillBillingInfoFragment.setArguments(getBundle());
        fragments.add(waybillBillingInfoFragment);

        WaybillTrackFragment waybillTrackFragment = new WaybillTrackFragment();
        waybillTrackFragment.setArguments(getBundle());
        fragments.add(waybillTrackFragment);

        WaybillHandingRecordsFragment waybillHandingRecordsFragment = new WaybillHandingRecordsFragment();
        waybillHandingRecordsFragment.setArguments(getBundle());
        fragments.add(waybillHandingRecordsFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getFragmentManager(),tabTitles,fragments);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl);
        tabLayout.setTabsFromPagerAdapter(adapter);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count (3), and it applies on each side of the current page.
        // Every page is therefore kept from any position, so swiping never destroys the billing
        // fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        orderId = getBundle().getString("order_id");
        deletePresenter = new TrackPresenter2(this);
        desertPresenter = new ScanPresenter(this);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getWxApi());
        wxApi.registerApp(AppConfig.getWxApi());
        ddShareApi = DingShareHelper.getInstance().createApi(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ass_menu_text_more, menu);
        MenuItem item = menu.findItem(R.id.item_more);
        // The item shows only when billingInfo is loaded and at least one check passes: delete
        // enabled, order deserted, desert enabled on a non-deserted order, or modify enabled.
        // These conditions must stay in step with onOptionsItemSelected. For example, deserted
        // alone makes the item visible, and the sheet then offers "取消作废" and "分享".
        if(null != billingInfo){
            item.setVisible(false);
            if(null != billingInfo.extBean && billingInfo.extBean.deleteEnable()){
                item.setVisible(true);
            }
            if(null != billingInfo.orderFlags && billingInfo.orderFlags.deserted()){
                item.setVisible(true);
            }else{
               if(null != billingInfo.extBean && billingInfo.extBean.desertEnable()){
                   item.setVisible(true);
               }
            }
            if(null != billingInfo.extBean && billingInfo.extBean.modifyEnable()){
                item.setVisible(true);
            }
        }else{
            item.setVisible(false);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate. Delete events posted after this point, such as the
        // 800 ms one from onOrderDeleted, no longer reach this instance.
        RxBus.getDefault().unregister(deleteListener);
        super.onDestroy();
    }


    @SuppressWarnings("MagicNumber")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_more) {
            // Labels are added in a fixed order: delete, then cancel-void or void, then modify,
            // then share. The same list later maps a tapped position back to its label.
            final ArrayList<String> actions = new ArrayList<>();
            if (billingInfo != null) {
                if (billingInfo.extBean != null && billingInfo.extBean.deleteEnable()) {
                    actions.add("删除");
                }
                if (billingInfo.orderFlags != null && billingInfo.orderFlags.deserted()) {
                   actions.add("取消作废");
                }else{
                    if(null != billingInfo.extBean && billingInfo.extBean.desertEnable()){
                        actions.add("作废");
                    }
                }
                if(null != billingInfo.extBean && billingInfo.extBean.modifyEnable()){
                    actions.add("修改");
                }
            }
            // Share is added even without billingInfo. It can only be reached through item_more,
            // though, and onCreateOptionsMenu hides that item while billingInfo is null.
            actions.add("分享");
            if (!actions.isEmpty()) {
                String[] actions_str = new String[actions.size()];
                for (int i = 0; i < actions.size(); i++) {
                    actions_str[i] = actions.get(i);
                }
                ActionSheet.create(this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(actions_str)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @SuppressWarnings("MagicNumber")
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int item) {
                                // A label's position shifts with which actions were added, so the
                                // tap is first mapped by label text to a fixed code. For example,
                                // with only desertEnable true on a non-deserted order, actions is
                                // ["作废","分享"], and tapping position 1 gives "分享" and code 4.
                                int current = -1;
                                switch (actions.get(item)) {
                                    case "删除":
                                        current = 0;
                                        break;
                                    case "作废":
                                        current = 1;
                                        break;
                                    case "取消作废":
                                        current = 2;
                                        break;
                                    case "修改":
                                        current = 3;
                                        break;
                                    case "分享":
                                        current = 4;
                                        break;
                                }
                                switch (current) {
                                    case 0:
                                        // Only the confirm button acts; it calls deleteOrder with
                                        // extBean.odBasicId. The cancel listener is empty.
                                        DialogHelper.createDialog(WaybillDetailActivity.this, "提示", "删除后不可恢复，你确定要删除吗？", (dialog, which) -> {
                                        }, (dialogInterface, i) -> {
                                            deletePresenter.deleteOrder(billingInfo.extBean.odBasicId);
                                        }, "取消", "确定").show();
                                        break;
                                    case 1:
                                        // Voiding happens on the "order/obsolete" route, not in
                                        // this screen. Only order_id is passed.
                                        Router.getInstance().build("order/obsolete").withBundleKey("default_bundle_key").with("order_id", orderId).navigate();
                                        break;
                                    case 2:
                                        // Confirming sends "cancel_deserted" for orderId with an
                                        // empty third argument through desertPresenter. The cancel
                                        // listener does nothing.
                                        DialogHelper.createDialog(WaybillDetailActivity.this, "提示", "你要取消作废运单吗？", (dialog, which) -> {
                                        }, (dialog, which) -> desertPresenter.onResult(orderId, "cancel_deserted", ""), "取消", "确定").show();
                                        break;
                                    case 3:
                                        // Modify opens "order/modify" by orderNum rather than by
                                        // id and tags the request with
                                        // EditOrderActivity.FROM_DETAIL.
                                        Router.getInstance().build("order/modify").withBundleKey("default_bundle_key").with("order_num", billingInfo.orderData.orderNum).with("from", EditOrderActivity.FROM_DETAIL).navigate();
                                        break;
                                    case 4:
                                        // Fills the template with startInfo.showVal,
                                        // arrInfo.showVal, corName, ceeName and totalPrice. For
                                        // example, "A", "B", "C", "D" and "120" give
                                        // 【A-B】C发给D的运单，运费合计120元.
                                        String shareTitle = String.format("【%s-%s】%s发给%s的运单，运费合计%s元",
                                                billingInfo.orderData.startInfo.showVal,
                                                billingInfo.orderData.arrInfo.showVal,
                                                billingInfo.orderData.corName,
                                                billingInfo.orderData.ceeName,
                                                billingInfo.orderData.totalPrice);
                                        // Only the first goods entry is summarized, and each blank
                                        // field becomes "-". For example, weight "10", num "" and
                                        // volume "2" give "10Kg, -, 2方". With null or empty goods,
                                        // the default "-, -, -" stays.
                                        List<WaybillGoodsBean> goods = billingInfo.orderData.goods;
                                        String goodsDesc = "-, -, -";
                                        if(null != goods && !goods.isEmpty()){
                                            WaybillGoodsBean bean = goods.get(0);
                                            goodsDesc = String.format("%s, %s, %s",(TextUtils.isEmpty(bean.weight) ? "-" : bean.weight + "Kg"),(TextUtils.isEmpty(bean.num) ? "-" : bean.num + "件"),(TextUtils.isEmpty(bean.volume) ? "-" : bean.volume + "方"));
                                        }
                                        // shareTitle and content are effectively final and
                                        // captured by every share callback below, so all targets
                                        // get the same text.
                                        String content = String.format("发货时间：%s    货物详情：%s",billingInfo.orderData.billingDatetime,goodsDesc);
                                        ShareDialogFragment.newInstance("分享运单", "取消", false).showDialog(
                                                getFragmentManager(), new ShareCallback() {

                                                    @Override
                                                    public void onShareCircle() {
                                                        // The two WeChat callbacks differ only in the
                                                        // integer second argument: 1 here, 0 in
                                                        // onShareFriend. Every target links to
                                                        // orderData.qrcode and uses the same icon, decoded
                                                        // again on each tap.
                                                        ShareHelper.getInstance().shareWebpageToWeChat(
                                                                wxApi,
                                                                1,
                                                                shareTitle,
                                                                content,
                                                                BitmapFactory.decodeResource(getResources(),  R.drawable.ass_icon_share_order),
                                                                billingInfo.orderData.qrcode);
                                                    }

                                                    @Override
                                                    public void onCopyLink() {
                                                        // The copy result picks both the tip text and its
                                                        // type, and is also broadcast as a CopyResultEvent
                                                        // for other bus listeners.
                                                        boolean success = ShareHelper.getInstance().copyToClipboard(billingInfo.orderData.qrcode);
                                                        showCompatTips(success ? "复制成功" : "复制失败", success ? 0 : 2);
                                                        RxBus.getDefault().post(new CopyResultEvent(success));
                                                    }

                                                    @Override
                                                    public void onShareFriend() {
                                                        ShareHelper.getInstance().shareWebpageToWeChat(
                                                                wxApi,
                                                                0,
                                                                shareTitle,
                                                                content,
                                                                BitmapFactory.decodeResource(getResources(),  R.drawable.ass_icon_share_order),
                                                                billingInfo.orderData.qrcode);
                                                    }

                                                    @Override
                                                    public void onShareDingDing() {
                                                        // DingTalk receives getBaseContext() rather than the
                                                        // activity itself.
                                                        ShareHelper.getInstance().shareToDingTalk(
                                                                ddShareApi,
                                                                getBaseContext(),
                                                                shareTitle,
                                                                content,
                                                                BitmapFactory.decodeResource(getResources(),  R.drawable.ass_icon_share_order),
                                                                billingInfo.orderData.qrcode);
                                                    }
                                                }
                                        );
                                        break;
                                }

                            }
                        }).show();
            }
        }
        // super is called for every item, including item_more after the sheet is shown, so the
        // base class still handles any items it owns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOrderDeleted(ApiResponse response) {
        // SignBusEvent is posted at once. The delete event is posted 800 ms later on a Handler of
        // the current thread, while finish() runs immediately, so other open detail screens close
        // as well.
        new Handler().postDelayed(() -> RxBus.getDefault().post(new EventWaybillDelete()), 800);
        RxBus.getDefault().post(new SignBusEvent());
        showTips("操作成功");
        finish();
    }

    @Override
    public void onOrderDeleteFailed(ApiResponse response) {
        // Concatenates each failed_detail entry's "msg" with no separator. For example,
        // [{"msg":"A"},{"msg":"B"}] gives "AB".
        StringBuilder msg = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            JSONArray jsonArray = jsonObject.getJSONArray("failed_detail");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                msg.append(object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty builder falls back to getErrmsg(). The dialog's single listener does nothing
        // besides closing it.
        DialogHelper.createDialog(this, "温馨提示", TextUtils.isEmpty(msg.toString()) ? response.getErrmsg() : msg.toString(), (dialog, which) -> {

        }).show();
    }

    @Override
    public void onFailed(ApiResponse response) {
        // Same handling as onOrderDeleteFailed: concatenated failed_detail messages, falling back to
        // errmsg when none could be read.
        StringBuilder msg = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            JSONArray jsonArray = jsonObject.getJSONArray("failed_detail");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                msg.append(object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.createDialog(this, "温馨提示", TextUtils.isEmpty(msg.toString()) ? response.getErrmsg() : msg.toString(), (dialog, which) -> {

        }).show();
    }

    @Override
    public void onDesertedOpDone(ApiResponse response) {
        // Uses the same delayed-post pattern with EventWaybillCancelObsolete. Unlike
        // onOrderDeleted, it posts no SignBusEvent and no EventWaybillDelete, so deleteListener in
        // other instances is not triggered.
        new Handler().postDelayed(() -> RxBus.getDefault().post(new EventWaybillCancelObsolete()), 800);
        showTips("操作成功");
        finish();
    }
}
