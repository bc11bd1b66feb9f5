/*
 * Lists waybills in two modes, chosen by the "page" extra. PAGE_ADD requests orders in the
 * "noDelivery" state and shows the mode switch; PAGE_ORDER requests by the chosen delivery state
 * and hides it. The base refresh activity asks loadData for pages, and the presenter answers
 * through showOrderListQuery or showOrderListQueryError. Rows are drawn either as cards (VH) or as
 * table rows (buildRowTexts), and both toggle the same selectedIds set. The selection count, total
 * weight and the batch built by confirm() all come from that set, while the filter screen's result
 * replaces the query fields before a refresh.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract2.OrderListQueryApi;
import com.talritix.assistant.presenter3.ShipmentRoutePresenter;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.library.app.refresh.BaseTableRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.MTable;

import app.config.AnalyticsUtils;

import app.router.Router;

import app.util.DateUtils;
import app.util.NumberParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOrderActivity extends BaseTableRefreshActivity implements OrderListQueryApi.View2 {

	/**
	 * Created in onCreate before the first refresh(); loadData calls it, so it must be non-null by
	 * then.
	 */
	private OrderListQueryApi.Callback2 presenter;

	/**
	 * The same instance the base class receives from createAdapter(). It is kept here so rows can
	 * be redrawn and its data read for the weight total and confirm().
	 */
	private RefreshAdapter waybillAdapter;

	/**
	 * REQUEST_FILTER is the request code for the filter screen. REQUEST_CONFIRM is sent as the
	 * "page" value to the batch-add screen and also marks pendingResultCode.
	 */
	public static final int REQUEST_FILTER = 1001;
	public static final int REQUEST_CONFIRM = 1002;

	/**
	 * The only "page" values handled; any other value leaves the title unset and makes loadData
	 * send no request.
	 */
	public static final int PAGE_ADD = 1004;
	public static final int PAGE_ORDER = 1005;

	private int pageType;

	/**
	 * -1 means nothing is pending. confirm() sets it to REQUEST_CONFIRM, and onResume consumes it.
	 */
	private int pendingResultCode = -1;
	private String sender = "";
	private String orderNumber = "";
	/**
	 * The default query range runs from 30 days ago through today, as yyyy-MM-dd strings. A filter
	 * result replaces these and the other query fields.
	 */
	private String startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
	private String endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
	private String companyId = "";
	private String state = "";

	/**
	 * filters holds the com_id options from the last response and stays null before the first one,
	 * which makes search() do nothing. deliveryStates holds the delivery_st options.
	 */
	private ArrayList<DeliveryBatchFilter> filters;
	private ArrayList<DeliveryBatchFilter> deliveryStates;
	/**
	 * Ids of selected orders (WaybillInfo.id). Only clearSelection() empties it, and only while
	 * the adapter holds rows, so selections persist across page loads.
	 */
	private ArrayList<String> selectedIds = new ArrayList<>();

	/**
	 * The page number being requested, computed in loadData and reused in showOrderListQuery to
	 * decide whether more pages exist.
	 */
	private int totalPages;

	@BindView(R.id.tv_count)
	TextView tvCount;
	@BindView(R.id.tv_total_weight)
	TextView tvTotalWeight;
	/**
	 * Created in initSwitchModeView instead of by Butter Knife, so both are null until that method
	 * runs.
	 */
	LinearLayout switchModeLayout;
	TextView switchModeText;

	/**
	 * The card-mode row holder. It is an inner class so it can read and change the activity's
	 * selectedIds and adapter.
	 */
	public class VH extends RefreshViewHolder {
		@BindView(R.id.checkbox) CheckBox checkbox;
		@BindView(R.id.choose_check_box)
		LinearLayout chooseCheckBox;
		@BindView(R.id.waybill) TextView waybill;
		@BindView(R.id.time) TextView time;
		@BindView(R.id.from_city) TextView fromCity;
		@BindView(R.id.to_city) TextView toCity;
		@BindView(R.id.freight_info) TextView freightInfo;
		@BindView(R.id.freight) TextView freight;
		@BindView(R.id.freight_type) TextView freightType;
		@BindView(R.id.consignor) TextView consignor;
		@BindView(R.id.consignee) TextView consignee;
		@BindView(R.id.info) TextView info;
		@BindView(R.id.ll_action_bar) LinearLayout llActionBar;
		@BindView(R.id.tv_tag1) TextView tag;
		@BindView(R.id.waybill_content) LinearLayout mWaybillContent;

		public VH(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		@Override
		public void bind(RefreshViewHolder h, Object data, final int position, int itemCount) {
			final WaybillInfo info = (WaybillInfo) data;
			waybill.setText(info.orderNum);
			time.setText(info.billingDate);
			fromCity.setText(info.start);
			toCity.setText(info.arr);
			freightInfo.setText(String.format("合计运费：%s元", TextUtils.isEmpty(info.totalPrice)?"0":info.totalPrice));
			consignor.setText(info.corName);
			consignee.setText(info.ceeName);

			// Builds "name：count件，weight，packing". For example, name "A", num "3" and packing
			// "box" give "A：3件，", then the formatted weight, then "，box". An empty name or packing
			// drops that part, and an empty count shows 0件.
			StringBuilder buffer = new StringBuilder();
			String name = NumberParser.join(info.gName);//货物品名
			String num = info.num;//件数
			String weight = info.weight;//重量
			String packing = NumberParser.join(info.gPkg);//包装
			if (!TextUtils.isEmpty(name)) {
				buffer.append(name).append("：");
			}
			if (TextUtils.isEmpty(num)) {
				buffer.append("0件，");
			} else {
				buffer.append(num).append("件，");
			}
			buffer.append(WeightUtils.formatWeightWithUnit(weight));
			if (!TextUtils.isEmpty(packing)) {
				buffer.append("，").append(packing);
			}
			this.info.setText(buffer.toString());
			// The checkbox reflects membership in selectedIds, so a recycled holder shows the
			// right state on each bind.
			checkbox.setChecked(selectedIds.contains(info.id));
			// Only orders not yet delivered ("0") can be toggled. After a toggle, the summary is
			// recomputed and only this row is redrawn.
			chooseCheckBox.setOnClickListener(v -> {
				if (TextUtils.equals("0", info.deliverySt)) {
					if (selectedIds.contains(info.id)){
						selectedIds.remove(info.id);
					} else {
						selectedIds.add(info.id);
					}
					refreshSummary(String.valueOf(selectedIds.size()));
					waybillAdapter.notifyItemChanged(position);
				}
            });

            // Status codes are "0" not delivered (selectable), "10" in delivery and "30" done. Any
            // other code hides the action bar and checkbox and leaves the tag text as it was.
            llActionBar.setVisibility(View.GONE);
            if (TextUtils.equals("0", info.deliverySt)) {//未送货
                llActionBar.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.VISIBLE);
                tag.setText("未送货");
            } else if (TextUtils.equals("10", info.deliverySt)) {//送货中
                llActionBar.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.INVISIBLE);
                tag.setText("送货中");
            } else if (TextUtils.equals("30", info.deliverySt)) {//已完成
                llActionBar.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.INVISIBLE);
                tag.setText("已完成");
            } else {
                llActionBar.setVisibility(View.GONE);
                checkbox.setVisibility(View.INVISIBLE);
            }
            mWaybillContent.setOnClickListener(v -> Router.getInstance().build("order/detail").withBundleKey("default_bundle_key").withString("order_id", info.orderLinkId).navigate());
		}
	}

	/**
	 * count is the selection size as text. "0" blanks the weight and calls clearSelection(); any
	 * other count recomputes the weight over the selected rows.
	 */
	private void refreshSummary(String count) {
		tvCount.setText("" + count);
		if (TextUtils.equals("0", count)) {
			tvTotalWeight.setText("");
			clearSelection();
		} else {
			updateTotalWeight();
		}
	}

	/**
	 * Must run after initSwitchModeView, because switchModeLayout only exists once that method has
	 * inflated it.
	 */
	private void initPageTitle() {
		pageType = getIntent().getIntExtra("page", 0);
		if (pageType == PAGE_ADD) {
			initAppBar(getResources().getString(R.string.ass_delivery_add), true);
			switchModeLayout.setVisibility(View.VISIBLE);
		} else if (pageType == PAGE_ORDER) {
			initAppBar(getResources().getString(R.string.ass_delivery_order_title), true);
			switchModeLayout.setVisibility(View.GONE);
		}
	}

	private void clearSelection() {
		if (waybillAdapter != null && waybillAdapter.getData() != null && waybillAdapter.getData().size() != 0) {
			selectedIds.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the table before adding the switch below it. Going from state 1 to 2 copies
	 * selectedIds into the table's check marks, and going back redraws the adapter rows. The
	 * button is disabled while the switch runs.
	 */
	private void initSwitchModeView() {
		initTable();
		View bottomView = LayoutInflater.from(this).inflate(R.layout.ass_view_sign_switch_mode, null);
		addView(bottomView, 3, 3);
		switchModeText = bottomView.findViewById(R.id.tv_switch_mode);
		switchModeLayout = bottomView.findViewById(R.id.ll_switch_mode);
		switchModeLayout.setOnClickListener(v -> {
			switchModeLayout.setEnabled(false);

			if (getCurrentState() == 1) {
				setTableState(2);
				switchModeText.setText("标准");
				syncCheckStates();
			} else {
				setTableState(1);
				switchModeText.setText("列表");

				if (getDataList() != null) {
					waybillAdapter.notifyDataSetChanged();
				}
			}

			switchModeLayout.setEnabled(true);
		});
	}

	private void updateSelectedCount() {
		refreshSummary(String.valueOf(selectedIds.size()));
	}

	/**
	 * Sums the weight of each loaded order whose id is selected. For example, selected weights
	 * "1.5" and "2" give 3.5, which is formatted from "3.5". Selected ids without a loaded row add
	 * nothing.
	 */
	private void updateTotalWeight() {
		float tW = 0;
		ArrayList<WaybillInfo> datas = (ArrayList<WaybillInfo>) (ArrayList) waybillAdapter.getData();
		for (WaybillInfo order : datas) {
			if (selectedIds.contains(order.id)){
				tW += NumberParser.toFloat(order.weight);
			}
		}

		tvTotalWeight.setText(WeightUtils.formatWeightWithUnit(String.valueOf(tW)));
	}

	/**
	 * Copies selectedIds into the table's check marks by list position. It runs after each load,
	 * error, switch to state 2 and table build, so the table agrees with the cards.
	 */
	private void syncCheckStates() {
		ArrayList<Object> list = getDataList();
		if (list == null) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			WaybillInfo order = (WaybillInfo) list.get(i);
			getTable().setItemChecked(i, selectedIds.contains(order.id));
		}
	}

	@Override
	public void showOrderListQuery(final ApiResponse response) {
		runOnUiThread(() -> {
			WaybillListInfo listInfo = WaybillListInfo.objectFromData(response.getData());
			// More pages exist when the server's total exceeds the rows covered at 20 per page.
			// For example, count 45 with totalPages 2 gives 45 > 40, true; with totalPages 3, 45 >
			// 60 is false.
			boolean hasMore =  (listInfo.totalInfo.count > (totalPages * 20));
			//筛选条件枚举
			try {
				JSONObject jsonObject = new JSONObject(response.getData());
				// filters is reset before the enum lookup, so a response without "enum" leaves it
				// empty while deliveryStates keeps its old value.
				filters = new ArrayList<>();
				JSONArray sugJsonArray = jsonObject.getJSONObject("enum").getJSONArray("com_id");
				for (int i=0;i<sugJsonArray.length();i++){
					JSONObject sug = sugJsonArray.getJSONObject(i);
					DeliveryBatchFilter sof = GsonUtil.getGson().fromJson(sug.toString(), new DeliveryBatchFilterType(DeliveryOrderActivity.this).getType());
					// Entries that carry a sug key keep its parsed value. Entries without it are
					// marked sug, so search() offers them.
					if (sug.has("sug")){
						filters.add(sof);
					}else{
						sof.sug = true;
						filters.add(sof);
					}
				}
				deliveryStates = GsonUtil.getGson().fromJson(jsonObject.optJSONObject("enum").optString("delivery_st"), new DeliveryBatchFilterListType(DeliveryOrderActivity.this).getType());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//筛选条件枚举结束
			ArrayList<WaybillInfo> data = listInfo.data;
			// A null data list loads as empty, and the check marks are then re-synced to the new
			// rows.
			setListData(data == null ? new ArrayList<WaybillInfo>() : data, hasMore);
			syncCheckStates();
		});
	}

	@Override
	public void showOrderListQueryError(final String error) {
		runOnUiThread(() -> {
			showCompatTips(error, 3);
			finishLoading(false);
			syncCheckStates();
		});
	}

	@OnClick(R.id.tv_confirm)
	void confirm() {
		// Collects selected orders in adapter order, so only loaded rows can join the batch.
		ArrayList<WaybillInfo> deliveries = new ArrayList<>();
		for (WaybillInfo o : (ArrayList<WaybillInfo>) (ArrayList) waybillAdapter.getData()) {
			if (selectedIds.contains(o.id)) {
				Log.i("yyy", o.toString());
				deliveries.add(o);
			}
		}
		if (deliveries.size() == 0) {
			showCompatTips("请选择运单", 1);
		} else {
			AnalyticsUtils.logEvent(this, "delivery_004");
			DeliveryBatchFilterBundle b = new DeliveryBatchFilterBundle();
			b.orders.addAll(deliveries);
			Router.getInstance().build("deliver/batch/add").withBundleKey("default_bundle_key").withInt("page", REQUEST_CONFIRM).withObject("bundle", b).navigate();
			// Makes the next onResume, after the batch-add screen, close this screen and open the
			// batch list.
			pendingResultCode = REQUEST_CONFIRM;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_FILTER){
                // getStringExtra gives null for any extra the filter screen did not set.
                startDate = data.getStringExtra("start");
                endDate = data.getStringExtra("end");
                sender = data.getStringExtra("sender");
                orderNumber = data.getStringExtra("orderNumber");
				companyId = data.getStringExtra("companyId");
				state = data.getStringExtra("state");
                refresh();
			} if (requestCode == REQUEST_CONFIRM){
				// 跳转到调度列表查看新建的调度
				setResult(RESULT_OK);
                Router.getInstance().build("deliver/batch/list").navigate();
                finish();
			} else if (requestCode == REQUEST_FILTER){
                refresh();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View bottomCountView = LayoutInflater.from(this).inflate(R.layout.ass_view_delivery_batch_top, null);
		// The views are added before ButterKnife.bind, because the binding requires tv_count,
		// tv_total_weight, fl_search_bar and tv_confirm to exist. initSwitchModeView must also
		// precede initPageTitle.
		addView(bottomCountView, 1, 4);
		View bottomControlView = LayoutInflater.from(this).inflate(R.layout.ass_layout_delivery_list_bottom, null);
		addView(bottomControlView, 3, 2);
		ButterKnife.bind(this);
		initSwitchModeView();
		initPageTitle();
		presenter = new ShipmentRoutePresenter(DeliveryOrderActivity.this);
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fires on the first resume after confirm(), whatever the batch screen did. It is reset
		// first so it acts once.
		if (pendingResultCode > 0 && pendingResultCode == REQUEST_CONFIRM){
			pendingResultCode = -1;
            // 跳转到调度列表查看新建的调度
            setResult(RESULT_OK);
            finish();
            Router.getInstance().build("deliver/batch/list").navigate();
		}
	}

	@Override
	public RefreshAdapter createAdapter() {

		waybillAdapter = new RefreshAdapter(this) {

			@Override
			public RefreshViewHolder createItemViewHolder(ViewGroup parent, int type) {
				View convertView = LayoutInflater.from(DeliveryOrderActivity.this).inflate(R.layout.ass_list_item_delivery_order, null);
				return new VH(convertView);
			}
		};

		return waybillAdapter;
	}

	@OnClick(R.id.fl_search_bar)
	void search() {
		// Only options marked sug go to the filter screen. Delivery states are passed only in
		// PAGE_ORDER.
		if (filters != null){
			ArrayList<DeliveryBatchFilter> searchFilters = new ArrayList<>();
			DeliveryBatchFilter sof;
			for (int i=0;i<filters.size();i++){
				sof = filters.get(i);
				if (sof.sug){
                    searchFilters.add(sof);
				}
			}
			DeliveryFilterOrderActivity.start(DeliveryOrderActivity.this, searchFilters,pageType == PAGE_ORDER?deliveryStates:null, REQUEST_FILTER);
		}
	}

	@Override
	protected MTable.Builder createTableBuilder(MTable table) {
		syncCheckStates();
		// Each check change toggles that row's id in selectedIds, ignores positions outside the
		// loaded list, and then redraws the cards and the summary. The 14 headers must match
		// buildRowTexts in order and count; the first column stays fixed.
		return table.builder.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE)
				.setUncheckedIcon(R.drawable.lib_check_box_normal)
				.setCheckedIcon(R.drawable.lib_check_box_selected)
				.setOnCheckChangeListener((x, y) -> {
					final ArrayList<Object> list = getDataList();
					if (list == null) {
						return;
					}

					if (x < 0 || x >= list.size()) {
						return;
					}

					WaybillInfo w = (WaybillInfo) list.get(x);

					if (selectedIds.contains(w.id)) {
						selectedIds.remove(w.id);
					} else {
						selectedIds.add(w.id);
					}

					waybillAdapter.notifyDataSetChanged();
					updateSelectedCount();
				}).setHeaders(new String[] {
						"运单号", "发站", "到站", "目的网点", "合计运费",
						"开单时间", "发货人", "收货人", "货物名称", "件数", "重量", "体积",
						"包装", "送货状态"}).setFixedColumns(1);
	}

	@Override
	public void loadData(ArrayList<?> data, int pageSize) {
		// The next page number comes from the rows already loaded. For example, 40 rows at
		// pageSize 20 give 3, and so do 45 rows.
		totalPages = (data.size() / pageSize) + 1;
		if (pageType == PAGE_ADD) {
			presenter.requestOrderListQuery(startDate,endDate,companyId,sender,orderNumber, "noDelivery",  totalPages,  pageSize);
		} else if (pageType == PAGE_ORDER) {
			// PAGE_ORDER uses the filtered state, defaulting to "0" (not delivered).
			presenter.requestOrderListQuery(startDate,endDate,companyId,sender,orderNumber, TextUtils.isEmpty(state)?"0":state,  totalPages,  pageSize);
		}

	}

	@Override
	protected ArrayList<String> buildRowTexts(int position, Object data) {
		// Produces 14 cells in header order. Goods count and weight come from the per-goods lists
		// gN and gWeight, unlike the card, and empty values become "-" or "0".
		ArrayList<String> arrayList = new ArrayList();
		WaybillInfo info = (WaybillInfo)data;

		String name = info.listToString(info.gName);//货物品名
		String num = info.listToString(info.gN);//件数
		String weight = info.listToString(info.gWeight);//重量
		String volume = info.volume;//体积
		String packing = info.listToString(info.gPkg);//包装

		String status = "-";
		if (TextUtils.equals("0", info.deliverySt)) {
			status = "未送货";
		} else if (TextUtils.equals("10", info.deliverySt)) {
			status = "送货中";
		} else if (TextUtils.equals("30", info.deliverySt)) {
			status = "已完成";
		}

		arrayList.add(info.orderNum);
		arrayList.add(TextUtils.isEmpty(info.start) ? "-" : info.start);
		arrayList.add(TextUtils.isEmpty(info.arr) ? "-" : info.arr);
		arrayList.add(TextUtils.isEmpty(info.arrPointName) ? "-" : info.arrPointName);
		arrayList.add(TextUtils.isEmpty(info.totalPrice) ? "-" : info.totalPrice);
		arrayList.add(info.billingDate);
		arrayList.add(TextUtils.isEmpty(info.corName) ? "-" : info.corName);
		arrayList.add(TextUtils.isEmpty(info.ceeName) ? "-" : info.ceeName);
		arrayList.add(TextUtils.isEmpty(name) ? "-" : name);
		arrayList.add(TextUtils.isEmpty(num) ? "0" : num);
		arrayList.add(TextUtils.isEmpty(weight) ? "0" : weight);
		arrayList.add(TextUtils.isEmpty(volume) ? "0" : volume);
		arrayList.add(TextUtils.isEmpty(packing) ? "-" : packing);
		arrayList.add(status);
		return arrayList;
	}

	/**
	 * page should be PAGE_ADD or PAGE_ORDER, or the screen loads nothing.
	 */
	public static void startForResultWithPage(Activity activity, int page, int requestCode) {
		Intent intent=new Intent();
		intent.putExtra("page",page);
		intent.setClass(activity,DeliveryOrderActivity.class);
		activity.startActivityForResult(intent,requestCode);
	}

	public static void startWithPage(Activity activity,int page){
		Intent intent=new Intent();
		intent.putExtra("page",page);
		intent.setClass(activity,DeliveryOrderActivity.class);
		activity.startActivity(intent);
	}
}
