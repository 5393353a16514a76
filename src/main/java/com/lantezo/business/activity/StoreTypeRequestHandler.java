/*
 * Serves both requests of StoreTypeActivity, chosen by requestType at construction. Type 2 submits
 * the chosen type: on success it looks up the name of selectedTypeId in typeMap and returns both
 * name and id to the caller before finishing. Any other value fetches the type list: on success it
 * replaces typeMap and sends message 10 so the activity's handler builds the buttons. The submit
 * path reads the typeMap that the fetch path filled. Error results in both paths show a message by
 * code, with the login-exit popup for code 11.
 */
package com.lantezo.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;

class StoreTypeRequestHandler extends JsonResponseHandler {

    StoreTypeRequestHandler(StoreTypeActivity activity, Context context, boolean needAutoExit,int requestType) {
        super(context, needAutoExit);
        this.activity = activity;
        this.requestType = requestType;
    }

    final StoreTypeActivity activity;
    private final int requestType;

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] json) {
        // 2 表示提交所选类型，其他表示获取类型列表
        if (requestType == 2) {
            String data = new String(json);
            HashMap<String,Object> resultMap = ResponseParser.parseStoreSummary(data);
            String result = (String) resultMap.get("result");
            if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
                // 展示结果
                String summary = "";
                // Scans every entry for the key equal to selectedTypeId; keys are unique, so at
                // most one entry matches. Example: with typeMap {1=A, 2=B} and selectedTypeId 2,
                // summary becomes B, and an id missing from the map leaves summary empty.
                Iterator<Map.Entry<Integer, String>> iter = activity.typeMap.entrySet()
                        .iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, String> entry = iter.next();
                    int id = entry.getKey();
                    String typeName = entry.getValue();
                    if (activity.selectedTypeId == id) {
                        summary = typeName;
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("storeType", summary);
                bundle.putInt("storeTypeId", activity.selectedTypeId);
                intent.putExtras(bundle);
                // The caller receives the type name and its id as extras along with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                int code = (Integer) resultMap.get("code");
                if (code == 11) {
                    LayoutInflater inflaterDl = LayoutInflater.from(activity.context);
                    View layout = inflaterDl.inflate(
                            R.layout.activity_edit_store_type, null);
                    CommonUtils.showLoginExitPopup(activity.context, layout, 0);
                }
                CommonUtils.showMessageByCode(activity, code);
            }
        } else {
            String data = new String(json);
            HashMap<String,Object> resultMap = ResponseParser.parseStoreTypes(data);
            String result = (String) resultMap.get("result");
            if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
                // 展示结果
                activity.typeMap = (HashMap<Integer,String>) resultMap.get("types");

                // The new map is assigned before message 10 is sent, so the buttons are built from
                // the fresh list.
                activity.handler.sendEmptyMessage(10);
            } else {
                int code = (Integer) resultMap.get("code");
                if (code == 11) {
                    LayoutInflater inflaterDl = LayoutInflater.from(activity.context);
                    View layout = inflaterDl.inflate(
                            R.layout.activity_edit_store_type, null);
                    CommonUtils.showLoginExitPopup(activity.context, layout, 0);
                }
                CommonUtils.showMessageByCode(activity, code);
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        CommonUtils.showToast(activity, "json failed..");
    }
}
