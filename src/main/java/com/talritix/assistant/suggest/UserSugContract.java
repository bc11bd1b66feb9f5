package com.talritix.assistant.suggest;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.sug.ManagerInformation;

import java.util.Map;

import n.z.f_2;

import o.g_2;

/**
 * Contract for user suggestions inside the organisation.
 */
public interface UserSugContract {

    public interface Api {
        /**
         * GET request with the JSON request in the "req" query parameter.
         */
        @f_2("/api/Basic/Org/userSug")
        g_2<String> loadUserSug(
                @n.z.t("req") String req
        );
    }

    public interface ManagerInfoView {
        void showUserSug(Map<String, ManagerInformation> usersSug);

        void onFailure(ApiResponse union);
    }

    public interface ManagerInfoModel {
        void load(String params, ResponseListener listener);
    }

    public interface ManagerInfoPresenterContract {
        /**
         * Three overloads: by name, by name plus mobile, or with no filter at all.
         */
        void onResult(String params, String cname);
        void onResult(String params, String cname, String mobile);
        void onResult();
    }
}
