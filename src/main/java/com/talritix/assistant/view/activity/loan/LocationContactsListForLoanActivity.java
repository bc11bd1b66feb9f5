/*
 * Shows a contacts list hosted in a fragment, with a letter side bar that scrolls the list. It is
 * started for a result by a caller that passes a request code. Touching a letter asks the fragment
 * for the first position of that letter and scrolls to it. Permission results are forwarded to the
 * shared PermissionDispatcher.
 */
package com.talritix.assistant.view.activity.loan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.BaseActivity;
import app.util.permission.PermissionDispatcher;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.LocationContactsListForLoanFragment;
import com.talritix.library.widget.LetterListView;

public class LocationContactsListForLoanActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.tv_dialog)
    TextView mTvDialog;
    @BindView(R.id.side_bar)
    LetterListView mSideBar;
    private LocationContactsListForLoanFragment fragment;

    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, LocationContactsListForLoanActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        // The fragment is created and added only when none is held yet. When the activity is
        // recreated, onAttachFragment has already picked up the restored fragment, so no second
        // copy is added to fl_content.
        if (fragment == null) {
            fragment = LocationContactsListForLoanFragment.newInstance(this);
            getFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
        mSideBar.setTextView(mTvDialog);
        mSideBar.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. The fragment returns -1
                // when no item matches that letter, and in that case the list is not scrolled.
                int position = fragment.getPositionForLetter(s.charAt(0));
                if (position != -1) {
                    fragment.scrollToItem(position);
                }
            }
        });
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        if (childFragment instanceof LocationContactsListForLoanFragment && fragment == null) {
            fragment = (LocationContactsListForLoanFragment) childFragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar("通讯录", true);
        setContentView(R.layout.ass_activity_location_contact_list);
        // Binding must follow setContentView, because the bound views exist only after the layout
        // is inflated, and it must come before initViews, which uses them.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDispatcher.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}
