/*
 * Android screen for adding a truck or viewing and editing an existing one; which mode applies
 * depends on whether a vehicle record arrives in the launch bundle. Truck info is requested
 * through the refresh hook reloadTruckInfo. Its reply carries option lists (organizations,
 * sources, types, lengths) plus either defaults or stored values, and showTruckInfo uses it to
 * fill the form and build the pickers. Photos from the camera or gallery are compressed and
 * uploaded, then added to one of three image grids selected by currentImageType. Saving checks the
 * plate and organization and sends an add or update JSON body; on success it may post the car to
 * the event bus, then closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateTimeUtils;
import assistant.common.widget.gallery.ImagePreviewActivity;
import assistant.common.widget.gallery.PhotoInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.basic.ImageUploadApi;
import com.talritix.assistant.contract2.DriverSuggestApi;
import com.talritix.assistant.contract2.OrgSuggestApi;
import com.talritix.assistant.trade.api.OpTruckApi;
import com.talritix.assistant.trade.api.TruckInfoApi;
import com.talritix.assistant.presenter3.OrderSearchPresenter;
import com.talritix.assistant.presenter3.SearchQueryPresenter;
import com.talritix.assistant.h.sign.ImageBeanUploadPresenter;
import com.talritix.assistant.presenter.pay.ContractPresenter;
import com.talritix.assistant.presenter.pay.FeePresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.vehicle.TruckInfo;
import com.talritix.assistant.model.entity.vehicle.VehicleListInfo;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.assistant.view.adapter.ImageGridAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.PickerDialog;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.config.AnalyticsUtils;
import e.a.image.BitmapUtils;
import app.util.DateUtils;
import app.util.permission.PermissionDispatcher;
import app.route.annotation.RoutePath;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registered under the route path shown; implements the callback interfaces through which truck
 * operations, image uploads, driver suggestions, truck info and organization suggestions report
 * back to this screen.
 */
@RoutePath(path = "car/add_modify/car")
public class VehicleOperateActivity extends BaseRefreshActivity implements
        OpTruckApi.View2, ImageUploadApi.Listener,
        DriverSuggestApi.View2, TruckInfoApi.View2,
        OrgSuggestApi.View2 {

    /**
     * Request codes for the gallery and camera intents; they differ from the codes 1, 2 and 3 used
     * for the image preview screens, so onActivityResult can tell the five results apart.
     */
    private static final int REQUEST_PICK_IMAGE = 1000;
    private static final int REQUEST_CAPTURE_IMAGE = 1001;
    /**
     * Directory under external storage where camera shots are written; openCamera creates it when
     * missing and names each file after the current time in milliseconds.
     */
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

    private static final int TYPE_LICENSE = 1;
    private static final int TYPE_OPERATING_CERTIFICATE = 2;
    private static final int TYPE_VEHICLE = 3;

    @BindView(R.id.et_number_plate)
    EditText etNumberPlate;
    @BindView(R.id.et_car_affiliated_units)
    EditText etCarAffiliatedUnits;
    @BindView(R.id.et_units_tel)
    EditText etUnitsTel;
    @BindView(R.id.et_car_owner_name)
    EditText etCarOwnerName;
    @BindView(R.id.et_car_owner_tel)
    EditText etCarOwnerTel;
    @BindView(R.id.et_car_driver_name)
    InstantAutoComplete etCarDriverName;
    @BindView(R.id.et_car_driver_tel)
    InstantAutoComplete etCarDriverTel;
    @BindView(R.id.et_load)
    EditText etLoad;
    @BindView(R.id.et_volume)
    EditText etVolume;
    @BindView(R.id.gv_driver_license)
    AutoHeightGridView gvDriverLicense;
    @BindView(R.id.gv_operating_certificate)
    AutoHeightGridView gvOperatingCertificate;
    @BindView(R.id.gv_vehicle)
    AutoHeightGridView gvVehicle;
    @BindView(R.id.tv_car_model)
    TextView tvCarModel;
    @BindView(R.id.tv_car_len)
    TextView tvCarLen;
    @BindView(R.id.tv_inspection_time)
    TextView tvInspectionTime;
    @BindView(R.id.tv_car_source)
    TextView tvCarSource;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.ll_car_owner_info)
    LinearLayout mllCarOwnerInfo;

    /**
     * Save button taken from the inflated bottom bar; in edit mode it is hidden for users who hold
     * neither the carMgr nor the carUpdate permission.
     */
    private TextView bottomButton;

    private DriverInfoSugAdapter driverAdapter;
    /**
     * Sends add, update and delete requests; the answers to all three come back through
     * showOpTruck or showOpTruckError.
     */
    private OpTruckApi.Callback2 truckPresenter;
    private ImageUploadApi.Callback2 uploadPresenter;
    private ImageGridAdapter licenseAdapter;
    private ImageGridAdapter operatingAdapter;
    private ImageGridAdapter vehicleAdapter;
    /**
     * photoDialog is built in initPhotoPickerDialog; the other three are built in
     * initPickerDialogs only after showTruckInfo has stored the option lists, so they stay null
     * until the first truck info reply.
     */
    private ActionSheet.Builder photoDialog, sourceDialog, modelDialog, lengthDialog;

    /**
     * Grid that the next uploaded image joins: 0 license, 1 operating certificate, 2 vehicle; the
     * grid's add button sets it and onImage reads it.
     */
    private int currentImageType;

    /**
     * Driver last chosen from a suggestion dropdown; showDriverSuggest also writes each parsed
     * entry here while building its list.
     */
    private DriverInfo selectedDriver;

    private View flContainer2;

    private TruckInfoApi.Callback2 vehiclePresenter;
    private SearchQueryPresenter driverPresenter;

    /**
     * Option lists from the truck info reply; each entry pairs a key, which is sent to the server,
     * with a display label, which is shown to the user.
     */
    ArrayList<TruckInfo.EnumBean.EnumMode> companyEnums;
    ArrayList<TruckInfo.EnumBean.EnumMode> sourceEnums;
    ArrayList<TruckInfo.EnumBean.EnumMode> typeEnums;
    ArrayList<TruckInfo.EnumBean.EnumMode> lengthEnums;

    /**
     * Record passed in by start; null means add mode, otherwise its id is used by the update,
     * delete and truck info bodies.
     */
    VehicleListInfo.VehicleInfo vehicleInfo;

    private ArrayList<DriverInfo> driverInfoList;

    /**
     * Organization search dialog; typing queries infoPresenter, and showOrgSuggest feeds the
     * results back into it.
     */
    private PickerDialog orgDialog;

    /**
     * True when the screen was opened to pick a car, in which case a successful save also posts
     * the car on RxBus and the button reads save-and-load.
     */
    private boolean forSelect = Boolean.FALSE;
    /**
     * Server keys set through the pickers or by fillForm; they go into the request bodies
     * unchanged, so an unset picker sends an empty string.
     */
    private String companyId = "";
    private String source = "";
    private String vehicleType = "";
    private String length = "";
    /**
     * Inspection date as yyyy-MM-dd text, sent as exam_et.
     */
    private String examDate = "";
    private OrgSuggestApi.Callback2 infoPresenter;
    /**
     * Derived in init from vehicleInfo; chooses the add or update body on save and how fillForm
     * treats the reply.
     */
    private boolean isAddMode = true;

    /**
     * 初始化拍照选择器
     */
    @SuppressWarnings("deprecation")
    private void initPhotoPickerDialog() {
        // Screen width drives the thumbnail size computed further down.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Item 0 opens the camera and item 1 the gallery, but only when PermissionDispatcher
        // reports the needed permissions; otherwise a tip asks the user to enable them.
        photoDialog = ActionSheet.create(this, getFragmentManager()).setTitle("取消").setItems(new String[]{"拍照", "相册选择"})
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int which) {
                        switch (which) {
                            case 0:
                                if (PermissionDispatcher.getInstance().checkPermission(VehicleOperateActivity.this, Manifest.permission.CAMERA)) {
                                    openCamera();
                                } else {
                                    showTips("请开启照相机权限");
                                }
                                break;
                            case 1:
                                if (PermissionDispatcher.getInstance().checkPermissions(VehicleOperateActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                    openGallery();
                                } else {
                                    showTips("请开启读写权限");
                                }
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                });

        // Two thumbnails per row after subtracting 75dp of padding, e.g. width 1080 at density 3
        // gives (1080 - 225) / 2 = 427 px per cell; all three grids share this size.
        int size = (int) ((width - 75 * metrics.density) / 2);

        licenseAdapter = new ImageGridAdapter(this, size);
        gvDriverLicense.setAdapter(licenseAdapter);
        licenseAdapter.setAddIconRes(R.drawable.ass_bg_driver_license);
        // Each grid opens the same photo sheet and marks itself in currentImageType, so the later
        // upload lands in the grid that was tapped.
        licenseAdapter.setListener(new ImageGridAdapter.Listener() {
            @Override
            public void onAddClick() {
                photoDialog.build();
                currentImageType = 0;
            }

            @Override
            public void onImageClick(int position, ImageBean imageBean) {

                // Wraps every URL of this grid as a PhotoInfo so the preview can page through the
                // whole set, starting at the tapped position.
                final ArrayList<PhotoInfo> photos = new ArrayList<>();

                ArrayList<String> urls = licenseAdapter.getImageUrls();

                for (int i = 0; i < urls.size(); i ++) {

                    String url = urls.get(i);

                    PhotoInfo photoInfo = new PhotoInfo(url, "", 0, 0L);

                    photos.add(photoInfo);
                }

                // Request code 1 routes the preview result back to the license branch of
                // onActivityResult; the other grids use 2 and 3.
                ImagePreviewActivity.launchForResult(VehicleOperateActivity.this, photos, position, true, 1);
            }
        });

        operatingAdapter = new ImageGridAdapter(this, size);
        gvOperatingCertificate.setAdapter(operatingAdapter);
        operatingAdapter.setAddIconRes(R.drawable.ass_bg_operating_certificate);
        operatingAdapter.setListener(new ImageGridAdapter.Listener() {
            @Override
            public void onAddClick() {
                photoDialog.build();
                currentImageType = 1;
            }

            @Override
            public void onImageClick(int position, ImageBean imageBean) {

                final ArrayList<PhotoInfo> photos = new ArrayList<>();

                ArrayList<String> urls = operatingAdapter.getImageUrls();

                for (int i = 0; i < urls.size(); i ++) {

                    String url = urls.get(i);

                    PhotoInfo photoInfo = new PhotoInfo(url, "", 0, 0L);

                    photos.add(photoInfo);
                }

                ImagePreviewActivity.launchForResult(VehicleOperateActivity.this, photos, position, true, 2);
            }
        });

        vehicleAdapter = new ImageGridAdapter(this, size);
        gvVehicle.setAdapter(vehicleAdapter);
        vehicleAdapter.setAddIconRes(R.drawable.ass_bg_vehicle);
        vehicleAdapter.setListener(new ImageGridAdapter.Listener() {
            @Override
            public void onAddClick() {
                photoDialog.build();
                currentImageType = 2;
            }

            @Override
            public void onImageClick(int position, ImageBean imageBean) {

                final ArrayList<PhotoInfo> photos = new ArrayList<>();

                ArrayList<String> urls = vehicleAdapter.getImageUrls();

                for (int i = 0; i < urls.size(); i ++) {

                    String url = urls.get(i);

                    PhotoInfo photoInfo = new PhotoInfo(url, "", 0, 0L);

                    photos.add(photoInfo);
                }

                ImagePreviewActivity.launchForResult(VehicleOperateActivity.this, photos, position, true, 3);
            }
        });
    }

    /**
     * Asks any app that can pick an image; the chosen content Uri arrives as data.getData() under
     * REQUEST_PICK_IMAGE.
     */
    protected void openGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        startActivityForResult(intent, REQUEST_PICK_IMAGE);

    }

    /**
     * Toggles the owner and affiliation block; isShown is used as the current state, and the label
     * flips between a fill-in-more and a collapse prompt.
     */
    @OnClick(R.id.tv_more)
    void more() {

        if (mllCarOwnerInfo.isShown()) {

            mllCarOwnerInfo.setVisibility(View.GONE);
            mTvMore.setText("填写更多信息");
        } else {

            mllCarOwnerInfo.setVisibility(View.VISIBLE);
            mTvMore.setText("收起更多信息");
        }
    }

    /**
     * Absolute path of the file the camera writes to; onActivityResult reads it because the
     * capture result carries no image data of its own.
     */
    private String capturePath;

    protected void openCamera() {

        // Without mounted external storage PHOTO_DIR cannot be written, so the user is told to
        // insert an SD card instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File out = new File(PHOTO_DIR);

            if (!out.exists()) {
                out.mkdirs();
            }

            // File name is the current time in milliseconds plus .jpg, so successive shots get
            // distinct names.
            capturePath = PHOTO_DIR + System.currentTimeMillis() + ".jpg";

            Uri uri = Uri.fromFile(new File(capturePath));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(capturePath)) : uri);

            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);

        } else {

            showTips("请确认已经插入SD卡");
        }
    }

    /**
     * Only RESULT_OK is handled; a cancelled camera, gallery or preview leaves the grids as they
     * were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // A gallery result without data carries no Uri, so nothing is uploaded.
                    if (data != null) {
                        Uri uri = data.getData();
                        uploadPhoto(uri);
                    }
                    break;

                case REQUEST_CAPTURE_IMAGE:
                    // The camera wrote to capturePath through EXTRA_OUTPUT, so the local file Uri
                    // is rebuilt from that path, which onCreate may have restored after
                    // recreation.
                    File file = new File(capturePath);
                    Uri uri = Uri.fromFile(file);
                    uploadPhoto(uri);
                    break;
                // Preview results: "imgs" lists the URLs the user kept, and images of this grid
                // whose URL is missing from that list are removed before the grid redraws.
                case 1:

                    ArrayList<String> selectedImages = data
                            .getStringArrayListExtra("imgs");
                    ArrayList<ImageBean> list = licenseAdapter.getImages();

                    for (int i = 0; i < licenseAdapter.getImages().size(); i ++) {
                        if (!selectedImages.contains(list.get(i).getImageUrl())) {
                            licenseAdapter.getImages().remove(i);
                        }
                    }

                    licenseAdapter.notifyDataSetChanged();
                    break;
                // Same pruning for the operating certificate grid, keyed by preview request code
                // 2.
                case 2:

                    ArrayList<String> selectedImages1 = data
                            .getStringArrayListExtra("imgs");
                    ArrayList<ImageBean> operatingImages = operatingAdapter.getImages();

                    for (int i = 0; i < operatingAdapter.getImages().size(); i ++) {
                        if (!selectedImages1.contains(operatingImages.get(i).getImageUrl())) {
                            operatingAdapter.getImages().remove(i);
                        }
                    }
                    operatingAdapter.notifyDataSetChanged();
                    break;
                // Same pruning for the vehicle photo grid, keyed by preview request code 3.
                case 3:

                    ArrayList<String> selectedImages2 = data
                            .getStringArrayListExtra("imgs");
                    ArrayList<ImageBean> vehicleImages = vehicleAdapter.getImages();

                    for (int i = 0; i < vehicleAdapter.getImages().size(); i ++) {
                        if (!selectedImages2.contains(vehicleImages.get(i).getImageUrl())) {
                            vehicleAdapter.getImages().remove(i);
                        }
                    }
                    vehicleAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture path across activity recreation while the camera app is in front;
        // onCreate reads it back.
        outState.putString("capture_path", capturePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before init, which configures them, and arguments must be read first
        // because init decides add or edit mode from vehicleInfo.
        setChildContent(R.layout.ass_activity_vehicle_oprate);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capture_path");
        }

        readArguments();

        init();

        // The form stays empty until the truck info reply reaches showTruckInfo.
        autoRefresh();
    }

    /**
     * Wires input handlers, creates the presenters, sets the title and menu by mode, adds the
     * bottom save bar and sets up the organization picker.
     */
    private void init() {

        bindClickListeners();
        initDriverNameInput();
        initDriverTelInput();

        initPhotoPickerDialog();

        driverPresenter = new SearchQueryPresenter(this);
        truckPresenter = new FeePresenter(this);
        uploadPresenter = new ImageBeanUploadPresenter(this);
        vehiclePresenter = new ContractPresenter(this);
        infoPresenter = new OrderSearchPresenter(this);

        // Edit mode shows the delete menu only to users holding carMgr or carDelete.
        if (vehicleInfo == null) {
            initAppBar("添加车辆", true);
            isAddMode = true;
        } else {
            initAppBar("车辆详情", true);
            boolean hasDelete = AppSession.getInstance().hasPermission("carMgr"); // 车辆管理权限
            boolean hasDelete2 = AppSession.getInstance().hasPermission("carDelete"); // 删除车辆权限

            if (hasDelete || hasDelete2) {

                showMenu(R.menu.ass_menu_delete);

            }
            isAddMode = false;
        }

        mllCarOwnerInfo.setVisibility(View.GONE);

        flContainer2 = View.inflate(this, R.layout.ass_bottom_one_btn, null);

        // Attaches the inflated bottom bar to the base layout; the two numeric arguments are
        // passed to addView as they stand.
        addView(flContainer2, 3, 4);

        bottomButton = (TextView) flContainer2.findViewById(R.id.btn_bottom);

        if (! isAddMode) {
            boolean hasDelete = AppSession.getInstance().hasPermission("carMgr"); // 车辆管理权限
            boolean hasDelete3 = AppSession.getInstance().hasPermission("carUpdate"); // 编辑车辆权限

            if (hasDelete || hasDelete3) {
            } else {
                bottomButton.setVisibility(View.GONE);
            }
        }

        bottomButton.setText("保存");
        bottomButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

	            // Plate number and organization are the only required fields; a missing one shows
	            // a tip and sends nothing.
	            if (TextUtils.isEmpty(etNumberPlate.getText().toString())) {
		            showTips("请填写车牌号");
		            return;
	            }

	            if (TextUtils.isEmpty(companyId)) {
		            showTips("请选择所属组织");
		            return;
	            }

                if (isAddMode) {
                    truckPresenter.requestOpTruck(buildAddBody());
                } else {
                    truckPresenter.requestOpTruck(buildUpdateBody());
                }

                // The progress dialog is closed again by showOpTruck, showOpTruckError or
                // onMessage.
                showProgressDialog("网络请求中...");

                AnalyticsUtils.logEvent(VehicleOperateActivity.this, "vmgr_003");

            }
        });

        // Overrides the label set above, so in pick mode the button reads save-and-load.
        if (forSelect) {
            bottomButton.setText("保存并装车");
        } else {
            bottomButton.setText("保存");
        }

        orgDialog = new PickerDialog()
                .setActivity(this)
                .setQueryListener((PickerDialog.QueryListener) s -> infoPresenter.requestOrgSuggest("sub", s, "1", ""))
                .setOnResultListener((position, item) -> {
                    // Only organization entries update companyId and the label; other result types
                    // are ignored.
                    if (item instanceof NetPointBean.OrgInfoBean) {
                        NetPointBean.OrgInfoBean orgInfo = (NetPointBean.OrgInfoBean) item;

                        Log.i("TAG", "company = " + orgInfo.name);

                        companyId = orgInfo.id;

                        tvOrganization.setText(orgInfo.name);
                    }
                });

    }



    /**
     * 构建新增车辆的API参数
     */
    private String buildAddBody() {
        // Produces {"op_type":"add","truck_info":{...}} from the current form values, with each
        // image array listing type, name and path.
        JsonObject object = new JsonObject();
        object.addProperty("op_type", "add");

        JsonArray licenseImgs = new JsonArray();
        for (ImageBean imageBean : licenseAdapter.getImages()) {
            // Null entries and the grid's add-button placeholder are skipped, so only uploaded
            // images are sent.
            if (imageBean != null && !imageBean.isAddIcon()) {
                JsonObject img = new JsonObject();
                img.addProperty("type", imageBean.type);
                img.addProperty("name", imageBean.name);
                img.addProperty("path", imageBean.path);

                licenseImgs.add(img);
            }
        }

        JsonArray operationImgs = new JsonArray();
        for (ImageBean imageBean : operatingAdapter.getImages()) {
            if (imageBean != null && !imageBean.isAddIcon()) {
                JsonObject img = new JsonObject();
                img.addProperty("type", imageBean.type);
                img.addProperty("name", imageBean.name);
                img.addProperty("path", imageBean.path);

                operationImgs.add(img);
            }
        }

        JsonArray vehicleImgs = new JsonArray();
        for (ImageBean imageBean : vehicleAdapter.getImages()) {
            if (imageBean != null && !imageBean.isAddIcon()) {
                JsonObject img = new JsonObject();
                img.addProperty("type", imageBean.type);
                img.addProperty("name", imageBean.name);
                img.addProperty("path", imageBean.path);

                vehicleImgs.add(img);
            }
        }

        // Picker fields send their stored keys, not the displayed labels; text fields are sent
        // exactly as typed, including empty strings.
        JsonObject trInfo = new JsonObject();
        trInfo.addProperty("tr_num", etNumberPlate.getText().toString());
        trInfo.addProperty("company_id", companyId);
        trInfo.addProperty("source", source);
        trInfo.addProperty("tr_type", vehicleType);
        trInfo.addProperty("length", length);
        trInfo.addProperty("weight", etLoad.getText().toString());
        trInfo.addProperty("volume", etVolume.getText().toString());
        trInfo.addProperty("exam_et", examDate);
        trInfo.addProperty("corp_name", etCarAffiliatedUnits.getText().toString());
        trInfo.addProperty("corp_tel", etUnitsTel.getText().toString());
        trInfo.addProperty("owner_name", etCarOwnerName.getText().toString());
        trInfo.addProperty("owner_tel", etCarOwnerTel.getText().toString());

        trInfo.addProperty("dr_name", etCarDriverName.getText().toString());
        trInfo.addProperty("dr_tel", etCarDriverTel.getText().toString());
        trInfo.add("license_img", licenseImgs);
        trInfo.add("oper_img", operationImgs);
        trInfo.add("tr_img", vehicleImgs);

        object.add("truck_info", trInfo);

        return object.toString();
    }

    /**
     * 删除
     */
    private String buildDeleteBody() {

        // Builds {"op_type":"delete","truck_id":[id]}; the id goes in an array of one, and
        // vehicleInfo must be non-null, which holds because the delete menu appears only in edit
        // mode.
        JsonObject object = new JsonObject();
        object.addProperty("op_type", "delete");

        JsonArray array = new JsonArray();

        array.add(vehicleInfo.id);

        object.add("truck_id", array);

        return object.toString();
    }

    /**
     * 构造车辆编辑的参数
     */
    private String buildUpdateBody() {

        // Same body as buildAddBody, plus the truck_id of the record being edited at the top
        // level.
        JsonObject object = new JsonObject();
        object.addProperty("op_type", "update");
        object.addProperty("truck_id", vehicleInfo.id);

        JsonArray licenseImgs = new JsonArray();
        for (ImageBean imageBean : licenseAdapter.getImages()) {
            if (imageBean != null && !imageBean.isAddIcon()) {
                JsonObject img = new JsonObject();
                img.addProperty("type", imageBean.type);
                img.addProperty("name", imageBean.name);
                img.addProperty("path", imageBean.path);

                licenseImgs.add(img);
            }
        }

        JsonArray operationImgs = new JsonArray();
        for (ImageBean imageBean : operatingAdapter.getImages()) {
            if (imageBean != null && !imageBean.isAddIcon()) {
                JsonObject img = new JsonObject();
                img.addProperty("type", imageBean.type);
                img.addProperty("name", imageBean.name);
                img.addProperty("path", imageBean.path);

                operationImgs.add(img);
            }
        }

        JsonArray vehicleImgs = new JsonArray();
        for (ImageBean imageBean : vehicleAdapter.getImages()) {
            if (imageBean != null && !imageBean.isAddIcon()) {
                JsonObject img = new JsonObject();
                img.addProperty("type", imageBean.type);
                img.addProperty("name", imageBean.name);
                img.addProperty("path", imageBean.path);

                vehicleImgs.add(img);
            }
        }

        JsonObject trInfo = new JsonObject();
        trInfo.addProperty("tr_num", etNumberPlate.getText().toString());
        trInfo.addProperty("company_id", companyId);
        trInfo.addProperty("source", source);
        trInfo.addProperty("tr_type", vehicleType);
        trInfo.addProperty("length", length);
        trInfo.addProperty("weight", etLoad.getText().toString());
        trInfo.addProperty("volume", etVolume.getText().toString());

        trInfo.addProperty("exam_et", examDate);

        trInfo.addProperty("corp_name", etCarAffiliatedUnits.getText().toString());
        trInfo.addProperty("corp_tel", etUnitsTel.getText().toString());
        trInfo.addProperty("owner_name", etCarOwnerName.getText().toString());
        trInfo.addProperty("owner_tel", etCarOwnerTel.getText().toString());

        trInfo.addProperty("dr_name", etCarDriverName.getText().toString());
        trInfo.addProperty("dr_tel", etCarDriverTel.getText().toString());
        trInfo.add("license_img", licenseImgs);
        trInfo.add("oper_img", operationImgs);
        trInfo.add("tr_img", vehicleImgs);

        object.add("truck_info", trInfo);

        return object.toString();
    }

    /**
     * 获取车辆信息请求的参数，新增时车辆ID为-1
     */
    private String buildTruckIdBody() {
        // Truck info request; add mode sends "-1" as the id, and op_type is "add" in both modes.
        JsonObject object = new JsonObject();

        if (vehicleInfo != null) {
            object.addProperty("truck_id", vehicleInfo.id);
        } else {
            object.addProperty("truck_id", "-1");
        }
        object.addProperty("op_type", "add");
        return object.toString();
    }

    private void readArguments() {
        // Keys match those written by start; a missing isForSelect reads as false, and a missing
        // vehicleInfo yields null and so add mode.
        Bundle args = getBundle();

        vehicleInfo = args.getParcelable("vehicleInfo");
        forSelect = args.getBoolean("isForSelect");
    }

    /**
     * 初始化下拉菜单
     */
    private void initPickerDialogs() {
        // Builds the source, type and length sheets from the option lists; it must run after
        // showTruckInfo stores them, and a null list produces an empty sheet.
        String[] source;

        if (sourceEnums != null) {
            source = new String[sourceEnums.size()];
            for (int i = 0; i < sourceEnums.size(); i++) {
                source[i] = sourceEnums.get(i).display;
            }
        } else {
            source = new String[0];
        }

        sourceDialog = ActionSheet.create(this, getFragmentManager()).setTitle("取消").setItems(source)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onItemClick(ActionSheet actionSheet, int which) {

                        Log.i("TAG", "company = " + sourceEnums.get(which).display);
                        // The local arrays named source and length shadow the fields, so the
                        // fields are written through VehicleOperateActivity.this.
                        VehicleOperateActivity.this.source = sourceEnums.get(which).key;

                        tvCarSource.setText(sourceEnums.get(which).display);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                });

        String[] model;

        if (typeEnums != null) {
            model = new String[typeEnums.size()];
            for (int i = 0; i < typeEnums.size(); i++) {
                model[i] = typeEnums.get(i).display;
            }
        } else {
            model = new String[0];
        }

        modelDialog = ActionSheet.create(this, getFragmentManager()).setTitle("取消").setItems(model)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onItemClick(ActionSheet actionSheet, int which) {

                        Log.i("TAG", "company = " + typeEnums.get(which).display);
                        // The tapped index maps back to the same position in typeEnums, storing
                        // the key and showing the label.
                        vehicleType = typeEnums.get(which).key;
                        tvCarModel.setText(typeEnums.get(which).display);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                });

        String[] length;

        if (lengthEnums != null) {
            length = new String[lengthEnums.size()];
            for (int i = 0; i < lengthEnums.size(); i++) {
                length[i] = lengthEnums.get(i).display;
            }
        } else {
            length = new String[0];
        }

        lengthDialog = ActionSheet.create(this, getFragmentManager()).setTitle("取消").setItems(length)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onItemClick(ActionSheet actionSheet, int which) {

                        Log.i("TAG", "company = " + lengthEnums.get(which).display);
                        VehicleOperateActivity.this.length = lengthEnums.get(which).key;
                        // The length label shows the same key value that is sent to the server.
                        tvCarLen.setText(VehicleOperateActivity.this.length);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                });

    }

    /**
     * 初始化司机姓名输入框
     */
    private void initDriverNameInput() {

        // One adapter serves both the name and the phone fields, so suggestions from either search
        // appear in both dropdowns.
        driverAdapter = new DriverInfoSugAdapter(this, "");

        etCarDriverName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including setText from a dropdown pick or from fillForm,
                // sends a new suggestion request with the trimmed text.
                String keyword = etCarDriverName.getText().toString().trim();
                driverPresenter.requestDriverSuggest(keyword, "");

            }
        });

        // Picking a suggestion fills both name and phone, then moves the cursor to the end of the
        // name field.
        etCarDriverName.setOnItemClickListener((parent, view, position, id) -> {
            selectedDriver = driverAdapter.getItem(position);

            etCarDriverName.setText(selectedDriver.driverName);
            etCarDriverTel.setText(selectedDriver.driverPhone);
            moveCursorToEnd(etCarDriverName);
        });

        // Touching the field also requests suggestions so the list can show before typing;
        // returning false lets the touch continue to the view.
        etCarDriverName.setOnTouchListener((v, event) -> {
            driverPresenter.requestDriverSuggest(etCarDriverName.getText().toString().trim(),
                    "");
            return false;
        });

        etCarDriverName.setAdapter(driverAdapter);
        // A threshold of 1 lets the dropdown open after a single character.
        etCarDriverName.setThreshold(1);

    }

    /**
     * 初始化司机电话输入框
     */
    private void initDriverTelInput() {

        // Mirrors the name field: each edit queries suggestions with the phone text, and a pick
        // fills both fields.
        etCarDriverTel.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = etCarDriverTel.getText().toString().trim();

                driverPresenter.requestDriverSuggest(keyword, "");

            }
        });

        etCarDriverTel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDriver = driverAdapter.getItem(position);

                etCarDriverName.setText(selectedDriver.driverName);
                etCarDriverTel.setText(selectedDriver.driverPhone);
                moveCursorToEnd(etCarDriverTel);
            }
        });
        etCarDriverTel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                driverPresenter.requestDriverSuggest(etCarDriverTel.getText().toString().trim(),
                        "");
                return false;
            }
        });

        etCarDriverTel.setAdapter(driverAdapter);
        etCarDriverTel.setThreshold(1);

    }

    /**
     * 填充车辆证照图片
     */
    private void fillImages() {

        // Adds the stored server images to their grids; fillForm calls it only in edit mode, where
        // vehicleInfo is non-null, and a null list leaves that grid unchanged.
        if (vehicleInfo.licenseImg != null) {
            for (int i = 0; i < vehicleInfo.licenseImg.size(); i++) {
                licenseAdapter.addImage(vehicleInfo.licenseImg.get(i));
            }
        }

        if (vehicleInfo.operImg != null) {
            for (int i = 0; i < vehicleInfo.operImg.size(); i++) {
                operatingAdapter.addImage(vehicleInfo.operImg.get(i));
            }
        }

        if (vehicleInfo.trImg != null) {
            for (int i = 0; i < vehicleInfo.trImg.size(); i++) {
                vehicleAdapter.addImage(vehicleInfo.trImg.get(i));
            }
        }

    }

    /**
     * 为组件绑定ClickListener
     */
    private void bindClickListeners() {

        tvOrganization.setOnClickListener(v -> {
            orgDialog.setHint("请输入所属组织").show(getFragmentManager(), "");
        });

        tvCarSource.setOnClickListener(v -> {

            // With no sources configured, a notice tells the user to ask an administrator to set
            // them up, and the sheet is not opened.
            if (sourceEnums == null || sourceEnums.isEmpty()) {
                new CustomDialog.Builder(this)
                        .title("提示：您未设置车辆来源")
                        .message("请联系系统管理员到系统设置-基础设置-车辆设置里，设置车辆来源！")
                        .positive("我知道了", null)
                        .create()
                        .show();
                return;
            }

            sourceDialog.build();
        });

        tvCarModel.setOnClickListener(v -> modelDialog.build());

        tvCarLen.setOnClickListener(v -> lengthDialog.build());

        tvInspectionTime.setOnClickListener(v -> {

            DateRangePickerDialog rangePicker =
                    DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis());
            // The chosen date is formatted as a four-digit year with two-digit month and day, and
            // is both shown and stored in examDate for the request bodies.
            rangePicker.show(getFragmentManager(), (year, month, dayOfMonth, timeInMillis) -> {

                examDate = String.format("%04d-%02d-%02d", year, month, dayOfMonth);

                tvInspectionTime.setText(examDate);

            });

        });

    }

    @Override
    public void showTruckError(ApiResponse response) {
        // A failed info load shows the server message and ends the refresh with failure, leaving
        // the form unfilled.
        showTips(response.getErrmsg());
        finishRefresh(Boolean.FALSE);
    }

    @Override
    public void onImage(ImageBean image) {

        // The Handler is bound to the looper of the thread that delivers this callback; after 1500
        // ms the image is added to the grid that currentImageType names.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                switch (currentImageType) {
                    case 0:
                        // 证照
                        licenseAdapter.addImage(image);
                        break;
                    case 1:
                        // 营运证
                        operatingAdapter.addImage(image);
                        break;
                    case 2:
                        // 车辆
                        vehicleAdapter.addImage(image);
                        break;
                }
                // Closes the dialog opened by uploadPhoto; a currentImageType outside 0 to 2 adds
                // nothing but still closes it.
                dismissProgressDialog();
            }
        }, 1500);
    }

    /**
     * 车辆保存成功，选车时把车辆信息发给装车页面
     */
    @Override
    public void showOpTruck(ApiResponse response) {
        // Add, update and delete replies all arrive here; each closes the dialog, shows the server
        // message and finishes the screen.
        dismissProgressDialog();

        if (forSelect) {
            // In pick mode the car's plate, length key, type key, driver name and phone are posted
            // as a CarInfoModel for the loading screen to receive.
            RxBus.getDefault().post(new CarInfoModel(etNumberPlate.getText().toString(), length, vehicleType, etCarDriverName.getText().toString(), etCarDriverTel.getText().toString()));
        }

        Log.i("yyy", TextUtils.isEmpty(length) ? "" : length);
        Log.i("yyy", TextUtils.isEmpty(vehicleType) ? "" : vehicleType);
        Log.i("yyy", etCarDriverName.getText().toString());
        Log.i("yyy", etCarDriverTel.getText().toString());

        showTips(response.getErrmsg());
        finish();
    }

    @Override
    public void reloadTruckInfo() {
        // Refresh hook: asks for truck info with the body from buildTruckIdBody; the answer
        // reaches showTruckInfo or showTruckError.
        vehiclePresenter.requestTruckInfo(buildTruckIdBody());
    }

    @Override
    public void onMessage(String message) {
        // Generic message callback; it also closes any open progress dialog, such as the one from
        // uploadPhoto.
        dismissProgressDialog();
        showTips(message);
    }

    /**
     * 打开车辆新增/编辑页面
     */
    public static void start(Activity activity, VehicleListInfo.VehicleInfo vehicleInfo, boolean isForSelect) {
        // The bundle goes under default_bundle_key; readArguments reads back the same two keys.
        Bundle args = new Bundle();
        args.putParcelable("vehicleInfo", vehicleInfo);
        args.putBoolean("isForSelect", isForSelect);

        Intent intent = new Intent(activity, VehicleOperateActivity.class);

        intent.putExtra("default_bundle_key", args);

        activity.startActivity(intent);

    }

    /**
     * 车辆信息显示
     */
    private void fillForm(TruckInfo info) {

        // Add mode takes only server defaults for organization, source, type and length, and sets
        // the inspection date to today; edit mode restores every field and the images.
        TruckInfo.TruckInfoBean f = info.truckInfo;

        if (isAddMode) {

            companyId = f.companyId;

            // Finds the label whose key equals companyId; with no match the organization label
            // keeps its previous text.
            for (int i = 0; i < companyEnums.size(); i ++) {
                if (TextUtils.equals(companyId, companyEnums.get(i).key)) {
                    tvOrganization.setText(companyEnums.get(i).display);
                    break;
                }
            }

            source = f.source;

            // The raw key is shown first and then replaced by its label when sourceEnums contains
            // it.
            tvCarSource.setText(source);

            for (int i = 0; i < sourceEnums.size(); i ++) {
                if (TextUtils.equals(source, sourceEnums.get(i).key)) {
                    tvCarSource.setText(sourceEnums.get(i).display);
                    break;
                }
            }

            vehicleType = f.trType;

            tvCarModel.setText(vehicleType);

            length = f.length;

            tvCarLen.setText(length);

            // Zero days from now gives today's date as yyyy-MM-dd, which also becomes examDate.
            tvInspectionTime.setText(DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0l));
            examDate = tvInspectionTime.getText().toString();

        } else {

            etNumberPlate.setText(f.trNum);

            companyId = f.companyId;

            for (int i = 0; i < companyEnums.size(); i ++) {
                if (TextUtils.equals(companyId, companyEnums.get(i).key)) {
                    tvOrganization.setText(companyEnums.get(i).display);
                    break;
                }
            }

            source = f.source;

            tvCarSource.setText(source);

            for (int i = 0; i < sourceEnums.size(); i ++) {
                if (TextUtils.equals(source, sourceEnums.get(i).key)) {
                    tvCarSource.setText(sourceEnums.get(i).display);
                    break;
                }
            }

            tvCarModel.setText(f.trType);

            vehicleType = f.trType;

            tvCarLen.setText(f.length);

            length = f.length;

            etLoad.setText(f.weight);

            etVolume.setText(f.volume);

            // A stored exam date is reduced to a day string by DateUtils; an empty one clears both
            // the label and examDate.
            if (! TextUtils.isEmpty(f.examEt)) {
                String day = DateUtils.toDayString(f.examEt);
                tvInspectionTime.setText(day);
                examDate = day;
            } else {
                tvInspectionTime.setText("");
                examDate = "";
            }

            etCarAffiliatedUnits.setText(f.corpName);

            etUnitsTel.setText(f.corpTel);

            etCarOwnerName.setText(f.ownerName);

            etCarOwnerTel.setText(f.ownerTel);

            // These setText calls trigger the driver text watchers, so loading a record also fires
            // suggestion requests.
            etCarDriverName.setText(f.drName);

            etCarDriverTel.setText(f.drTel);

            fillImages();
        }
    }

    @Override
    public void showTruckInfo(ApiResponse response) {

        // The reply carries both the option lists in enumX and the truck values; the lists must be
        // stored before fillForm, which looks labels up in them.
        TruckInfo truckInfo = TruckInfo.objectFromData(response.getData());

        TruckInfo.EnumBean e = truckInfo.enumX;

        companyEnums = e.companyId;
        sourceEnums = e.source;
        typeEnums = e.trType;
        lengthEnums = e.length;

        fillForm(truckInfo);

        initPickerDialogs();

        finishRefresh(Boolean.TRUE);
        // Pull-to-refresh is disabled after the first successful load, so the form is not refilled
        // over the user's edits.
        setRefreshEnable(Boolean.FALSE);
    }

    @Override
    public void showOrgSuggestError(ApiResponse response) {

    }

    @Override
    public void showOrgSuggest(ApiResponse response) {

        // Passes the matched organizations to the open picker dialog, which shows them as choices.
        NetPointBean area = NetPointBean.objectFromData(response.getData());

        orgDialog.setOrgInfo(area.orgInfo);
    }

    @Override
    public void showDriverSuggest(ApiResponse response) {

        // A fresh list is built for each reply; each array element is converted back to JSON text
        // and mapped to DriverInfo by Gson.
        driverInfoList = new ArrayList<>();

        try {
            JSONArray array = null;

            array = new JSONArray(response.getData());

            for (int i = 0; i < array.length(); i++) {

                Object o = array.get(i);

                // selectedDriver is reused as the loop variable, so after the loop it holds the
                // last parsed entry until the user picks one.
                selectedDriver = GsonUtil.getInstance().fromJson(o.toString(), DriverInfo.class);

                driverInfoList.add(selectedDriver);
            }

            // On a JSONException this line is skipped and the adapter keeps its previous drivers.
            driverAdapter.setDrivers(driverInfoList);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void showDriverSuggestError(ApiResponse response) {

    }

    @Override
    public void showOpTruckError(ApiResponse response) {
        // Closes the progress dialog and shows the server message; the screen stays open so the
        // user can retry.
        dismissProgressDialog();
        showTips(response.getErrmsg());
    }

    /**
     * 把光标移动到editText的最后位置
     */
    public void moveCursorToEnd(EditText editText) {
        // Placing the selection at the text length puts the cursor after the last character.
        Editable etable = editText.getText();
        if (etable instanceof Spannable) {
            Selection.setSelection(etable, etable.length());
        }
    }

    private void uploadPhoto(Uri uri) {
        // The dialog stays up until onImage or onMessage closes it, or until an exception here
        // closes it.
        showProgressDialog("网络请求中...");

        try {
            // Loads the image scaled within 1280 by 1280 before compression.
            Bitmap bitmap = BitmapUtils.loadBitmap(this, uri, 1280, 1280);

            Bundle bundle = getBundle();
            // Compression target comes from imgSize in the bundle; when it is missing or 0, 1024
            // is passed instead, e.g. imgSize 300 passes 300.
            int size = bundle.getInt("imgSize", 0);
            Log.d("imgSize", String.valueOf(size * 1024));
            byte[] result = BitmapUtils.compressBitmap(bitmap, size > 0 ? size : 1024);
            Log.d("imgSize", String.valueOf(result.length));
            // Uploads the compressed bytes under the truck category; the resulting ImageBean
            // arrives in onImage.
            uploadPresenter.onUploaded("truck", result);

        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.item_del) {

            // Deletion runs only after the user confirms; the reply arrives in showOpTruck, which
            // finishes the screen.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    truckPresenter.requestOpTruck(buildDeleteBody());
                    showProgressDialog("网络请求中...");
                }
            };

            DialogHelper.createDialog(this, "确定删除车辆？", listener).show();
        }
        // The base class still handles the item, which covers menu items other than delete.
        return super.onOptionsItemSelected(item);
    }
}
