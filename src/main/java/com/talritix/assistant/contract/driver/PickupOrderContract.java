/*
 * Screen contract whose View is exactly PickupOrderService.PickupOrderListener, adding nothing.
 */
package com.talritix.assistant.contract.driver;

import com.talritix.assistant.driver.PickupOrderService;

public interface PickupOrderContract {
    interface View extends PickupOrderService.PickupOrderListener {
    }
}
