/*
 * Redraws the balance list for message 1 only, after FinancialBalanceResponseHandler has stored
 * new accountings; other messages have no effect here.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;

class FinancialBalanceHandler extends Handler
{

    final FinancialBalanceActivity activity;

    FinancialBalanceHandler(FinancialBalanceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message.what == 1)
            activity.refreshList();
    }
}
