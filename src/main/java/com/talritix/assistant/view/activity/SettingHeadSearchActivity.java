package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talritix.assistant.components.settings.CustomSettingActivity;
import com.talritix.assistant.view.activity.order.CreateOrderSetActivity;

import app.base.BaseActivity;

import java.util.ArrayList;

/**
 * 搜索设置项：按名称过滤设置页面，点选后打开
 */
public class SettingHeadSearchActivity extends BaseActivity {

    private static final String[] NAMES = {"开单设置", "消息通知设置", "PDA设置", "个性化设置", "字体大小", "安全设置"};
    private static final Class<?>[] SCREENS = {CreateOrderSetActivity.class, NoticeSettingsActivity.class,
            SettingPdaActivity.class, CustomSettingActivity.class,
            com.talritix.assistant.components.settings.FontSettingActivity.class, SettingSecurityActivity.class};

    private final ArrayList<Integer> shown = new ArrayList<>();
    private final ArrayList<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingHeadSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("搜索设置项");
        ListView list = new ListView(this);
        root.addView(search);
        root.addView(list);
        setContentView(root);
        initAppBar("设置搜索", true);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, SCREENS[shown.get(position)])));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        filter("");
    }

    /** 名称含关键字的设置项，空关键字列出全部 */
    void filter(String keyword) {
        shown.clear();
        labels.clear();
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].contains(keyword)) {
                shown.add(i);
                labels.add(NAMES[i]);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
