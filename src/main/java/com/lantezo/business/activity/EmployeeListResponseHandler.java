/*
 * Handles one page of the employee list. A non-empty page advances the activity's page counter,
 * appends the rows and posts message 1 so that EmployeeListHandler rebuilds the adapter. The page
 * size also decides whether the list may load more. Error replies report their code; code 5
 * switches to the employee area and code 11 adds a popup.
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

class EmployeeListResponseHandler extends JsonResponseHandler
{

    final EmployeeListActivity activity;

    EmployeeListResponseHandler(EmployeeListActivity activity, Context context, boolean isProgressShow)
    {
        super(context, isProgressShow);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        HashMap<String, Object> resultMap = ResponseParser.parseEmployees(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            ArrayList employees = (ArrayList)resultMap.get("employees");
            if(employees != null && employees.size() > 0)
            {
                // page rises only when rows arrive, so the next loadEmployees asks for the
                // following page, while an empty reply leaves it unchanged.
                activity.page++;
                // a short page means the last page was reached
                if(employees.size() < 10)
                {
                            // With fewer than 10 rows, for example 7, this is the last page:
                            // loading more is turned off, the footer is hidden and no-more-data is
                            // shown.
                            activity.employeeListView.setCanLoadMore(false);
                activity.employeeListView.hideLoadingFooter();
                activity.employeeListView.setNoMoreData(true);
                } else
                {
                                    // With 10 or more rows, automatic loading stays on and the
                                    // footer stays visible, so reaching the end fires
                                    // EmployeeListLoadMoreListener again.
                                    activity.employeeListView.setCanLoadMore(true);
                activity.employeeListView.setShowFooter(true);
                activity.employeeListView.setAutoLoadMore(true);
                }
                // Rows are appended, so the rows of earlier pages stay in the list.
                activity.employees.addAll(employees);
                activity.handler.sendEmptyMessage(1);
            } else
            {
                // an empty page past the last row ends the paging too
                activity.employeeListView.setCanLoadMore(false);
                activity.employeeListView.setNoMoreData(true);
            }
        } else
        {
            int code = (Integer)resultMap.get("code");
            // Code 5 sends message 3, which hides the list and shows the employee area. Code 11
            // also shows a popup, and every code reaches showMessageByCode.
            if(code == 5)
                activity.handler.sendEmptyMessage(3);
            if(code == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_employee_list, null);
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
