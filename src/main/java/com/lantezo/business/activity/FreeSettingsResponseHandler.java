/*
 * Handles the free-settings reply. A success stores the effective date and, when non-empty, the
 * free-set list on the activity, then posts message 1 so that FreeSettingsHandler redraws. Errors
 * are reported by their code, and code 11 adds a popup over the free-set layout.
 */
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

    FreeSettingsResponseHandler(FreeSettingsActivity activity, Context context, boolean isProgressShow)
    {
        super(context, isProgressShow);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        HashMap<String, Object> resultMap = ResponseParser.parseFreeSet(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            ArrayList freeSets = (ArrayList)resultMap.get("freeSetList");
            // Unlike the list, the effective date is overwritten on every success.
            activity.effectTimeSeconds = (Long)resultMap.get("effectiveDate");
            // A null or empty list keeps the previous freeSets.
            if(freeSets != null && freeSets.size() > 0)
                activity.freeSets = freeSets;
            // Posted on every success, even with no rows, so refreshView then runs with the new
            // effective date.
            activity.handler.sendEmptyMessage(1);
        } else
        {
            // Code 11 also shows a popup over the free-set layout. Every code then reaches
            // showMessageByCode.
            int code = (Integer)resultMap.get("code");
            if(code == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_free_set, null);
                CommonUtils.showLoginExitPopup(activity.context, view, 0);
            }
            CommonUtils.showMessageByCode(activity, code);
        }
    }

    @Override
    public void onFailure(int statusCode)
    {
                CommonUtils.showToast(activity, "json failed..");
    }

}
