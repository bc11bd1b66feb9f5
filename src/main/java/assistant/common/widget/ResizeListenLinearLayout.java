/*
 * Turns height changes of this layout into soft-keyboard shown and hidden callbacks. In landscape,
 * every size change reports hidden. In portrait, a shrink of at least 70dp reports shown and a
 * growth of that size reports hidden.
 */
package assistant.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.widget.LinearLayout;

public class ResizeListenLinearLayout extends LinearLayout {
    SizeChangeListener listener = null;

    public interface SizeChangeListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    public ResizeListenLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The context must be an Activity for this cast to work, and a listener must already be
        // set.
        Activity activity = (Activity)this.getContext();
        Display d= activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        if(d.getWidth() > d.getHeight()) {
            listener.onKeyboardHidden();
            return;
        }

        // Filters out small resizes: at density 3, 70dp is 210px, so a 150px change is ignored.
        if (Math.abs(h - oldh) < (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,this.getContext().getResources().getDisplayMetrics())) {
            return;
        }

        if (h < oldh) {
            listener.onKeyboardShown();
        } else {
            listener.onKeyboardHidden();
        }
    }

    public void setSizeChangeCallBack(SizeChangeListener listener) {
        this.listener = listener;
    }

    public ResizeListenLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResizeListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
