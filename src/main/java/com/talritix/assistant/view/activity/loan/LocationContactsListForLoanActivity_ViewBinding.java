/*
 * Binds the contacts activity's three views by id and clears them again on unbind, in the
 * ButterKnife manner.
 */
package com.talritix.assistant.view.activity.loan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.LetterListView;

public class LocationContactsListForLoanActivity_ViewBinding implements Unbinder {
    private LocationContactsListForLoanActivity target;

    @UiThread
    public LocationContactsListForLoanActivity_ViewBinding(LocationContactsListForLoanActivity target) {
        // Uses the window's decor view as the root for the view lookup, so views anywhere in the
        // activity's layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationContactsListForLoanActivity_ViewBinding(LocationContactsListForLoanActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type throws rather than
        // leaving the field null.
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mTvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'mTvDialog'", TextView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", LetterListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationContactsListForLoanActivity target = this.target;
        // A second unbind call fails here, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlContent = null;
        target.mTvDialog = null;
        target.mSideBar = null;
    }
}
