/*
 * Turns a batch operation's status code, message and JSON data into a ParseResult for display. A
 * positive or zero status gives null; a negative one gives the message plus one group per failed
 * item built from the data.
 */
package com.talritix.assistant.util;

import android.text.TextUtils;

import com.talritix.library.widget.DialogListItemView;

import java.util.AbstractMap;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchResultParser {

    public static ParseResult parseBatchResult(int statusCode, String message, String dataJsonObjectString){

        //成功，忽略
        if(statusCode > 0 ) {
            return null;
        }

        if(statusCode < 0 ) {

            ParseResult parseResult = new ParseResult();

            parseResult.message = message;

            try {

                JSONObject jsonObject = new JSONObject(dataJsonObjectString);

                // ext.customFailDesc fills message when the given message is empty and otherwise
                // becomes detailMessage; for example, message "" with customFailDesc "X" gives
                // message "X".
                if(jsonObject.has("ext")){
                    String  customFailDesc = jsonObject.getJSONObject("ext").optString("customFailDesc");

                    if(!TextUtils.isEmpty(customFailDesc)){

                        if(TextUtils.isEmpty( parseResult.message)){
                            parseResult.message = customFailDesc;
                        }else {
                            parseResult.detailMessage = customFailDesc;
                        }

                    }
                }

                if(jsonObject.has("failed_detail")){
                    JSONArray failedDetailArray = jsonObject.getJSONArray("failed_detail");

                    if (failedDetailArray.length() != 0) {
                        // The returned array is not used, but a missing success_id array throws
                        // here, which skips every failure detail.
                        jsonObject.getJSONArray("success_id");

                        for (int i = 0; i < failedDetailArray.length(); i++) {

                            // Each failed item gets a group titled "原因说明" holding one
                            // msg-to-number entry; a missing msg or number throws and keeps only
                            // the groups built before it.
                            DialogListItemView.AttribGroup detailMapKey = new DialogListItemView.AttribGroup();

                            detailMapKey.title = "原因说明";

                            String detailMapValue = failedDetailArray.getJSONObject(i).getString("msg");
                            String detailMapTag = failedDetailArray.getJSONObject(i).getString("number");
                            boolean ret = detailMapKey.entries.add(new AbstractMap.SimpleEntry<>(detailMapValue, detailMapTag));

                            if(ret){
                                parseResult.details.add(detailMapKey);
                            }

                        }


                    }

                }


            } catch (JSONException e) {
                // JSON errors are printed and the partly filled result is still returned.
                e.printStackTrace();
            }


            return parseResult;



        }


        return null;
    }

    public static class ParseResult {

        public String message;
        public String detailMessage;
        public ArrayList<DialogListItemView.AttribGroup> details = new ArrayList<>();
    }
}
