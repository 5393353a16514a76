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

/**
 * Handles the change-password reply. Success just closes the screen and passes no result back.
 */
class ChangePwdResponseHandler extends JsonResponseHandler
{

    final ChangePwdActivity activity;

    ChangePwdResponseHandler(ChangePwdActivity changepwdactivity, Context context, boolean flag)
    {
        super(context, flag);
        this.activity=changepwdactivity;
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        HashMap<String, Object> hashmap = ResponseParser.parsePasswordResult(new String(abyte0));
        String s = (String)hashmap.get("result");
        if(CommonUtils.isNotEmpty(s) && s.equals("success"))
        {
            // The remembered password is the new one.
            activity.getSharedPreferences(LoginActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString("password", activity.password).commit();
            activity.finish();
        }
        else
        {
            // Code 11 also shows a popup over the change-password layout. Every code then reaches
            // handleErrorCode.
            int j = (Integer)hashmap.get("code");
            if(j == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_change_pwd, null);
                CommonUtils.showLoginExitPopup(activity.context, view, 0);
            }
            CommonUtils.showMessageByCode(activity, j);
        }
    }

    @Override
    public void onFailure(int i)
    {
                CommonUtils.showToast(activity, "json failed..");
    }

}
