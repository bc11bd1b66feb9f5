package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;
import com.talritix.assistant.model.entity.reimburse.ReimburseFailedDetail;

import java.util.ArrayList;

/**
 * Checks a bill before it is saved (0 new, 1 modified, 2 submitted): the failures found and whether saving may go on.
 */
public interface ReimburseCheckMVP {

    interface View {
        void onSuccessSaveCheck(int type, boolean canContinue, ArrayList<ReimburseFailedDetail> failedDetails);
        void onErrorSaveCheck(String errMsg);
    }

    interface Presenter {
        void saveCheck(int type, String req);
    }
}
