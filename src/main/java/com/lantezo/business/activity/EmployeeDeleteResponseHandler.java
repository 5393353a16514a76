/*
 * Handles the reply to deleting one employee, whose id is fixed at construction. On "success" it
 * removes the first matching employee from the activity's list and refreshes the adapter. If that
 * leaves the list empty, it restarts paging from page 1 with loadEmployees. Other results go to
 * showMessageByCode, and code 11 also shows a popup.
 */
package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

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
     * Id of the employee being deleted; it is compared against getId() of each listed employee.
     */
    private final int employeeId;

    EmployeeDeleteResponseHandler(EmployeeListActivity activity, Context context, boolean isProgressShow, int employeeId)
    {
        super(context, isProgressShow);
        this.activity = activity;
        this.employeeId = employeeId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        HashMap<String, Object> resultMap = ResponseParser.parseDeleteEmployee(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            // Linear scan. The break after the removal means only the first entry with this id is
            // removed, and an id that is not in the list changes nothing.
            for(int j = 0; j < activity.employees.size(); j++)
            {
                if(employeeId != activity.employees.get(j).getId())
                    continue;
                // Removes by index and then notifies the adapter so that the row disappears from
                // the view.
                activity.employees.remove(j);
                activity.employeeAdapter.notifyDataSetChanged();
                // list emptied: reload from the first page
                if(activity.employees.size() == 0)
                {
                    // Resetting page to 1 before loadEmployees makes the reload fetch the first
                    // page instead of the next one. For example, after deleting the last row on a
                    // screen whose page had reached 3, the reload asks for page 1.
                    activity.page = 1;
                    activity.loadEmployees();
                }
                break;
            }

        } else
        {
            // Code 11 also shows a popup over the employee-list layout. Every code then reaches
            // showMessageByCode.
            int code = ((Integer)resultMap.get("code")).intValue();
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
