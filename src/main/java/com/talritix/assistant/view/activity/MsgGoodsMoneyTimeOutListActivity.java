/*
 * Lists timed-out orders one page at a time, filtered by the time and mid values passed in the
 * launching intent. onCreate sets up the bar and list, reads the extras and creates the presenter,
 * and only then calls refresh. loadData works out the next page number from the rows already held
 * and asks the presenter for that page. Results return to onLoaded, which hands them to
 * setListData with a more-data flag, or to onError, which ends the refresh as failed.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.message.CoDyOrderTimeoutContract;
import com.talritix.assistant.message.presenter.OrderTimeOutPresenter;
import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

public class MsgGoodsMoneyTimeOutListActivity extends BaseRecyclerRefreshActivity implements CoDyOrderTimeoutContract.CoDyOrderTimeoutListener{

    private CoDyOrderTimeoutContract.CoDyOrderTimeoutCallback presenter;

    /**
     * 1-based; it is recomputed from the loaded row count on every loadData call.
     */
    private int pageNumber = 1;
    /**
     * Stays null if the activity starts without extras, and is passed to the presenter as is.
     */
    private String timeFilter;
    private String midFilter;

    /**
     * The extras keys "time" and "mid" must match those read in readIntentExtras. Either value may
     * be null.
     */
    public static void start(Activity activity, String time, String mid) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putString("time", time);
        b.putString("mid", mid);
        i.putExtras(b);
        i.setClass(activity, MsgGoodsMoneyTimeOutListActivity.class);
        activity.startActivity(i);
    }
    private void readIntentExtras() {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            timeFilter = b.getString("time");
            midFilter = b.getString("mid");
        }
    }
    private void initPresenter() {
        presenter = new OrderTimeOutPresenter(this, this);

    }

    @Override
    public void loadData(ArrayList models, int PAGE_SIZE) {
        // The next page comes from the rows already loaded. With 40 rows and PAGE_SIZE 20, 40/20+1
        // gives page 3, and 0 rows gives page 1. Integer division means 25 rows also gives page 2.
        // PAGE_SIZE must not be zero.
        pageNumber = models.size() / PAGE_SIZE + 1;
        // The presenter takes page and size as strings, so both are concatenated onto an empty
        // string.
        presenter.onSuccess(timeFilter, midFilter, "" + pageNumber, "" + PAGE_SIZE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar("代收货款超时运单", true);
        initRecyclerView();
        // Extras and presenter are set up before refresh on the next line, so the filters are
        // ready for the first request.
        readIntentExtras();
        initPresenter();
        refresh();
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_list_item_msg_overtime_order, parent, false);
                return new VH(view);
            }
        };
    }

    public class VH extends RefreshViewHolder {

        @BindView(5982) TextView waybill;
        @BindView(4904) TextView time;
        @BindView(3486) TextView fromCity;
        @BindView(4921) TextView toCity;
        @BindView(3477) TextView freight;
        @BindView(2939) TextView consignor;
        @BindView(2918) TextView consignee;
        @BindView(3578) TextView info;
        @BindView(4416) TextView overTime;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object object, int position, int size) {
            final MsgOrderTimeOutBean.ListEntity bean = (MsgOrderTimeOutBean.ListEntity) object;
            waybill.setText(bean.orderNum);
            time.setText(bean.billingDate);
            if (!TextUtils.isEmpty(bean.route)) {
                // Splits on the literal "->". "A->B" gives A and B, and "A" gives A with an empty
                // destination. "->" gives zero parts, because split drops trailing empty strings.
                String[] routes = bean.route.split("->");
                if (routes.length == 0) {
                    fromCity.setText("");
                    toCity.setText("");
                } else if (routes.length == 1) {
                    fromCity.setText(routes[0]);
                    toCity.setText("");
                } else if (routes.length == 2) {
                    fromCity.setText(routes[0]);
                    toCity.setText(routes[1]);
                }
            }

            // Plain concatenation is used here, so a null amount, count, weight or unit prints as
            // the text null.
            freight.setText("代收货款：" + bean.coDelivery+"元");
            consignor.setText(bean.corName);
            consignee.setText(bean.ceeName);
            info.setText(bean.goodsName + "：" + bean.goodsCount + "件，"+bean.goodsWeight+ "kg，" + bean.goodsVolume + "方，" + bean.goodsPkg);
            overTime.setText("超时" + bean.timeout + bean.timeUnit);

        }
    }

    @Override
    public void onError(ApiResponse e) {
        // Ends the refresh with a failed flag; no rows are changed here.
        finishRefresh(false);
    }

    @Override
    public void onLoaded(MsgOrderTimeOutBean data) {

        ArrayList<MsgOrderTimeOutBean.ListEntity> list = data.list;

        // A null list leaves the current rows as they are and passes nothing to setListData.
        if (list != null) {
            boolean isMoreData = false;

            // Hard-coded 20 assumes the page size is 20. A full page reports that more data may
            // follow.
            if (list.size() >= 20) {
                isMoreData = true;
            }

            setListData(data.list, isMoreData);
        }
    }

}
