/*
 * Runs on the messages handler after MessagesRefreshListener's delay: it calls loadMessages, then
 * marks the list view's load-more step complete.
 */
package com.lantezo.business.activity;

class MessagesRefreshTask
  implements Runnable
{
  final MessagesRefreshListener listener;

  MessagesRefreshTask(MessagesRefreshListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run()
  {
    listener.activity.loadMessages();
    listener.activity.listView.onLoadMoreComplete();
  }
}
