/*
 * Screen contract whose View is exactly DeliDetailService.DeliDetailListener, adding nothing.
 */
package com.talritix.assistant.contract.driver;

import com.talritix.assistant.driver.DeliDetailService;

public interface DeliDetailContract {
    interface View extends DeliDetailService.DeliDetailListener {
    }
}
