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

    FinancialBalanceResponseHandler(FinancialBalanceActivity financialbalanceactivity, Context context, boolean flag)
    {
        super(context, flag);
        this.activity=financialbalanceactivity;
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        HashMap<String, Object> hashmap = ResponseParser.parseFinancialBalance(new String(abyte0));
        String s = (String)hashmap.get("result");
        if(CommonUtils.isNotEmpty(s) && s.equals("success"))
        {
            ArrayList list = (ArrayList)hashmap.get("accountings");
            // status is stored on every success, even when no rows arrive.
            activity.accountStatus = (Integer)hashmap.get("status");
            // A missing or empty list keeps the previous accountings and sends no refresh, so a
            // status change on its own is not redrawn.
            if(list != null && list.size() > 0)
            {
                // The new list replaces the old one rather than extending it.
                activity.accountings = list;
                activity.handler.sendEmptyMessage(1);
            }
        } else
        {
            // Code 11 also shows a popup over the balance layout. Every code then reaches
            // handleErrorCode.
            int j = (Integer)hashmap.get("code");
            if(j == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_financial_balance, null);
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
