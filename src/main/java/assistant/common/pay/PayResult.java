/*
 * Serializable payment outcome, received over RxBus or built locally, that defaults to a failure.
 */
package assistant.common.pay;

import java.io.Serializable;

public class PayResult implements Serializable {
    public int payType = 0;
    public boolean isSuccess = false;
    public String payExtra = null;

    public PayResult(){

    }

    public PayResult(boolean isSuccess){
        this.isSuccess = isSuccess;
    }

}
