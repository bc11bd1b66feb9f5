/*
 * Drives a cascading bank-branch picker: each call sends the bank plus as many location levels as
 * the type code asks for, and the reply is unpacked into the next level's list. Type 0 sends only
 * the bank and expects provinces. Type 1 adds the province and expects cities, and type 2 adds the
 * city and expects areas. Types 3 and 5 send up to the area or the branch and expect BranchInfo
 * records. The same type is passed back to the view with every result, so the view can tell which
 * list or error it received.
 */
package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.trade.api.BranchInfoApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import assistant.common.utility.gson.GsonUtil;

public class BankBranchPresenter implements BranchInfoApi.Callback2 {

    /**
     * Receives both the lists and the error messages; every callback passes back the type of the
     * request that caused it.
     */
    private final BranchInfoApi.View2 view;

    private final BranchInfoApi.Listener model;

    public BankBranchPresenter(BranchInfoApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    /**
     * type is final so the anonymous listener can read it to pick which key to parse.
     */
    @Override
    public void showBranchInfo(String bank, String province, String city, String area, String branch, final int type) {
        JsonObject object = new JsonObject();
        // Each case adds one field more than the case before; any type not listed here sends an
        // empty object, "{}".
        switch (type) {
            case 0:
                object.addProperty("open_bank", bank);
                break;
            case 1:
                object.addProperty("open_bank", bank);
                object.addProperty("province", province);
                break;
            case 2:
                object.addProperty("open_bank", bank);
                object.addProperty("province", province);
                object.addProperty("city", city);
                break;
            case 3:
                object.addProperty("open_bank", bank);
                object.addProperty("province", province);
                object.addProperty("city", city);
                object.addProperty("area", area);
                break;
            case 5:
                object.addProperty("open_bank", bank);
                object.addProperty("province", province);
                object.addProperty("city", city);
                object.addProperty("area", area);
                object.addProperty("branch", branch);
                break;
        }

        model.onResult(object.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showResult(response.getErrmsg(), type);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The data is read as a JSON object holding one array under the key named after
                // the level being fetched; optString yields an empty string when that key is
                // absent.
                JSONObject json = JsonUtils.toJsonObject(response.getData());
                Gson gson = GsonUtil.getGson();
                // Types 3 and 5 both read branch into BranchInfo records; any other type reaches
                // default, which sends a fixed message string to the view instead of a list.
                switch (type) {
                    case 0:
                        view.showResult((ArrayList<String>) gson.fromJson(json.optString("province"), new TypeToken<ArrayList<String>>() {}.getType()), type);
                        break;
                    case 1:
                        view.showResult((ArrayList<String>) gson.fromJson(json.optString("city"), new TypeToken<ArrayList<String>>() {}.getType()), type);
                        break;
                    case 2:
                        view.showResult((ArrayList<String>) gson.fromJson(json.optString("area"), new TypeToken<ArrayList<String>>() {}.getType()), type);
                        break;
                    case 3:
                    case 5:
                        view.showResult((ArrayList<BranchInfo>) gson.fromJson(json.optString("branch"), new TypeToken<ArrayList<BranchInfo>>() {}.getType()), type);
                        break;
                    default:
                        view.showResult("未知类型", type);
                        break;
                }
            }
        });
    }
}
