/*
 * Loads the store details for StoreInfoActivity. A successful reply is parsed into a StoreInfo and
 * stored on the activity. Display is requested by sending message 1 to the activity's handler
 * instead of drawing here. Error results show a message by code, plus the login-exit popup for
 * code 11, and a transport failure shows a toast.
 */
package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.entity.StoreInfo;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.HashMap;

import org.apache.http.Header;

class StoreInfoLoadHandler extends JsonResponseHandler {

    StoreInfoLoadHandler(StoreInfoActivity activity, Context context, boolean needAutoExit) {
        super(context, needAutoExit);
        this.activity = activity;
    }

    final StoreInfoActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] json) {
        String data = new String(json);
        HashMap<String,Object> resultMap = ResponseParser.parseStoreInfo(data);
        String result = (String) resultMap.get("result");
        if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
            // 展示结果
            activity.storeInfo = (StoreInfo) resultMap.get("storeInfo");

            // Only a non-null result sends message 1, so showStoreInfo is reached only after
            // storeInfo has been filled.
            if (activity.storeInfo != null) {
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            int code = (Integer) resultMap.get("code");
            if (code == 11) {
                LayoutInflater inflaterDl = LayoutInflater.from(activity.context);
                View layout = inflaterDl.inflate(
                        R.layout.activity_store_info, null);
                CommonUtils.showLoginExitPopup(activity.context, layout, 0);
            }
            CommonUtils.showMessageByCode(activity, code);
        }
    }

    @Override
    public void onFailure(int statusCode) {
        CommonUtils.showToast(activity, "json failed..");
    }
}
