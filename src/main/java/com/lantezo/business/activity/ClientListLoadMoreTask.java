package com.lantezo.business.activity;

class ClientListLoadMoreTask
    implements Runnable
{

    final ClientListLoadMoreListener listener;

    ClientListLoadMoreTask(ClientListLoadMoreListener clientlistloadmorelistener)
    {
        listener = clientlistloadmorelistener;
    }

    @Override
    public void run()
    {
        listener.activity.loadCustomers();
        // The footer is marked complete as soon as loadCustomers returns.
        listener.activity.listView.onLoadMoreComplete();
    }

}
