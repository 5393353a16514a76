/*
 * Base for the app's screens. onCreate hides the title bar, inflates the subclass layout, sets up
 * MobclickAgent analytics and a fresh RequestHelper, then calls initView, initData and
 * initListener in that order, so a subclass can use its views and requestHelper inside initData.
 * onResume and onPause report each screen to MobclickAgent.
 */
package com.lantezo.business.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.lantezo.business.parser.RequestHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {

    public RequestHelper requestHelper;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        this.context = this;
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        // 初始化request请求对象
        requestHelper = new RequestHelper();

        initView();
        initData();
        initListener();
    }

    /**
     * 获取视图id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化组件
     */
    protected abstract void initView();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
