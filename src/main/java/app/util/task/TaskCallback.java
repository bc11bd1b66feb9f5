/*
 * Adds nothing to BackgroundJob; the same job under another name.
 */
package app.util.task;

public abstract class TaskCallback<P, R> extends BackgroundJob<P, R> {

    public TaskCallback(P param) {
        super(param);
    }
}
