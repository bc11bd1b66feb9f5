/*
 * Collects a holder's name, ID number and photos of both sides of an ID card, then submits them
 * for name authentication. On creation it loads any stored authentication record into the form.
 * Each photo is taken with the camera or picked from the gallery, then scaled, compressed and
 * uploaded, and the returned ImageBean is kept for the side chosen by photoIndex. The commit
 * button stays disabled until checkInputs sees both text fields filled and both photos uploaded.
 * imagePath carries the pending camera file across recreation through the saved instance state.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.AccountAuthApi;
import com.talritix.assistant.contract.NameAuthApi;
import com.talritix.assistant.api.basic.ImageUploadApi;
import com.talritix.assistant.model.entity.account.AuthInfo;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.presenter.ImageUploadPresenter;
import com.talritix.assistant.presenter.ReloadPresenter;
import com.talritix.assistant.h.sign.ImageBeanUploadPresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.picker.ActionSheet;

import e.a.image.BitmapUtils;
import app.util.permission.PermissionDispatcher;

import java.io.File;

public class WalletAuthenticationActivity extends BaseRefreshActivity implements NameAuthApi.NameAuthRequestCallback, ImageUploadApi.Listener, AccountAuthApi.AccountAuthRequestCallback {

    /**
     * Fixed directory for camera captures on shared external storage; openCamera creates it when
     * absent and names each capture by the current time in milliseconds.
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory()
            + "/DCIM/Camera/";
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture; they
     * only need to differ from each other.
     */
    private static final int REQUEST_PICK = 1000;
    private static final int REQUEST_CAPTURE = 1001;
    @BindView(R.id.holder)
    EditText holder;
    @BindView(R.id.id_card)
    EditText idCard;
    @BindView(R.id.image_positive)
    ImageView imagePositive;
    @BindView(R.id.image_negative)
    ImageView imageNegative;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.tv_auth_hint)
    TextView tvAuthHint;
    @BindView(R.id.ll_authenticate)
    LinearLayout llAuthenticate;
    /**
     * Submits the form from the commit click handler; its declared type comes from NameAuthApi
     * although the instance is an ImageUploadPresenter.
     */
    private NameAuthApi.NameAuthCallback authPresenter;
    /**
     * Uploads compressed photo bytes; onImage and onMessage handle what comes back.
     */
    private ImageUploadApi.Callback2 uploadPresenter;
    private ActionSheet.Builder pickerDialog;
    private ReloadPresenter authInfoPresenter;
    /**
     * Absolute path of the file the camera app was told to write; set in openCamera and read when
     * a REQUEST_CAPTURE result arrives.
     */
    private String imagePath;

    // 0: front side of the ID card, 1: back side
    private int photoIndex;
    /**
     * Uploaded image for each side, filled by onImage or by a stored record; the two flags below
     * mark each side as ready for checkInputs.
     */
    private ImageBean frontPhoto;
    private ImageBean backPhoto;
    private boolean frontUploaded = false;
    private boolean backUploaded = false;

    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, WalletAuthenticationActivity.class));
    }

    /**
     * Keeps the pending capture path because the activity can be recreated while the camera app is
     * in front, and the REQUEST_CAPTURE result would otherwise find imagePath null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshContentView(R.layout.ass_activity_authentication);
        ButterKnife.bind(this);
        // Restored before init and the first load, so a capture result delivered after recreation
        // can still find its file.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path");
        }
        init();
        autoRefresh();
    }

    /**
     * Toggles both the enabled state and the text colour so the look matches: white when usable,
     * the hint colour otherwise.
     */
    private void setCommitEnabled(boolean toEnable) {
        if (toEnable) {
            commit.setEnabled(true);
            commit.setTextColor(getResources().getColor(R.color.white));
        } else {
            commit.setEnabled(false);
            commit.setTextColor(getResources().getColor(R.color.ass_text_hint));
        }
    }

    private void init() {

        initAppBar(getString(R.string.ass_name_auth), true);

        // Starts disabled; the text watchers, the loaded record and each upload re-evaluate it
        // through checkInputs.
        setCommitEnabled(false);

        authInfoPresenter = new ReloadPresenter(this);

        // Both watchers rerun checkInputs after every edit, so clearing either field disables the
        // commit button at once.
        holder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputs();
            }
        });
        idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputs();
            }
        });

        uploadPresenter = new ImageBeanUploadPresenter(this);

        // Two-item sheet with a cancel button: position 0 takes a photo, position 1 picks from the
        // album. Each choice first checks the runtime permission it needs and only shows a tip
        // when that permission is missing; no permission is requested here.
        pickerDialog = ActionSheet.create(this, getFragmentManager())
                .setCancelButtonTitle("取消")
                .setItems(new String[]{"拍照", "相册选择"})
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onItemClick(ActionSheet actionSheet, int itemPosition) {
                        switch (itemPosition) {
                            case 0:
                                if (PermissionDispatcher.getInstance().hasPermission(WalletAuthenticationActivity.this, Manifest.permission.CAMERA))
                                    openCamera();
                                else
                                    showTips("请开启照相机权限");
                                break;
                            case 1:
                                if (PermissionDispatcher.getInstance().hasPermissions(WalletAuthenticationActivity.this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }))
                                    openGallery();
                                else
                                    showTips("请开启读写权限");
                                break;
                        }
                    }
                });

        authPresenter = new ImageUploadPresenter(this);

        // photoIndex is set after show() but before the user can tap an item, because the tap is
        // handled later on the UI thread; onImage uses it to decide which side to fill (0 front, 1
        // back).
        imagePositive.setOnClickListener(view -> {
            pickerDialog.show();
            photoIndex = 0;
        });
        imageNegative.setOnClickListener(view -> {
            pickerDialog.show();
            photoIndex = 1;
        });

        // Sends the current text and both stored ImageBeans, then shows a progress dialog that
        // onCommitSuccess or onCommitFailed dismisses.
        commit.setOnClickListener(view -> {
            authPresenter.onResult(holder.getText().toString(), idCard.getText().toString(), frontPhoto, backPhoto);
            showProgressDialog("上传中...");
        });
    }

    /**
     * Commit becomes possible only when name and ID number are non-empty and both photos are
     * marked uploaded; for example, both fields filled but only the front photo uploaded keeps it
     * disabled.
     */
    private void checkInputs() {
        if (!TextUtils.isEmpty(holder.getText().toString()) && !TextUtils.isEmpty(idCard.getText().toString())
                && backUploaded && frontUploaded) {
            setCommitEnabled(true);
        } else {
            setCommitEnabled(false);
        }
    }

    /**
     * Prefills the form from the stored record, and status -10 additionally shows the stored
     * reject reason. Setting the two fields fires the watchers before the photo flags are updated,
     * so the final checkInputs call is what counts the restored photos. Refresh stays off once the
     * record is shown.
     */
    @Override
    public void onAuthInfoLoaded(ApiResponse response) {
        AuthInfo authInfo = AuthInfo.objectFromData(response.getData());
        if (authInfo.authStatus == -10) {
            tvAuthHint.setText(authInfo.authInfo.rejectReason);
        }
        holder.setText(authInfo.authInfo.name);
        idCard.setText(authInfo.authInfo.idNum);
        // A side counts as uploaded only when the record holds a non-empty image; otherwise the
        // current photo and flag are left as they were.
        if (authInfo.authInfo.frontPhoto != null && !authInfo.authInfo.frontPhoto.isEmpty()) {
            ImageLoader.getInstance(this).load(authInfo.authInfo.frontPhoto.getImageUrl()).setPlaceholder(getResources().getDrawable(R.mipmap.ass_image_load_default))
                    .centerInside().setErrorDrawable(getResources().getDrawable(R.mipmap.ass_image_load_fail)).into(imagePositive);
            frontPhoto = authInfo.authInfo.frontPhoto;
            frontUploaded = true;
        }
        if (authInfo.authInfo.backPhoto != null && !authInfo.authInfo.backPhoto.isEmpty()) {
            ImageLoader.getInstance(this).load(authInfo.authInfo.backPhoto.getImageUrl()).setPlaceholder(getResources().getDrawable(R.mipmap.ass_image_load_default))
                    .centerInside().setErrorDrawable(getResources().getDrawable(R.mipmap.ass_image_load_fail)).into(imageNegative);
            backPhoto = authInfo.authInfo.backPhoto;
            backUploaded = true;
        }
        checkInputs();
        finishRefresh(true);
        setRefreshEnable(false);
    }

    @Override
    public void onAuthInfoFailed(ApiResponse response) {
        finishRefresh(false);
    }

    /**
     * Closes the screen after showing the server message.
     */
    @Override
    public void onCommitSuccess(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrmsg());
        finish();
    }

    /**
     * Leaves the form in place so the user can change it and submit again.
     */
    @Override
    public void onCommitFailed(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrmsg());
    }

    /**
     * Disables pull-to-refresh before requesting the stored record; onAuthInfoLoaded keeps it
     * disabled afterwards.
     */
    @Override
    public void loadData() {
        setRefreshEnable(false);
        authInfoPresenter.onResult();
    }

    /**
     * Shows the uploaded image in the view for the side chosen by photoIndex and stores it, then
     * rechecks the commit state and closes the upload progress dialog. An index other than 0 or 1
     * stores nothing but still dismisses the dialog.
     */
    @Override
    public void onImage(ImageBean imageBean) {
        switch (photoIndex) {
            case 0:
                ImageLoader.getInstance(this).load(imageBean.getImageUrl()).setPlaceholder(getResources().getDrawable(R.mipmap.ass_image_load_default))
                        .centerInside().setErrorDrawable(getResources().getDrawable(R.mipmap.ass_image_load_fail)).into(imagePositive);
                frontPhoto = imageBean;
                frontUploaded = true;
                break;
            case 1:
                ImageLoader.getInstance(this).load(imageBean.getImageUrl()).setPlaceholder(getResources().getDrawable(R.mipmap.ass_image_load_default))
                        .centerInside().setErrorDrawable(getResources().getDrawable(R.mipmap.ass_image_load_fail)).into(imageNegative);
                backPhoto = imageBean;
                backUploaded = true;
                break;
            default:
                break;
        }
        checkInputs();
        dismissProgressDialog();
    }

    @Override
    public void onMessage(String message) {
        dismissProgressDialog();
        showTips(message);
    }

    protected void openGallery() {
        Intent intent = new Intent(android.content.Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Starts the camera writing into a new file named by the current millisecond count with a .jpg
     * suffix under CAMERA_DIR. When external storage is not mounted it shows a tip instead.
     */
    protected void openCamera() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File out = new File(CAMERA_DIR);
            if (!out.exists()) {
                out.mkdirs();
            }

            imagePath = CAMERA_DIR + System.currentTimeMillis()
                    + ".jpg";

            Uri uri = Uri.fromFile(new File(imagePath));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File image = new File(imagePath);
                uri = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider", image);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, REQUEST_CAPTURE);
        } else {
            showTips("请确认已经插入SD卡");
        }
    }

    /**
     * Cancelled or failed results are ignored. A gallery pick uploads the returned content URI; a
     * capture uploads the file at imagePath, because the camera wrote to the location chosen in
     * openCamera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK) {
                if (data != null) {
                    uploadImage(data.getData());
                }
            } else if (requestCode == REQUEST_CAPTURE) {
                uploadImage(Uri.fromFile(new File(imagePath)));
            }
        }
    }

    /**
     * Decodes the image scaled to the front image view's size for either side, compresses it to
     * bytes and uploads it under "auth". The limit passed to compress is the bundle's "imgSize"
     * when positive, otherwise 1024; with no "imgSize" the value read is 0, so 1024 is used. Any
     * exception during decoding or compression only closes the progress dialog.
     */
    private void uploadImage(Uri uri) {
        showProgressDialog("上传中...");
        try {
            Bitmap bitmap = BitmapUtils.loadBitmap(this, uri, imagePositive.getWidth(), imagePositive.getHeight());
            int size = getBundle().getInt("imgSize", 0);
            Log.d("image size", String.valueOf(size * 1024));
            byte[] picByte = BitmapUtils.compress(bitmap, size > 0 ? size : 1024);
            Log.d("image size", String.valueOf(picByte.length));
            uploadPresenter.onUploaded("auth", picByte);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

}
