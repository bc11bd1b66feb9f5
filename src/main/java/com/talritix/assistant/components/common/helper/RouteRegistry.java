/*
 * Registers every Activity class that the app's router can reach, pulling them from the abnormal,
 * common, flutter, print, settings, web and view.activity packages, including the netorder and
 * order subpackages. registerRoutes makes one chained series of calls on the Router singleton. It
 * then sets a default bundle key for passed data and gives the in-app browser screen its own key,
 * "url". open adds one more class by itself through the same register call. A screen left out of
 * the chain is not registered by this class.
 */
package com.talritix.assistant.components.common.helper;

import com.talritix.assistant.components.abnormal.ExceptionListActivity;
import com.talritix.assistant.components.abnormal.ExceptionRegisterActivity;
import com.talritix.assistant.components.common.LocationAddressActivity;
import com.talritix.assistant.components.common.ScanCodeActivity;
import com.talritix.assistant.components.flutter.FlutterContainerActivity;
import com.talritix.assistant.components.print.SettingPrintActivity;
import com.talritix.assistant.components.settings.ScanFieldListSettingActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.view.activity.AccountInfoActivity;
import com.talritix.assistant.view.activity.AccountPlatformActivity;
import com.talritix.assistant.view.activity.BIReportActivity;
import com.talritix.assistant.view.activity.CarArriveActivity;
import com.talritix.assistant.view.activity.CarDepartActivity;
import com.talritix.assistant.view.activity.CarManagementActivity;
import com.talritix.assistant.view.activity.ChangeOrderManagerActivity;
import com.talritix.assistant.view.activity.CreateWaybillForPadActivity;
import com.talritix.assistant.view.activity.CreateWaybillForPadOfflineActivity;
import com.talritix.assistant.view.activity.DeliveryBatchActivity;
import com.talritix.assistant.view.activity.DeliveryManagerActivity;
import com.talritix.assistant.view.activity.DeliveryModifyActivity;
import com.talritix.assistant.view.activity.DriverCurrentTaskActivity;
import com.talritix.assistant.view.activity.DriverHistoryTaskActivity;
import com.talritix.assistant.view.activity.MyOrderListActivity;
import com.talritix.assistant.view.activity.NoticeSettingsActivity;
import com.talritix.assistant.view.activity.OfflineCreateOrderListActivity;
import com.talritix.assistant.view.activity.QueryPriceActivity;
import com.talritix.assistant.view.activity.ScanCreateOrderActivity;
import com.talritix.assistant.view.activity.ScanDeliveryActivity;
import com.talritix.assistant.view.activity.ScanSignActivity;
import com.talritix.assistant.view.activity.ScanSubOrderActivity;
import com.talritix.assistant.view.activity.ScanUnloadActivity;
import com.talritix.assistant.view.activity.ScanVehicleLeaveOrderActivity;
import com.talritix.assistant.view.activity.ScanVehicleLoadActivity;
import com.talritix.assistant.view.activity.ScanVehicleTaskListActivity;
import com.talritix.assistant.view.activity.SettingPdaActivity;
import com.talritix.assistant.view.activity.ShipperWaybillSearchActivity;
import com.talritix.assistant.view.activity.SignDetailActivity;
import com.talritix.assistant.view.activity.SignManagerActivity;
import com.talritix.assistant.view.activity.SignMultiActivity;
import com.talritix.assistant.view.activity.TransferMenuActivity;
import com.talritix.assistant.view.activity.TruckLoadNewActivity;
import com.talritix.assistant.view.activity.TruckLoadRouteSearchActivity;
import com.talritix.assistant.view.activity.TruckLoadSelectRouteActivity;
import com.talritix.assistant.view.activity.WaybillDetailActivity;
import com.talritix.assistant.view.activity.WaybillObsoleteActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderDetailActivity;
import com.talritix.assistant.view.activity.netorder.NetOrderListActivity;
import com.talritix.assistant.view.activity.order.CreateOrderActivity;
import com.talritix.assistant.view.activity.order.CreateOrderSetPersonalActivity;
import com.talritix.assistant.view.activity.order.EditOrderActivity;
import com.talritix.assistant.view.activity.order.PreCreateWaybillActivity;
import com.talritix.assistant.view.activity.order.PreCreateWaybillHistoryActivity;

import app.router.Router;

/**
 * Static only and holds no state; all the work goes to Router.
 */
public class RouteRegistry {

    /**
     * Registers the full list at once. The chain depends on each call returning an object that the
     * next register or key call is made on. Adding a screen means putting one more register link
     * in the chain and an import for its class. The two key settings come last, after all the
     * registrations, and setBundleKey names AssBrowserActivity, which is registered first.
     */
    public static void registerRoutes() {
        // The registration order has no link to any index or id in this class. The default key is
        // the literal "default_bundle_key". The only key given to a single class is "url", for
        // AssBrowserActivity.
        Router.getInstance().register(AssBrowserActivity.class)
                .register(CreateOrderActivity.class)
                .register(CreateWaybillForPadActivity.class)
                .register(CreateWaybillForPadOfflineActivity.class)
                .register(WaybillDetailActivity.class)
                .register(WaybillObsoleteActivity.class)
                .register(OfflineCreateOrderListActivity.class)
                .register(PreCreateWaybillActivity.class)
                .register(PreCreateWaybillHistoryActivity.class)
                .register(NetOrderListActivity.class)
                .register(NetOrderDetailActivity.class)
                .register(MyOrderListActivity.class)
                .register(CarDepartActivity.class)
                .register(TruckLoadNewActivity.class)
                .register(CarManagementActivity.class)
                .register(TransferMenuActivity.class)
                .register(DeliveryManagerActivity.class)
                .register(DeliveryBatchActivity.class)
                .register(DeliveryModifyActivity.class)
                .register(SignManagerActivity.class)
                .register(SignDetailActivity.class)
                .register(BIReportActivity.class)
                .register(ChangeOrderManagerActivity.class)
                .register(EditOrderActivity.class)
                .register(ExceptionListActivity.class)
                .register(ExceptionRegisterActivity.class)
                .register(AccountPlatformActivity.class)
                .register(QueryPriceActivity.class)
                .register(CreateOrderSetPersonalActivity.class)
                .register(SettingPrintActivity.class)
                .register(NoticeSettingsActivity.class)
                .register(SettingPdaActivity.class)
                .register(ScanCreateOrderActivity.class)
                .register(ShipperWaybillSearchActivity.class)
                .register(ScanSubOrderActivity.class)
                .register(ScanVehicleLeaveOrderActivity.class)
                .register(LocationAddressActivity.class)
                .register(DriverCurrentTaskActivity.class)
                .register(DriverHistoryTaskActivity.class)
                .register(FlutterContainerActivity.class)
                .register(ScanCodeActivity.class)
                .register(ScanVehicleLoadActivity.class)
                .register(ScanVehicleTaskListActivity.class)
                .register(ScanDeliveryActivity.class)
                .register(TruckLoadRouteSearchActivity.class)
                .register(TruckLoadSelectRouteActivity.class)
                .register(ScanFieldListSettingActivity.class)
                .register(AccountInfoActivity.class)
                .register(SignMultiActivity.class)
                .register(ScanSignActivity.class)
                .register(CarArriveActivity.class)
                .register(ScanUnloadActivity.class)
                .setDefaultBundleKey("default_bundle_key")
                .setBundleKey(AssBrowserActivity.class, "url");
    }

    /**
     * Registers the given raw class with Router, the same call used for each entry in
     * registerRoutes. Nothing in this method launches a screen.
     */
    public static void open(Class clazz) {
        Router.getInstance().register(clazz);
    }
}
