/*
 * Shows the signed-in user's name, phone, company name, company phone and avatar, and lets the
 * user replace the avatar. `onCreate` reads a `UserInfo` from the bundle, then builds the gallery
 * callback, progress dialog and both presenters before it fills the fields. Tapping the avatar
 * opens the gallery, and the first picked photo is decoded and compressed, then passed to the
 * upload presenter. The uploaded `ImageBean` comes back through `onImage`, is kept and is passed
 * to the save presenter. Its success callback redraws the avatar from the kept image and posts an
 * event, while every failure path dismisses the dialog.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.view.CircleImageView;
import assistant.common.widget.gallery.GalleryCallback;
import assistant.common.widget.gallery.GalleryUtils;
import assistant.common.widget.gallery.PhotoInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.basic.ImageUploadApi;
import com.talritix.assistant.account.SaveAvatarApi;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHeadImg;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.h.sign.ImageBeanUploadPresenter;
import com.talritix.assistant.presenter.user.SaveAvatarPresenter;
import com.talritix.rxbus.RxBus;

import app.route.annotation.RoutePath;
import app.base.BaseActivity;
import app.config.AppConfig;
import app.util.PreferenceStore;
import e.a.image.BitmapUtils;

import java.util.List;

/**
 * 账号信息
 */


@RoutePath(path = "me/userInfo")
public class AccountInfoActivity extends BaseActivity implements ImageUploadApi.Listener, SaveAvatarApi.Listener {

    @BindView(R.id.civ_img)
    CircleImageView             mCivImg;
    @BindView(R.id.tv_name)
    TextView                    mTvName;
    @BindView(R.id.tv_telephone)
    TextView                    mTvTelephone;
    @BindView(R.id.tv_company_name)
    TextView                    mTvCompanyName;
    @BindView(R.id.tv_company_tel)
    TextView                    mTvCompanyTel;
    /**
     * Stays null when the bundle holds no `userInfo`, in which case the text fields are left as
     * laid out.
     */
    private UserInfo             userInfo;
    private GalleryCallback     pickCallback;
    private ProgressDialog      progressDialog;
    /**
     * Its result arrives in `onImage`, and an error message arrives in `onMessage`.
     */
    private ImageUploadApi.Callback2 uploadPresenter;
    private SaveAvatarApi.Presenter presenter;
    /**
     * Set in `onImage` before the save request is sent, so `onSaveAvatarSuccess` can draw the
     * newly uploaded image.
     */
    private ImageBean avatarImage;
    private void loadUserInfo() {
        // Reads the serializable stored under "userInfo", the same key that `start` uses when it
        // builds the bundle.
        userInfo = (UserInfo)getBundle().getSerializable("userInfo");
    }

    @Override
    public void onSaveAvatarSuccess() {
        // The dialog was shown in `uploadAvatar` and stayed up through both the upload and the
        // save.
        progressDialog.dismiss();
        ImageLoader.getInstance(AppConfig.getContext()).load(avatarImage.getImageUrl())
                .setPlaceholder(AppConfig.getContext().getResources().getDrawable(R.drawable.ass_bg_customer_icon))
                .centerCrop()
                .setErrorDrawable(AppConfig.getContext().getResources().getDrawable(R.drawable.ass_bg_customer_icon))
                .into(mCivImg);

        // Other screens that subscribe to this event type on the default bus learn that the head
        // image changed.
        RxBus.getDefault().post(new RxBusEvenUploadHeadImg());
    }

    @Override
    public void onSaveAvatarFailure(ApiResponse response) {
        progressDialog.dismiss();
        showTips(response.getErrmsg());
    }

    @OnClick(R.id.civ_img)
    void img() {
        // `pickCallback` is created in `onCreate`, so the gallery gets a non-null callback once
        // the screen is built.
        GalleryUtils.getInstance().openGallery(this, pickCallback);
    }

    @Override
    public void onMessage(String message) {
        progressDialog.dismiss();
        showTips(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_account_info);
        ButterKnife.bind(this);
        initAppBar("账号信息", true);
        loadUserInfo();

        // Only the first photo in the result is used, and an empty or null result does nothing.
        pickCallback = new GalleryCallback() {
            @Override
            public void onSuccess(List<PhotoInfo> result) {
                if(result != null && !result.isEmpty()) {
                    Uri uri = Uri.parse("file://" + result.get(0).path);
                    if (uri != null) {
                        uploadAvatar(uri);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };

        // The dialog and presenters are created before the fields are filled, and before any
        // callback that dismisses the dialog can run.
        progressDialog = new ProgressDialog(this);
        uploadPresenter = new ImageBeanUploadPresenter(this);
        presenter = new SaveAvatarPresenter(this);

        if (userInfo !=null){
            // The name view is blank when `userName` is empty; otherwise it shows `userInfo.name`.
            mTvName.setText(TextUtils.isEmpty(userInfo.userName) ? "" : userInfo.name);
            // The company name and company phone come from stored preferences rather than from
            // `UserInfo`, and both default to an empty string.
            mTvCompanyName.setText(PreferenceStore.getString("152e071200d0435c", "f9f64a2ee2d4ba99", "", new int[0]));
            mTvTelephone.setText(TextUtils.isEmpty(userInfo.telephone)?"": userInfo.telephone);
            mTvCompanyTel.setText(PreferenceStore.getString("152e071200d0435c", "86af5a714eb3b851", "", new int[0]));

            // Without an avatar, the image view keeps whatever the layout gives it.
            if(userInfo.avatar != null) {
                ImageLoader.getInstance(AppConfig.getContext()).load(userInfo.avatar.getImageUrl())
                        .setPlaceholder(AppConfig.getContext().getResources().getDrawable(R.drawable.ass_image_load_default))
                        .centerCrop()
                        .setErrorDrawable(AppConfig.getContext().getResources().getDrawable(R.drawable.ass_image_load_default))
                        .into(mCivImg);
            }
        }
    }


    /**
     * Wraps the user in a bundle under "userInfo" and puts that bundle in the intent under
     * "default_bundle_key".
     */
    public static void start(Activity activity, UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        Intent intent = new Intent(activity, AccountInfoActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    private void uploadAvatar(Uri uri) {
        progressDialog.show();
        try {
            // The bitmap is decoded with 1280 by 1280 limits before compression.
            Bitmap bitmap = BitmapUtils.decodeUri(this, uri, 1280, 1280);
            // "imgSize" from the bundle sets the compression target, and a missing or non-positive
            // value falls back to 1024. For example, absent gives 0, which becomes 1024, while 500
            // stays 500.
            int size = getBundle().getInt("imgSize", 0);
            if (size <= 0) {
                size = 1024;
            }

            byte[] postData = BitmapUtils.compress(bitmap, size);

            // Sends the bytes under the label "avatar", and the outcome returns through `onImage`
            // or `onMessage`.
            uploadPresenter.onUploaded("avatar", postData);
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onImage(ImageBean imageBean) {
        this.avatarImage = imageBean;
        presenter.onResult(imageBean);
    }


}
