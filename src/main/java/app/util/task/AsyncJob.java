package app.util.task;

public abstract class AsyncJob<P, R> extends BackgroundTask2<P, R> {

    public AsyncJob(P param) {
        super(param);
    }
}
