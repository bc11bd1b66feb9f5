/*
 * Shows a refreshable list of payment accounts for the "Order" category, with the whole screen
 * configured from the strings in its start bundle. onCreate reads those strings, sets the title
 * and, for the three summary types, adds a top summary view and binds its TextViews. It then
 * starts a refresh, which reaches loadData, which asks the presenter for data. The presenter
 * answers through onPaymentLoaded, which fills the summary and the list, or through onError.
 * ViewHolder.bind draws each row according to type. Tapping a summary row reopens this activity
 * with the matching "_detail" type, and tapping a detail row opens the order detail route.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.report.PaymentApi;
import com.talritix.assistant.model.entity.report.BIPaymentBean;
import com.talritix.assistant.model.entity.report.BIPaymentCeeCorCarrierBean;
import com.talritix.assistant.model.entity.report.BIPaymentCeeCorCarrierDetailBean;
import com.talritix.assistant.presenter.bi.BiPaymentPresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import app.router.Router;
import app.util.ColoredSpan;
import app.util.DensityUtils;
import app.util.NumberUtils;

import java.util.ArrayList;

/**
 * 账单列表
 */

public class BIAccountListActivity extends BaseRecyclerRefreshActivity implements PaymentApi.Listener {

    /**
     * Created in onCreate with this activity as its listener. loadData forwards every query field
     * to it, and results come back through onPaymentLoaded or onError.
     */
    private PaymentApi.ListCallback presenter;

    /**
     * Filled from the start bundle in onCreate. loadData reuses them for each request, and summary
     * rows pass them on when they open a detail screen.
     */
    private String companyId;
    private String type;
    private String category;
    private String tab;
    private String fetchMode;
    private String name;

    /**
     * Bound only for the consignor, consignee and partner types, where the top view is added. For
     * the detail types these stay null, and the detail branch of onPaymentLoaded does not touch
     * them.
     */
    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_owe_who_account_right)
    TextView tvOweWhoAccountRight;
    @BindView(R.id.tv_owe_who_account_left)
    TextView tvOweWhoAccountLeft;

    /**
     * Becomes "" when the bundle has no value. On a detail screen it holds the id of the summary
     * row that was tapped.
     */
    private String id; // 往来单位的 id
    /**
     * These initial values are always replaced in onCreate, which falls back to "" when the key is
     * absent or null.
     */
    private String startTime = null;
    private String endTime = null;

    // 根据传参的不同，显示不同的标题

    class ViewHolder extends RefreshViewHolder {
        /**
         * The five title lines and the clickable row container come from ass_list_item_bi_payment
         * and are filled by the ButterKnife.bind call in the constructor.
         */
        @BindView(R.id.tv_title0)
        TextView tvTitle0;
        @BindView(R.id.tv_title1)
        TextView tvTitle1;
        @BindView(R.id.tv_title2)
        TextView tvTitle2;
        @BindView(R.id.tv_title3)
        TextView tvTitle3;
        @BindView(R.id.tv_title4)
        TextView tvTitle4;
        @BindView(R.id.ll_view_holder)
        LinearLayout llViewHolder;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Draws only when category is "Order". Otherwise nothing is set, and the row keeps
         * whatever text and click listener its views already held. The class of object must match
         * the type branch, because each branch casts it to the element class that onPaymentLoaded
         * passed to setListData.
         */
        @Override
        public void bind(RefreshViewHolder viewHolder, Object object, int position, int itemCount) {
            if (TextUtils.equals(category, "Order")) {
                switch (type) {
                    case "consignee":
                    case "partner":
                    case "consignor":
                        // Elements of bean.data.list from onPaymentLoaded. The variable is final
                        // so the click listener below can capture it.
                        final BIPaymentCeeCorCarrierBean.DataBean.ListBean bean = (BIPaymentCeeCorCarrierBean.DataBean.ListBean) object;
                        // Shows the account total as unsettled plus settled, each printed as an
                        // absolute value. For example, cu_total -300 prints "300元". The unsettled
                        // part uses the danger colour and the settled part the success colour, all
                        // at toPx(…, 14).
                        tvTitle0.setText(new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(BIAccountListActivity.this, "对账合计" + Math.abs(bean.cu_total) + "元", R.color.ass_text_primary
                                        , DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "=", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "未结合计", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(bean.ac_settle_todo) + "元", R.color.ass_status_danger, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "+", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "已结合计", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(bean.ac_settle_done) + "元", R.color.ass_status_success, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .build());


                        // The colour follows the sign, but the text does not. settle_todo 50
                        // prints "50元" in the danger colour, while -50 or 0 print in the success
                        // colour.
                        tvTitle1.setText(new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(bean.settle_todo) + "元", bean.settle_todo > 0 ?
                                        R.color.ass_status_danger : R.color.ass_status_success
                                        , DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .build());


                        // Empty or null name and mobile each become "-". For example, an empty
                        // name, an empty mobile and num 3 give "-(-) 3单".
                        tvTitle2.setText(String.format("%s(%s) %s单", TextUtils.isEmpty(bean.name) ? "-" : bean.name, TextUtils.isEmpty(bean.mobile)
                                ? "-" : bean.mobile, bean.num));

                        // The freight line prints order_fee and settle_todo with their signs,
                        // unlike the other lines, and both use the success colour at the smaller
                        // size 12.
                        tvTitle3.setText(new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(BIAccountListActivity.this, "运费： 合计", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, bean.order_fee + "元    ", R.color.ass_status_success, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "未结", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, bean.settle_todo + "元", R.color.ass_status_success, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .build());


                        // The collection line prints absolute values in the danger colour.
                        tvTitle4.setText(new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(BIAccountListActivity.this, "代收： 合计", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(bean.agency_all) + "元    ", R.color.ass_status_danger, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "未结", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(bean.agency_todo) + "元", R.color.ass_status_danger, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .build());


                        // Reopens this screen one level down. "consignor" becomes
                        // "consignor_detail", bean.id becomes the new id and bean.name the new
                        // title, while company, category, tab, fetch mode and time range are kept.
                        llViewHolder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BIAccountListActivity.start(BIAccountListActivity.this, companyId, category, tab, fetchMode, bean.name, type + "_detail",
                                        bean.id, startTime, endTime);
                            }
                        });

                        break;
                    case "consignor_detail":
                    case "consignee_detail":
                    case "partner_detail":
                        // Matches setListData(detailBean.data) in onPaymentLoaded for the "_detail"
                        // types.
                        final BIPaymentCeeCorCarrierDetailBean.DataBean detailBean = (BIPaymentCeeCorCarrierDetailBean.DataBean) object;

                        // Same layout as the summary rows, but filled from one detail record. Line
                        // two shows the order number instead of name, mobile and count.
                        tvTitle0.setText(new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(BIAccountListActivity.this, "对账合计" + Math.abs(detailBean.cu_total) + "元", R.color.ass_text_primary
                                        , DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "=", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "未结合计", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(detailBean.ac_settle_todo) + "元", R.color.ass_status_danger, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "+", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "已结合计", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(detailBean.ac_settle_done) + "元", R.color.ass_status_success, DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .build());

                        tvTitle1.setText(new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(detailBean.settle_todo) + "元", detailBean.settle_todo > 0 ?
                                        R.color.ass_status_danger : R.color.ass_status_success
                                        , DensityUtils.toPx(BIAccountListActivity.this, 14)))
                                .build());


                        tvTitle2.setText("运单号：" + detailBean.order_num);

                        tvTitle3.setText(new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(BIAccountListActivity.this, "运费： 合计", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, detailBean.order_fee + "元    ", R.color.ass_status_success, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "未结", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, detailBean.settle_todo + "元", R.color.ass_status_success, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .build());


                        tvTitle4.setText(new ColoredSpan.SpanBuilder()
                                .append(new ColoredSpan(BIAccountListActivity.this, "代收： 合计", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(detailBean.agency_all) + "元    ", R.color.ass_status_danger, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, "未结", R.color.ass_text_primary, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .append(new ColoredSpan(BIAccountListActivity.this, Math.abs(detailBean.agency_todo) + "元", R.color.ass_status_danger, DensityUtils.toPx(BIAccountListActivity.this, 12)))
                                .build());


                        // Opens the "order/detail" route with od_link_id under "order_id", packed
                        // under the same bundle key that start() uses.
                        llViewHolder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Router.getInstance().build("order/detail")
                                        .withBundleKey("default_bundle_key")
                                        .with("order_id", detailBean.od_link_id).navigate();

                            }
                        });
                        break;
                }

            }
        }
    }


    /**
     * The order matters: the presenter and every bundle field must be set before startRefresh,
     * because loading and row drawing read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new BiPaymentPresenter(this);

        // company_id and type have no default, so they can be null. The other keys fall back to ""
        // when they are absent or mapped to null.
        companyId = getBundle().getString("company_id");
        type = getBundle().getString("type");
        category = getBundle().getString("category", "");
        tab = getBundle().getString("tab", "");
        fetchMode = getBundle().getString("fetch_mode", "");
        name = getBundle().getString("name", "");
        id = getBundle().getString("id", "");
        startTime = getBundle().getString("startTime", "");
        endTime = getBundle().getString("endTime", "");

        // A Java switch on a null String throws, so a null type is mapped to "". That value
        // matches no case, which leaves the screen without a title or a top view.
        String typeKey = type;
        if (typeKey == null) {
            typeKey = "";
        }

        switch (typeKey) {
            case "consignor":
                initAppBar("发货人账", true);
                // ButterKnife.bind(this) runs after addTopView, so the views it looks up through
                // the window already exist.
                addTopView(R.layout.ass_layout_bi_payment_top, 1);
                ButterKnife.bind(this);
                break;
            case "consignee":
                initAppBar("收货人账", true);
                addTopView(R.layout.ass_layout_bi_payment_top, 1);
                ButterKnife.bind(this);
                break;
            case "partner":
                initAppBar("承运商账", true);
                addTopView(R.layout.ass_layout_bi_payment_top, 1);
                ButterKnife.bind(this);
                break;
            case "consignor_detail":
            case "consignee_detail":
            case "partner_detail":
                // Detail screens take their title from the tapped row's name and add no top view.
                initAppBar(name + "的账单", true);
                break;

        }


        // Refresh begins only after the recycler is set up and the fields are filled.
        initRecyclerView();

        startRefresh();
    }

    /**
     * Every row uses the same layout and ViewHolder, so viewType is ignored.
     */
    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Every row uses one layout; the drawing itself happens in ViewHolder.bind, which
                // picks the rendering by type.
                return new ViewHolder(LayoutInflater.from(BIAccountListActivity.this).inflate(R.layout.ass_list_item_bi_payment, null));
            }
        };
    }


    /**
     * Packs the arguments under the keys that onCreate reads and puts the bundle in the
     * "default_bundle_key" extra. Null arguments are stored as null, and onCreate then turns them
     * into "", except for company_id and type.
     */
    public static void start(Context context, String companyIds, String categorys, String tabs, String fetchModes, String names
            , String types, String ids, String startTimes, String endTimes) {

        Bundle bundle = new Bundle();
        bundle.putString("company_id", companyIds);
        bundle.putString("category", categorys);
        bundle.putString("name", names);
        bundle.putString("type", types);
        bundle.putString("tab", tabs);
        bundle.putString("fetch_mode", fetchModes);
        bundle.putString("id", ids);
        bundle.putString("startTime", startTimes);
        bundle.putString("endTime", endTimes);

        Intent intent = new Intent(context, BIAccountListActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }


    /**
     * data and page are ignored, so every refresh repeats the same request with the same
     * parameters.
     */
    @Override
    public void loadData(ArrayList<?> data, int page) {
        presenter.onResult(companyId, category, tab, type, fetchMode, id, startTime, endTime);
    }

    /**
     * Results are dropped unless category is "Order" and type is not null. Unknown types also fall
     * through without changing the screen.
     */
    @Override
    public void onPaymentLoaded(BIPaymentBean paymentBean) {
        if (TextUtils.equals(category, "Order") && type != null) {
            switch (type) {
                case "consignee":
                case "partner":
                case "consignor":
                    BIPaymentCeeCorCarrierBean bean = (BIPaymentCeeCorCarrierBean) paymentBean.res;

                    // When total is empty the summary texts keep their previous values, but the
                    // list is still replaced.
                    if (bean.data.total.size() > 0) {
                        // Only the first total entry is used: receipt_total goes to tvAccount,
                        // cu_total to the left view and settle_done to the right view.
                        float account = bean.data.total.get(0).receipt_total;
                        float oweWhoAccountLeft = bean.data.total.get(0).cu_total;
                        float oweWhoAccountRight = bean.data.total.get(0).settle_done;

                        setAmountText(account, tvAccount);
                        setAmountText(oweWhoAccountLeft, tvOweWhoAccountLeft);
                        setAmountText(oweWhoAccountRight, tvOweWhoAccountRight);

                    }
                    setListData(bean.data.list, false);


                    break;

                case "consignor_detail":
                case "consignee_detail":
                case "partner_detail":
                    // data is handed over as the row collection, and ViewHolder.bind casts each
                    // element to DataBean.
                    BIPaymentCeeCorCarrierDetailBean detailBean = (BIPaymentCeeCorCarrierDetailBean) paymentBean.res;

                    setListData(detailBean.data, false);

                    break;

            }

        }

    }


    /**
     * Always shows the magnitude. Values of 10000 or more are shown in units of 万: 123456 becomes
     * 12.3456, which is passed to roundFloatToScale with scale 2 before "万" is appended. Smaller
     * values print as Java float text, so -8000 shows "8000.0".
     */
    private void setAmountText(float amount, TextView textView) {
        if (Math.abs(amount) >= 10000) { // 超过一万 以 "万"结尾
            float i = NumberUtils.roundFloatToScale(amount / 10000, 2);
            textView.setText(Math.abs(i) + "万");
        } else {
            textView.setText(Math.abs(amount) + "");
        }
    }


    /**
     * Only shows the message; the list and summary are left as they were.
     */
    @Override
    public void onError(String msg) {
        showTips(msg);
    }
}
