/*
 * Price setting contracts: the request methods take nothing beyond a ResponseListener, and
 * Listener receives a PriceSetting or an error message. Api sends one req query parameter.
 */
package com.talritix.assistant.settings;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.settings.PriceSetting;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 价格设置 API 抽象。
 */
public interface PriceSettingApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        /**
         * Takes no request value, so the req string for queryPriceSetting does not come through
         * this method.
         */
        void onResponse(ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onPriceSettingLoaded(PriceSetting data);

        void onError(String msg);
    }

    /** 界面发起的请求 */
    interface Presenter {
        void onComplete();
    }

    /** 网络接口 */
    interface Api {
        @GET("/api/Basic/PriceSystemV2/getPriceSetting")
        Observable<String> queryPriceSetting(@Query("req") String body);
    }
}
