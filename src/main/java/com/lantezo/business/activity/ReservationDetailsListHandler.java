package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.entity.Reservice;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Appends one page of reservations to the activity. The page size decides whether the list keeps
 * offering more pages.
 */
class ReservationDetailsListHandler extends JsonResponseHandler {

    ReservationDetailsListHandler(ReservationDetailsActivity activity, Context context, boolean needAutoExit) {
        super(context, needAutoExit);
        this.activity = activity;
    }

    final ReservationDetailsActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] json) {
        String data = new String(json);
        HashMap<String,Object> resultMap = ResponseParser.parseReservations(data);
        String result = (String) resultMap.get("result");
        if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
            // 展示结果
            ArrayList<Reservice> list = (ArrayList<Reservice>) resultMap
                    .get("obList");
            // An empty or missing page leaves page and the stored reservations unchanged.
            if (list != null && list.size() > 0) {
                // page advances only when a non-empty page arrives.
                activity.page ++;

                // Example: a page of 7 turns loading off. A page of exactly 10 keeps it on, so one
                // more request is made, and that one may come back empty, which turns it off.
                if (list.size() < 10) {
                    // 如果不足10条，则表示没有更多新数据
                    activity.listView.setCanLoadMore(false);
                    activity.listView.hideLoadingFooter();
                    activity.listView.setNoMoreData(true);
                } else {
                    activity.listView.setCanLoadMore(true);
                    activity.listView.setAutoLoadMore(true);
                    activity.listView.setShowFooter(true);
                }

                activity.reservations.addAll(list);

                // The adapter refresh goes through ReservationDetailsHandler as message 1, after
                // the items are added.
                activity.handler.sendEmptyMessage(1);
            } else {
                // an empty page past the last row ends the paging too
                activity.listView.setCanLoadMore(false);
                activity.listView.setNoMoreData(true);
            }
        } else {
            int code = (Integer) resultMap.get("code");
            // Code 11 also shows the login-exit popup before the message for the code.
            if (code == 11) {
                LayoutInflater inflaterDl = LayoutInflater.from(activity.context);
                View layout = inflaterDl.inflate(
                        R.layout.activity_reservation_details, null);
                CommonUtils.showLoginExitPopup(activity.context, layout, 0);
            }
            CommonUtils.showMessageByCode(activity, code);
        }
    }

    @Override
    public void onFailure(int statusCode) {
        CommonUtils.showToast(activity, "login failed..");
    }
}
