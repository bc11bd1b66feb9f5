/*
 * Looks up the four views of a PhotoAdapter.ViewHolder in its item layout, assigns them to the
 * holder's fields, and clears them again on unbind.
 */
package assistant.common.widget.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PhotoAdapter.ViewHolder holder;

    @UiThread
    public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder target, View source) {
        this.holder = target;
        // Each lookup throws if the id is absent or the view is of another type; the quoted text
        // names the field in that error.
        target.mIvPhotoImage = Utils.findRequiredViewAsType(source, R.id.iv_gallery_photo_image, "field 'mIvPhotoImage'", ImageView.class);
        target.mIvCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'mIvCheckbox'", ImageView.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
        target.mFlCheckbox = Utils.findRequiredViewAsType(source, R.id.fl_checkbox, "field 'mFlCheckbox'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is dropped before the fields, so a second unbind hits the check
        // above and throws instead of silently repeating.
        this.holder = null;

        holder.mIvPhotoImage = null;
        holder.mIvCheckbox = null;
        holder.mTvOrder = null;
        holder.mFlCheckbox = null;
    }
}
