/*
 * Builds an UpdateDialog on a bare Robolectric activity and shows it as a forced update. It checks
 * the message text, the 立刻升级 button label and the hidden ignore row. Tapping the button must
 * report mustUpdate true to the listener. The last assertion reads the app name from the app's own
 * resources.
 */
package talritix.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update dialog inflates its layout from the app's resources and shows a forced update without the ignore row. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void forcedUpdateOffersOnlyTheUpgrade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener record the flag, because a captured
        // local must be effectively final.
        final boolean[] download = {false};
        UpdateDialog dialog = UpdateDialog.Companion.create(activity, "新版本 2.0", new IUpdateDialog.OnDialogListener() {
            @Override
            public void onDialogConfirm(IUpdateDialog d, boolean ignore) {
            }

            @Override
            public void onDownloadRequested(IUpdateDialog d, boolean mustUpdate) {
                download[0] = mustUpdate;
            }
        });
        dialog.showDialog(true);

        assertEquals("新版本 2.0", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("立刻升级", ((TextView) dialog.findViewById(R.id.ok)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_ignore).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(download[0]);
        assertEquals("物流助手", activity.getString(R.string.app_name));
    }
}
