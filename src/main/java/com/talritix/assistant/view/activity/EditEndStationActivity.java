/*
 * Lets the user pick an arrival station and its linked net point, then submits or deletes that
 * arrival through two presenters. start() packs the launch options into a Bundle nested under
 * "default_bundle_key", and onCreate reads them back through getBundle(). Clicks on the station
 * and point labels open CoSugActivity, and the SugBean picked there returns as an RxBus event that
 * overwrites sugBean, and for "endStation" picks also arrId and addr. add() builds a
 * GeneralEndStationBean from that state plus stored preference values and sends it as JSON, while
 * the delete menu item sends ids from the original bundle entry. Every presenter callback posts
 * "OK" on RxBus, then success closes the screen and failure shows the message.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BaseActivity;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.ArrivalDeleteApi;
import com.talritix.assistant.api.order.ArrivalHandleApi;
import com.talritix.assistant.model.entity.waybill.GeneralEndStationBean;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.presenter.waybill.ArrivalInfoPresenter;
import com.talritix.assistant.presenter.waybill.ArrivalHandlePresenter;
import com.talritix.rxbus.RxBus;

import app.util.PreferenceStore;

/**
 * Screen for adding or editing one arrival station. A null "query" SugBean means add mode, and a
 * non-null one means edit mode. Both the delete and the add request report back through
 * onData/onMessage or onArrivalDeleted/onArrivalDeleteFailed.
 */
public class EditEndStationActivity extends BaseActivity implements ArrivalDeleteApi.ArrivalDeleteFailureListener, ArrivalHandleApi.ArrivalHandleFailureListener {

    @BindView(R.id.end_station) TextView endStation;
    @BindView(R.id.arr_point) TextView arrPoint;
    @BindView(R.id.route_info) TextView routeInfo;

    private ArrivalDeleteApi.ArrivalDeleteCallback editPresenter; // 删除到站
    private ArrivalHandleApi.ArrivalHandleCallback addPresenter; // 新增到站


    private SugBean sugBean; // 对应编辑的到站
    private String pendingText = "";

    /**
     * Launch options copied from the bundle in onCreate and passed unchanged to CoSugActivity on
     * each pick; showDst and showRoute also decide which text the station label shows.
     */
    private String startPid = "";
    private String showDst = "";
    private String showRoute = "";
    private String startInDivi = "";
    private String arrOnlyRoute = "";
    private String destDropHideUpperRoute = "";

    /**
     * Station id and address sent by add(); seeded from the edited SugBean in onCreate and
     * replaced by each "endStation" pick.
     */
    private String arrId = "";
    private SugBean.AddrBean addr = null;

    /**
     * Puts the SugBean and the six option strings into one Bundle; its keys must match the ones
     * onCreate reads.
     */
    public static void start(Activity activity, @NonNull SugBean modelSug, String startPid, String showDst, String showRoute,
                             String startInDivi, String arrOnlyRoute, String destDropHideUpperRoute) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("query", modelSug);
        bundle.putString("start_pid", startPid);
        bundle.putString("show_dst", showDst);
        bundle.putString("show_route", showRoute);
        bundle.putString("start_in_divi", startInDivi);
        bundle.putString("arr_only_route", arrOnlyRoute);
        bundle.putString("dest_drop_hide_upper_route", destDropHideUpperRoute);
        activity.startActivity(new Intent(activity, EditEndStationActivity.class).putExtra("default_bundle_key", bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_edit_endstation);
        ButterKnife.bind(this);

        // Without a "query" entry, sugBean, arrId and addr keep their defaults, so add() refuses
        // to submit until a station is picked.
        if (getBundle().getSerializable("query") != null) {
            sugBean = (SugBean) getBundle().getSerializable("query");
            arrId = sugBean.arr_id;
            addr = sugBean.addr;
        }

        // Missing keys fall back to an empty string, so the listener's checks for "0" are false
        // when the caller passed nothing.
        startPid = getBundle().getString("start_pid", "");
        showDst = getBundle().getString("show_dst", "");
        showRoute = getBundle().getString("show_route", "");
        startInDivi = getBundle().getString("start_in_divi", "");
        arrOnlyRoute =  getBundle().getString("arr_only_route", "");
        destDropHideUpperRoute = getBundle().getString("dest_drop_hide_upper_route", "");

        // Only edit mode pre-fills the labels, and the route label keeps its layout text when
        // route_nick is empty.
        if (sugBean == null) {
            initAppBar("添加到站", true);
        } else {
            initAppBar("编辑到站", true);
            endStation.setText(sugBean.show_val);
            arrPoint.setText(sugBean.name);
            if (!TextUtils.isEmpty(sugBean.route_nick)) {
                routeInfo.setText("路由：" + sugBean.route_nick);
            }
        }

        // Paired with unregister in onDestroy; the listener writes to the bound views, so it must
        // not outlive the activity.
        RxBus.getDefault().register(sugEventListener, SugBean.class);
        editPresenter = new ArrivalInfoPresenter(this);
        addPresenter = new ArrivalHandlePresenter(this);
    }

    /**
     * 创建右上角删除图标
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete item exists only when sugBean is set at the moment the menu is built;
        // returning true still shows an empty menu otherwise.
        if (sugBean != null) {
            getMenuInflater().inflate(R.menu.ass_common_menu, menu);
            menu.getItem(0).setTitle("删除");
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(sugEventListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_btn) {
            // Deletes using the bundle's original SugBean, not a later pick held in sugBean; the
            // three stored values are the ones add() sends as group_id, department_id and user_id,
            // each defaulting to "0".
            SugBean editedBean = (SugBean) getBundle().getSerializable("query");
            editPresenter.onResult(editedBean.arr_id, PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955", "0"),
                    editedBean.company_id, PreferenceStore.getString("152e071200d0435c", "department_id", "0"),
                    PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e" ,"0"));
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.end_station)
    void selectEndStation() {
        // Tag "endStation" tells the listener to update the station label, arrId and addr when the
        // pick returns.
        CoSugActivity.start(EditEndStationActivity.this, sugBean, startPid, showDst, showRoute,
            startInDivi, arrOnlyRoute, destDropHideUpperRoute, "endStation");
    }

    @OnClick(R.id.arr_point)
    void deleteEndStation() {
        // Tag "netPoint" means the returned pick updates only sugBean and the point and route
        // labels, not arrId or addr.
        CoSugActivity.start(EditEndStationActivity.this, sugBean, startPid, showDst, showRoute,
            startInDivi, arrOnlyRoute, destDropHideUpperRoute, "netPoint");
    }

    @OnClick(R.id.add)
    void add() {
        // addr is non-null after any "endStation" pick, because the listener builds one when the
        // pick has none.
        if (sugBean != null && addr != null) {
            // An address without display text takes the station label's current text; this changes
            // the shared addr object before it is serialised.
            if (TextUtils.isEmpty(addr.show_val)) {
                addr.show_val = endStation.getText().toString();
            }

            GeneralEndStationBean bean = new GeneralEndStationBean();

            bean.arr_id = arrId;
            bean.arr_info = addr;
            // arr_point takes the picked bean's company_id, while company_id below comes from the
            // stored "company_id_true" preference.
            bean.arr_point = sugBean.company_id;
            bean.route_id = sugBean.route_id;
            bean.user_id = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", "0");
            bean.company_id = PreferenceStore.getString("152e071200d0435c", "company_id_true", "0");
            bean.department_id = PreferenceStore.getString("152e071200d0435c", "department_id", "0");
            bean.group_id = PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955", "0");

            // The result arrives in onData on success or onMessage on failure.
            addPresenter.onResult(GsonUtil.getGson().toJson(bean));
        } else {
            showTips("请选择到站和关联网点信息");
        }
    }


    /**
     * Every SugBean event replaces sugBean whatever its fromType, so later add() calls use the
     * latest pick's company_id and route_id.
     */
    private RxBus.OnEventListener sugEventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event != null && event instanceof SugBean) {
                sugBean = (SugBean) event;

                if (TextUtils.equals(sugBean.fromType, "endStation")) {
                    endStation.setText(sugBean.show_val);
                    arrId = sugBean.arr_id;
                    addr = sugBean.addr;

                    if (addr == null) {
                        addr = new SugBean.AddrBean();
                        addr.show_val = sugBean.show_val;
                    }

                    // With showDst "0" and showRoute "0" and a non-empty name, the label shows
                    // name instead of show_val; if either option is anything else, show_val stays.
                    if (TextUtils.equals(showDst, "0") && TextUtils.equals(showRoute, "0") && !TextUtils.isEmpty(sugBean.name)) {
                        endStation.setText(sugBean.name);
                    }
                }

                if (!TextUtils.isEmpty(sugBean.route_nick)) {
                    routeInfo.setText("路由：" + sugBean.route_nick);
                }

                // Set on every event, so a pick with an empty or null name clears the point label.
                arrPoint.setText(sugBean.name);
            }
        }
    };

    @Override
    public void onData(Object data) {
        // Broadcasts "OK" on RxBus to other subscribers before closing.
        RxBus.getDefault().post("OK");
        finish();
    }

    @Override
    public void onMessage(String message) {
        // "OK" is posted on failure as well, but the screen stays open and shows the message.
        RxBus.getDefault().post("OK");
        showTips(message);
    }

    @Override
    public void onArrivalDeleted(Object data) {
        // Successful delete follows the same post-then-close path as a successful add.
        RxBus.getDefault().post("OK");
        finish();
    }

    @Override
    public void onArrivalDeleteFailed(String message) {
        RxBus.getDefault().post("OK");
        showTips(message);
    }
}
