/*
 * Lets the user add a monitored route: it loads the starting company and the possible destination
 * companies, lets the user pick a destination and an overrun-hours value, and hands the result
 * back to the screen that opened it. After the views are bound, the presenter is asked for the
 * route options and its reply comes back through onAddMonitorLoaded or onError. The five string
 * fields are shared state: showRouteInfo and the spinner listener fill them, and the finish menu
 * item reads them into a TransOverrunEntity. That entity is returned under the key "data" with
 * RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.message.MessagePointsContract;
import com.talritix.assistant.message.presenter.AddMonitorPresenter;
import com.talritix.assistant.model.entity.msg.MsgAddMonitorBean;
import com.talritix.assistant.model.entity.msg.MsgConfigBean;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.BaseRefreshActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgAlertAddMonitorRouteActivity extends BaseRefreshActivity implements MessagePointsContract.MessagePointsListener {

    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    @BindView(R.id.sp_end_city)
    Spinner spEndCity;
    @BindView(R.id.iac_hour)
    InstantAutoComplete iacHour;
    /**
     * Held through its callback interface. The presenter is given this activity as its listener,
     * so its replies arrive in the listener methods below.
     */
    private MessagePointsContract.MessagePointsCallback presenter;
    private OverrunHourAdapter hourAdapter;

    /**
     * These start as empty strings rather than null, so the returned entity carries "" for any end
     * that was never loaded or selected.
     */
    private String startCompanyId = "";
    private String startCompanyName = "";
    /**
     * Filled only when the finish item is tapped, from the text in the hour field.
     */
    private String overrunHours = "";
    private String toCompanyId = "";
    private String toCompanyName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_msg_alert_add_monitor_route);

        // Must follow setting the layout so the annotated views can be found, and must precede
        // initViews, which uses iacHour.
        ButterKnife.bind(this);
        initViews();
        // Comes after initViews, which creates the presenter that loadData calls.
        startRefresh();
    }


    private void initViews() {
        initAppBar("添加监控路线", true);
        presenter = new AddMonitorPresenter(this, this);
        hourAdapter = new OverrunHourAdapter(this);
        // With a threshold of 1, suggestions are offered as soon as one character is in the field.
        iacHour.setThreshold(1);
        iacHour.setAdapter(hourAdapter);
    }

    @Override
    public void loadData() {
        // Asks the presenter for the route options. Both onAddMonitorLoaded and onError end the
        // refresh.
        presenter.onSuccess();
    }

    @Override
    public void onAddMonitorLoaded(MsgAddMonitorBean resultBean) {
        showRouteInfo(resultBean);
        // Called only after the views and fields are filled from the bean.
        finishRefresh(true);
    }

    @Override
    public void onError(ApiResponse resultBean) {
        // On failure only the refresh stops; the route fields keep their earlier values, which are
        // empty strings on a first load.
        finishRefresh(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ass_menu_finish, menu);
        // Returning true lets the inflated finish menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_finish) {//完成
            // Whatever text is in the field is used, whether typed or picked from the list.
            // Trimming makes text of only spaces count as empty.
            overrunHours = iacHour.getText().toString().trim();

            if (TextUtils.isEmpty(overrunHours)) {
                // Shows a prompt and keeps the screen open. Nothing is returned until a value is
                // present.
                showTips("请选择预警值");
            } else {

                // The destination fields hold whatever the spinner listener last set, or "" if it
                // never ran.
                MsgConfigBean.WarnSettingsEntity.TransOverrunEntity resultBean = new MsgConfigBean.WarnSettingsEntity.TransOverrunEntity();

                resultBean.startCompanyName = startCompanyName;
                resultBean.startCompanyId = startCompanyId;
                resultBean.toCompanyName = toCompanyName;
                resultBean.toCompanyId = toCompanyId;
                resultBean.overrunHours = overrunHours;
                Intent intent = new Intent();
                // The caller reads the entity back under the same "data" key when the result
                // arrives.
                intent.putExtra("data", resultBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // Every item, including the finish item, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses startActivityForResult so that requestCode comes back to the caller together with the
     * "data" result.
     */
    public static void open(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MsgAlertAddMonitorRouteActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Supplies a fixed list of hour values to the auto-complete field. It is an inner class so
     * that it can build rows from the given context's layouts.
     */
    public class OverrunHourAdapter extends BaseAdapter implements Filterable {

        private List<String> hours = new ArrayList<>();
        private int selectedPosition = -1;
        private HourFilter filter;
        private Context context;

        public OverrunHourAdapter(Context context) {
            this.context = context;
            // There are six choices, from 12 to 72 in steps of 12, kept as strings so a pick can
            // go straight into the text field.
            hours.add("12");
            hours.add("24");
            hours.add("36");
            hours.add("48");
            hours.add("60");
            hours.add("72");
        }

        @Override
        public int getCount() {
            return hours == null ? 0 : hours.size();
        }

        @Override
        public Filter getFilter() {

            // The filter is created lazily on first request and the same instance is reused after
            // that.
            if (filter == null) {
                filter = new HourFilter();
            }

            return filter;
        }

        // Always offers the full list of hour values, whatever was typed.
        public class HourFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (hours == null) {
                    hours = new ArrayList<>();
                }
                results.values = hours;
                results.count = hours.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The list always holds the six values, so the count is never zero here and the
                // list is refreshed with notifyDataSetChanged.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

        @Override
        public Object getItem(int position) {
            // When a suggestion is picked, the field receives this string, since the filter's
            // default conversion uses toString. For example, position 1 puts "24" into the field.
            return hours == null ? null : hours.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, because the list is fixed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.ass_list_item_netpoint, null);

            TextView tvName = (TextView) view.findViewById(R.id.name);

            // Each row's text is the hour string at that position.
            tvName.setText(hours.get(position));

            return view;
        }
    }


    /**
     * The listener captures bean, so a spinner position indexes the same bean.to list that the
     * adapter shows.
     */
    private void showRouteInfo(final MsgAddMonitorBean bean) {
        tvStartCity.setText(bean.start.company_name);
        startCompanyId = bean.start.company_id;
        startCompanyName = bean.start.company_name;

        // ArrayAdapter shows each entry of bean.to through its toString.
        ArrayAdapter<?> adapter_times = new ArrayAdapter<>(this, R.layout.ass_list_item_sp_view, bean.to);
        spEndCity.setAdapter(adapter_times);
        spEndCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match bean.to directly, because the adapter was built from that list.
                toCompanyId = bean.to.get(position).company_id;
                toCompanyName = bean.to.get(position).company_name;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clears the destination, so a later finish returns empty destination values.
                toCompanyId = "";
                toCompanyName = "";
            }
        });
    }
}
