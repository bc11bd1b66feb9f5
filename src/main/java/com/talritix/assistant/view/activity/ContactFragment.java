/*
 * Builds the contacts tab in code: one padded row per party role, labelled with that role's name
 * from PartyRoleUtils. ROLES and ROW_IDS are parallel arrays, so index i gives both a row's role
 * key and its view id. Each click method opens ContactListActivity for one role, chosen by a fixed
 * index into ROLES.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.util.PartyRoleUtils;

import app.base.BaseFragment;
import app.util.DensityUtils;

/**
 * Contacts tab: one row per party role, each opening that role's contact list.
 */
public class ContactFragment extends BaseFragment {

    /**
     * Order matters, because the click methods pick roles by position; for example, ROLES[4] is
     * "driver" and ROLES[3] is "employee".
     */
    private static final String[] ROLES = {"consignor", "consignee", "company", "employee", "driver"};
    /**
     * Must match ROLES in length and order, because onCreateView reads both arrays with the same
     * index.
     */
    private static final int[] ROW_IDS = {R.id.rl_consignor, R.id.rl_consignee, R.id.rl_company, R.id.rl_employee, R.id.rl_driver};

    RelativeLayout mRlConsignor;
    RelativeLayout mRlConsignee;
    RelativeLayout mRlCompany;
    RelativeLayout mRlEmployee;
    RelativeLayout mRlDriver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(getActivity(), 16);
        for (int i = 0; i < ROLES.length; i++) {
            RelativeLayout row = new RelativeLayout(getActivity());
            // Each row takes the resource id at the same index, so the row for ROLES[i] can be
            // found by ROW_IDS[i].
            row.setId(ROW_IDS[i]);
            TextView label = new TextView(getActivity());
            label.setText(PartyRoleUtils.getPartyRoleName(ROLES[i]));
            label.setPadding(padding, padding, padding, padding);
            row.addView(label);
            root.addView(row);
        }
        // Runs only after every row has been added to root, so lookups by id inside root can find
        // them.
        ButterKnife.bind(this, root);
        return root;
    }

    void clickCor() {
        // Each click method opens the list for the role at its fixed index and passes true.
        ContactListActivity.start(getActivity(), ROLES[0], true);
    }

    void clickCee() {
        ContactListActivity.start(getActivity(), ROLES[1], true);
    }

    void clickCompany() {
        ContactListActivity.start(getActivity(), ROLES[2], true);
    }

    void clickOrg() {
        ContactListActivity.start(getActivity(), ROLES[3], true);
    }

    void clickDriver() {
        ContactListActivity.start(getActivity(), ROLES[4], true);
    }
}
