package app.util.task;

public abstract class BackgroundCallback<P, R> extends BackgroundTask2<P, R> {

    public BackgroundCallback(P param) {
        super(param);
    }
}
