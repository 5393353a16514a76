package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.entity.Employee;
import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.HashMap;

import org.apache.http.Header;

class EmployeeDeleteResponseHandler extends JsonResponseHandler
{

    final EmployeeListActivity activity;

    /**
     * Id of the employee this delete targeted. It is matched against the list on success.
     */
    private final int employeeId;

    EmployeeDeleteResponseHandler(EmployeeListActivity employeelistactivity, Context context, boolean flag, int i)
    {
        super(context, flag);
        this.activity=employeelistactivity;
        employeeId = i;
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        HashMap<String, Object> hashmap = ResponseParser.parseDeleteEmployee(new String(abyte0));
        String s = (String)hashmap.get("result");
        if(CommonUtils.isNotEmpty(s) && s.equals("success"))
        {
            // Only the first entry whose id matches is removed. If nothing matches, the list is
            // unchanged.
            for(int j = 0; j < activity.employees.size(); j++)
            {
                if(employeeId != ((Employee)activity.employees.get(j)).getId())
                    continue;
                activity.employees.remove(j);
                // The adapter is notified right after removal so the rows match employees.
                activity.employeeAdapter.notifyDataSetChanged();
                // list emptied: reload from the first page
                if(activity.employees.size() == 0)
                {
                    activity.page = 1;
                    activity.loadEmployees();
                }
                // break also stops the loop from reading indexes that remove() has shifted.
                break;
            }

        } else
        {
            // Code 11 also shows a popup over the employee-list layout. Every code then reaches
            // handleErrorCode.
            int k = ((Integer)hashmap.get("code")).intValue();
            if(k == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_employee_list, null);
                CommonUtils.showLoginExitPopup(activity.context, view, 0);
            }
            CommonUtils.showMessageByCode(activity, k);
        }
    }

    @Override
    public void onFailure(int i)
    {
        CommonUtils.showToast(activity, "json failed..");
    }

}
