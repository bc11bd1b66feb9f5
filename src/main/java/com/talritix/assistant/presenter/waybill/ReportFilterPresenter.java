/*
 * Fetches a tree of nodes and flattens it into a list of ReportFilterBean for the view. onClear
 * starts the request with the presenter as listener. onSuccess rebuilds the list and seeds it with
 * a fixed first entry. parseReportTree then walks the nested "children" objects depth-first, while
 * addReportFilter appends one bean per node that records its direct child keys.
 */
package com.talritix.assistant.presenter.waybill;

import android.content.Context;
import android.util.Log;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.api.order.OrgTreeListApi.OrgTreeListCallback;
import com.talritix.assistant.api.order.OrgTreeListApi.OrgTreeListListener;
import com.talritix.assistant.api.order.OrgTreeListApi.OrgTreeListResponder;
import com.talritix.assistant.model.entity.waybill.ReportFilterBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReportFilterPresenter implements OrgTreeListCallback, ResponseListener {
    private OrgTreeListListener view;
    private OrgTreeListResponder model;

    private List<ReportFilterBean> reportFilters;

    /**
     * This is overwritten for each node, so after parsing it refers to the last node added.
     */
    private ReportFilterBean selectedFilter;

    private Context mContext;

    public ReportFilterPresenter(Context context, OrgTreeListListener view) {
        mContext = context;
        this.view = view;
        model = new ApiRepository();
    }

    @Override
    public void onClear() {
        model.onResponse(this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Log.i("yyy", "返回数据 ： " + response.toString());

        reportFilters = new ArrayList<>();

        // The fixed first entry has an empty id and sits at index 0, ahead of every tree node.
        reportFilters.add(new ReportFilterBean("", "全部"));


        try {
            JSONObject jsonObject = new JSONObject(response.getData());

            // The tree sits under a nested "data" key inside the response data; if that key is
            // missing or is not an object, the exception is printed and the view gets only the
            // first entry.
            parseReportTree(jsonObject.getJSONObject("data"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("yyy treeParent", "mReportFilterBeans = " + reportFilters.toString() + " listSize = " + reportFilters.size());


        view.onSuccess(reportFilters);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    /**
     * A node missing "id" or "name" throws before it is added, so it is skipped, while
     * parseReportTree still descends into its children.
     */
    private void addReportFilter(JSONObject jsonObject, boolean hasChild) {
        try {
            String id = jsonObject.getString("id");
            String name = jsonObject.getString("name");
            selectedFilter = new ReportFilterBean(id, name);
            if (hasChild) {
                // childCode receives only the direct child keys: a node whose children object has
                // keys "11" and "12" gets ["11","12"], and grandchildren appear only in their own
                // parents' entries.
                selectedFilter.childCode.addAll(collectChildKeys(jsonObject.getJSONObject("children")));

                Log.i("yyy has child", "id = " + id + " name = " + name + " child = " + collectChildKeys(jsonObject.getJSONObject("children")).toString());
            } else {
                Log.i("yyy treeParent", "id = " + id + " name = " + name);
            }


            reportFilters.add(selectedFilter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a pre-order walk, so each node is added before its subtree; a parent A with child B
     * yields A, then B. If any value at a level is not a JSON object, the exception ends the loop
     * for that level and the remaining siblings are skipped.
     */
    private void parseReportTree(JSONObject jsonObject) {
        try {

            Iterator<String> iterator = jsonObject.keys();


            while (iterator.hasNext()) {
                String key = iterator.next();

                JSONObject childObject = jsonObject.getJSONObject(key);

                boolean hasChild = childObject.has("children");//包含key的情况

                addReportFilter(childObject, hasChild);

                if (hasChild) {
                    parseReportTree(childObject.getJSONObject("children"));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private List<String> collectChildKeys(JSONObject jsonObject) {
        List<String> stringList = new ArrayList<>();
        Iterator<String> iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();

            stringList.add(key);
        }
        return stringList;
    }


}
