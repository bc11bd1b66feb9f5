/*
 * Shows a plain list of settings entries built from ITEMS, with the app bar set after the content
 * view.
 */
package com.talritix.assistant.components.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.base.BaseActivity;

/**
 * 个性化设置：字体大小
 */
public class CustomSettingActivity extends BaseActivity {

    private static final String[] ITEMS = {"字体大小"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        initAppBar("个性化设置", true);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ITEMS));
        // position is not checked, so a tap on any row opens the font settings screen.
        list.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(this, FontSettingActivity.class));
        });
    }
}
