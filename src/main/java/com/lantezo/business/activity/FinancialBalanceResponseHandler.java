/*
 * Handles the financial balance reply. On "success" it always stores the account status. When
 * accountings are present, it also replaces the activity's list and posts message 1 so that
 * FinancialBalanceHandler redraws it. Any other result is reported by its code, and code 11 also
 * opens a popup. A transport failure shows a toast.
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

class FinancialBalanceResponseHandler extends JsonResponseHandler
{

    final FinancialBalanceActivity activity;

    FinancialBalanceResponseHandler(FinancialBalanceActivity activity, Context context, boolean isProgressShow)
    {
        super(context, isProgressShow);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        HashMap<String, Object> resultMap = ResponseParser.parseFinancialBalance(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            ArrayList list = (ArrayList)resultMap.get("accountings");
            // The status is stored whether or not any rows came back. With no rows, no redraw
            // message is posted.
            activity.accountStatus = (Integer)resultMap.get("status");
            if(list != null && list.size() > 0)
            {
                // Replaces the previous list instead of appending to it.
                activity.accountings = list;
                activity.handler.sendEmptyMessage(1);
            }
        } else
        {
            // Code 11 also shows a popup over the balance layout. Every code then reaches
            // showMessageByCode.
            int code = (Integer)resultMap.get("code");
            if(code == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_financial_balance, null);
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
