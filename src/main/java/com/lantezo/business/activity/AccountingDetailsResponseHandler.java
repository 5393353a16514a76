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
 * Handles one page of accounting details: each non-empty page is appended to the activity's list,
 * and the list view's load-more state is updated; a short or empty page ends it.
 */
class AccountingDetailsResponseHandler extends JsonResponseHandler
{

    final AccountingDetailsActivity activity;

    AccountingDetailsResponseHandler(AccountingDetailsActivity activity, Context context, boolean isProgressShow)
    {
        super(context, isProgressShow);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        // new String(byte[]) decodes the body with the platform default charset.
        HashMap<String, Object> resultMap = ResponseParser.parseAccountDetails(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            // endDate is taken from every successful reply, even one that has no orders.
            activity.endDate = (Long)resultMap.get("endDate");
            ArrayList orders = (ArrayList)resultMap.get("orders");
            if(orders != null && orders.size() > 0)
            {
                // page advances only when rows arrive, so an empty reply does not move on to the
                // next page number.
                activity.page++;
                // a short page means the last page was reached
                if(orders.size() < 10)
                {
                                    // Example: 7 rows turn off load-more and show the no-more
                                    // footer. A full 10 rows keep auto-load on.
                                    activity.listView.setCanLoadMore(false);
                activity.listView.hideLoadingFooter();
                activity.listView.setNoMoreData(true);
                } else
                {
                                    activity.listView.setCanLoadMore(true);
                activity.listView.setShowFooter(true);
                activity.listView.setAutoLoadMore(true);
                }
                // Rows are appended, not replaced, so earlier pages stay in the list.
                activity.details.addAll(orders);
                activity.handler.sendEmptyMessage(1);
            } else
            {
                // an empty page past the last row ends the paging too
                activity.listView.setCanLoadMore(false);
                activity.listView.setNoMoreData(true);
            }
        } else
        {
            // Code 11 also shows a popup built from an inflated layout. Every code still goes to
            // showMessageByCode.
            int code = (Integer)resultMap.get("code");
            if(code == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_financial_balance_details, null);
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
