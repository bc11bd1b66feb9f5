/*
 * Shows a member search built in code: a search box above a list that ConsignorPresenter fills
 * through showMemberSug. Each search sends the member-code setting passed to start() together with
 * the trimmed box text to the presenter. A tap on a row posts that row's ConsignorBean to the
 * default RxBus and closes the screen. Errors from the presenter appear as a tip.
 */
package com.talritix.assistant.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talritix.assistant.h.suggest.ConsignorPresenter;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.suggest.MemberSugContract;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;

/**
 * Picks a member (a consignor with a member code) for the collection block of the create-order
 * screen; the pick goes back on the bus as the ConsignorBean the screen fills the consignor from.
 */
public class CreateOrderSelectMemberActivity extends BaseActivity implements MemberSugContract.ConsignorView {

    /**
     * This is the intent key under which start() passes the member-code setting, and query() reads
     * it back on every search.
     */
    private static final String EXTRA_CHECKED = "member_code_checked";

    /**
     * members and lines always have the same length and order, so a list position indexes both.
     */
    private final List<ConsignorBean> members = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private MemberSugContract.ConsignorPresenterContract presenter;
    private EditText search;

    /** checked: the company's member-code setting, sent as the search group. */
    public static void start(Activity activity, String checked) {
        activity.startActivity(new Intent(activity, CreateOrderSelectMemberActivity.class).putExtra(EXTRA_CHECKED, checked));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        search = new EditText(this);
        search.setHint("会员号/姓名/手机号");
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Every editor action runs a query, not only the search key. Returning true consumes the
        // action.
        search.setOnEditorActionListener((v, actionId, event) -> {
            query();
            return true;
        });
        ListView list = new ListView(this);
        // The adapter wraps the lines list itself, so showMemberSug refreshes the screen by
        // refilling lines and calling notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            RxBus.getDefault().post(members.get(position));
            finish();
        });
        root.addView(search);
        root.addView(list);
        setContentView(root);
        initAppBar("选择会员", true);
        presenter = new ConsignorPresenter(this);
        // The first query runs with empty search text. It has to come after search and presenter
        // are assigned, because query() reads both.
        query();
    }

    private void query() {
        presenter.onResult(getIntent().getStringExtra(EXTRA_CHECKED), search.getText().toString().trim());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showMemberSug(Object list) {
        members.clear();
        lines.clear();
        // The cast is unchecked, so an element of another type fails with ClassCastException
        // inside the loop. Null entries are skipped in both lists, which keeps them aligned. Each
        // row shows code, name and phone separated by two spaces, and a null part appears as the
        // text null.
        for (ConsignorBean c : (List<ConsignorBean>) list) {
            if (c != null) {
                members.add(c);
                lines.add(c.memberCode + "  " + c.name + "  " + c.telephone);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        showTips(error);
    }
}
