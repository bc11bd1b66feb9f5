/*
 * Collects one line of text for a caller-given title and returns it as an activity result. The
 * title comes from the "title" bundle entry and fills both the app bar and the input hint.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.BaseActivity;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class SettingAddGoodsPackageActivity extends BaseActivity {

    @BindView(R.id.add_goodsname_edittext)
    EditCancelText etAddGoodsName;

    private String goodsTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_add_goods_name);
        ButterKnife.bind(this);
        // A missing title becomes an empty string, giving a blank app bar and the hint "请输入".
        goodsTitle = getBundle().getString("title", "");
        initAppBar(goodsTitle, true);
        etAddGoodsName.setHint("请输入" + goodsTitle);

        showMenu(R.menu.ass_add_goods_positive_menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.positive_btn) {
            // TextUtils.isEmpty checks only for zero length, so text made only of spaces is
            // accepted and returned.
            if (TextUtils.isEmpty(etAddGoodsName.getText().toString())) {
                showTips("请输入" + goodsTitle + "！");
            } else {
                Intent intent = new Intent();
                // The entered text goes back to the caller under "result" with RESULT_OK.
                intent.putExtra("result", etAddGoodsName.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // Every menu item, the positive button included, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
