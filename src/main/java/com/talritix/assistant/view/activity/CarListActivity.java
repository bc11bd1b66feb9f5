/*
 * Lists the company's vehicles from the presenter with a search box above the list. Every text
 * change and every onResume queries the first page of up to 50 vehicles for the trimmed search
 * text, and onTruckList replaces the rows with the result. In select mode (startForResult), a tap
 * returns the vehicle as "car_info" with RESULT_OK and closes. Otherwise there is an add button,
 * and a tap opens VehicleOperateActivity for the tapped vehicle.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.vehicle.VehicleListInfo;
import com.talritix.assistant.presenter.scan.ScanLoader;
import com.talritix.assistant.receipt.contract.TruckList;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;

/**
 * The company's vehicles, searchable by plate, driver or telephone. Opened for a result it hands
 * back the picked vehicle as "car_info"; otherwise a tap opens the vehicle for editing.
 */
public class CarListActivity extends BaseActivity implements TruckList.Listener {

    /**
     * Every query asks for page 0 with at most this many vehicles.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Set only when started through startForResult, since a plain start leaves the default of
     * false.
     */
    private boolean forSelect;
    private EditText mEtSearch;
    private ListView mListView;
    private final List<CarInfoModel> cars = new ArrayList<>();
    private TruckList.Callback2 presenter;

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CarListActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("isForSelect", true);
        intent.putExtra("default_bundle_key", b);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forSelect = getBundle().getBoolean("isForSelect", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEtSearch = new EditText(this);
        mEtSearch.setHint("车牌号/司机/电话");
        root.addView(mEtSearch);
        // The add button exists only in management mode. Select mode shows just the search box and
        // the list.
        if (!forSelect) {
            Button add = new Button(this);
            add.setText("新增车辆");
            add.setOnClickListener(v -> VehicleOperateActivity.start(this, null, false));
            root.addView(add);
        }
        mListView = new ListView(this);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initAppBar(forSelect ? "选择车辆" : "车辆管理", true);

        presenter = new ScanLoader(this);
        // The position indexes cars, which onTruckList keeps in the same order as the rows.
        mListView.setOnItemClickListener((parent, view, position, id) -> onCarClick(cars.get(position)));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a new query with the trimmed text, and whichever answer arrives
                // replaces the rows.
                presenter.onQuery(0, PAGE_SIZE, s.toString().trim());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the current search whenever the screen returns to the foreground, for example
        // after the vehicle editor closes.
        presenter.onQuery(0, PAGE_SIZE, mEtSearch.getText().toString().trim());
    }

    private void onCarClick(CarInfoModel car) {
        if (forSelect) {
            Intent data = new Intent();
            // The whole CarInfoModel goes back to the caller under "car_info".
            data.putExtra("car_info", car);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Only id and trNum are copied into the VehicleInfo handed to the editor.
            VehicleListInfo.VehicleInfo info = new VehicleListInfo.VehicleInfo();
            info.id = car.id;
            info.trNum = car.trNum;
            VehicleOperateActivity.start(this, info, false);
        }
    }

    @Override
    public void onTruckList(ArrayList<CarInfoModel> list, boolean hasMore) {
        // The rows are replaced, not appended. A null list clears them, and hasMore is not
        // consulted.
        cars.clear();
        if (list != null) {
            cars.addAll(list);
        }
        List<String> rows = new ArrayList<>();
        for (CarInfoModel c : cars) {
            // A missing driver name or phone prints as blank, for example "沪A12345    ".
            rows.add(String.format("%s  %s  %s", c.trNum, c.drName == null ? "" : c.drName, c.drTel == null ? "" : c.drTel));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onFailure(String message) {
        showTips(message);
    }
}
