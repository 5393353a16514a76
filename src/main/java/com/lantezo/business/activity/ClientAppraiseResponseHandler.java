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

class ClientAppraiseResponseHandler extends JsonResponseHandler
{
    final ClientAppraiseActivity activity;

    /**
     * Selects the parser and fields: 0 reads appraisals and tags, any other value reads only
     * appraisals.
     */
    private final int mode;

    ClientAppraiseResponseHandler(ClientAppraiseActivity clientappraiseactivity, Context context, boolean flag, int i)
    {
        super(context, flag);
        this.activity=clientappraiseactivity;
        mode = i;
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        HashMap<String, Object> hashmap;
        if(mode == 0)
            hashmap = ResponseParser.parseAppraise(new String(abyte0));
        else
            hashmap = ResponseParser.parseTagAppraise(new String(abyte0));
        String s = (String)hashmap.get("result");
        if(CommonUtils.isNotEmpty(s) && s.equals("success"))
        {
            if(mode == 0)
            {
                ArrayList list = (ArrayList)hashmap.get("appraiseList");
                // A missing or empty list leaves the previous data in place, but message 1 is
                // still sent below.
                if(list != null && list.size() > 0)
                    activity.appraiseList = list;
                ArrayList list1 = (ArrayList)hashmap.get("tagList");
                if(list1 != null && list1.size() > 0)
                    activity.tagList = list1;
            } else
            {
                ArrayList list = (ArrayList)hashmap.get("appraiseList");
                if(list != null && list.size() > 0)
                    activity.appraiseList = list;
            }
            // Every success sends message 1, so the list view is made visible even when no rows
            // came back.
            activity.handler.sendEmptyMessage(1);
        } else
        {
            int j = (Integer)hashmap.get("code");
            // Code 5 queues message 0 for the empty view and clears the appraisal list.
            if(j == 5)
            {
                activity.handler.sendEmptyMessage(0);
                activity.appraiseList.clear();
            }
            // Code 11 also shows a popup over the suggestion-list layout. Every code then reaches
            // handleErrorCode.
            if(j == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_client_suggestion_list, null);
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
