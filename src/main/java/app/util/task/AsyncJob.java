/*
 * Adds nothing to BackgroundJob; the same job under another name.
 */
package app.util.task;

public abstract class AsyncJob<P, R> extends BackgroundJob<P, R> {

    public AsyncJob(P param) {
        super(param);
    }
}
