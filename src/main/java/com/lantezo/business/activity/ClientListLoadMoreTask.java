/*
 * Runs after the 500 ms delay. It requests the next customer page, then tells the list view that
 * its load-more step is complete.
 */
package com.lantezo.business.activity;

class ClientListLoadMoreTask
    implements Runnable
{

    final ClientListLoadMoreListener listener;

    ClientListLoadMoreTask(ClientListLoadMoreListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.loadCustomers();
        listener.activity.listView.onLoadMoreComplete();
    }

}
