/*
 * Turns the scan lookup reply into navigation. With a reservation it opens ScanResultActivity,
 * using flag 3 when orders exist too and flag 2 otherwise. With orders alone it opens
 * MasterListActivity with flag 1, and with neither it only shows a toast. A non-empty order list
 * is saved through SharedPrefs before the next screen starts. Every success path finishes the
 * scanner activity, while error results show a message by code and keep it open.
 */
package com.lantezo.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.entity.Order;
import com.lantezo.business.entity.Reservice;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

class ScannerLookupHandler extends JsonResponseHandler {

    ScannerLookupHandler(ScannerListenerActivity activity, Context context, boolean needAutoExit) {
        super(context, needAutoExit);
        this.activity = activity;
    }

    final ScannerListenerActivity activity;

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] json) {
        String data = new String(json);
        HashMap<String,Object> resultMap = ResponseParser.parseScanResult(data);
        String result = (String) resultMap.get("result");
        if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
            // On success both flags must be present as Booleans, since these casts unbox them.
            boolean reservationFlag = (Boolean) resultMap.get("reservationFlag");
            boolean orderFlag = (Boolean) resultMap.get("orderFlag");
            Reservice reservation = (Reservice) resultMap.get("reservation");
            ArrayList<Order> orderList = (ArrayList<Order>) resultMap.get("orderList");

            Intent intent = new Intent();
            if (reservationFlag) {
                intent.setClass(activity, ScanResultActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("reservation", reservation);

                // Example: reservationFlag true with orderFlag true gives flag 3, and
                // reservationFlag true with orderFlag false gives flag 2.
                if (orderFlag) {
                    bundle.putInt("flag", 3);

                    // A null or empty order list skips both the logging loop and saveOrders; the
                    // flag stays 3 either way.
                    if (orderList != null && orderList.size() > 0) {
                        for (int i = 0; i < orderList.size(); i++) {
                            Order order = orderList.get(i);
                            System.out.println("我的订单=========" + order.toString());
                        }
                        // 保存当前订单列表
                        SharedPrefs.saveOrders(activity, orderList);
                    }
                } else {
                    bundle.putInt("flag", 2);
                }
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                if (orderFlag) {
                    intent.setClass(activity, MasterListActivity.class);

                    // Extras, including flag 1 and the reservation, are attached only for a
                    // non-empty list. With orderFlag set but no orders, MasterListActivity still
                    // starts, without extras.
                    if (orderList != null && orderList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("reservation", reservation);
                        bundle.putInt("flag", 1);
                        intent.putExtras(bundle);

                        for (int i = 0; i < orderList.size(); i++) {
                            Order order = orderList.get(i);
                            System.out.println("我的订单=========" + order.toString());
                        }
                        // 保存当前订单列表
                        SharedPrefs.saveOrders(activity, orderList);
                    }
                    activity.startActivity(intent);
                } else {
                    // 如果无订单也无预约，则不处理任何数据
                    CommonUtils.showToast(activity,
                            "当前顾客无订单、预约数据");
                }
            }
            // Reached from every success branch, so the no-data toast is also followed by closing
            // the scanner.
            activity.finish();
        } else {
            // Non-success replies must carry an Integer code. Code 11 also shows the login-exit
            // popup built from the capture layout, and a message for the code follows in every
            // case.
            int code = (Integer) resultMap.get("code");
            if (code == 11) {
                LayoutInflater inflaterDl = LayoutInflater.from(activity.context);
                View layout = inflaterDl.inflate(
                        R.layout.activity_capture, null);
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
