package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.base.BaseActivity;

/**
 * 消息提示音：无、语音播报或三种提示音之一，选定后把类型交回消息设置
 */
public class MsgSoundSetActivity extends BaseActivity {

    static final String[] SOUNDS = {"无", "语音播报", "提示音1", "提示音2", "提示音3"};

    public static void start(Activity activity, int type, String audio, int requestCode) {
        Intent intent = new Intent(activity, MsgSoundSetActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("audio", audio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(list);
        initAppBar("提示音", true);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, SOUNDS));
        list.setItemChecked(getIntent().getIntExtra("type", 0), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("type", position));
            finish();
        });
    }
}
