package com.lantezo.business.activity;

import android.view.View;
import android.widget.Toast;

import com.lantezo.business.entity.Employee;
import com.lantezo.business.utils.CommonUtils;

class EmployeeItemClickListener
    implements com.lantezo.business.adapter.EmployeeAdapter.EmployeeItemListener
{

    final EmployeeListActivity activity;

    EmployeeItemClickListener(EmployeeListActivity employeelistactivity)
    {
        activity = employeelistactivity;
    }

    @Override
    public void onItemClick(View view, int i)
    {
        // i indexes employees. The delete request is sent only when the network is up; otherwise a
        // toast is shown.
        if(CommonUtils.isNetworkConnected(activity.getApplicationContext()))
            activity.deleteEmployee(((Employee)activity.employees.get(i)).getId());
        else
            Toast.makeText(activity.getApplicationContext(), "\u8BF7\u68C0\u67E5\u7F51\u7EDC", 0).show();
        // The clicked view is hidden (4 is View.INVISIBLE) whether or not the delete was sent.
        view.setVisibility(4);
    }
}
