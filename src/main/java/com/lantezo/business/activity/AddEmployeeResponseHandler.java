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

/**
 * Handles the add-employee reply. On success it returns a result to the caller and closes the
 * screen.
 */
class AddEmployeeResponseHandler extends JsonResponseHandler
{

    final AddEmployeeActivity activity;

    AddEmployeeResponseHandler(AddEmployeeActivity addemployeeactivity, Context context, boolean flag)
    {
        super(context, flag);
        this.activity = addemployeeactivity;
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        HashMap<String, Object> hashmap = ResponseParser.parseAddEmployee(new String(abyte0));
        String s = (String)hashmap.get("result");
        if(CommonUtils.isNotEmpty(s) && s.equals("success"))
        {
            // -1 is Activity.RESULT_OK, which the caller's onActivityResult receives.
            activity.setResult(-1);
            activity.finish();
        } else
        {
            // Code 11 also shows a popup built from the edit-employee layout. Every code then goes
            // to handleErrorCode.
            int j = (Integer)hashmap.get("code");
            if(j == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_edit_employee_info, null);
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
