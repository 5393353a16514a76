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
 * and picks the list state or the no-client state.
 */
class ClientListResponseHandler extends JsonResponseHandler
{

    final ClientListActivity activity;

    ClientListResponseHandler(ClientListActivity activity, Context context, boolean isProgressShow)
    {
        super(context, isProgressShow);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        HashMap<String, Object> resultMap = ResponseParser.parseCustomerList(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            ArrayList customers = (ArrayList)resultMap.get("customerlist");
            // Counts are read on every success, including a page with no rows.
            activity.monthNewCount = (Integer)resultMap.get("countbymonth");
            activity.yearNewCount = (Integer)resultMap.get("countbyyear");
            activity.totalNewCount = (Integer)resultMap.get("allcount");
            if(customers != null && customers.size() > 0)
            {
                // page advances only when rows came back.
                activity.page++;
                // a short page means the last page was reached
                if(customers.size() < 10)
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
                activity.customerList.addAll(customers);
                activity.handler.sendEmptyMessage(ClientListActivity.PAGE_STATE_LIST);
            } else if(activity.customerList.isEmpty())
            {
                // A success with no rows and no customer yet switches the screen to the no-client
                // state.
                activity.handler.sendEmptyMessage(ClientListActivity.PAGE_STATE_NO_CLIENT);
            } else
            {
                // A later empty page only ends the paging.
                activity.listView.setCanLoadMore(false);
                activity.listView.setNoMoreData(true);
            }
        } else
        {
            int code = (Integer)resultMap.get("code");
            if(code == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_client_list, null);
                CommonUtils.showLoginExitPopup(activity.context, view, 0);
            }
            // Code 5 also switches to the no-client state. Both code 5 and code 11 still reach
            // showMessageByCode.
            if(code == 5)
                activity.handler.sendEmptyMessage(ClientListActivity.PAGE_STATE_NO_CLIENT);
            CommonUtils.showMessageByCode(activity, code);
        }
    }

    @Override
    public void onFailure(int statusCode)
    {
                CommonUtils.showToast(activity, "json failed..");
    }

}
