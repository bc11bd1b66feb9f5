/*
 * Failure-aware callback receiving a list and a hasMore flag.
 */
package assistant.common.internet;

import java.util.ArrayList;

public interface ListCallback extends ResponseCallback {
    void onList(ArrayList<?> data, boolean hasMore);
}
