package talritix.update;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.core.content.FileProvider;

import assistant.common.view.camera.PhotoPickerDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ${packageName}.provider FileProvider shares the two places the app writes: camera shots (and downloaded APKs). */
@RunWith(RobolectricTestRunner.class)
public class FileProviderPathsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCameraShotIsSharedThroughTheProvider() {
        File shot = new File(PhotoPickerDialog.CAMERA_DIR + "1.jpg");
        assertEquals("content://com.talritix.manager.provider/camera/1.jpg",
                FileProvider.getUriForFile(app, app.getPackageName() + ".provider", shot).toString());
    }
}
