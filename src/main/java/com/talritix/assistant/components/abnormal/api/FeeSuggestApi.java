package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;

import java.util.ArrayList;

import n.z.t;

/**
 * Contract for looking up fee types by keyword; a successful response is turned into a list of
 * FeeTypeInfo.
 */
public interface FeeSuggestApi {

    interface Repository {
        void submit5(String params, ResponseListener listener);
    }

    /**
     * The keyword and type become the "search" and "type" fields of the request JSON.
     */
    interface Presenter {
        void search(String keyword, String type);
    }

    interface View2 {

        void showFeeTypes(ArrayList<FeeTypeInfo> feeTypeInfo);

        void showResponseError6(ApiResponse responseError);
    }

    /**
     * GET request with the JSON body in the "req" query parameter.
     */
    interface Service2 {

        // 接口说明: 获取异动费用类型
        @n.z.f_2("/api/Basic/Fee/feeSug")
        o.g_2<String> feeSug(@t("req") String str);
    }
}
