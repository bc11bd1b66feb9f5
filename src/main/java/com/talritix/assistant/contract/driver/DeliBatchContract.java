/*
 * Screen contract whose View is exactly DeliBatchService.DeliBatchListener, adding nothing.
 */
package com.talritix.assistant.contract.driver;

import com.talritix.assistant.driver.DeliBatchService;

public interface DeliBatchContract {
    interface View extends DeliBatchService.DeliBatchListener {
    }
}
