package com.talritix.assistant.view.activity.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.CoGeneralSugActivity;
import com.talritix.assistant.view.activity.ScanInStorageActivity;
import com.talritix.assistant.api.order.CoHandleApi;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.presenter.waybill.WaybillSavePresenter;
import com.talritix.assistant.view.activity.order.data.CreateOrderData;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import assistant.common.internet.ApiResponse;
import backend.BackendServer;
import backend.Store;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saves waybills through the app's create-order data and save presenter, for the order job tests. */
public final class OrderJobsSupport {

    private OrderJobsSupport() {
    }

    /** A waybill as the create-order screen builds it: Hangzhou to Shanghai, one goods line. */
    public static CreateOrderData order(String num, String consignee, String mobile) {
        CreateOrderData data = new CreateOrderData();
        data.orderNumber = num;
        data.billingDate = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        data.startInfo.showVal = "杭州市";
        data.startInfo.city = "杭州市";
        data.arrInfo.showVal = "上海市";
        data.arrInfo.city = "上海市";
        data.corName = "张三";
        data.corMobile = "13900000001";
        data.ceeName = consignee;
        data.ceeMobile = mobile;
        data.coFreightF = "120";
        data.totaPrice = "120";
        CreateOrderData.GoodsInfo goods = new CreateOrderData.GoodsInfo();
        goods.name = "日用品";
        goods.num = "3";
        goods.weight = "40";
        data.goods.add(goods);
        return data;
    }

    /** Saves it; returns the answer, or the error response when the server refused it. */
    public static Object save(CreateOrderData data) {
        final Object[] result = new Object[1];
        new WaybillSavePresenter(new CoHandleApi.CoHandleFailureListener() {
            @Override
            public void onCoHandleSuccess(CoHandleSuccess success) {
                result[0] = success;
            }

            @Override
            public void onCoHandleFailed(ApiResponse response) {
                result[0] = response;
            }
        }).onResult(data.getJsonObject(false).toString());
        AppTestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Taps the form's 到达地: the arrival picker's history list offers the stations, a tap on the first returns it and the picker closes (the form is the app's current screen again). */
    public static void pickArrival(Activity form) {
        pickArrival(form, null);
    }

    /** As pickArrival, tapping the station that names the point (the first when null). */
    public static void pickArrival(Activity form, String point) {
        form.findViewById(R.id.cott_arrive_address).performClick();
        AppTestSupport.settle(300);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<CoGeneralSugActivity> picker =
                org.robolectric.Robolectric.buildActivity(CoGeneralSugActivity.class, intent).setup();
        android.widget.ListView stations = picker.get().findViewById(R.id.list_view);
        AppTestSupport.waitFor(() -> stations.getChildCount() > 0);
        View row = point == null ? stations.getChildAt(0) : null;
        for (int i = 0; row == null && i < stations.getChildCount(); i++) {
            row = AppTestSupport.texts(stations.getChildAt(i)).toString().contains(point) ? stations.getChildAt(i) : null;
        }
        if (row == null) {
            throw new AssertionError("no station " + point);
        }
        Visible.tap(row);
        AppTestSupport.settle(300);
        if (!picker.get().isFinishing()) {
            throw new AssertionError("the arrival picker stays open");
        }
        picker.pause().stop().destroy();
    }

    /** Makes a waybill on the create screen (开单 on the home grid) as a user does, its arrival picked; returns its number. */
    public static String create(BackendServer server, String consignee) {
        return create(server, consignee, form -> { });
    }

    /** As create, with more of the form filled in (fees, weight, another consignor) before it is saved. */
    public static String create(BackendServer server, String consignee, java.util.function.Consumer<Activity> fill) {
        Activity form = AppTestSupport.openFromHome("开单");
        CreateOrderViewRouteInfo route = form.findViewById(R.id.order_route_info);
        AppTestSupport.waitFor(() -> !route.getOrderNumber().isEmpty());
        String num = route.getOrderNumber();
        pickArrival(form);
        ((CreateOrderViewDeliverGoodsInfo) form.findViewById(R.id.order_deliver_goods_info)).getCoteCorName().setContent("张三");
        ((CreateOrderViewReceiptGoodsInfo) form.findViewById(R.id.order_receipt_goods_info)).getCoteCeeName().setContent(consignee);
        CreateOrderViewGoodsInfo goods = form.findViewById(R.id.order_goods_info);
        goods.getCovgiiItem1().getCoteName().setContent("日用品");
        goods.getCovgiiItem1().getCoteNum().setContent("3");
        fill.accept(form);
        form.findViewById(R.id.tv_save).performClick();
        AppTestSupport.waitFor(() -> server.store().find("orders", "order_num", num) != null);
        return num;
    }

    /** Opens the home grid's "all" cell and taps the function with the given label there; returns the screen it opens. */
    public static Activity openFromAll(String label) {
        Activity all = AppTestSupport.openFromHome("全部");
        tap(all, label);
        return AppTestSupport.next(all);
    }

    /** Taps the function with the given label on the all-functions screen. */
    public static void tap(Activity all, String label) {
        routeFromThisApplication();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Screens the main screen started before are not the one this tap opens.
        }
        RecyclerView groups = all.findViewById(R.id.llrv);
        AppTestSupport.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            groups.scrollToPosition(i);
            AppTestSupport.settle(100);
            RecyclerView.ViewHolder group = groups.findViewHolderForAdapterPosition(i);
            View cell = group == null ? null : cell(group.itemView, label);
            if (cell != null) {
                cell.performClick();
                AppTestSupport.settle(300);
                return;
            }
        }
        throw new AssertionError("no function " + label);
    }

    /**
     * The router keeps the application of the process's first start (it initialises once); each test
     * has a new application, so routed screens are started from this one.
     */
    public static void routeFromThisApplication() {
        try {
            java.lang.reflect.Field app = Class.forName("app.router.Navigator").getDeclaredField("appContext");
            app.setAccessible(true);
            app.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From a scan screen's menu (扫描设置), opens 列表字段设置, waits for its fields and goes back, as a user checks them. */
    public static void viewFieldSettings(Activity screen) {
        routeFromThisApplication();
        Shadows.shadowOf(screen).clickMenuItem(R.id.scan_set);
        AppTestSupport.settle(100);
        android.app.DialogFragment sheet = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("actionSheet");
        RecyclerView items = find(sheet.getDialog().getWindow().getDecorView(), RecyclerView.class);
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 480, 800);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (AppTestSupport.texts(items.getChildAt(i)).contains("列表字段设置")) {
                items.getChildAt(i).performClick();
            }
        }
        Activity settings = AppTestSupport.next(screen);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(settings.getWindow().getDecorView()).contains("货名"));
        settings.finish();
    }

    private static View cell(View view, String label) {
        return find(view, R.id.rl_item, label);
    }

    /** The first view under the given one with this id whose texts include the label. */
    public static View find(View view, int id, String label) {
        if (view.getId() == id && AppTestSupport.texts(view).contains(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the waybill detail's list to the group with this title and taps its header open, as a user does; returns the list. */
    public static android.widget.ExpandableListView openGroup(Activity detail, String title) {
        android.widget.ExpandableListView list = find(detail.getWindow().getDecorView(), android.widget.ExpandableListView.class);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.setSelectedGroup(g);
            AppTestSupport.settle(50);
            View header = find(list, R.id.group_name, title);
            if (header != null) {
                list.performItemClick(header, list.getPositionForView(header), 0);
                list.setSelectedGroup(g);
                AppTestSupport.settle(50);
                return list;
            }
        }
        throw new AssertionError("no group " + title);
    }

    /** The first view under the given one of this type. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the last tip the screen showed (a toast with its own view) and of the last dialog. */
    public static String shownTips() {
        StringBuilder out = new StringBuilder();
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            out.append(AppTestSupport.texts(ShadowToast.getLatestToast().getView()));
        }
        if (ShadowDialog.getLatestDialog() != null) {
            out.append(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        return out.toString();
    }

    /** Scans the waybill in on 入库, loads it on the loading batch (浙A12345) on 装车 and departs that on 车辆发车, as a user does. */
    public static void depart(BackendServer server, String num) {
        ScanInStorageActivity in = (ScanInStorageActivity) AppTestSupport.openFromHome("入库");
        in.handleDecode(new Result(num, null, null, BarcodeFormat.CODE_128), null, 1f);
        Visible.tap(in.findViewById(R.id.tv_confirm_btn));
        AppTestSupport.waitFor(() -> !Store.str(server.store().find("orders", "order_num", num), "inwh_t").isEmpty());
        Activity tasks = AppTestSupport.openFromHome("装车");
        Activity load = AppTestSupport.next(tapRow(tasks, "HZ20261214-01"));
        AppTestSupport.settle(1000); // the screen's loadable waybills answer
        Visible.shown((EditText) load.findViewById(R.id.actv_order)).setText(num);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(load.getWindow().getDecorView()).contains(num));
        Visible.tap(load.findViewById(R.id.tv_confirm_btn));
        AppTestSupport.waitFor(() -> "7001".equals(Store.str(server.store().find("orders", "order_num", num), "b_link_id")));
        Activity departs = AppTestSupport.openFromHome("车辆发车");
        Activity depart = AppTestSupport.next(tapRow(departs, "浙A12345"));
        Visible.tap(word(depart, "确认发车"));
        AppTestSupport.waitFor(() -> "30".equals(Store.str(server.store().find("batches", "b_link_id", "7001"), "blk_flag")));
    }

    /** The first view of the screen that shows the text, once it shows. */
    public static View word(Activity screen, String text) {
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen.getWindow().getDecorView()).contains(text));
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Opens the waybill's detail from the home search's row, as a user does. */
    static Activity openDetail(String num) {
        Activity main = org.robolectric.Robolectric.buildActivity(com.talritix.assistant.view.activity.MainActivity.class).setup().get();
        Visible.tap(main.findViewById(R.id.ll_search));
        Activity screen = AppTestSupport.next(main);
        EditText query = find(screen.getWindow().getDecorView(), EditText.class);
        query.setText(num);
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        routeFromThisApplication();
        Activity detail = AppTestSupport.next(tapRow(screen, num));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("李四商贸"));
        return detail;
    }

    /** Taps the row of the screen's list that shows the text; returns the screen. */
    static Activity tapRow(Activity screen, String text) {
        ListView list = OrderJobsSupport.find(screen.getWindow().getDecorView(), ListView.class);
        AppTestSupport.waitFor(() -> list != null && AppTestSupport.texts(list).toString().contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).toString().contains(text)) {
                Visible.shown(list.getChildAt(i));
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
        AppTestSupport.settle(300);
        return screen;
    }
}
