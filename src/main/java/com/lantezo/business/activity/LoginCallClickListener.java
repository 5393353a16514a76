/*
 * Click handler in the login screen's popup that dismisses that popup first and then shows the
 * version popup. The version popup gets the phone-call title and number strings from resources and
 * is anchored on a newly inflated login layout.
 */
package com.lantezo.business.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

class LoginCallClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginCallClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        CommonUtils.showVersionPopup(activity.context, LayoutInflater.from(activity.context)
                .inflate(R.layout.activity_login, null), activity.getResources().getString(R.string.phone_call), activity
                .getResources().getString(R.string.phone_call_num));
    }
}
