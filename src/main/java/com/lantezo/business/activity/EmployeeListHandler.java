/*
 * Applies employee-list UI changes on the handler's looper. Message 1 rebuilds the adapter and
 * shows the list. Message 3 hides the list and shows the employee area. Other values do nothing
 * beyond the base class.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EmployeeListHandler extends Handler
{

    final EmployeeListActivity activity;

    EmployeeListHandler(EmployeeListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message.what == 1)
            activity.initAdapter();
        if(message.what == 1)
        {
            activity.employeeListView.setVisibility(View.VISIBLE);
            activity.employeeAreaLayout.setVisibility(View.GONE);
        } else
        if(message.what == 3)
        {
            activity.employeeListView.setVisibility(View.GONE);
            activity.employeeAreaLayout.setVisibility(View.VISIBLE);
        }
    }
}
