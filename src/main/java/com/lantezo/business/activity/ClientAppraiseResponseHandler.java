/*
 * Handles the appraisal reply in one of two modes fixed at construction. Mode 0 parses full
 * appraisals together with their tag list; any other mode parses the appraisals for one tag. A
 * success stores each non-empty list on the activity and posts message 1. Code 5 posts message 0
 * and empties the appraisals, and code 11 adds a popup.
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

class ClientAppraiseResponseHandler extends JsonResponseHandler
{
    final ClientAppraiseActivity activity;

    /**
     * A value of 0 selects parseAppraise and also updates tagList; any other value selects
     * parseTagAppraise and leaves tagList as it was.
     */
    private final int mode;

    ClientAppraiseResponseHandler(ClientAppraiseActivity activity, Context context, boolean isProgressShow, int mode)
    {
        super(context, isProgressShow);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        HashMap<String, Object> resultMap;
        if(mode == 0)
            resultMap = ResponseParser.parseAppraise(new String(response));
        else
            resultMap = ResponseParser.parseTagAppraise(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            if(mode == 0)
            {
                ArrayList list = (ArrayList)resultMap.get("appraiseList");
                // A null or empty list leaves the previous appraiseList in place; message 1 is
                // still posted below.
                if(list != null && list.size() > 0)
                    activity.appraiseList = list;
                ArrayList tags = (ArrayList)resultMap.get("tagList");
                // Tags are replaced only when at least one came back, so an empty tag list keeps
                // the earlier buttons.
                if(tags != null && tags.size() > 0)
                    activity.tagList = tags;
            } else
            {
                ArrayList list = (ArrayList)resultMap.get("appraiseList");
                if(list != null && list.size() > 0)
                    activity.appraiseList = list;
            }
            // Posted in both modes, so ClientAppraiseHandler redraws the tags and shows the list
            // view.
            activity.handler.sendEmptyMessage(1);
        } else
        {
            int code = (Integer)resultMap.get("code");
            // Code 5 posts message 0 for the no-appraisal view and empties appraiseList. The code
            // still goes on to showMessageByCode below.
            if(code == 5)
            {
                activity.handler.sendEmptyMessage(0);
                activity.appraiseList.clear();
            }
            // Code 11 also shows a popup over the suggestion-list layout. Every code then reaches
            // showMessageByCode.
            if(code == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_client_suggestion_list, null);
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
