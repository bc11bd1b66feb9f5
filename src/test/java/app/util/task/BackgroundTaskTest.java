/*
 * Robolectric test that BackgroundTask.execute runs doInBackground on a thread other than the main
 * looper's thread. It also checks that onResult is then delivered on the main thread with the
 * original parameter and the computed result.
 */
package app.util.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @Test
    public void worksOffTheMainThreadAndReportsOnIt() throws Exception {
        List<String> hooks = new ArrayList<>();
        // A one-element array lets the anonymous class record the worker thread, since it can only
        // capture final locals.
        Thread[] worker = new Thread[1];
        BackgroundTask.execute(new TaskCallback<String, Integer>("abc") {
            @Override
            public Integer doInBackground(String param) {
                worker[0] = Thread.currentThread();
                return param.length();
            }

            @Override
            public void onResult(String param, Integer result) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                hooks.add(param + result);
            }
        });
        // Each pass sleeps 20 ms and then runs whatever has been posted to the main looper. Up to
        // 100 passes gives the worker about two seconds before the assert.
        for (int i = 0; i < 100 && hooks.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // "abc" has length 3, so onResult records "abc3".
        assertEquals(List.of("abc3"), hooks);
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);
    }
}
