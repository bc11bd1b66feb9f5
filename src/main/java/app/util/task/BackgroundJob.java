package app.util.task;

public abstract class BackgroundJob<P, R> extends BackgroundTask2<P, R> {

    public BackgroundJob(P param) {
        super(param);
    }
}
