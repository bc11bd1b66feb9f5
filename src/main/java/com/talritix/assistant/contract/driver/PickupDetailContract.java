/*
 * Screen contract whose View is exactly PickupDetailService.PickupDetailListener, adding nothing.
 */
package com.talritix.assistant.contract.driver;

import com.talritix.assistant.driver.PickupDetailService;

public interface PickupDetailContract {
    interface View extends PickupDetailService.PickupDetailListener {
    }
}
