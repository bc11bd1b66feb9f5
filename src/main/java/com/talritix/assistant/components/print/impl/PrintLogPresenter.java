/*
 * Reports a print job to the log endpoint: logPrint packs the order ids and template details into
 * a JSON request and sends it through PrintRequestHandler.
 */
package com.talritix.assistant.components.print.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.api.PrintLogContract;
import com.talritix.assistant.components.print.dispatch.PrintRequestHandler;

import java.util.List;

import org.json.JSONArray;

public class PrintLogPresenter implements PrintLogContract.PrintLogger {

    private PrintLogContract.PrintLogRequester requester;

    public PrintLogPresenter() {
        requester = new PrintRequestHandler();
    }

    @Override
    public void logPrint(List<String> orderIds, String tplId, String tplName, String printerTag, String printType) {
        JsonBuilder req = new JsonBuilder();

        JSONArray ids = new JSONArray();
        // orderIds must not be null; an empty list sends od_link_ids as an empty array.
        for (String orderId : orderIds) {
            ids.put(orderId);
        }

        // Field names differ from parameter names: printType goes in tpl_type and printerTag in
        // print_num, and refer is always the fixed text shown.
        req.put("od_link_ids", ids);
        req.put("tpl_id", tplId);
        req.put("tpl_name", tplName);
        req.put("tpl_type", printType);
        req.put("print_num", printerTag);
        req.put("refer", "安卓");

        requester.requestLog(req.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse error) {
            }

            @Override
            public void onSuccess(ApiResponse data) {

            }
        });
    }
}
