/*
 * Shows a single Drawable in a dialog fragment with no title, using the fragment_preview_image
 * layout. newInstance stores the image in a plain field before the dialog is shown, and
 * onCreateView hands it to the layout's ImageView.
 */
package talritix.mprint.device;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talritix.assistant.R;

public class ImagePreviewDialog extends DialogFragment {

    /**
     * Held only in this field, not in the fragment's arguments Bundle, so it is set only when the
     * instance is built through newInstance.
     */
    private Drawable drawable;

    public static ImagePreviewDialog newInstance(Drawable image) {
        return new ImagePreviewDialog().setDrawable(image);
    }

    private ImagePreviewDialog setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is attached, so the title is removed
        // here, before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.fragment_preview_image, container, false);
        ImageView imageView = dialogView.findViewById(R.id.image);
        imageView.setImageDrawable(drawable);
        return dialogView;
    }
}
