/*
 * Signs off an order: the driver enters a signer name, an optional remark and a message flag,
 * attaches sign and receipt photos, and submits. Photos are uploaded in two steps in order, sign
 * images then receipt images, through ImageUploadPresenter. pendingUploads counts the two steps
 * down, and when it reaches zero SignPresenter sends the sign request with the uploaded image
 * lists. Batch and order data arrive as Serializable extras inside a nested bundle.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.view.grid.ImageGridAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.basic.ImagesUploadApi;
import com.talritix.assistant.driver.SignOrderService;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.model.entity.driver.OrderSignEvent;
import com.talritix.assistant.presenter.misc.ImageUploadPresenter;
import com.talritix.assistant.presenter.driver.SignPresenter;
import com.talritix.rxbus.RxBus;

import app.base.BaseActivity;
import app.util.DensityUtils;
import app.util.NumberParser;

import java.util.ArrayList;

/**
 * 运单签收页面
 */
public class DriverSignOrderActivity extends BaseActivity implements SignOrderService.SignOrderListener, ImagesUploadApi.Listener {
    @BindView(R.id.ll_sign) LinearLayout mLlSign;
    @BindView(R.id.recycler_sign_view) RecyclerView mRecyclerSignView;
    @BindView(R.id.ll_receipt) LinearLayout mLlReceipt;
    @BindView(R.id.recycler_receipt_view) RecyclerView mRecyclerReceiptView;
    @BindView(R.id.tv_amount) TextView mTvAmount;
    @BindView(R.id.et_sign) EditText mEtSign;
    @BindView(R.id.et_remark) EditText mEtRemark;
    @BindView(R.id.bt_sign) Button mBtSign;
    @BindView(R.id.tv_msg) TextView mTvMsg;

    private BatchInfo batchInfo;
    private OrderInfo orderInfo;

    private ImageGridAdapter signAdapter;
    private ImageGridAdapter receiptAdapter;

    private ArrayList<ImageBean> receiptImages;
    private ArrayList<ImageBean> signImages;

    private SignPresenter presenter;
    private ImageUploadPresenter uploadPresenter;

    /**
     * Counts down the two upload steps (sign, receipt) of one submission. It is reset to 2 on each
     * tap of the sign button, and the sign request goes out when it reaches 0.
     */
    private int pendingUploads = 2;
    /**
     * Tells onImageList which list the returned images belong to: 0 for sign images, 1 for receipt
     * images.
     */
    private int currentUploadType = 0;
    private boolean msgChecked = false;


    /**
     * 打开签收页面
     *
     * @param activity  当前注册Activity
     * @param batchInfo 批次基础信息
     * @param orderInfo 运单信息
     */
    public static void start(Activity activity, BatchInfo batchInfo, OrderInfo orderInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("batch_info", batchInfo);
        bundle.putSerializable("order_info", orderInfo);
        // initData reads both entries back through getBundle(), so the keys used here and there
        // must match.
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, DriverSignOrderActivity.class);
        activity.startActivity(intent);
    }

    private void initData() {
        Bundle bundle = getBundle();
        batchInfo = (BatchInfo) bundle.getSerializable("batch_info");
        orderInfo = (OrderInfo) bundle.getSerializable("order_info");

        receiptImages = new ArrayList<>();

        signImages = new ArrayList<>();
        signAdapter = new ImageGridAdapter(this);

        presenter = new SignPresenter(this);
        uploadPresenter = new ImageUploadPresenter(this);

        receiptAdapter = new ImageGridAdapter(this);
        // receiptN, parsed by NumberParser, becomes the receipt grid's maximum size; a value of 0
        // also hides the receipt section in initViews.
        receiptAdapter.setMaxSize(NumberParser.toInteger(orderInfo.receiptN));
    }

    private void initViews() {
        initAppBar("签收运单", true);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerSignView.setLayoutManager(layoutManager);
        mRecyclerSignView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtils.dp2px(getApplicationContext(), 10);
            }
        });
        mRecyclerSignView.setAdapter(signAdapter);

        GridLayoutManager receiptLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerReceiptView.setLayoutManager(receiptLayoutManager);
        mRecyclerReceiptView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtils.dp2px(getApplicationContext(), 10);
            }
        });
        mRecyclerReceiptView.setAdapter(receiptAdapter);
        mLlReceipt.setVisibility(NumberParser.toInteger(orderInfo.receiptN) > 0 ? View.VISIBLE : View.GONE);

        // The two amounts are added as doubles before the unit is appended; for example, 120.5 and
        // 30 show as "150.5元".
        mTvAmount.setText(NumberParser.toDouble(orderInfo.coDelivery) + NumberParser.toDouble(orderInfo.payArrival) + "元");
        mTvMsg.setCompoundDrawablesWithIntrinsicBounds(msgChecked ? R.drawable.lib_check_box_selected : R.drawable.lib_check_box_normal, 0, 0, 0);

    }

    private void submitOrder() {
        // Second upload step, reached after the sign step has finished or been skipped.
        if (!receiptAdapter.getImages().isEmpty()) {
            currentUploadType = 1;
            uploadPresenter.onImages("receipt", receiptAdapter.getImages());
        } else {
            // With no receipt photos the step counts as done. The sign step has always counted
            // down before this point, so pendingUploads reaches 0 and the sign request is sent.
            pendingUploads--;
            if (pendingUploads == 0) {
                presenter.onSignOrder(batchInfo.bBasicId, orderInfo.odLinkId, batchInfo.type, mEtSign.getText().toString(), mEtRemark.getText().toString(), msgChecked ? "1" : "0", signImages, receiptImages);
            }
        }
    }

    @Override
    public void onSignOrderError(String message) {
        dismissProgressDialog();
        showTips(message);
    }

    @Override
    public void onMessage(String message) {
        dismissProgressDialog();
        showTips(message);
    }

    @OnClick(R.id.tv_msg)
    void clickMsg() {
        // Toggles the flag sent as "1" or "0" with the sign request and swaps the checkbox icon to
        // match.
        msgChecked = !msgChecked;
        mTvMsg.setCompoundDrawablesWithIntrinsicBounds(msgChecked ? R.drawable.lib_check_box_selected : R.drawable.lib_check_box_normal, 0, 0, 0);
    }

    @OnClick(R.id.bt_sign)
    void clickSign() {
        // Reset on each tap so a retry after a failed request counts from two again.
        pendingUploads = 2;
        if (TextUtils.isEmpty(mEtSign.getText().toString())) {
            showTips("请输入签收人");
            return;
        }
        // The progress dialog stays up through both uploads and is closed only by
        // onSignOrderError, onMessage or onSignOrderSuccess.
        showProgressDialog("");
        // First upload step; with no sign photos it counts as done and the receipt step starts at
        // once.
        if (!signAdapter.getImages().isEmpty()) {
            currentUploadType = 0;
            uploadPresenter.onImages("sign", signAdapter.getImages());
        } else {
            pendingUploads--;
            submitOrder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_driver_sign_order);
        ButterKnife.bind(this);

        // initData must run before initViews, which reads orderInfo and attaches the adapters that
        // initData creates.
        initData();

        initViews();
    }

    @Override
    public void onImageList(ArrayList<ImageBean> list) {
        // Trace with both photo sets: the sign upload returns and takes the count from 2 to 1, the
        // images go to signImages, and submitOrder uploads the receipts. That result takes the
        // count from 1 to 0 and the sign request is sent.
        pendingUploads--;
        if (currentUploadType == 0) {
            signImages.clear();
            signImages.addAll(list);
        } else {
            receiptImages.clear();
            receiptImages.addAll(list);
        }

        if (pendingUploads == 0) {
            presenter.onSignOrder(batchInfo.bBasicId, orderInfo.odLinkId, batchInfo.type, mEtSign.getText().toString(), mEtRemark.getText().toString(), msgChecked ? "1" : "0", signImages, receiptImages);
        } else {
            submitOrder();
        }
    }

    /**
     * On success a status event carrying the message is posted on RxBus and the page closes. On
     * error only the message is shown.
     */
    @Override
    public void onSignOrderSuccess(String result) {
        dismissProgressDialog();
        showTips(result);
        OrderSignEvent event = new OrderSignEvent();
        event.signStatus = "30";
        event.msg = result;
        RxBus.getDefault().post(event);
        finish();
    }
}
