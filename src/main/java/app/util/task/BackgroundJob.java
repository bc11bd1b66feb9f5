package app.util.task;

/**
 * A job for BackgroundTask: doInBackground runs off the main thread, then the three completion
 * hooks (one name per caller style; override any) run on the main thread with the result.
 */
public abstract class BackgroundJob<P, R> {

    final P param;

    public BackgroundJob(P param) {
        this.param = param;
    }

    public abstract R doInBackground(P param);

    public void onPostExecute(P param, R result) {
    }

    public void onSuccess(P param, R result) {
    }

    public void onResult(P param, R result) {
    }
}
