package com.lantezo.business.activity;

class MessagesRefreshTask
  implements Runnable
{
  final MessagesRefreshListener listener;

  MessagesRefreshTask(MessagesRefreshListener messagesrefreshlistener)
  {
    listener = messagesrefreshlistener;
  }

  @Override
  public void run()
  {
    // onLoadMoreComplete runs as soon as loadMessages returns.
    listener.activity.loadMessages();
    listener.activity.listView.onLoadMoreComplete();
  }
}
