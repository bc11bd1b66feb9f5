/*
 * Lets the user pick one or more account roles from up to four toggleable tiles and submits the
 * choice. onCreate stores the preselected role codes and calls startRefresh; onRefresh asks
 * StaffListPresenter to check the user's group, and its callback decides which tiles are shown and
 * which start selected. Tile clicks only flip an ImageView's selected flag and redraw the
 * backgrounds. confirm gathers the codes of tiles that are both selected and visible and passes
 * them to the presenter, whose callbacks either broadcast an RxBusEventSelectRole and close, or
 * show the error.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.account.SelectRoleApi;
import com.talritix.assistant.login.GroupCheckContract;
import com.talritix.assistant.presenter.account.ImageListUploadPresenter;
import com.talritix.assistant.h.staff.StaffListPresenter;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.assistant.model.entity.user.RxBusEventSelectRole;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.rxbus.RxBus;

import app.config.AppConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoleActivity extends BaseRefreshActivity implements SelectRoleApi.Listener, GroupCheckContract.GroupCheckListener {

    /**
     * Role codes passed in at launch; must be non-null by the time onFailure runs, because every
     * branch there calls contains on it.
     */
    private ArrayList<String> roles;
    private SelectRoleApi.Presenter presenter;
    @BindView(R.id.fl_company)
    FrameLayout mFlCompany;
    @BindView(R.id.iv_company)
    ImageView mIvCompany;
    @BindView(R.id.fl_driver)
    FrameLayout mFlDriver;
    @BindView(R.id.iv_driver)
    ImageView mIvDriver;
    @BindView(R.id.fl_recv)
    FrameLayout mFlRecv;
    @BindView(R.id.iv_recv)
    ImageView mIvRecv;
    @BindView(R.id.fl_send)
    FrameLayout mFlSend;
    @BindView(R.id.iv_send)
    ImageView mIvSend;

    /**
     * Wraps the role list in a Bundle under "role", then puts that Bundle in the intent under the
     * extra key default_bundle_key.
     */
    public static void start(Activity activity, ArrayList<String> role) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("role", role);
        Intent intent = new Intent(activity, SelectRoleActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }


    /**
     * Each tile gets a coloured drawable while its ImageView is selected and the shared grey
     * drawable otherwise; the sender and receiver tiles use the same coloured drawable.
     */
    private void updateRoleBackgrounds() {
        mFlCompany.setBackgroundResource(mIvCompany.isSelected() ?
                R.drawable.shape_rect_sb2ebdd_r4_ol55b2ebdd : R.drawable.shape_rect_se3e3e3_r4_olffffff);
        mFlDriver.setBackgroundResource(mIvDriver.isSelected() ?
                R.drawable.shape_rect_sffdcda_r4_ol55ffdcda : R.drawable.shape_rect_se3e3e3_r4_olffffff);
        mFlSend.setBackgroundResource(mIvSend.isSelected() ?
                R.drawable.shape_rect_sffdfc0_r4_ol55ffdfc0 : R.drawable.shape_rect_se3e3e3_r4_olffffff);
        mFlRecv.setBackgroundResource(mIvRecv.isSelected() ?
                R.drawable.shape_rect_sffdfc0_r4_ol55ffdfc0 : R.drawable.shape_rect_se3e3e3_r4_olffffff);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshContentView(R.layout.ass_activity_select_role);
        ButterKnife.bind(this);
        initAppBar("选择角色", true);
        roles = getBundle().getStringArrayList("role");
        presenter = new ImageListUploadPresenter(this);
        startRefresh();
    }

    @Override
    public void onFailure(ApiResponse e) {
        // The group-check payload is read from the response data, and the is_wh flag picks the set
        // of tiles to show.
        finishRefresh(true);
        try {
            JSONObject jsonObject = new JSONObject(e.getData());
            boolean whRole = jsonObject.optBoolean("is_wh", false);

            // In restricted mode with is_wh set, only driver (2) and receiver (4) are shown;
            // without is_wh, driver (2) and sender (3) are shown, and company (1) only when the
            // user has a group.
            if (AppConfig.isRestrictedRoleMode()) {
                if (whRole) {
                    mFlCompany.setVisibility(View.GONE);

                    mFlDriver.setVisibility(View.VISIBLE);
                    mIvDriver.setSelected(roles.contains("2")); // 司机

                    mFlSend.setVisibility(View.GONE);

                    mFlRecv.setVisibility(View.VISIBLE);
                    mIvRecv.setSelected(roles.contains("4")); // 收货人
                } else {
                    if (UserSessionStore.hasGroup()) {
                        mIvCompany.setSelected(roles.contains("1"));
                    } else {
                        // In the branch that has a group, the company tile's visibility is not
                        // set, so it keeps whatever visibility it already had.
                        mFlCompany.setVisibility(View.GONE);
                    }

                    mFlDriver.setVisibility(View.VISIBLE);
                    mIvDriver.setSelected(roles.contains("2")); // 司机

                    mFlSend.setVisibility(View.VISIBLE);
                    mIvSend.setSelected(roles.contains("3")); // 发货人

                    mFlRecv.setVisibility(View.GONE);
                }
            } else {
                mFlCompany.setVisibility(View.VISIBLE);
                mIvCompany.setSelected(roles.contains("1")); // 公司

                mFlDriver.setVisibility(View.VISIBLE);
                mIvDriver.setSelected(roles.contains("2")); // 司机

                mFlSend.setVisibility(View.VISIBLE);
                mIvSend.setSelected(roles.contains("3")); // 发货人

                mFlRecv.setVisibility(View.GONE);
            }

            // Backgrounds are redrawn only after parsing succeeds; on a JSONException the tiles
            // keep their earlier visibility and look.
            updateRoleBackgrounds();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onSelectRoleSuccess() {
        RxBus.getDefault().post(new RxBusEventSelectRole());
        finish();
    }

    @Override
    public void onRefresh() {
        // A new presenter is made on each refresh; its result arrives through onFailure or
        // onError.
        new StaffListPresenter(this).checkGroup();
    }

    @Override
    public void onError(ApiResponse e) {
        // Ends the refresh as failed and shows the server message, leaving the tiles as they were.
        finishRefresh(false);
        showCompatTips(e.getErrmsg());
    }

    @Override
    public void onSelectRoleFailure(ApiResponse apiResponse) {
        // On a failed submit the screen stays open so the user can try again.
        showTips(apiResponse.getErrmsg());
    }

    @OnClick(R.id.fl_company)
    void company() {
        mIvCompany.setSelected(!mIvCompany.isSelected());
        updateRoleBackgrounds();
    }

    @OnClick(R.id.fl_driver)
    void driver() {
        mIvDriver.setSelected(!mIvDriver.isSelected());
        updateRoleBackgrounds();
    }

    @OnClick(R.id.fl_recv)
    void recv() {
        mIvRecv.setSelected(!mIvRecv.isSelected());
        updateRoleBackgrounds();
    }

    @OnClick(R.id.fl_send)
    void send() {
        mIvSend.setSelected(!mIvSend.isSelected());
        updateRoleBackgrounds();
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {

        ArrayList<String> selected = new ArrayList<>();
        // A hidden tile may still carry a selected flag, so visibility is checked as well; for
        // example, with tiles 1, 2 and 3 visible, company and driver selected and a hidden
        // receiver selected, the list is ["1","2"].
        if (mIvCompany.isSelected() && mFlCompany.getVisibility() == View.VISIBLE) {
            selected.add("1");
        }
        if (mIvDriver.isSelected() && mFlDriver.getVisibility() == View.VISIBLE) {
            selected.add("2");
        }
        if (mIvSend.isSelected() && mFlSend.getVisibility() == View.VISIBLE) {
            selected.add("3");
        }
        if (mIvRecv.isSelected() && mFlRecv.getVisibility() == View.VISIBLE) {
            selected.add("4");
        }

        // An empty selection is not sent to the presenter; the user only sees a tip.
        if (selected.size() == 0) {
            showTips("至少选择一个角色");
        } else {
            presenter.onResult(selected);
        }
    }
}
