/*
 * Connects DialogTime's @BindView fields and @OnClick methods to views in the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and attaches
 * debouncing click listeners that call date, time, out or confirm. It keeps the four clickable
 * views so that unbind can detach their listeners and null every bound field.
 */
package assistant.common.view.time;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DialogTime_ViewBinding implements Unbinder {
    private DialogTime target;

    private View viewTvDate;
    private View viewTvTime;
    private View viewTvCancel;
    private View viewTvConfirm;

    @UiThread
    public DialogTime_ViewBinding(final DialogTime target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the quoted
        // field, if the id is absent or the view has the wrong type.
        target.mPvHour = Utils.findRequiredViewAsType(source, R.id.pv_hour, "field 'mPvHour'", PickerView.class);
        target.mPvMinute = Utils.findRequiredViewAsType(source, R.id.pv_minute, "field 'mPvMinute'", PickerView.class);
        target.mPvSecond = Utils.findRequiredViewAsType(source, R.id.pv_second, "field 'mPvSecond'", PickerView.class);
        target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pv_year, "field 'mPvYear'", PickerView.class);
        target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pv_month, "field 'mPvMonth'", PickerView.class);
        target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pv_day, "field 'mPvDay'", PickerView.class);
        target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        View view;
        // tv_date and tv_time are both fields and click targets, so one lookup serves both the
        // cast and the listener.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'date'");
        target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        viewTvDate = view;
        // The debouncing listener drops rapid repeat clicks, so one tap reaches date only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.date();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'time'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        viewTvTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time();
            }
        });
        // Cancel and confirm are click targets only; DialogTime keeps no field for them.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'out'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.out();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogTime target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPvHour = null;
        target.mPvMinute = null;
        target.mPvSecond = null;
        target.mPvYear = null;
        target.mPvMonth = null;
        target.mPvDay = null;
        target.mLlDate = null;
        target.mLlTime = null;
        target.mTvDate = null;
        target.mTvTime = null;

        // Removing the listeners stops the views from calling into the DialogTime after unbinding.
        viewTvDate.setOnClickListener(null);
        viewTvDate = null;
        viewTvTime.setOnClickListener(null);
        viewTvTime = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
