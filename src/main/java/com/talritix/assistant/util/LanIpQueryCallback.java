/*
 * Converts a server list of LAN print hosts into LanDevice objects and passes them to MPrinter;
 * onFinished passes an empty list.
 */
package com.talritix.assistant.util;

import assistant.common.internet.ApiResponse;

import talritix.mprint.MPrinter;
import talritix.mprint.model.LanDevice;

import com.talritix.assistant.components.print.api.PrintLanguageContract;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LanIpQueryCallback implements PrintLanguageContract.LanguageView {
    final PrintManager printManager;

    LanIpQueryCallback(PrintManager printManager) {
        this.printManager = printManager;
    }

    @Override
    public void onLanguageLoaded(ApiResponse response) {
        ArrayList<LanDevice> printers = new ArrayList<>();
        try {
            // Each array element becomes one device, with missing fields set to empty strings. If
            // the data is not a JSON array, or an element is not an object, parsing stops and the
            // devices read so far, possibly none, are still sent.
            JSONArray dataAry = new JSONArray(response.getData());
            for (int i = 0; i < dataAry.length(); i++) {
                JSONObject ipObj = dataAry.getJSONObject(i);
                LanDevice lanDevice = new LanDevice();
                lanDevice.setIp(ipObj.optString("ip", ""));
                lanDevice.setPort(ipObj.optString("lodop_port", ""));
                lanDevice.setMac(ipObj.optString("mac", ""));
                lanDevice.setName(ipObj.optString("pc_name", ""));
                lanDevice.setTime(ipObj.optString("last_op_time", ""));
                printers.add(lanDevice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MPrinter.getInstance().notifyLANIPList(printers);
    }

    @Override
    public void onFinished() {
        MPrinter.getInstance().notifyLANIPList(new ArrayList<>());
    }
}
