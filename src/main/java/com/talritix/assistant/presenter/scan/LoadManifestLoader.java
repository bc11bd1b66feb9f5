/*
 * Loads a truck loading list for a link and company, either through onSuccess or through onResult,
 * which also passes a basic id; both use this object as listener. The response is parsed twice.
 * Gson builds the LoadManifestResponse, and org.json reads the same text again to get the loading
 * scan type, which the view receives alongside the response.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.TrLoadingList;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.Gson;

import org.json.JSONObject;

public class LoadManifestLoader implements TrLoadingList.Callback2, ResponseListener {
  private final TrLoadingList.Listener view;
  private final TrLoadingList.ResultHandler network;

  public LoadManifestLoader(TrLoadingList.Listener view) {
    this.view = view;
    this.network = new ApiRepository();
  }

  @Override
  public void onSuccess(String linkId, String companyId, int type) {
    network.handleLoad(linkId, companyId, type, this);
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    try {
      Gson gson = GsonUtil.getGson();
      LoadManifestResponse response = gson.fromJson(resp.getData(), LoadManifestResponse.class);
      // 额外解析原始 JSON 中的 b_info.bsc_ext.loading_scan_type
      JSONObject root = new JSONObject(resp.getData());
      // Stays -1 when b_info, its bsc_ext or a numeric loading_scan_type is missing, so the view
      // always gets a value.
      int loadingScanType = -1;
      try {
        if (root.has("b_info") && root.optJSONObject("b_info") != null) {
          JSONObject bInfo = root.optJSONObject("b_info");
          JSONObject ext = bInfo.optJSONObject("bsc_ext");
          if (ext != null) {
            loadingScanType = ext.optInt("loading_scan_type", -1);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      view.onLoadManifest(response, loadingScanType);
    } catch (Exception e) {
      view.onFailure("网络错误，请稍后重试");
    }
  }

  @Override
  public void onResult(String linkId, String basicId, String companyId, int type) {
    network.handleLoadWithKey(linkId, basicId, companyId, type, this);
  }

  @Override
  public void onFailure(ApiResponse resp) {
    view.onFailure(resp.getErrmsg());
  }
}
