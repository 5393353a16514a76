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

/**
 * Handles each customer-list page. It stores the month, year and total counts, appends the rows
 * and picks state A or B.
 */
class ClientListResponseHandler extends JsonResponseHandler
{

    final ClientListActivity activity;

    ClientListResponseHandler(ClientListActivity clientlistactivity, Context context, boolean flag)
    {
        super(context, flag);
        this.activity=clientlistactivity;
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        HashMap<String, Object> hashmap = ResponseParser.parseCustomerList(new String(abyte0));
        String s = (String)hashmap.get("result");
        if(CommonUtils.isNotEmpty(s) && s.equals("success"))
        {
            ArrayList arraylist = (ArrayList)hashmap.get("customerlist");
            // Counts are read on every success, including a page with no rows.
            activity.monthNewCount = (Integer)hashmap.get("countbymonth");
            activity.yearNewCount = (Integer)hashmap.get("countbyyear");
            activity.totalNewCount = (Integer)hashmap.get("allcount");
            if(arraylist != null && arraylist.size() > 0)
            {
                // page advances only when rows came back.
                activity.page++;
                // a short page means the last page was reached
                if(arraylist.size() < 10)
                {
                            // Example: 4 rows turn off load-more and show the no-more footer. A
                            // full 10 rows keep auto-load on.
                            activity.listView.setCanLoadMore(false);
                activity.listView.hideLoadingFooter();
                activity.listView.setNoMoreData(true);
                } else
                {
                                    activity.listView.setCanLoadMore(true);
                activity.listView.setShowFooter(true);
                activity.listView.setAutoLoadMore(true);
                }
                // Rows are appended, so earlier pages stay in customerList.
                activity.customerList.addAll(arraylist);
                activity.handler.sendEmptyMessage(ClientListActivity.PAGE_STATE_A);
            } else if(activity.customerList.isEmpty())
            {
                // A success with no rows and no customer yet switches the screen to state B.
                activity.handler.sendEmptyMessage(ClientListActivity.PAGE_STATE_B);
            } else
            {
                // A later empty page only ends the paging.
                activity.listView.setCanLoadMore(false);
                activity.listView.setNoMoreData(true);
            }
        } else
        {
            int l = (Integer)hashmap.get("code");
            if(l == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_client_list, null);
                CommonUtils.showLoginExitPopup(activity.context, view, 0);
            }
            // Code 5 also switches to state B. Both code 5 and code 11 still reach
            // handleErrorCode.
            if(l == 5)
                activity.handler.sendEmptyMessage(ClientListActivity.PAGE_STATE_B);
            CommonUtils.showMessageByCode(activity, l);
        }
    }

    @Override
    public void onFailure(int i)
    {
                CommonUtils.showToast(activity, "json failed..");
    }

}
