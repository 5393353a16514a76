/*
 * After the posted delay, requests the next employee page from the activity and marks the list
 * view's load-more step complete.
 */
package com.lantezo.business.activity;

class EmployeeListLoadMoreTask
    implements Runnable
{

    final EmployeeListLoadMoreListener listener;

    EmployeeListLoadMoreTask(EmployeeListLoadMoreListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.loadEmployees();
        listener.activity.employeeListView.onLoadMoreComplete();
    }

}
