/*
 * Lists the report entries handed over by startForResult by their descriptions and, on a tap,
 * returns to the caller with RESULT_OK and closes. The result carries the whole list plus the
 * tapped entry's key as "choose_page", wrapped in a bundle under "default_bundle_key".
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talritix.assistant.model.entity.settings.FunctionItem;

import app.base.BaseActivity;

import java.util.ArrayList;

/**
 * 全部报表：列出报表库的全部报表，点选一个后回到报表库并打开它
 */
public class AllBIReportActivity extends BaseActivity {

    /**
     * Entries in the same order as the list rows, so a row's position indexes straight into this
     * list.
     */
    private ArrayList<FunctionItem> items;

    public static void startForResult(Activity activity, ArrayList<FunctionItem> items, int requestCode) {
        Intent intent = new Intent(activity, AllBIReportActivity.class);
        intent.putExtra("data", items);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = (ArrayList<FunctionItem>) getIntent().getSerializableExtra("data");
        // Without the "data" extra the list becomes empty instead of null, so the loop and the
        // adapter still work and show no rows.
        if (items == null) {
            items = new ArrayList<>();
        }
        ListView list = new ListView(this);
        setContentView(list);
        initAppBar("全部报表", true);
        ArrayList<String> names = new ArrayList<>();
        for (FunctionItem item : items) {
            names.add(item.getDesc());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The full list is sent back together with the chosen key, so the caller receives
            // both.
            bundle.putSerializable("data", items);
            bundle.putString("choose_page", items.get(position).getKey());
            setResult(RESULT_OK, new Intent().putExtra("default_bundle_key", bundle));
            finish();
        });
    }
}
