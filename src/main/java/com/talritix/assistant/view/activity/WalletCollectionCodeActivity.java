/*
 * Shows a merchant's payment code screen and lets the user save or share it as a PNG. On create,
 * the views are bound, an off-screen copy of the code layout is inflated and sized to the screen,
 * and a refresh asks the presenter for data. onSuccess fills both the visible screen and the
 * fields that save and share read. Save and share load the code image into the off-screen copy,
 * wait 100 ms on the main-thread handler, draw the copy into a bitmap and write it to a fixed file
 * under the camera folder. Save then asks the media scanner to index the file, while share hands
 * its URI to an external app.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.BrowserActivity;
import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.contract.MoneyCodeApi;
import com.talritix.assistant.model.entity.account.MoneyCodeInfo;
import com.talritix.assistant.presenter.DataPresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.DialogHelper;

import app.config.AnalyticsUtils;

import app.util.PreferenceStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WalletCollectionCodeActivity extends BaseRefreshActivity implements MoneyCodeApi.MoneyCodeRequestCallback {
    /**
     * Built once when the class loads, from the external storage root. Both saveImage and
     * shareImage write code.png here, so each run replaces the previous file.
     */
    public static final String savePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    @BindView(2911)
    TextView companyName;
    @BindView(2897)
    ImageView codeImg;
    @BindView(4911)
    TextView title;
    @BindView(5896)
    TextView userName;
    @BindView(5218)
    TextView tvDesc;
    @BindView(5621)
    TextView tvSave;
    @BindView(5653)
    TextView tvSend;
    @BindView(5305)
    TextView tvGuide;
    /**
     * Inflated with no parent and never added to the window here, so it must be measured and laid
     * out by hand before it can be drawn.
     */
    private View qrCodeView;
    private ImageView codeImageView;
    private TextView nameText;
    /**
     * Created on the thread that builds the activity, so the delayed capture tasks run on the main
     * thread and may touch views.
     */
    private Handler handler = new Handler();
    private MoneyCodeApi.MoneyCodeCallback presenter;
    /**
     * Stays null until the first onSuccess, and the save and share methods treat that null as not
     * ready.
     */
    StringBuffer shareText;
    /**
     * Both start empty, so the guide button still opens a page before any load, just with an empty
     * title and address.
     */
    private String pageTitle = "";
    private String webUrl = "";

    private MoneyCodeInfo moneyInfo;

    private void init() {
        initAppBar("收钱码", true);
        showMenu(R.menu.ass_menu_money_detail);

        // The screen size only bounds the first layout pass of the off-screen view; its final size
        // comes from measuring it.
        DisplayMetrics display = new DisplayMetrics();
        WindowManager wManager = getWindowManager();
        Display dis = wManager.getDefaultDisplay();
        dis.getMetrics(display);
        final int screenWidth = display.widthPixels;
        final int screenHeight = display.heightPixels;
        qrCodeView = LayoutInflater.from(this).inflate(R.layout.ass_layout_money_code,null);
        layoutView(qrCodeView, screenWidth, screenHeight);
        codeImageView = qrCodeView.findViewById(R.id.iv_code);
        nameText = qrCodeView.findViewById(R.id.tv_name);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.logEvent(WalletCollectionCodeActivity.this,"wallet_017");
                saveImage();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.logEvent(WalletCollectionCodeActivity.this,"wallet_018");
                shareImage();
            }
        });
        tvGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.logEvent(WalletCollectionCodeActivity.this,"wallet_019");
                BrowserActivity.open(WalletCollectionCodeActivity.this,pageTitle,webUrl);
            }
        });
        // The presenter is built only after the listeners are set. Each button reads moneyInfo and
        // shareText, which stay null until onSuccess, so a tap before the first load does nothing.
        presenter =  new DataPresenter(this);
    }

    private void saveImage(){
        if (moneyInfo == null || shareText == null) return;
        showProgressDialog("图片生成中...");
        // Loads into the off-screen image, not the visible one. The capture does not wait for this
        // load to finish, so whatever the image holds 100 ms later is what gets drawn.
        ImageLoader.getInstance(this).load(moneyInfo.moneyUrl).centerCrop()
                .setErrorDrawable(getResources().getDrawable(R.drawable.ass_image_load_fail))
                .setPlaceholder(getResources().getDrawable(R.drawable.ass_image_load_default))
                .into(codeImageView);
        nameText.setText(shareText.toString());
        // Posting the capture lets the image load and the text change take effect before drawing.
        // The progress dialog is closed only in the write's finally block.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = captureView(qrCodeView);
                Log.i("TAG", "savePicture: ------------------------");
                if (bitmap == null) {
                    Log.i("TAG", "savePicture: ------------------图片为空------");
                    return;
                }

                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File mFile = new File(file, "code.png");
                try {
                    if (!mFile.exists()) {
                        mFile.createNewFile();
                    }
                    BufferedOutputStream bufferOutputStream = new BufferedOutputStream(new FileOutputStream(mFile));
                    // The quality value of 100 is ignored for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferOutputStream);
                    bufferOutputStream.flush();
                    bufferOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    showTips("保存失败");
                    return;
                } finally {
                    // Runs whether or not the write failed. After an IOException the success tip
                    // and scan below are skipped.
                    dismissProgressDialog();
                }

                showTips("保存成功");
                // Asks the media scanner to index the new file so that it shows up in gallery
                // apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(mFile));
                sendBroadcast(intent);
                qrCodeView.destroyDrawingCache();
            }
        }, 100);
    }


    private void shareImage(){
        if (moneyInfo == null || shareText == null) return;
        showProgressDialog("图片生成中...");
        ImageLoader.getInstance(this).load(moneyInfo.moneyUrl).centerCrop()
                .setErrorDrawable(getResources().getDrawable(R.drawable.ass_image_load_fail))
                .setPlaceholder(getResources().getDrawable(R.drawable.ass_image_load_default))
                .into(codeImageView);
        nameText.setText(shareText.toString());
        // Turns on the drawing cache for the off-screen view; it is released at the end of the
        // posted task after a successful write.
        qrCodeView.setDrawingCacheEnabled(true);
        qrCodeView.buildDrawingCache();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = captureView(qrCodeView);
                if (bitmap == null) {
                    return;
                }

                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File mFile = new File(file, "code.png");
                try {
                    if (!mFile.exists()) {
                        mFile.createNewFile();
                    }
                    BufferedOutputStream bufferOutputStream = new BufferedOutputStream(new FileOutputStream(mFile));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferOutputStream);
                    bufferOutputStream.flush();
                    bufferOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    showTips("分享失败");
                    return;
                } finally {
                    dismissProgressDialog();
                }

                // Passes a file URI to the same code.png that saveImage writes.
                Uri imageUri = Uri.fromFile(mFile);
                shareToWeChat(imageUri);
                qrCodeView.destroyDrawingCache();
            }
        }, 100);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Parses the response data; every later read of moneyInfo assumes this returned an object.
        moneyInfo = MoneyCodeInfo.objectFromData(response.getData());
        ImageLoader.getInstance(this).load(moneyInfo.moneyUrl).centerCrop()
                .setErrorDrawable(getResources().getDrawable(R.drawable.ass_image_load_fail))
                .setPlaceholder(getResources().getDrawable(R.drawable.ass_image_load_default))
                .into(codeImg);
        companyName.setText(moneyInfo.companyName);
        // GONE also removes the label's space, so there is no blank cashier line when the staff
        // name is empty.
        if (TextUtils.isEmpty(moneyInfo.staffName)) {
            userName.setVisibility(View.GONE);
        } else {
            userName.setVisibility(View.VISIBLE);
            userName.setText("收银员："+moneyInfo.staffName);
        }
        // Rebuilt on each load, this becomes the caption drawn under the code in saved and shared
        // images; for example, company ABC gives 向ABC付钱.
        shareText = new StringBuffer();
        shareText.append("向");
        shareText.append(moneyInfo.companyName);
        shareText.append("付钱");
        webUrl = moneyInfo.webUrl;
        // The title is everything after show_title plus one character. For example,
        // ...?show_title=Help gives Help, because begin+11 skips the ten letters of show_title and
        // the separator after them.
        if(webUrl.contains("show_title")){
            int begin = webUrl.indexOf("show_title");
            pageTitle = webUrl.substring(begin+11);
        }
        finishRefresh(true);
        // Show the withdraw notice only once
        if(!PreferenceStore.getBoolean("152e071200d0435c", "f07bfe2400324316", false, new int[]{1})
                && !TextUtils.isEmpty(moneyInfo.withdrawDesc)){
            DialogHelper.createDialog(this,moneyInfo.withdrawDesc,"我知道了")
                    .show();
            // The flag is set only when the notice was actually shown. A load with an empty
            // withdrawDesc leaves it unset, so a later load that has the text still shows it.
            PreferenceStore.put("152e071200d0435c", "f07bfe2400324316", true, new int[]{1});
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Ends the refresh as failed and shows the server's error text; moneyInfo and shareText
        // keep any earlier values.
        finishRefresh(false);
        showTips(response.getErrmsg());
    }

    @Override
    public void reload() {
        // The presenter was given this activity as its callback in init, so the result arrives in
        // onSuccess or onFailure.
        presenter.onResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_collection_code);
        // Views must be bound before init, which sets listeners on them, and init must build the
        // presenter before startRefresh.
        ButterKnife.bind(this);

        init();
        startRefresh();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still open from a pending save or share before the activity goes away.
        dismissProgressDialog();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.item_bill_detail) {
            AnalyticsUtils.logEvent(this,"wallet_016");
            // The item is still passed to super after the record page opens.
            WalletTradeRecordActivity.start(this,"cmm_collect_money","收钱明细",1,"","","","","");
        }

        return super.onOptionsItemSelected(item);
    }

    public static void start(Activity activity){
        Bundle bundle = new Bundle();
        Intent pageIntent = new Intent(activity, WalletCollectionCodeActivity.class);
        // Adds an empty bundle under this key; this class reads no extras from it.
        pageIntent.putExtra("default_bundle_key", bundle);
        activity.startActivity(pageIntent);
    }

    //将视图布局
    private void layoutView(View qrcodeView, int screenWidth, int screenHeight) {
        // Lays the view out at screen size, measures it with UNSPECIFIED so it takes its own
        // wanted size, then lays it out again at that size. Without this, the unattached view
        // would keep a width and height of 0.
        qrcodeView.layout(0, 0, screenWidth, screenHeight);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED);
        qrcodeView.measure(measuredWidth, measuredHeight);
        qrcodeView.layout(0, 0, qrcodeView.getMeasuredWidth(), qrcodeView.getMeasuredHeight());
    }

    //将视图转化成位图
    private Bitmap captureView(View qrcodeView) {
        int w = qrcodeView.getWidth();
        int h = qrcodeView.getHeight();
        // Sizes the bitmap to the laid-out view. drawColor fills it white first, so transparent
        // parts of the layout come out white in the PNG.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        qrcodeView.layout(0, 0, w, h);
        qrcodeView.draw(c);
        return bmp;
    }

    private void shareToWeChat(Uri uri) {
        Intent intent = new Intent();
        // Targets an explicit image-share screen in a fixed external app instead of letting the
        // system offer a chooser.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // The single URI goes into a list because ACTION_SEND_MULTIPLE expects EXTRA_STREAM as an
        // ArrayList of Uri.
        ArrayList<Uri> imageUris = new ArrayList<>();
        imageUris.add(uri);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(intent);
    }
}
