/*
 * Lets the user pick images from the device's MediaStore, or capture a new photo or video, and
 * hands the result to a GalleryConfig taken from the GalleryUtils singleton. onCreate binds views
 * and builds a three-column grid whose adapter reports selection changes. It then prepares loader
 * callbacks, and each onResume starts the image query whose rows fill the grid. The shared
 * selected list is fed by the launching caller, by adapter callbacks, by camera and video results
 * and by the preview screen. Completion goes through finishWithSelection, which passes selected to
 * config.onSuccess, while back press goes to config.onCancel.
 */
package assistant.common.widget.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;

import com.talritix.assistant.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.library.widget.ConfirmToast;
import com.talritix.library.widget.alert.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择
 *
 */
public class GalleryPickActivity extends BaseActivity {

    private static final String TAG = "GalleryPickActivity";
    /**
     * Captured photos and videos are written here; both capture methods create the directory first
     * if it is absent.
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    /**
     * Loader ids; onCreateLoader chooses its query by these values.
     */
    private static final int LOADER_ALL = 0x00;
    private static final int LOADER_BY_PATH = 0x01;

    /**
     * Request codes that onActivityResult uses to tell the camera, preview and video results
     * apart.
     */
    private static final int REQUEST_CAMERA = 9001;
    private static final int REQUEST_PREVIEW = 9002;
    private static final int REQUEST_VIDEO = 9003;


    /**
     * Supplies the limits, the modes and the success and cancel callbacks; when GalleryUtils has
     * none, initViews closes the screen.
     */
    private GalleryConfig config;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private PhotoAdapter adapter;

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

    /**
     * Set to true once a non-empty query result has filled the grid.
     */
    private boolean loaded = false;

    /**
     * Filtered rows from the latest non-empty MediaStore query, handed to the adapter.
     */
    private List<PhotoInfo> photos = new ArrayList<>();

    /**
     * Current selection. After initViews it is changed only with clear, addAll and add, and never
     * reassigned.
     */
    private ArrayList<PhotoInfo> selected = new ArrayList<>();

    /**
     * Path of the file the camera was asked to write. It is kept across recreation through
     * onSaveInstanceState so that a capture result can still be matched to its file.
     */
    private String capturePath;

    @BindView(R.id.fl_bottom)
    FrameLayout mFlBottom;

    @BindView(R.id.tv_btn_preview)
    TextView mTvBtnPreview;
    @BindView(R.id.tv_btn_confirm)
    TextView mTvBtnConfirm;


    /**
     * Starts the picker with photoList as the preselected set. A null list is replaced by an empty
     * one, so the bundle always carries a list under "photo_list". The outcome reaches the
     * GalleryConfig callbacks, not the caller's activity result.
     */
    public static void launch(Activity activity, ArrayList<PhotoInfo> photoList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list", photoList != null ? photoList : new ArrayList<PhotoInfo>());
        Intent it = new Intent(activity, GalleryPickActivity.class);
        it.putExtra("default_bundle_key", bundle);
        activity.startActivity(it);
    }


    /**
     * A null config skips the callback, but the screen still closes.
     */
    private void finishWithSelection() {
        if (config != null) {
            config.onSuccess(selected);
        }
        finish();
    }

    private void initLoaderCallbacks() {
        loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

            // Column order matters: the callbacks below read path, name, date, id and size by
            // indexes 0 to 4 of this array.
            private final String[] columns = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.ImageColumns.SIZE,
            };

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Both queries return the newest images first by DATE_ADDED. The path query adds a
                // LIKE filter, so a path of "Camera" matches any DATA value containing that text.
                // Any other id yields no loader.
                if (id == LOADER_ALL) {
                    return new CursorLoader(
                            GalleryPickActivity.this,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            columns,
                            null,
                            null,
                            columns[2] + " DESC");
                } else if (id == LOADER_BY_PATH) {
                    return new CursorLoader(
                            GalleryPickActivity.this,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            columns,
                            columns[0] + " like ?",
                            new String[]{"%" + args.getString("path") + "%"},
                            columns[2] + " DESC");
                }
                return null;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                // A null or empty cursor leaves photos, the grid and loaded unchanged.
                if (data != null) {
                    int count = data.getCount();
                    Log.d(TAG, "onLoadFinished : count " + count);
                    if (count > 0) {
                        List<PhotoInfo> list = new ArrayList<>();
                        int size;
                        // moveToFirst is needed before the do-while because the loop reads the
                        // current row before advancing; the count check above guarantees there is
                        // a first row.
                        data.moveToFirst();
                        do {
                            String path = data.getString(data.getColumnIndexOrThrow(columns[0]));
                            String name = data.getString(data.getColumnIndexOrThrow(columns[1]));
                            long dateTime = data.getLong(data.getColumnIndexOrThrow(columns[2]));
                            int id = data.getInt(data.getColumnIndexOrThrow(columns[3]));
                            size = data.getInt(data.getColumnIndexOrThrow(columns[4]));

                            // Example for the threshold below: a 4096-byte image fails the
                            // 5120-byte limit and is dropped, while a 6000-byte image is kept.
                            // Every row's size is logged either way.
                            PhotoInfo info = new PhotoInfo(path, name, id, dateTime);

                            // 只保留大于5KB的图片
                            if (size > 5 * 1024) {
                                list.add(info);
                            }
                            Log.d(TAG, "onLoadFinished : size " + size);
                            Log.d(TAG, "listsize : " + list.size());


                        } while (data.moveToNext());

                        // The list is built in full first and only then swapped into photos, so
                        // the adapter receives a complete result.
                        photos.clear();
                        photos.addAll(list);
                        adapter.setPhotos(photos);
                        loaded = true;
                    }
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {

            }
        };
    }

    /**
     * Must run after ButterKnife.bind, because it touches the bound recycler view, bottom bar and
     * confirm button.
     */
    private void initViews() {

        initAppBar("图片选择", true);
        config = GalleryUtils.getInstance().getConfig();
        // Nothing below can run without config, so the screen closes straight away.
        if (config == null) {
            finish();
            return;
        }
        // Replaces the empty default with the caller's preselected list.
        if (getBundle().getSerializable("photo_list") != null)
            selected = (ArrayList<PhotoInfo>) getBundle().getSerializable("photo_list");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        adapter = new PhotoAdapter(this, config);

        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setOnPhotoSelectListener(new PhotoAdapter.OnPhotoSelectListener() {
            @Override
            public void onSelectionChanged(List<PhotoInfo> photoInfoList) {
                selected.clear();
                selected.addAll(photoInfoList);

                // In single-select mode the first non-empty selection ends the screen at once,
                // without the confirm button.
                if (!config.isMultiSelect()) {
                    if (selected != null && selected.size() > 0) {
                        finishWithSelection();
                    }
                }
                updateConfirmText();
            }

            @Override
            public void onCameraClick(List<PhotoInfo> photoInfoList) {
                selected.clear();
                selected.addAll(photoInfoList);
                checkCameraPermission();
            }

        });
        adapter.setSelectedPhotos(selected);
        mRecyclerView.setAdapter(adapter);

        // The bottom bar with the preview and confirm buttons is made visible only in multi-select
        // mode.
        if (config.isMultiSelect()) {
            mFlBottom.setVisibility(View.VISIBLE);
        }
        updateConfirmText();

        // Video-only mode starts recording at once; otherwise the camera can open automatically.
        // If both flags are set, video takes precedence.
        if (config.isLimitVideo()) {
            recordVideo();
        } else if (config.isAutoOpenCamera()) {
            checkCameraPermission();
        }

    }

    /**
     * Permission and storage are checked before any file is made. Each failure only shows a toast
     * and leaves capturePath as it was.
     */
    private void openCamera() {
        if (PermissionDispatcher.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(
                        MediaStore.EXTRA_VIDEO_QUALITY, 1);

                File dir = new File(CAMERA_DIR);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is the current time in milliseconds plus ".jpg". The path is
                // stored before the camera starts so that onActivityResult can find the file.
                capturePath = CAMERA_DIR + System.currentTimeMillis() + ".jpg";
                Uri imageUri = Uri.fromFile(new File(capturePath));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //兼容Android7.0
                    imageUri = FileProvider.getUriForFile(GalleryPickActivity.this,
                            getPackageName() + ".provider", new File(capturePath));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                // 启动照相
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                ConfirmToast.create(this, "请确认已经插入SD卡", Toast.LENGTH_SHORT, 1).show();
            }
        } else {
            ConfirmToast.create(this, "请开启照相机权限", Toast.LENGTH_SHORT, 1).show();
        }

    }

    /**
     * If the permission is already held, the camera opens at once; otherwise it opens from
     * onGranted. A denial shows a dialog whose positive button opens the system settings screen
     * and whose negative button does nothing.
     */
    private void checkCameraPermission() {
        if (PermissionDispatcher.getInstance().hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            openCamera();
        } else {
            PermissionDispatcher.getInstance().requestPermissions(this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                }

                @Override
                public void onDenied(String permission) {
                    DialogHelper.createDialog(GalleryPickActivity.this,
                            "请打开相机权限以便提供拍照服务",
                            (dialog, whichButton) -> {
                                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            },
                            (dialog, whichButton) -> {
                            }
                    ).show();
                }
            });

        }
    }

    private void recordVideo() {
        if (PermissionDispatcher.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Limits the recording to 10 seconds.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);

                File dir = new File(CAMERA_DIR);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                capturePath = CAMERA_DIR + System.currentTimeMillis() + ".mp4";
                Uri videoUri = Uri.fromFile(new File(capturePath));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //兼容Android7.0
                    videoUri = FileProvider.getUriForFile(GalleryPickActivity.this,
                            getPackageName() + ".provider", new File(capturePath));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                // 启动录像
                startActivityForResult(intent, REQUEST_VIDEO);
            } else {
                ConfirmToast.create(this, "请确认已经插入SD卡", Toast.LENGTH_SHORT, 1).show();
            }
        } else {
            ConfirmToast.create(this, "请开启照相机权限", Toast.LENGTH_SHORT, 1).show();
        }

    }


    /**
     * Shows the selection count against the configured maximum; for example, 2 selected with a
     * maximum of 9 gives "完成（2/9）".
     */
    private void updateConfirmText() {
        mTvBtnConfirm.setText("完成（" + selected.size() + "/" + config.getMaxSize() + "）");
    }


    @OnClick({R.id.tv_btn_confirm})
    void clickConfirm() {
        // An empty selection never reaches the callback; the user gets a toast instead.
        if (selected.isEmpty()) {
            ConfirmToast.create(this, "请选择图片", Toast.LENGTH_SHORT, 1).show();
            return;
        }
        finishWithSelection();
    }

    @OnClick({R.id.tv_btn_preview})
    void clickPreview() {
        if (selected != null && !selected.isEmpty()) {
            // Opens the preview on the first selected image with deletion enabled, so the preview
            // sends back its possibly reduced list under REQUEST_PREVIEW.
            ImagePreviewActivity.launchForResult(this, selected, 0, true, REQUEST_PREVIEW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the selection untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The capture is added as a PhotoInfo holding only the path, with an empty name
                // and zero id and date, and the picker closes with the selection.
                if (!TextUtils.isEmpty(capturePath)) {
                    PhotoInfo dstInfo = new PhotoInfo(capturePath, "", 0, 0);
                    selected.add(dstInfo);
                    finishWithSelection();
                }
            } else if (requestCode == REQUEST_VIDEO) {
                if (!TextUtils.isEmpty(capturePath)) {
                    PhotoInfo dstInfo = new PhotoInfo(capturePath, "", 0, 0);
                    selected.add(dstInfo);
                    finishWithSelection();
                }
            } else if (requestCode == REQUEST_PREVIEW) {
                // The preview's list replaces the selection, and a missing list leaves it empty.
                // The adapter is then given the selection so the grid shows the change.
                List<PhotoInfo> resultImgs = (List<PhotoInfo>) data.getSerializableExtra("imgs");
                selected.clear();
                if (resultImgs != null) {
                    selected.addAll(resultImgs);
                }
                adapter.setSelectedPhotos(selected);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel callback runs before the activity finishes.
        if (config != null) {
            config.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_activity_gallery_pick);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capture_path");
        }

        // initViews may start a camera or video capture immediately. The loader callbacks are
        // created afterwards because they are needed only from onResume on.
        initViews();
        initLoaderCallbacks();
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending capture path so onActivityResult still has it if the activity is
        // recreated while the camera is open.
        outState.putString("capture_path", capturePath);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initLoader reuses an existing loader with this id rather than creating a new one. The
        // callbacks must already exist here, which the order of steps in onCreate ensures.
        LoaderManager.getInstance(this).initLoader(LOADER_ALL, null, loaderCallbacks);


    }
}
