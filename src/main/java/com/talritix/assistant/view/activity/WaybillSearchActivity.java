/*
 * Searches waybills within a server tab and shows them with totals for count, pieces, freight,
 * weight, cash on delivery and volume. The launch bundle carries the tab, node, period and date.
 * Each load turns these values plus the typed waybill number into a query for StockListPresenter.
 * showStockList replaces the rows and totals. rows holds the waybills and lines their display
 * text, always at the same indexes, so a tap on position i opens rows[i] in the order detail
 * route.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.stock.StockListPresenter;
import com.talritix.assistant.stock.list.StockListContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.base.BaseActivity;
import app.router.Router;
import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Waybill search over a server tab ("od_all" from the home search, a report's own tab from a
 * report cell): the matching waybills with their totals; a tap opens the waybill.
 */
public class WaybillSearchActivity extends BaseActivity implements StockListContract.View2 {

    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_trans_price)
    TextView mTvTransPrice;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_co_delivery)
    TextView mTvCoDelivery;
    @BindView(R.id.tv_volume)
    TextView mTvVolume;

    /**
     * rows and lines stay parallel: showStockList clears and refills both together, and a click
     * indexes rows by the list position of lines.
     */
    private final List<WaybillInfo> rows = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private StockListContract.Listener presenter;
    private EditText search;

    /**
     * Leaves node, period and date empty, so load sends no billing time range and an empty com_id.
     */
    public static void start(Context context, String title, boolean showSearch, String fetchMode, String tab) {
        startWithParams(context, title, showSearch, fetchMode, tab, "", "", "");
    }

    /**
     * All arguments go into one bundle under "default_bundle_key". load reads them back through
     * getBundle, using the keys written here.
     */
    public static void startWithParams(Context context, String title, boolean showSearch, String fetchMode, String tab,
                                       String nodeId, String periodType, String selectedDate) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("show_search", showSearch);
        bundle.putString("fetch_mode", fetchMode);
        bundle.putString("tab", tab);
        bundle.putString("com_id", nodeId);
        bundle.putString("period_type", periodType);
        bundle.putString("date", selectedDate);
        context.startActivity(new Intent(context, WaybillSearchActivity.class).putExtra("default_bundle_key", bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Creates a TextView for each of the six ids the @BindView fields name. Without them bind
        // at 468 would find nothing.
        for (int id : new int[]{R.id.tv_num, R.id.tv_count, R.id.tv_trans_price, R.id.tv_weight, R.id.tv_co_delivery, R.id.tv_volume}) {
            TextView total = new TextView(this);
            total.setId(id);
            root.addView(total);
        }
        setContentView(root);
        // Must follow setContentView, because binding looks the ids up in the content view that
        // was just set.
        ButterKnife.bind(this);
        Bundle args = getBundle() == null ? new Bundle() : getBundle();
        initAppBar(args.getString("title", "运单搜索"), true);
        // The totals' parent is root, so the search box goes above the totals at index 0 and the
        // list goes below them.
        ViewGroup totals = (ViewGroup) mTvNum.getParent();
        search = new EditText(this);
        search.setHint("运单号");
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Search shows by default; a caller passing false hides it, and the typed number is then
        // always empty.
        search.setVisibility(args.getBoolean("show_search", true) ? LinearLayout.VISIBLE : LinearLayout.GONE);
        // Any editor action, not only IME_ACTION_SEARCH, reloads, and returning true keeps the
        // keyboard action from being handled again.
        search.setOnEditorActionListener((v, actionId, event) -> {
            load();
            return true;
        });
        totals.addView(search, 0);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        // The position indexes rows, which lines mirrors; the route receives that waybill's
        // orderLinkId as "order_id".
        list.setOnItemClickListener((parent, view, position, id) -> Router.getInstance().build("order/detail")
                .withBundleKey("default_bundle_key").with("order_id", rows.get(position).orderLinkId).navigate());
        // The list gets a fixed height of 1200 pixels inside root, not the remaining space.
        totals.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1200));
        presenter = new StockListPresenter(this);
        load();
    }

    private void load() {
        Bundle args = getBundle() == null ? new Bundle() : getBundle();
        Bundle query = new Bundle();
        // Without a tab in the bundle the search covers "od_all".
        query.putString("orderType", args.getString("tab", "od_all"));
        query.putString("com_id", args.getString("com_id", ""));
        // A report cell's waybills are those billed on the report's selected day, or in its month for
        // a month period, as the report's own detail request asks; the list sends them as the billing
        // time range.
        String date = args.getString("date", "");
        // A date in the bundle turns into an inclusive billing range from 00:00:00 on the first
        // day to 23:59:59 on the last. For a day period both days are the date's first ten
        // characters, the yyyy-MM-dd part.
        if (!TextUtils.isEmpty(date)) {
            String first = TextUtils.substring(date, 0, Math.min(date.length(), 10));
            String last = first;
            if ("month".equals(args.getString("period_type", ""))) {
                // Month mode needs the date to start with yyyy-MM, digits at positions 0–3 and
                // 5–6. A shorter string makes substring throw, and non-digits make parseInt throw.
                String month = TextUtils.substring(date, 0, 7);
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence the minus one. Setting day 1, which every
                // month has, keeps a lenient Calendar from rolling into the next month.
                calendar.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5, 7)) - 1, 1);
                first = month + "-01";
                // The actual number of days in that month, padded to two digits; month "yyyy-02"
                // in a leap year ends at "yyyy-02-29".
                last = String.format(Locale.US, "%s-%02d", month, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            query.putString("start_time", first + " 00:00:00");
            query.putString("end_time", last + " 23:59:59");
        }
        // The trimmed search text is sent on every load, even when empty.
        query.putString("order_num", search.getText().toString().trim());
        // Dismissed in both showStockList and showError, so each load must end in one of the two.
        showProgressDialog("");
        // Every load asks with the same fixed first two arguments, 1 and 50, and the reply
        // replaces, rather than extends, what is shown.
        presenter.loadList(1, 50, query);
    }

    @Override
    public void showStockList(StockListResponse response) {
        dismissProgressDialog();
        rows.clear();
        lines.clear();
        rows.addAll(response.wayBillInfos);
        for (WaybillInfo w : rows) {
            // Each line reads waybill number, start → arrival, then sender / receiver names.
            lines.add(w.orderNum + "  " + w.start + " → " + w.arr + "  " + w.corName + " / " + w.ceeName);
        }
        adapter.notifyDataSetChanged();
        // The totals come from the reply's own total block, not from summing the rows shown.
        StockListResponse.StockTotalInfo t = response.totalInfo;
        mTvNum.setText("总计" + t.count + "票");
        mTvCount.setText("件数" + t.num + "件");
        mTvTransPrice.setText("运费" + t.fee + "元");
        mTvWeight.setText("重量" + t.weight);
        mTvCoDelivery.setText("代收货款" + t.coDelivery + "元");
        mTvVolume.setText("体积" + t.volume);
    }

    @Override
    public void showError(String error) {
        dismissProgressDialog();
        showTips(error);
    }
}
