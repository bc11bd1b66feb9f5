package com.talritix.assistant.suggest;

import assistant.common.internet.ResponseListener;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for member suggestions shown while a consignor name is typed.
 */
public interface MemberSugContract {

    public interface Api {
        /**
         * GET request, so the JSON travels as the "req" query parameter.
         */
        @f_2("/api/Table/Suggest/memberSug")
        g_2<String> loadMemberSug(
                @t("req") String loadmemberSug
        );
    }

    public interface ConsignorView {
        void showMemberSug(Object list);

        void showError(String error);
    }

    public interface ConsignorModel {
        void load(String url, ResponseListener listener);
    }

    public interface ConsignorPresenterContract {
        void onResult(String params, String cname);
    }

}
