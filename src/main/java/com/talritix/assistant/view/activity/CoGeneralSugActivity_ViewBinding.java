/*
 * Connects the picker screen's view fields and click handlers to its layout. The one-argument
 * constructor uses the window's decor view as the root. The two-argument constructor assigns eight
 * view fields and attaches three click listeners, which call the add, history-tab and general-tab
 * handlers. Unbind undoes all of this, and only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CoGeneralSugActivity_ViewBinding implements Unbinder {
    private CoGeneralSugActivity target;
    private View view2668;
    private View view4614;
    private View view4616;

    @UiThread
    public CoGeneralSugActivity_ViewBinding(CoGeneralSugActivity coGeneralSugActivity) {
        // Looking up from the decor view lets the lookups reach any view in the activity's window.
        this(coGeneralSugActivity, coGeneralSugActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the target null and throws instead of clearing twice. Listeners
        // are removed before the references are dropped, so the views stop calling into the
        // activity.
        CoGeneralSugActivity coGeneralSugActivity = this.target;
        if (coGeneralSugActivity != null) {
            this.target = null;
            coGeneralSugActivity.tvHistory = null;
            coGeneralSugActivity.viewHistory = null;
            coGeneralSugActivity.tvGeneral = null;
            coGeneralSugActivity.viewGeneral = null;
            coGeneralSugActivity.tabLy = null;
            coGeneralSugActivity.addGeneralLy = null;
            coGeneralSugActivity.rvGeneralEndStation = null;
            coGeneralSugActivity.lvHistory = null;
            this.view2668.setOnClickListener(null);
            this.view2668 = null;
            this.view4616.setOnClickListener(null);
            this.view4616 = null;
            this.view4614.setOnClickListener(null);
            this.view4614 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public CoGeneralSugActivity_ViewBinding(final CoGeneralSugActivity coGeneralSugActivity, View view) {
        this.target = coGeneralSugActivity;
        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message. A mismatched layout therefore fails as soon as the screen binds.
        coGeneralSugActivity.tvHistory = Utils.findRequiredViewAsType(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
        coGeneralSugActivity.viewHistory = Utils.findRequiredView(view, R.id.view_history, "field 'viewHistory'");
        coGeneralSugActivity.tvGeneral = Utils.findRequiredViewAsType(view, R.id.tv_general, "field 'tvGeneral'", TextView.class);
        coGeneralSugActivity.viewGeneral = Utils.findRequiredView(view, R.id.view_general, "field 'viewGeneral'");
        coGeneralSugActivity.tabLy = Utils.findRequiredViewAsType(view, R.id.tab_ly, "field 'tabLy'", LinearLayout.class);
        coGeneralSugActivity.addGeneralLy = Utils.findRequiredViewAsType(view, R.id.add_general_ly, "field 'addGeneralLy'", LinearLayout.class);
        coGeneralSugActivity.rvGeneralEndStation = Utils.findRequiredViewAsType(view, R.id.rv_general_end_station, "field 'rvGeneralEndStation'", RecyclerView.class);
        coGeneralSugActivity.lvHistory = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'lvHistory'", ListView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.add, "method 'addGeneralEndStation'");
        this.view2668 = findRequiredView;
        // The debouncing listener drops a tap that arrives while an earlier one is still being
        // handled, so a quick double tap does not run the handler twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                coGeneralSugActivity.addGeneralEndStation();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rl_history, "method 'clickHistory'");
        this.view4616 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                coGeneralSugActivity.clickHistory();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rl_general, "method 'clickGeneral'");
        this.view4614 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                coGeneralSugActivity.clickGeneral();
            }
        });
    }
}
