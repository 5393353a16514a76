/*
 * Handles the reply to submitting a suggestion from SuggestionActivity. On success it only closes
 * the screen, returning no result to the caller. Other results show a message by code, with the
 * login-exit popup for code 11, and the screen stays open. A transport failure shows a toast.
 */
package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.HashMap;

import org.apache.http.Header;

class SuggestionSubmitHandler extends JsonResponseHandler {

    SuggestionSubmitHandler(SuggestionActivity activity, Context context, boolean needAutoExit) {
        super(context, needAutoExit);
        this.activity = activity;
    }

    final SuggestionActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] json) {
        String data = new String(json);
        HashMap<String,Object> resultMap = ResponseParser.parseSuggestionResult(data);
        String result = (String) resultMap.get("result");
        if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
            // 界面关闭
            activity.finish();
        } else {
            // Any non-success reply must hold an Integer code for this unboxing cast; code 11 adds
            // the popup, built from the suggestion layout, before the message.
            int code = (Integer) resultMap.get("code");
            if (code == 11) {
                LayoutInflater inflaterDl = LayoutInflater.from(activity.context);
                View layout = inflaterDl.inflate(
                        R.layout.activity_suggestion, null);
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
