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

/**
 * Handles the statistics reply and passes the list to the activity for display.
 */
class AllStatisticalResponseHandler extends JsonResponseHandler
{

    final AllStatisticalActivity activity;

    AllStatisticalResponseHandler(AllStatisticalActivity allstatisticalactivity, Context context, boolean flag)
    {
        super(context, flag);
        this.activity=allstatisticalactivity;
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        HashMap<String, Object> hashmap = ResponseParser.parseStatisticList(new String(abyte0));
        String s = (String)hashmap.get("result");
        if(CommonUtils.isNotEmpty(s) && s.equals("success"))
        {
            List list = (ArrayList)hashmap.get("statisticList");
            // A missing or empty list keeps the previous statisticList, and no refresh message is
            // sent.
            if(list != null && list.size() > 0)
            {
                // The new list replaces the activity's data rather than extending it.
                activity.statisticList = list;
                activity.handler.sendEmptyMessage(1);
            }
        } else
        {
            // Code 11 adds a popup over the statistics layout before the shared error handling.
            int j = (Integer)hashmap.get("code");
            if(j == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_all_statistics, null);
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
