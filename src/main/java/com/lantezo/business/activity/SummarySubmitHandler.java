/*
 * Handles the reply to saving the store summary text from SummaryActivity. On success it hands
 * activity.summary back to the caller as the "summary" extra with RESULT_OK and finishes.
 * Otherwise it shows a message by code, adding the login-exit popup for code 11, and the screen
 * stays open. A transport failure shows a toast.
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

import org.apache.http.Header;

class SummarySubmitHandler extends JsonResponseHandler {

    SummarySubmitHandler(SummaryActivity activity, Context context, boolean needAutoExit) {
        super(context, needAutoExit);
        this.activity = activity;
    }

    final SummaryActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] json) {
        String data = new String(json);
        HashMap<String,Object> resultMap = ResponseParser.parseStoreSummary(data);
        String result = (String) resultMap.get("result");
        if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
            // 展示结果
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The returned text is the value held on the activity, not something read from the
            // reply, so it is whatever the activity stored before sending the request.
            bundle.putString("summary", activity.summary);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // Any non-success reply must hold an Integer code, since this cast unboxes it.
            int code = (Integer) resultMap.get("code");
            if (code == 11) {
                LayoutInflater inflaterDl = LayoutInflater.from(activity.context);
                View layout = inflaterDl.inflate(
                        R.layout.activity_edit_store_info, null);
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
