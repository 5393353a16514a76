/*
 * Shows the store's customer list with counts of new customers for the month, the year and in
 * total. initData sets up the CustomListView's refresh and load-more behaviour, attaches a
 * ClientListLoadMoreListener built on this activity and fires loadCustomers. loadCustomers posts
 * the user, store and current page through requestHelper with a ClientListResponseHandler.
 * refreshCounts writes the three counters to their views and rebinds the list to customerList, so
 * it shows only what those fields hold when it is called.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.business.adapter.CustomerAdapter;
import com.lantezo.business.entity.Customer;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.business.view.CustomListView;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

public class ClientListActivity extends BaseActivity implements View.OnClickListener {

    static int PAGE_STATE_LIST = 1;
    static int PAGE_STATE_NO_CLIENT = 0;
    private ImageView ivReturn;
    private TextView tvMonthNew;
    private TextView tvYearNew;
    private TextView tvTotalNew;

    CustomListView listView;
    LinearLayout llNoClient;
    RelativeLayout rlClientList;
    RelativeLayout rlListPart;
    private CustomerAdapter adapter;
    // 客户记录List
    List<Customer> customerList = new ArrayList<Customer>();
    private long lastBackTime = 0;

    /**
     * Page number sent by loadCustomers, which sends whatever value this holds, so a caller
     * wanting another page must change it first.
     */
    int page = 1;
    /**
     * Counters shown by refreshCounts; all start at 0.
     */
    int monthNewCount = 0;
    int yearNewCount = 0;
    int totalNewCount = 0;

    Handler handler = new ClientListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Month and year counts are shown bare and the total in parentheses, so a total of 12 shows as
     * (12). A new CustomerAdapter is built over customerList and bound on every call.
     */
    protected void refreshCounts() {
        tvMonthNew.setText(monthNewCount + "");
        tvYearNew.setText(yearNewCount + "");
        tvTotalNew.setText("(" + totalNewCount + ")");

        adapter = new CustomerAdapter(customerList, context);
        listView.bindAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_list;
    }

    @Override
    protected void initView() {
        ivReturn = (ImageView) findViewById(R.id.iv_client_list_return);
        tvMonthNew = (TextView) findViewById(R.id.tv_month_new_client);
        tvYearNew = (TextView) findViewById(R.id.tv_year_new_client);
        tvTotalNew = (TextView) findViewById(R.id.tv_total_new_client);
        listView = (CustomListView) findViewById(R.id.lv_client_list);
        llNoClient = (LinearLayout) findViewById(R.id.ll_no_client);
        rlClientList = (RelativeLayout) findViewById(R.id.rl_client_list);
        rlListPart = (RelativeLayout) findViewById(R.id.rl_list_part);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 初始化listview上拉，下拉信息
        listView.setCanLoadMore(listView.isCanLoadMore());
        // Like the line above, these write back the view's own current values, so load-more,
        // auto-load and refresh keep their defaults; only move-to-first-item-after-refresh is
        // inverted from its default.
        listView.setAutoLoadMore(listView.isAutoLoadMore());
        listView.setCanRefresh(listView.isCanRefresh());
        listView.setMoveToFirstItemAfterRefresh(!listView.isMoveToFirstItemAfterRefresh());

        // The header and footer are set up after the flags, with refresh on UI changes turned off.
        listView.setDoRefreshOnUIChanged(false);
        listView.initHeader();
        listView.initFooter();

        listView.setOnLoadMoreListener(new ClientListLoadMoreListener(this));
        // The first load uses page 1, since page has not been changed yet.
        loadCustomers();
    }
    
    /**
     * Package-private and final, so classes in this package can call it. Each call sends the
     * current page and a fixed page size of 10 for the store of the user kept in SharedPrefs.
     */
    final void loadCustomers(){
        RequestParams params = new RequestParams();

        User user = SharedPrefs.getUser(ClientListActivity.this);
        
        params.put(
                "user_id", 
                user.getId()+ ""
                );
        params.put(
                "login_token", 
                user.getLoginToken()
                );
        params.put(
                "store_id", 
                user.getStoreId()+ ""
                );
        params.put(
                "page", 
                page+""
                );
        params.put(
                "pageCount", 
                "10"
                );
        // The response handler receives this activity in both positions, plus the flag true.
        requestHelper.request(
                this,
                RequestType.CUSTOMERLIST, 
                params, 
                new ClientListResponseHandler(this, this, true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_client_list_return:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back key: same two-second double-press rule as the other screens; a quick second press opens
     * the home screen instead of finishing this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 2秒内再按一次返回键回到桌面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackTime) > 2000) {
                CommonUtils.showToast(this, "再按一次退出程序");
                lastBackTime = currentTime;
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
