/*
 * Starts photo picking from an Activity, either straight into GalleryPickActivity or through a
 * two-button sheet that presets the gallery for camera or single-photo choice. openGallery wraps a
 * plain callback in a GalleryConfig and sends each sheet choice through startGallery. startGallery
 * stores that config in the shared singleton and launches the gallery once read and write storage
 * permissions are held. Each call replaces the stored config, so getConfig reflects only the
 * latest request.
 */
package assistant.common.widget.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;

import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;

import java.util.ArrayList;
import java.util.List;

public class GalleryUtils {

    private static final String TAG = "GalleryUtils";
    private GalleryConfig config;

    /**
     * The nested holder class is loaded on the first getInstance call, which creates the single
     * instance lazily under the JVM's class-initialization guarantees.
     */
    private static class SingletonHolder {
        private static final GalleryUtils INSTANCE = new GalleryUtils();
    }

    public static GalleryUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GalleryUtils() { }

    /**
     * 打开相册选择页，未授权时先申请存储权限
     */

    public void startGallery(final Activity activity, final ArrayList<PhotoInfo> photos, GalleryConfig cfg) {
        // A null config logs and returns without any callback, so the caller hears neither success
        // nor cancel.
        if (cfg == null) {
            Log.e(TAG, "GalleryConfig can not be null");
            return;
        }
        // Stored before the permission check, so it is already in place whether the launch happens
        // at once or after a later grant.
        config = cfg;

        if (PermissionDispatcher.getInstance().hasPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            GalleryPickActivity.launch(activity, photos);
        } else {
            PermissionDispatcher.getInstance().requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    GalleryPickActivity.launch(activity, photos);
                }

                @Override
                public void onDenied(String permission) {
                    // The caller learns that the pick ended before the dialog appears; confirming
                    // the dialog opens the system settings screen, and the other button just
                    // closes it.
                    cfg.onCancel();

                    DialogHelper.createDialog(activity, "请授权存储权限以便提供相册预览服务",
                            (di, i) -> activity.startActivity(new Intent("android.settings.SETTINGS")),
                            (di, i) -> {}
                    ).show();
                }
            });
        }
    }

    /**
     * 打开相册或拍照选择
     */

    public void openGallery(final Activity activity, GalleryCallback callback) {
        if (callback == null) {
            Log.e(TAG, "IGalleryCallback can not be null");
            return;
        }

        // Forwards both results to the caller so a plain GalleryCallback can go where startGallery
        // needs a GalleryConfig; the choices below mutate this one instance.
        final GalleryConfig mGalleryConfig = new GalleryConfig() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onSuccess(List<PhotoInfo> photoInfos) {
                callback.onSuccess(photoInfos);
            }

        };

        // Only the callback's limitVideo flag is read; this branch skips the sheet and opens the
        // gallery with auto camera and the video limit set, leaving other options at their
        // defaults.
        if (callback instanceof GalleryConfig && ((GalleryConfig) callback).isLimitVideo()) {
            startGallery(activity,
                    new ArrayList<>(),
                    mGalleryConfig.setAutoOpenCamera(true).setLimitVideo(true));

        } else {
            ActionSheet.create(activity, activity.getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(new String[]{"拍照", "选择照片"})
                    .setCancelableOnTouchOutside(false)
                    .setListener(new ActionSheet.ActionSheetListener() {

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            // Only a dismissal flagged as cancel reports onCancel; otherwise the
                            // result is left to the gallery started in onItemClick.
                            if (isCancel) {
                                callback.onCancel();
                            }
                        }

                        @Override
                        public void onItemClick(ActionSheet actionSheet, int position) {
                            // Positions follow the order given to setOtherButtonTitles, so 0 asks
                            // for the camera to open automatically and 1 for a single photo
                            // without the camera tile.
                            switch (position) {
                                case 0:
                                    GalleryUtils.this.startGallery(activity,
                                            new ArrayList<>(),
                                            mGalleryConfig.setAutoOpenCamera(true));

                                    break;

                                case 1:
                                    GalleryUtils.this.startGallery(activity,
                                            new ArrayList<>(),
                                            mGalleryConfig.setIsMultiSelect(false).setShowCamera(false));

                                    break;

                                default:
                                    break;
                            }
                        }

                    })
                    .show();
        }
    }

    /**
     * Returns the config from the latest startGallery call, or null if none has run yet.
     */
    GalleryConfig getConfig() {
        return config;
    }

}
