/*
 * Shows a form for adding or editing one tracking entry for a link id, then sends it as a JSON
 * request through a presenter. The static starters pack the link id, the order status labels and,
 * for editing, the existing entry into a Bundle. onCreate binds the views, parseArguments copies
 * those extras into fields, and init fills the form and installs the listeners. Two checkbox pairs
 * act as radio pairs for visibility and sync; an action sheet picks the type label and a date
 * picker picks the time. Confirm builds the request and waits for onFailure or onComplete;
 * onComplete returns RESULT_OK and closes the activity.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.TruckOpTraceApi;
import com.talritix.assistant.presenter.waybill.CommentPresenter;
import com.talritix.library.widget.picker.ActionSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 货车添加跟踪页
 */
public class CarAddTrackActivity extends BaseActivity implements TruckOpTraceApi.TruckOpTraceListener {

	/**
	 * init and the request builder treat any type other than TYPE_ADD as an edit, while
	 * parseArguments reads the edit extras only for TYPE_EDIT.
	 */
	public static final int TYPE_ADD = 1101;
	public static final int TYPE_EDIT = 1102;

	private TruckOpTraceApi.TruckOpTraceCallback presenter;

	@BindView(R.id.footmark_type) TextView mFootmarkType;
	@BindView(R.id.et_content) EditText mEtContent;
	@BindView(R.id.tv_time) TextView mTvTime;
	@BindView(R.id.cb_visible) CheckBox mCbVisible;
	@BindView(R.id.tv_visible) TextView mTvVisible;
	@BindView(R.id.cb_invisible) CheckBox mCbInvisible;
	@BindView(R.id.tv_invisible) TextView mTvInvisible;
	@BindView(R.id.cb_sync) CheckBox mCbSync;
	@BindView(R.id.tv_sync) TextView mTvSync;
	@BindView(R.id.cb_no_sync) CheckBox mCbNoSync;
	@BindView(R.id.tv_no_sync) TextView mTvNoSync;
	@BindView(R.id.add_text) LinearLayout mAddText;
	@BindView(R.id.tv_confirm) TextView mTvConfirm;

	private int type;// 添加类型
	private String linkId = "";
	private String traceId = "";
	private String time = "";
	private String content = "";
	private boolean isVisible = true;
	private boolean isSync = true;
	private String typeShow;
	/**
	 * footmarkTypes holds the labels offered in the action sheet and selectedTypeIndex points into
	 * it; they are updated together, so submit sends the label the user sees.
	 */
	private String[] footmarkTypes;
	private ArrayList<String> orderStatuses;
	private int selectedTypeIndex;

	private void init(){
		if (this.type == TYPE_ADD) {
			initAppBar("添加跟踪", true);
			mTvTime.setText(formatNow());
			mTvConfirm.setText("保存");
		} else {
			initAppBar("修改跟踪", true);
			mTvTime.setText(time);
			mEtContent.setText(content);
			mEtContent.setSelection(content.length());
			mFootmarkType.setText(typeShow);
			mTvConfirm.setText("保存");
		}

		// Each listener of a pair forces the other box to the opposite state, so exactly one of
		// the two is checked. The chain stops because setChecked fires no callback when the state
		// does not change.
		mCbVisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mTvVisible.setTextColor(getResources().getColor(R.color.ass_text_primary));
				mTvInvisible.setTextColor(getResources().getColor(R.color.ass_color_999999));
				mCbInvisible.setChecked(false);
			} else {
				mCbInvisible.setChecked(true);
			}
		});

		mCbInvisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mTvInvisible.setTextColor(getResources().getColor(R.color.ass_text_primary));
				mTvVisible.setTextColor(getResources().getColor(R.color.ass_color_999999));
				mCbVisible.setChecked(false);
			} else {
				mCbVisible.setChecked(true);
			}
		});
		// Applied after the listeners are installed, so the initial check runs through them and
		// sets the text colours, provided the box starts unchecked.
		if (isVisible) {
			mCbVisible.setChecked(true);
		} else {
			mCbInvisible.setChecked(true);
		}

		mCbSync.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mTvSync.setTextColor(getResources().getColor(R.color.ass_text_primary));
				mTvNoSync.setTextColor(getResources().getColor(R.color.ass_color_999999));
				mCbNoSync.setChecked(false);
			} else {
				mCbNoSync.setChecked(true);
			}
		});

		mCbNoSync.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mTvNoSync.setTextColor(getResources().getColor(R.color.ass_text_primary));
				mTvSync.setTextColor(getResources().getColor(R.color.ass_color_999999));
				mCbSync.setChecked(false);
			} else {
				mCbSync.setChecked(true);
			}
		});

		if (isSync) {
			mCbSync.setChecked(true);
		} else {
			mCbNoSync.setChecked(true);
		}

		// Built with this activity, which implements the listener whose onFailure and onComplete
		// handle the submit result.
		presenter = new CommentPresenter(this);

		mTvConfirm.setOnClickListener(v-> {
			// Trimmed before the limit check, so leading and trailing spaces do not count; 100
			// characters pass, while 101 show a tip and nothing is sent.
			String content = mEtContent.getText().toString().trim();
			if (content.length()>100){
				showCompatTips("描述信息不能超过100字",1);
				return;
			}
			// Stays disabled until onFailure or onComplete re-enables it, so a second tap cannot
			// send the same entry twice.
			mTvConfirm.setEnabled(false);

            // trace_t is the displayed time text. abn_state and type_show both carry the chosen
            // label, or an empty string when no statuses were passed. type_show_key is the label's
            // index as text, e.g. "2" for the third label.
            JsonBuilder traceBuilder = new JsonBuilder();
            traceBuilder
                    .put("trace_t",mTvTime.getText().toString())
                    .put("behaviour",content)
                    .put("abn_state",footmarkTypes.length > 0 ? footmarkTypes[selectedTypeIndex] : "")
                    .put("is_visible",mCbVisible.isChecked() ? "1":"0")
                    .put("order_sync",mCbSync.isChecked() ? "1" : "0")
                    .put("type_show",footmarkTypes.length > 0 ? footmarkTypes[selectedTypeIndex] : "")
                    .put("type_show_key",selectedTypeIndex+"")
            ;

            // traceId stays empty in add mode, hence putIfNotEmpty; op_type is "add" for TYPE_ADD
            // and "update" otherwise.
            JsonBuilder reqBuilder = new JsonBuilder();
            reqBuilder
                    .put("b_link_id",linkId)
                    .put("op_type",type == TYPE_ADD ? "add" : "update")
                    .putIfNotEmpty("trace_id",traceId)
                    .put("category","Batch")
                    .put("type","tr_up")
                    .put("trace_info",traceBuilder.getJson())
            ;

            presenter.submitTrace(reqBuilder.toJsonString());
		});
	}

	/**
	 * Copies the starter extras into fields before init reads them. After the edit extras, it
	 * finds the index of typeShow in the status list, keeping 0 when nothing matches and the last
	 * index when several do. The list then becomes footmarkTypes, or an empty array when absent.
	 */
	private void parseArguments(){
		Bundle bundle = getBundle();
		type = bundle.getInt("type");
		linkId = bundle.getString("bLinkId");
		orderStatuses = bundle.getStringArrayList("orderStatus");

		if (type == TYPE_EDIT) {
			traceId = bundle.getString("traceId");
			time = bundle.getString("time");
			content = bundle.getString("content");
			isSync = bundle.getBoolean("isSync");
			isVisible = bundle.getBoolean("isVisible");
			typeShow = bundle.getString("typeShow");
		}
		if (orderStatuses!=null){
			for (int i = 0; i < orderStatuses.size(); i++) {
				if (TextUtils.equals(typeShow,orderStatuses.get(i))){
					selectedTypeIndex=i;
				}
			}
			footmarkTypes = new String[orderStatuses.size()];
			orderStatuses.toArray(footmarkTypes);
		}else{
			footmarkTypes = new String[]{};
		}
	}

	/**
	 * Uses the same pattern as the date picker callback, so trace_t text has one shape whether the
	 * time was defaulted or picked.
	 */
	private String formatNow(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		return df.format(Calendar.getInstance().getTime());
	}

	/**
	 * Both starters store their arguments in a Bundle under the extra default_bundle_key. They
	 * start the activity for a result, so the calling fragment learns of a save through
	 * requestCode.
	 */
	public static void startForAdd(Fragment fragment, String bLinkId, ArrayList<String> orderStatus,int requestCode) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("bLinkId", bLinkId);
		bundle.putInt("type", TYPE_ADD);
		bundle.putStringArrayList("orderStatus",orderStatus);
		intent.putExtra("default_bundle_key", bundle);
		intent.setClass(fragment.getActivity(), CarAddTrackActivity.class);
		fragment.startActivityForResult(intent,requestCode);
	}

	public static void startForEdit(Fragment fragment, String traceId, String bLinkId, String time, String content, ArrayList<String> orderStatus,
									String typeShow, boolean isVisible, boolean isSync,int requestCode) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("bLinkId", bLinkId);
		bundle.putString("traceId", traceId);

		bundle.putInt("type", TYPE_EDIT);
		bundle.putString("time", time);
		bundle.putString("content", content);
		bundle.putString("typeShow", typeShow);
		bundle.putBoolean("isVisible", isVisible);
		bundle.putBoolean("isSync", isSync);
		bundle.putStringArrayList("orderStatus",orderStatus);

		intent.putExtra("default_bundle_key", bundle);
		intent.setClass(fragment.getActivity(), CarAddTrackActivity.class);
		fragment.startActivityForResult(intent,requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ass_activity_add_track);
		// Order matters: views must be bound before init touches them, and parseArguments must
		// fill the fields that init reads.
		ButterKnife.bind(this);
		parseArguments();
		init();
	}

	/**
	 * Opens an action sheet over footmarkTypes; picking a row updates typeShow, the label and
	 * selectedTypeIndex together, while cancelling leaves the earlier choice.
	 */
	@OnClick(R.id.footmark_type) void onFootmarkClick(){
		ActionSheet.create(this, getFragmentManager())
				.setCancelText(getString(R.string.ass_cancel))
				.setItems(footmarkTypes)
				.setCancelable(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					@Override
					public void onItemClick(ActionSheet actionSheet, int position) {
						typeShow = footmarkTypes[position];
						mFootmarkType.setText(typeShow);
						selectedTypeIndex = position;
					}

					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
					}
				})
				.build()
		;
	}

	@Override
	public void onFailure(ApiResponse response) {
		mTvConfirm.setEnabled(true);
		// The button is re-enabled either way so the user can retry; the error text is shown only
		// when the response carries one.
		if (!TextUtils.isEmpty(response.getErrmsg())) {
			showCompatTips(response.getErrmsg(), 3);
		}
	}

	@Override
	public void onComplete() {
		mTvConfirm.setEnabled(true);
		showCompatTips("保存成功", 0);
		// RESULT_OK tells the starting fragment the entry was saved; the Intent carries no data.
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	/**
	 * Opens a date picker at the current time and writes the picked timestamp back in the
	 * yyyy-MM-dd HH:mm:ss pattern that is sent as trace_t.
	 */
	@OnClick(R.id.tv_time) void time(){
		DateRangePickerDialog.ofDate(DateTimeUtils.currentTimeMillis())
				.showWithDateListener(getFragmentManager(), (year, month, day, selectedTimestamp) -> {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = new Date();
					date.setTime(selectedTimestamp);
					mTvTime.setText(simpleDateFormat.format(date));
				});
	}
}
