/*
 * Handles the server reply to saving the personal pay value from PersonPayActivity. The body is
 * parsed with the store-summary parser. A "success" result returns the value to the calling screen
 * with RESULT_OK and closes this one. Any other result shows a message chosen by the reply code
 * and leaves the screen open. A transport failure only shows a toast.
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

class PersonPayResponseHandler extends JsonResponseHandler {

    PersonPayResponseHandler(PersonPayActivity activity, Context context, boolean needAutoExit) {
        super(context, needAutoExit);
        this.activity = activity;
    }

    final PersonPayActivity activity;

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
            // String concatenation gives the String form of personPay whatever its type, since the
            // bundle stores the value as a String.
            bundle.putString("personPay", activity.personPay + "");
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // On a non-success reply the parsed map must hold an Integer under "code", because
            // this cast unboxes it.
            int code = (Integer) resultMap.get("code");
            // Code 11 also opens the login-exit popup, passing a freshly inflated edit layout,
            // before the code message is shown.
            if (code == 11) {
                View view = LayoutInflater.from(activity.context)
                        .inflate(R.layout.activity_edit_personal_pay, null);
                CommonUtils.showLoginExitPopup(activity.context, view, 0);
            }
            CommonUtils.showMessageByCode(activity, code);
        }
    }

    @Override
    public void onFailure(int statusCode) {
        CommonUtils.showToast(activity, "json failed..");
    }
}
