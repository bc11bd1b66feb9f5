/*
 * Screen contract whose View is exactly PickupBatchService.PickupBatchListener, adding nothing.
 */
package com.talritix.assistant.contract.driver;

import com.talritix.assistant.driver.PickupBatchService;

public interface PickupBatchContract {
    interface View extends PickupBatchService.PickupBatchListener {
    }
}
