/*
 * Builds a scrolling detail screen in code: one vertical column holds three header rows (initial,
 * name, phone), followed by one row per detail item. onCreate builds the column, then calls
 * initData and loadDetail, which subclasses override to read their arguments and fetch data. When
 * data arrives, a subclass passes a filtered item list to showItems. Items flagged as phone become
 * rows that open the dialer when tapped.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;

import app.base.BaseActivity;
import app.util.DensityUtils;

import java.util.ArrayList;

/**
 * 联系人详情：头像字、姓名、电话，下面逐行列出资料；电话行可点击拨号
 */
public abstract class ContactDetailBaseActivity extends BaseActivity {

    TextView mTvHead;
    TextView mTvName;
    TextView mTvPhone;
    /**
     * The single column that every row is appended to. row() needs it, so onCreate creates it
     * before the header rows.
     */
    private LinearLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(this, 12);
        mContent.setPadding(pad, pad, pad, pad);
        scroll.addView(mContent);
        setContentView(scroll);
        initAppBar("详情", true);
        mTvHead = row(22, true);
        mTvName = row(17, true);
        mTvPhone = row(14, false);
        // initData runs before loadDetail, and both run after the header rows exist, so a
        // subclass's result callback can write into mTvHead, mTvName and mTvPhone.
        initData();
        loadDetail();
    }

    /** 子类在此读取参数并加载 */
    void initData() {
    }

    /** 子类在此读取参数并加载 */
    void loadDetail() {
    }

    /**
     * Creates a text row with the given size in sp and 4dp of vertical padding, then appends it at
     * the bottom of the column, so rows appear in call order. The header rows are created first
     * and therefore stay on top.
     */
    private TextView row(float size, boolean bold) {
        TextView view = new TextView(this);
        view.setTextSize(size);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        view.setPadding(0, DensityUtils.dp2px(this, 4), 0, DensityUtils.dp2px(this, 4));
        mContent.addView(view);
        return view;
    }

    /** 分类行总是加入，资料行只在有内容时加入 */
    void addItemIfVisible(ArrayList<ContactDetailContentItem> items, ContactDetailContentItem item) {
        // For example, ("地址", "") is dropped, while a title item with empty content is kept.
        if (item.isTitle || !TextUtils.isEmpty(item.content)) {
            items.add(item);
        }
    }

    void addContent(ArrayList<ContactDetailContentItem> items, ContactDetailContentItem item) {
        addItemIfVisible(items, item);
    }

    void showItems(ArrayList<ContactDetailContentItem> items) {
        for (final ContactDetailContentItem item : items) {
            // Title rows are bold at 15, and detail rows are plain at 14.
            TextView view = row(item.isTitle ? 15 : 14, item.isTitle);
            // A title row shows only its title; a detail row shows "title：content", joined with a
            // full-width colon.
            view.setText(item.isTitle ? item.title : item.title + "：" + item.content);
            if (item.isPhone) {
                // Opens the dialer with the row's content as the number. ACTION_DIAL fills in the
                // number but does not place the call.
                view.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.content))));
            }
        }
    }

    void showContents(ArrayList<ContactDetailContentItem> items) {
        showItems(items);
    }
}
