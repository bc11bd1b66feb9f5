/*
 * Adds nothing to BackgroundJob; the same job under another name.
 */
package app.util.task;

public abstract class BackgroundCallback<P, R> extends BackgroundJob<P, R> {

    public BackgroundCallback(P param) {
        super(param);
    }
}
