package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

class FreeSettingsResponseHandler extends JsonResponseHandler
{

    final FreeSettingsActivity activity;

    FreeSettingsResponseHandler(FreeSettingsActivity freesettingsactivity, Context context, boolean flag)
    {
        super(context, flag);
        this.activity=freesettingsactivity;
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        HashMap<String, Object> hashmap = ResponseParser.parseFreeSet(new String(abyte0));
        String s = (String)hashmap.get("result");
        if(CommonUtils.isNotEmpty(s) && s.equals("success"))
        {
            ArrayList arraylist = (ArrayList)hashmap.get("freeSetList");
            // effectiveDate is stored on every successful reply.
            activity.effectTimeSeconds = (Long)hashmap.get("effectiveDate");
            // A missing or empty list keeps the previous freeSets.
            if(arraylist != null && arraylist.size() > 0)
                activity.freeSets = arraylist;
            // A refresh is sent on every success, so the effective date is redrawn even when no
            // rows came back.
            activity.handler.sendEmptyMessage(1);
        } else
        {
            // Code 11 also shows a popup over the free-set layout. Every code then reaches
            // handleErrorCode.
            int j = (Integer)hashmap.get("code");
            if(j == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_free_set, null);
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
