/*
 * Handles the statistics reply for StatisticalAnalysisActivity. On success it stores the overall
 * and current figures parsed from the reply on the activity, then calls showStatistics directly
 * instead of going through a Handler message. Other results show a message by code, adding the
 * login-exit popup for code 11. A transport failure shows a toast.
 */
package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.entity.Statistic;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.HashMap;

import org.apache.http.Header;

class StatisticalAnalysisHandler extends JsonResponseHandler {

    StatisticalAnalysisHandler(StatisticalAnalysisActivity activity, Context context, boolean needAutoExit) {
        super(context, needAutoExit);
        this.activity = activity;
    }

    final StatisticalAnalysisActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] json) {
        String data = new String(json);
        HashMap<String,Object> resultMap = ResponseParser.parseStatistic(data);
        String result = (String) resultMap.get("result");
        if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
            // 展示结果
            activity.allStatistic = (Statistic) resultMap.get("total_info");
            activity.newStatistic = (Statistic) resultMap.get("curr_info");

            activity.showStatistics();
        } else {
            // Any non-success reply must hold an Integer code for this unboxing cast.
            int code = (Integer) resultMap.get("code");
            if (code == 11) {
                LayoutInflater inflaterDl = LayoutInflater.from(activity.context);
                View layout = inflaterDl.inflate(
                        R.layout.activity_analysis, null);
                CommonUtils.showLoginExitPopup(activity.context, layout, 0);
            }
            CommonUtils.showMessageByCode(activity, code);
        }
    }

    @Override
    public void onFailure(int statusCode) {
        CommonUtils.showToast(activity, "json failed..");
    }
}
