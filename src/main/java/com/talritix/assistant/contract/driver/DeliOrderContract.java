/*
 * Screen contract whose View is exactly DeliOrderService.DeliOrderListener, adding nothing.
 */
package com.talritix.assistant.contract.driver;

import com.talritix.assistant.driver.DeliOrderService;

public interface DeliOrderContract {
    interface View extends DeliOrderService.DeliOrderListener {
    }
}
