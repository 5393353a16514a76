/*
 * Handles the reply to an add-employee request. The body is parsed by
 * ResponseParser.parseAddEmployee; a "success" result closes the activity with RESULT_OK, and any
 * other result is reported through its error code. A transport or parse failure only shows a
 * toast.
 */
package com.lantezo.business.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.HashMap;

import org.apache.http.Header;

class AddEmployeeResponseHandler extends JsonResponseHandler
{

    /**
     * Activity that is finished on success; its context field is also used to inflate the popup
     * layout.
     */
    final AddEmployeeActivity activity;

    AddEmployeeResponseHandler(AddEmployeeActivity activity, Context context, boolean isProgressShow)
    {
        super(context, isProgressShow);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response)
    {
        // The raw bytes become a String with the platform default charset before parsing.
        HashMap<String, Object> resultMap = ResponseParser.parseAddEmployee(new String(response));
        String result = (String)resultMap.get("result");
        if(CommonUtils.isNotEmpty(result) && result.equals("success"))
        {
            // RESULT_OK is set before finish so that an activity which started this one for a
            // result receives success.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else
        {
            // Code 11 also shows a popup built from the edit-employee layout. Every code then goes
            // to showMessageByCode.
            int code = (Integer)resultMap.get("code");
            if(code == 11)
            {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_edit_employee_info, null);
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
