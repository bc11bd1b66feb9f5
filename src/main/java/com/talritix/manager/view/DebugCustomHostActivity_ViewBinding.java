/*
 * Connects a DebugCustomHostActivity to its layout. The constructor looks up six views by id into
 * the activity's fields and wires the revert and save buttons to its methods, and unbind undoes
 * all of it. Call unbind at most once after construction, because a second call throws.
 */
package com.talritix.manager.view;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public final class DebugCustomHostActivity_ViewBinding implements Unbinder {
  private DebugCustomHostActivity target;

  private View revertView;

  private View saveView;

  @UiThread
  public DebugCustomHostActivity_ViewBinding(DebugCustomHostActivity target) {
    // The window's decor view is used as the search root, so the activity's content must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugCustomHostActivity_ViewBinding(final DebugCustomHostActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
    // using the quoted name in the message.
    target.mTvAssDefaultHost = Utils.findRequiredViewAsType(source, R.id.tv_ass_default_host, "field 'mTvAssDefaultHost'", TextView.class);
    target.mTvAssCurHost = Utils.findRequiredViewAsType(source, R.id.tv_ass_cur_host, "field 'mTvAssCurHost'", TextView.class);
    target.mEtScheme = Utils.findRequiredViewAsType(source, R.id.et_scheme, "field 'mEtScheme'", EditText.class);
    target.mEtHost = Utils.findRequiredViewAsType(source, R.id.et_host, "field 'mEtHost'", AutoCompleteTextView.class);
    target.mEtPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'mEtPort'", EditText.class);
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    revertView = Utils.findRequiredView(source, R.id.btn_host_revert, "method 'revertAssHost$app_benmaRelease'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
    // after the first one, so a quick double tap calls revert once.
    revertView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revertAssHost$app_benmaRelease();
      }
    });
    saveView = Utils.findRequiredView(source, R.id.btn_host_save, "method 'saveAssHost$app_benmaRelease'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAssHost$app_benmaRelease();
      }
    });
  }

  @Override
  public void unbind() {
    DebugCustomHostActivity target = this.target;
    // target doubles as the bound flag. It is cleared first, and then the fields and listeners are
    // released so this object keeps no references to the activity or its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAssDefaultHost = null;
    target.mTvAssCurHost = null;
    target.mEtScheme = null;
    target.mEtHost = null;
    target.mEtPort = null;
    target.mTvWarn = null;

    revertView.setOnClickListener(null);
    revertView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
