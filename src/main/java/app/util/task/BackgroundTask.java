package app.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs jobs one after another on a background thread and reports each on the main thread. */
public class BackgroundTask {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private BackgroundTask() {
    }

    public static <P, R> void execute(final BackgroundJob<P, R> job) {
        EXECUTOR.execute(() -> {
            final R result = job.doInBackground(job.param);
            new Handler(Looper.getMainLooper()).post(() -> {
                job.onPostExecute(job.param, result);
                job.onSuccess(job.param, result);
                job.onResult(job.param, result);
            });
        });
    }
}
