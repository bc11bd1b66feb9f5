/*
 * Robolectric test that starts a local backend, logs in and opens MainActivity, then runs
 * DownLoadIntentService by hand until app.js exists in the cache directory. QueuedWork stands in
 * for the framework's job scheduler so that every enqueued work intent is also copied into a
 * static queue. The test drains that queue into onHandleWork, because nothing else runs the
 * service here. The backend is stopped in finally, even when the wait or the assert fails.
 */
package assistant.common.internet.h5cache;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import backend.BackendServer;

import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.manager.AppTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/** The H5 cache: the main screen has the H5 manifest fetched, and the files it lists are kept for the web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5CacheTest.QueuedWork.class)
public class H5CacheTest {

    /** The job scheduler's queue: each work item waits here until the test runs it, as the system would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static and concurrent so the shadow instance and the test thread share it; it outlives a
         * single test, which is why the test clears it first.
         */
        static final Queue<Intent> WORK = new ConcurrentLinkedQueue<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            WORK.add(work.getIntent());
            // Calling super keeps the shadow scheduler's own handling of the job.
            return super.enqueue(job, work);
        }
    }

    @Test
    public void theManifestsFilesAreCachedAfterLogin() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        try {
            // Cleared before login so no work item left from an earlier test gets handled.
            QueuedWork.WORK.clear();
            AppTestSupport.login();
            Robolectric.buildActivity(MainActivity.class).setup();
            // One service instance is created and reused for every drained intent.
            DownLoadIntentService service = Robolectric.buildService(DownLoadIntentService.class).create().get();
            File script = new File(DownLoadIntentService.FILES_DIR, DownLoadIntentService.CACHE_DIR + "/app.js");
            AppTestSupport.waitFor(() -> {
                // Polls until empty, so items added while earlier ones are handled are taken in
                // the same pass.
                for (Intent work = QueuedWork.WORK.poll(); work != null; work = QueuedWork.WORK.poll()) {
                    service.onHandleWork(work);
                }
                // waitFor repeats the drain until the file exists.
                return script.isFile();
            });
            // The bytes are read as UTF-8 so the non-ASCII text compares equal.
            assertEquals("document.getElementById('app').textContent = '物流助手';",
                    new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop();
        }
    }
}
