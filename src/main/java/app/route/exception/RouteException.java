/*
 * Unchecked exception for route failures that carries only a message.
 */
package app.route.exception;

public class RouteException extends RuntimeException {

    public RouteException(String detailMessage) {
        super(detailMessage);
    }
}
