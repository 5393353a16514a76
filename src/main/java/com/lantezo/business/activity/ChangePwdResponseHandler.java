/*
 * Handles the change-password reply. On "success" it stores the activity's new password in the
 * login shared preferences and closes the activity. Otherwise it reports the error code, and code
 * 11 also shows a popup. A transport or parse failure only shows a toast.
 */
package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.HashMap;

import org.apache.http.Header;

class ChangePwdResponseHandler extends JsonResponseHandler
{

    final ChangePwdActivity activity;

    ChangePwdResponseHandler(ChangePwdActivity activity, Context context, boolean isProgressShow)
    {
        super(context, isProgressShow);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        // The body is decoded with the default charset, and only the "result" entry and, on error,
        // the "code" entry are read from the parsed map.
        HashMap<String, Object> resultMap = ResponseParser.parsePasswordResult(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            // The remembered password is the new one.
            activity.getSharedPreferences(LoginActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString("password", activity.password).commit();
            // finish runs after commit, which writes synchronously, so the stored password is
            // already updated when the screen closes.
            activity.finish();
        }
        else
        {
            // Code 11 also shows a popup over the change-password layout. Every code then reaches
            // showMessageByCode.
            int code = (Integer)resultMap.get("code");
            if(code == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_change_pwd, null);
                CommonUtils.showLoginExitPopup(activity.context, view, 0);
            }
            CommonUtils.showMessageByCode(activity, code);
        }
    }

    @Override
    public void onFailure(int statusCode)
    {
                // Only a toast is shown here; the activity is not finished.
                CommonUtils.showToast(activity, "json failed..");
    }

}
