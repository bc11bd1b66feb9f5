/*
 * Wires GalleryPickActivity's bound fields to views found under a root view and routes taps on the
 * preview and confirm buttons to clickPreview and clickConfirm; unbind undoes both. The
 * one-argument constructor uses the window's decor view as the root, so it must run after
 * setContentView.
 */
package assistant.common.widget.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryPickActivity_ViewBinding implements Unbinder {
  private GalleryPickActivity target;

  private View previewView;

  private View confirmView;

  @UiThread
  public GalleryPickActivity_ViewBinding(GalleryPickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPickActivity_ViewBinding(final GalleryPickActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change that drops a view fails at binding rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_preview, "field 'mTvBtnPreview' and method 'clickPreview'");
    target.mTvBtnPreview = Utils.castView(view, R.id.tv_btn_preview, "field 'mTvBtnPreview'", TextView.class);
    previewView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open the preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPreview();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "field 'mTvBtnConfirm' and method 'clickConfirm'");
    target.mTvBtnConfirm = Utils.castView(view, R.id.tv_btn_confirm, "field 'mTvBtnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPickActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFlBottom = null;
    target.mTvBtnPreview = null;
    target.mTvBtnConfirm = null;

    // The listeners are removed so the views no longer call into the activity.
    previewView.setOnClickListener(null);
    previewView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
