/*
 * Unchecked exception carrying a message; it does not extend RouteException.
 */
package app.route.exception;

public class RouteNotFoundException extends RuntimeException {

    public RouteNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
