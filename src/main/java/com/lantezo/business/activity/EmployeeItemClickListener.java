package com.lantezo.business.activity;

import android.view.View;
import android.widget.Toast;

import com.lantezo.business.utils.CommonUtils;

class EmployeeItemClickListener
    implements com.lantezo.business.adapter.EmployeeAdapter.EmployeeItemListener
{

    final EmployeeListActivity activity;

    EmployeeItemClickListener(EmployeeListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // position indexes employees. The delete request is sent only when the network is up;
        // otherwise a toast is shown.
        if(CommonUtils.isNetworkConnected(activity.getApplicationContext()))
            activity.deleteEmployee(activity.employees.get(position).getId());
        else
            Toast.makeText(activity.getApplicationContext(), "\u8BF7\u68C0\u67E5\u7F51\u7EDC", Toast.LENGTH_SHORT).show();
        // The clicked view is hidden whether or not the delete was sent.
        view.setVisibility(View.INVISIBLE);
    }
}
