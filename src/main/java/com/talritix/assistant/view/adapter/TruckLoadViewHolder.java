/*
 * Renders one WaybillInfo as a list row: order number, date, route cities, a freight line,
 * consignor and consignee, a selection checkbox, a goods summary and optional status tags. mode is
 * fixed at construction. Modes other than 1 and 2 show remaining quantities and open order detail.
 * Modes 1 and 2 show total quantities and the receivable amount and open the sign detail page, and
 * mode 2 also shows print, payment and sign tags. The static flags useSignTime and checkboxVisible
 * are shared by every instance.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.util.PayTypeConverter;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.app.refresh.RefreshViewHolder;

import app.router.Router;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TruckLoadViewHolder extends RefreshViewHolder {

	@BindView(2861) CheckBox checkbox;
	@BindView(2878) LinearLayout chooseCheckBox;
	@BindView(5982) TextView waybill;
	@BindView(4904) TextView time;
	@BindView(3486) TextView fromCity;
	@BindView(3483) TextView freightType;
	@BindView(4921) TextView toCity;
	@BindView(3477) TextView freight;
	@BindView(3578) TextView info;
	@BindView(2939) TextView consignor;
	@BindView(2918) TextView consignee;
	@BindView(4856) HorizontalScrollView tagFragment;
	@BindView(4776) View tagSplit;
	@BindView(3481) TextView freightInfo;
	@BindView(4851) LinearLayout tag;
	@BindView(5983) LinearLayout waybillContent;

	/**
	 * Notified after the checkbox writes the new selection into the bound item.
	 */
	OnSelectionChangedListener listener;

	/**
	 * Stays 0 when the one-argument constructor is used.
	 */
	private int mode = 0;
	private Activity activity;
	/**
	 * Static, so each setting applies to every holder bound afterwards.
	 */
	public static boolean useSignTime;
	public static boolean checkboxVisible = true;

	@Override
	public void bind(RefreshViewHolder refreshViewHolder, Object data, int position, int type) {
		final WaybillInfo info = (WaybillInfo) data;
		waybill.setText(info.orderNum);
		// The date is formatted to a day string where possible; on any exception the raw string is
		// shown instead.
		try {
			if (useSignTime) {
				time.setText(DateUtils.toDayString(info.signTime));
			} else {
				time.setText(DateUtils.toDayString(info.billingDate));
			}
		} catch (Exception e) {
			if (useSignTime) {
				time.setText(info.signTime);
			} else {
				time.setText(info.billingDate);
			}
		}
		fromCity.setText(info.start);
		toCity.setText(info.arr);
		String payType = new PayTypeConverter().convertPayType(info.payMode);
		// With totalPrice "120" and a converted pay type P the text ends "120元（P)"; with an empty
		// price and pay type the text ends "0元".
		if (TextUtils.isEmpty(payType)) {
			if (TextUtils.isEmpty(info.totalPrice)) {
				freightInfo.setText("合计运费：0元");
			} else {
				freightInfo.setText("合计运费：" + info.totalPrice + "元");
			}
		} else {
			if (TextUtils.isEmpty(info.totalPrice)) {
				freightInfo.setText("合计运费：0元" + "（" + payType + ")");
			} else {
				freightInfo.setText("合计运费：" + info.totalPrice + "元" + "（" + payType + ")");
			}
		}
		consignor.setText(info.corName);
		consignee.setText(info.ceeName);

		tagFragment.setVisibility(View.GONE);
		// The checkbox container always stays visible; only the checkbox itself follows
		// checkboxVisible.
		checkbox.setVisibility(View.VISIBLE);
		chooseCheckBox.setVisibility(View.VISIBLE);
		if (checkboxVisible) {
			checkbox.setVisibility(View.VISIBLE);
			// The listener is replaced before setChecked, so restoring this item's state on a
			// recycled holder cannot write into the previously bound item.
			checkbox.setOnCheckedChangeListener((v, isChecked) -> {
				info.isSelected = isChecked;
				if (listener != null) {
					listener.onSelectionChanged();
				}
			});
			checkbox.setChecked(info.isSelected);
		} else {
			checkbox.setVisibility(View.GONE);
		}

		// info
		ArrayList<String> stringList = new ArrayList<>();
		String goodsName = info.listToString(info.gName);
		if (!TextUtils.isEmpty(goodsName)) {
			stringList.add(goodsName);
		}

		// For mode 0 with leftCount "3", an empty leftWeight and leftVolume "2", the line reads
		// the goods name, then "3件", then "2方", joined by commas; empty values are skipped.
		if (mode != 1 && mode != 2) {
			if (!TextUtils.isEmpty(info.leftCount)) {
				stringList.add(info.leftCount + "件");
			}
			if (!TextUtils.isEmpty(info.leftWeight)) {
				stringList.add(WeightUtils.formatWeightWithUnit(info.leftWeight));
			}
			if (!TextUtils.isEmpty(info.leftVolume)) {
				stringList.add(info.leftVolume + "方");
			}
		} else {
			if (!TextUtils.isEmpty(info.num)) {
				stringList.add(info.num + "件");
			}
			if (!TextUtils.isEmpty(info.weight)) {
				stringList.add(WeightUtils.formatWeightWithUnit(info.weight));
			}
			if (!TextUtils.isEmpty(info.volume)) {
				stringList.add(info.volume + "方");
			}
		}
		this.info.setText(TextUtils.join(",", stringList));

		// tag
		ArrayList<String> tagList = new ArrayList<>();
		// Outside modes 1 and 2 no tags are added, so renderTags hides the tag strip.
		if (mode != 1 && mode != 2) {
			waybillContent.setOnClickListener(v -> {
				Router.getInstance()
						.build("order/detail")
						.withBundleKey("default_bundle_key")
						.withString("order_id", info.orderLinkId)
						.navigate();
			});
		} else {
			// 应收款
			freightInfo.setText("应收款：" + (TextUtils.isEmpty(info.shouldReceivable) ? "0" : info.shouldReceivable) + "元");
			// By this point the freight line has been replaced by the receivable amount, which
			// defaults to 0 when empty.
			waybillContent.setOnClickListener(v -> {
				Router.getInstance()
						.build("order/sign/detail")
						.withBundleKey("default_bundle_key")
						.withString("order_id", info.orderLinkId)
						.withString("page_type", "2")
						.navigate();
			});
			// The state codes are compared as strings, and TextUtils.equals returns false for
			// null, so any unmatched or missing code gives the negative label.
			if (mode == 2) {
				// 已打运单
				tagList.add(TextUtils.equals(info.printPickupOrderState, "1") ? "已打运单" : "未打运单");
				// 已收款
				tagList.add(TextUtils.equals(info.collectMoneyState, "20")? "已收款" : "未收款");
				// 签收状态
				if (TextUtils.equals(info.signState, "10")) {
					tagList.add("已签收");
				} else if (TextUtils.equals(info.signState, "5")) {
					tagList.add("部分签收");
				} else {
					tagList.add("未签收");
				}
			}
		}

		// Runs on every bind, so the tag strip always matches the current item.
		renderTags(tagList);
	}

	private void renderTags(ArrayList<String> tagList) {
		// Old tag views are removed first because the holder is reused, and tags from the previous
		// item would otherwise pile up.
		tag.removeAllViews();
		if (tagList == null || tagList.isEmpty()) {
			tagSplit.setVisibility(View.GONE);
			tagFragment.setVisibility(View.GONE);
			return;
		}

		for (String string : tagList) {
			// Requires activity, which only the three-argument constructor sets; tags are built
			// only in mode 2, which also needs that constructor.
			TextView textView = new TextView(activity);
			textView.setText(string);
			textView.setTextColor(activity.getResources().getColor(R.color.ass_color_728cb4));
			textView.setBackgroundResource(R.drawable.ass_label_tag_default);
			// setPadding and setMargins take pixels, and setTextSize(float) takes scaled pixels.
			textView.setPadding(14, 6, 14, 6);
			textView.setTextSize(12);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 20, 20, 20);
			tag.addView(textView, layoutParams);
		}
		tagSplit.setVisibility(View.VISIBLE);
		tagFragment.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves mode at 0 and activity null, which is enough because tags are never built in mode 0.
	 */
	public TruckLoadViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public TruckLoadViewHolder(View itemView, Activity activity, int mode) {
		super(itemView);
		this.mode = mode;
		this.activity = activity;
		ButterKnife.bind(this, itemView);
	}

	public void setListener(OnSelectionChangedListener listener) {
		this.listener = listener;
	}

	public interface OnSelectionChangedListener {
		void onSelectionChanged();
	}
}
