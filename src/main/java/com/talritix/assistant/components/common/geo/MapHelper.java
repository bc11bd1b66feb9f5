/*
 * Offers a choice between two map apps and launches driving directions from an optional start to a
 * destination. showMapChooser lists the apps, and its listener routes position 0 to navigateBaidu
 * and position 1 to navigateAmap; startNavigation takes the same path with an empty start. Each
 * launcher asks AppConfig whether the package is installed. If it is, the launcher builds a
 * deep-link URI, starts it and finishes the calling activity; if not, it shows a dialog that
 * points to the app market. Coordinate strings pass through isValidCoordinate before navigateBaidu
 * uses them.
 */
package com.talritix.assistant.components.common.geo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.config.AppConfig;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.picker.ActionSheet;

/**
 * Hands a driving route to an installed map app that the user picks from an action sheet. Names
 * go into the URIs encoded, coordinates as given.
 */
public class MapHelper {

    /**
     * 使用高德地图进行导航
     * @param activity 上下文
     * @param sName 起点名称
     * @param sLat 起点纬度
     * @param sLon 起点经度
     * @param dName 终点名称
     * @param dLat 终点纬度
     * @param dLon 终点经度
     */
    private static void navigateAmap(final Activity activity,
                              final String sName, final String sLat, final String sLon,
                              final String dName, final String dLat, final String dLon) {
        // The route intent is pinned to this package, so it is only sent when the package is
        // reported as installed; otherwise the user gets the download prompt instead.
        if (AppConfig.isPackageInstalled("com.autonavi.minimap")) {//判断手机上是否安装高德软件
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            // Names are URI-encoded because they can hold spaces, '&' or Chinese text, while
            // coordinates go in raw; the empty start values from startNavigation therefore leave
            // slat, slon and sname blank.
            intent.setData(Uri.parse(String.format(
                    "amapuri://route/plan/?sourceApplication=物流助手&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=0",
                    sLat, sLon, Uri.encode(sName), dLat, dLon, Uri.encode(dName))));
            activity.startActivity(intent);
            // The activity is finished only on this success branch; in the download case it stays
            // open behind the dialog.
            activity.finish();
        } else {
            //如果你的手机上没有安装过高德地图
            new CustomDialog.Builder(activity).message("您还没有安装高德地图，是否现在去下载?")
                    .positive("通过应用市场下载", (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // The market URI opens the store listing for the missing package; the
                        // calling activity is not finished here.
                        Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                        intent.setData(uri);
                        activity.startActivity(intent);
                    })
                    .negative("取消", null)
                    .create().show();
        }
    }

    /**
     * 使用百度地图进行导航
     * @param activity 上下文
     * @param sName 起点名称
     * @param sLat 起点纬度
     * @param sLon 起点经度
     * @param dName 终点名称
     * @param dLat 终点纬度
     * @param dLon 终点经度
     */
    private static void navigateBaidu(final Activity activity,
                               final String sName, final String sLat, final String sLon,
                               final String dName, final String dLat, final String dLon) {
        if (AppConfig.isPackageInstalled("com.baidu.BaiduMap")) {//判断手机上是否安装百度地图
            Intent intent = new Intent();

            // origin ends in one of four shapes: empty, encoded name only, "lat,lon" only, or name
            // plus coordinates. For example, sName "Depot" with sLat "0" fails the coordinate
            // check and leaves just "Depot".
            String origin = "";
            if (!TextUtils.isEmpty(sName)) {
                origin = Uri.encode(sName);
            }

            if (isValidCoordinate(sLat, sLon)) {
                if(!TextUtils.isEmpty(origin)) {
                    // With sName "A B", sLat "31.2" and sLon "121.5", origin becomes
                    // "name:A%20B|latlng:31.2,121.5".
                    origin = String.format("name:%s|latlng:%s,%s", Uri.encode(sName), sLat, sLon);
                } else {
                    // With no name but valid coordinates "31.2" and "121.5", origin is
                    // "31.2,121.5".
                    origin = String.format("%s,%s", sLat, sLon);
                }
            }

            String destination = "";
            if (!TextUtils.isEmpty(dName)) {
                destination = Uri.encode(dName);
            }

            // The destination follows the same rules as origin. If dLat or dLon is empty,
            // unparsable or near zero, only the encoded name is sent.
            if (isValidCoordinate(dLat, dLon)) {
                if (!TextUtils.isEmpty(destination)) {
                    destination = String.format("name:%s|latlng:%s,%s", Uri.encode(dName), dLat, dLon);
                } else {
                    destination = String.format("%s,%s", dLat, dLon);
                }
            }

            // The colon and pipe separators are added unencoded around names that are already
            // encoded. An empty origin leaves "origin=" with no value.
            intent.setData(Uri.parse(
                    String.format("baidumap://map/direction?src=com.talritix.manager&coord_type=gcj02&origin=%s&destination=%s&mode=driving",
                            origin, destination)));

            activity.startActivity(intent);
            // As in navigateAmap, the caller's activity is closed only after the directions intent
            // has been started.
            activity.finish();
        } else {
            //如果你手机上没有安装百度地图
            new CustomDialog.Builder(activity).message("您还没有安装百度地图，是否现在去下载?")
                    .positive("通过应用市场下载", (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                        intent.setData(uri);
                        activity.startActivity(intent);
                    })
                    .negative("取消", null)
                    .create().show();
        }
    }

    /**
     * 显示选择地图选择器
     * @param activity 上下文
     * @param sName 起点名称
     * @param sLat 起点纬度
     * @param sLon 起点经度
     * @param dName 终点名称
     * @param dLat 终点纬度
     * @param dLon 终点经度
     */
    public static void showMapChooser(final Activity activity,
                                      final String sName, final String sLat, final String sLon,
                                      final String dName, final String dLat, final String dLon) {
        // The order of the items fixes the mapping the listener relies on: index 0 is the first
        // label and index 1 the second; any other position does nothing.
        new ActionSheet.Builder(activity, activity.getFragmentManager())
                .setCancelable(true)
                .setItems(new String[]{"百度地图", "高德地图"})
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override public void onItemClick(ActionSheet dialog, int position) {
                        if (position == 0) {//百度地图
                            MapHelper.navigateBaidu(activity, sName, sLat, sLon, dName, dLat, dLon);
                        } else if (position == 1) {//高德地图
                            MapHelper.navigateAmap(activity, sName, sLat, sLon, dName, dLat, dLon);
                        }
                    }

                    // Cancelling or dismissing the sheet starts no navigation.
                    @Override public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                }).build();
    }

    /**
     * Start name and coordinates are empty strings, so the launchers leave out the start: the
     * coordinate check fails on empty text and the name checks see empty text.
     */
    public static void startNavigation(final Activity activity,
                                      final String dName, final String dLat, final String dLon) {
        showMapChooser(activity,
                "", "", "",
                dName, dLat, dLon);
    }

    /**
     * Any parse failure is caught and reported as invalid: null (NullPointerException), empty text
     * or non-numeric text (NumberFormatException).
     */
    private static boolean isValidCoordinate(String lat, String lon) {
        try {
            double latDouble = Double.parseDouble(lat);
            double lonDouble = Double.parseDouble(lon);
            return isValidCoordinate(latDouble, lonDouble);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rejects values outside ±90 and ±180, and also anything within 0.00001 of zero, so a 0,0
     * placeholder counts as missing. For example, lat 0.000005 falls in that gap and fails, while
     * 31.2 with 121.5 passes. NaN fails every comparison.
     */
    public static boolean isValidCoordinate(double lat, double lon) {
        return (lat >= -90d && lat <= -0.00001d || lat >= 0.00001d && lat <= 90d)
                && (lon >= -180d && lon <= -0.00001d || lon >= 0.00001d && lon <= 180d);
    }
}
