package com.talritix.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ${packageName}.provider FileProvider shares the camera shots of the four screens that take photos. */
@RunWith(RobolectricTestRunner.class)
public class FileProviderPathsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCameraShotIsSharedThroughTheProvider() {
        // The screens' CAMERA_DIR, read afresh (the host gives every test its own storage).
        AppTestSupport.fileProviderReset();
        File shot = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/1.jpg");
        assertEquals("content://com.talritix.manager.provider/camera/1.jpg",
                FileProvider.getUriForFile(app, app.getPackageName() + ".provider", shot).toString());
    }
}
