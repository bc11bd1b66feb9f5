/*
 * Covers the photo step of signing waybill 9001. SignDetailActivity's photo grid opens
 * GalleryPickActivity, whose first tile starts the camera. The test writes a small PNG where the
 * camera would and hands back a result. Setup grants camera and storage permissions and points
 * external storage two folders above the picker's CAMERA_DIR, so the file written is the one the
 * picker reads. Success is read from the backend store: order 9001's sign_imgs gains exactly one
 * entry, including when the picker is recreated before the result arrives.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import assistant.common.widget.gallery.GalleryPickActivity;

import com.talritix.assistant.R;
import com.talritix.manager.AppTestSupport;
import com.talritix.manager.Visible;

import backend.BackendServer;
import backend.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** J32 photo step: a picture taken from the sign form's picker is uploaded with the waybill. */
@RunWith(RobolectricTestRunner.class)
public class SignPhotoJobTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
        AppTestSupport.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The camera folder is fixed when the picker's class is first loaded (one storage a device, one a test here).
        ShadowEnvironment.setExternalStorageDirectory(new File(GalleryPickActivity.CAMERA_DIR).getParentFile().getParentFile().toPath());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void takenPhotoIsKeptWithTheWaybill() throws IOException {
        SignDetailActivity detail = tapAddPhoto();

        GalleryPickActivity picker = (GalleryPickActivity) AppTestSupport.next(detail);
        ViewGroup tiles = picker.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> tiles.getChildCount() > 0);
        Visible.tap(tiles.getChildAt(0));
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        // The picker may start other activities first, so started intents are drained until the
        // image-capture one. Its EXTRA_OUTPUT uri names the file to write.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            camera = shadowOf(picker).getNextStartedActivityForResult();
        }
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the uri's last segment is used, joined to CAMERA_DIR, so the photo lands in the
        // picker's own folder.
        File photo = new File(GalleryPickActivity.CAMERA_DIR, output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4 by 4 bitmap makes a real image file. try-with-resources closes it before the
            // result is delivered.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        AppTestSupport.waitFor(() -> Store.array(server.store().find("orders", "od_link_id", "9001"), "sign_imgs").size() == 1);
        // The stored entry is named sign_9001_1.jpg rather than after the PNG file written above.
        assertEquals("sign_9001_1.jpg", Store.str(Store.array(server.store()
                .find("orders", "od_link_id", "9001"), "sign_imgs").get(0).getAsJsonObject(), "name"));
    }

    /** Waybill 9001's sign form, its photo grid's add cell tapped. */
    private SignDetailActivity tapAddPhoto() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", "9001");
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class,
                new Intent().putExtra("default_bundle_key", bundle)).setup().get();
        AppTestSupport.settle(300);
        GridView grid = detail.findViewById(R.id.ahgv_photo);
        // The add cell is the grid adapter's last item; its view is made from the adapter and
        // clicked.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        return detail;
    }

    /** The camera turns the screen, so the picker behind it is made again: the photo taken still goes with the waybill. */
    @Test
    public void aPhotoIsKeptWhenThePickerIsMadeAgain() throws IOException {
        SignDetailActivity detail = tapAddPhoto();
        // Here the picker is built by hand from its launch intent, skipping queued intents with no
        // component, so that its controller can be recreated later.
        Intent open = shadowOf(detail).getNextStartedActivity();
        while (open.getComponent() == null) {
            open = shadowOf(detail).getNextStartedActivity();
        }
        org.robolectric.android.controller.ActivityController<GalleryPickActivity> picker =
                Robolectric.buildActivity(GalleryPickActivity.class, open).setup();
        ViewGroup tiles = picker.get().findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> tiles.getChildCount() > 0);
        Visible.tap(tiles.getChildAt(0));
        ShadowActivity.IntentForResult camera = shadowOf(picker.get()).getNextStartedActivityForResult();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            camera = shadowOf(picker.get()).getNextStartedActivityForResult();
        }
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(GalleryPickActivity.CAMERA_DIR, output.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // recreate destroys the picker and builds a new one before the camera result reaches it.
        // The upload must still happen afterwards.
        shadowOf(picker.recreate().get()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        AppTestSupport.waitFor(() -> Store.array(server.store().find("orders", "od_link_id", "9001"), "sign_imgs").size() == 1);
    }
}
