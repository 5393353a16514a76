/*
 * Handles the statistics-list reply. A success with at least one row replaces the activity's
 * statisticList and posts message 1, which AllStatisticalHandler turns into refreshView. Error
 * replies go to showMessageByCode, and code 11 also opens a popup over the statistics layout.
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
import java.util.List;

import org.apache.http.Header;

class AllStatisticalResponseHandler extends JsonResponseHandler
{

    final AllStatisticalActivity activity;

    AllStatisticalResponseHandler(AllStatisticalActivity activity, Context context, boolean isProgressShow)
    {
        super(context, isProgressShow);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        HashMap<String, Object> resultMap = ResponseParser.parseStatisticList(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            List list = (ArrayList)resultMap.get("statisticList");
            // A success with a null or empty list changes nothing and posts no message, so the
            // screen keeps its previous rows.
            if(list != null && list.size() > 0)
            {
                // The new list replaces the old one rather than extending it, and the redraw is
                // posted after this assignment.
                activity.statisticList = list;
                activity.handler.sendEmptyMessage(1);
            }
        } else
        {
            int code = (Integer)resultMap.get("code");
            // Code 11 adds a popup built from the statistics layout; every code, 11 included,
            // still reaches showMessageByCode.
            if(code == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_all_statistics, null);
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
