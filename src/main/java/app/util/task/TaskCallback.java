package app.util.task;

public abstract class TaskCallback<P, R> extends BackgroundTask2<P, R> {

    public TaskCallback(P param) {
        super(param);
    }
}
