/*
 * Sends each print-related request (templates, settings, print info, logs, printer mode and
 * language) through a service built by the shared ApiClient, and passes the outcome to the given
 * ResponseListener. Each method builds its service, makes a single call, flattens the reply
 * through ApiClient's parse function, runs the work on a background scheduler and delivers the
 * result on the Android main thread. No state is kept between calls. The methods can be called in
 * any order, and each one starts its own independent request as soon as it subscribes.
 */
package com.talritix.assistant.components.print.dispatch;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.api.PrintInfoContract;
import com.talritix.assistant.components.print.api.PrintLanguageContract;
import com.talritix.assistant.components.print.api.PrintLogContract;
import com.talritix.assistant.components.print.api.PrintSettingContract;
import com.talritix.assistant.components.print.api.PrintTplContract;
import com.talritix.assistant.components.print.api.PrinterModeReadContract;
import com.talritix.assistant.components.print.api.PrinterModeWriteContract;

/**
 * 打印机统一请求接口类
 */

public class PrintRequestHandler implements PrintInfoContract.PrintInfoLoader,PrintSettingContract.SettingRequester,
        PrintTplContract.TplRequester,PrintLogContract.PrintLogRequester,PrintLanguageContract.LanguageRequester,
        PrinterModeReadContract.PrinterModeReadRequester,PrinterModeWriteContract.PrinterModeWriteRequester{
    /**
     * Every request here follows the same steps: build the service from the shared ApiClient, run
     * its parse function over the reply, apply two scheduling calls, and report to the listener.
     * This method is one of two where the first of those calls is g() rather than f(). It is the
     * same as the others in its second call, a_2.b().
     */
    @Override
    public void requestTemplate(String uri, ResponseListener listener) {
        // subscribeOn(Schedulers.newThread()) creates a fresh thread for every call, while most
        // methods here use the shared io() pool. Because flatMap sits before observeOn, the parse
        // function runs on that background thread, and only the listener callback is moved to the
        // main thread. The Subscription returned by subscribe is not kept, so the caller has no
        // handle to cancel the request.
        ApiClient.getInstance().createService(PrintTplContract.TplApi.class)
                .fetchPrintTpl(uri)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Takes no uri, so fetchPrintSetting gets no argument. This method runs on the io() pool,
     * which reuses threads across calls instead of creating one per request.
     */
    @Override
    public void requestSetting(ResponseListener listener) {
        ApiClient.getInstance().createService(PrintSettingContract.SettingService.class)
                .fetchPrintSetting()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void saveSetting(String uri, ResponseListener listener) {
        // Passes the uri to fetchPrintInfo on PrintInfoService rather than to a settings service.
        // Like requestTemplate, it subscribes on a new thread per call instead of using the io()
        // pool.
        ApiClient.getInstance().createService(PrintInfoContract.PrintInfoService.class)
                .fetchPrintInfo(uri)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void requestLog(String uri, ResponseListener listener) {
        // Passes the uri to the service's addPrintLog call. The parsed reply or the error still
        // reaches the listener on the main thread through the shared callback.
        ApiClient.getInstance().createService(PrintLogContract.PrintLogService.class)
                .addPrintLog(uri)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void requestSave(String uri, ResponseListener listener) {
        // Passes the uri to savePrinterMode on the write service. requestMode reads the mode
        // through a separate read service, so the read path and the write path are built from two
        // different contracts.
        ApiClient.getInstance().createService(PrinterModeWriteContract.PrinterModeWriteService.class)
                .savePrinterMode(uri)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void requestLanguage(ResponseListener listener) {
        // Like requestSetting, it takes only the listener, and fetchLanguage is called with no
        // argument.
        ApiClient.getInstance().createService(PrintLanguageContract.LanguageService.class)
                .fetchLanguage()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public void requestMode(String uri, ResponseListener listener) {
        // observeOn stays right before subscribe, so the listener runs on the main thread. Moving
        // it above flatMap would also push the parsing onto the main thread.
        ApiClient.getInstance().createService(PrinterModeReadContract.PrinterModeReadService.class)
                .fetchPrinterMode(uri)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}
