/*
 * Contracts for the paged, filtered list of abnormal orders: Presenter.load and Repository.submit
 * take the same page, page size and filter arguments in the same order, and View2 receives an
 * AbnormalListResult or a message.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.f1.detail.AbnormalListResult;

import retrofit2.http.Query;

public interface JoinListApi {

    interface Repository {
        void submit(int page, int page_size, String abnormal_type_id, String state, String add_user_id, String add_company_id, String order_time_start, String order_time_end, String search, ResponseListener listener);
    }

    interface Presenter {
        void load(int page, int page_size, String abnormal_type_id, String state, String add_user_id, String add_company_id, String order_time_start, String order_time_end, String search);
    }

    interface View2 {
        void showMessage(String message);

        void showList(AbnormalListResult result);
    }

    /**
     * Besides the req query string, the list GET sends a tpl query parameter.
     */
    interface Service2 {

        // 接口说明: 获取异动单列表
        @retrofit2.http.GET("/api/Table/Search/joinList")
        rx.Observable<String> joinList(@Query("req") String req, @Query("tpl") String tpl);
    }
}
