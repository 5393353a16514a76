/*
 * Screen for editing a store's parking and rail transit notes. initView looks up the views, and
 * initListener wires the back and save buttons to onClick. initData fills the fields from the
 * launching intent's extras, so it relies on initView having run first. Save trims both fields,
 * requires both to be non-empty, and sends them with the saved user's id, login token and store id
 * as an UPDATE_STORE_INFO request. TrafficSubmitHandler handles the reply.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

public class TrafficActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView saveButton;
    private EditText parkingEdit;
    private EditText railEdit;

    /**
     * Hold the intent's values until Save, then the trimmed field contents that submitUpdate
     * sends.
     */
    String parkingInfo, railInfo;
    /**
     * Time of the last Back press that showed the exit hint. It starts at 0, so the first press
     * always counts as the first of two.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_traffic_info;
    }

    @Override
    protected void initView() {

        backButton = (ImageView) findViewById(R.id.iv_edit_traffic_info_return);
        saveButton = (TextView) findViewById(R.id.tv_edit_traffic_info_save);
        parkingEdit = (EditText) findViewById(R.id.et_edit_parking_info);
        railEdit = (EditText) findViewById(R.id.et_edit_rail_info);

    }

    @Override
    protected void initListener() {

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // Either extra may be absent; a field is filled only when its value is non-empty, and
        // otherwise keeps its layout default.
        parkingInfo = intent.getStringExtra("parkingInfo");
        railInfo = intent.getStringExtra("railInfo");
        if (CommonUtils.isNotEmpty(parkingInfo)) {
            parkingEdit.setText(parkingInfo);
        }

        if (CommonUtils.isNotEmpty(railInfo)) {
            railEdit.setText(railInfo);
        }

    }

    /**
     * Reads the user from SharedPrefs on every call. Numeric ids are sent as decimal strings; for
     * example, a store id of 12 becomes "12".
     */
    private void submitUpdate() {

        RequestParams params = new RequestParams();
        User user = SharedPrefs.getUser(this);
        params.put("user_id", user.getId() + "");
        params.put("login_token", user.getLoginToken());
        params.put("store_id", user.getStoreId() + "");
        // Sends the fields assigned in onClick, not the edit texts, so onClick must assign them
        // first.
        params.put("detail_p", parkingInfo);
        params.put("detail_bus", railInfo);

        ApiClient.request(this, RequestType.UPDATE_STORE_INFO, params,
                new TrafficSubmitHandler(this, this, true));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_edit_traffic_info_return:
                finish();
                break;

            case R.id.tv_edit_traffic_info_save:
                parkingInfo = parkingEdit.getEditableText().toString().trim();
                railInfo = railEdit.getEditableText().toString().trim();
                // Both fields are required. If either is empty after trimming, a prompt asking the
                // user to check the input is shown and nothing is sent.
                if (CommonUtils.isNotEmpty(parkingInfo) && CommonUtils.isNotEmpty(railInfo)) {
                    submitUpdate();
                } else {
                    CommonUtils.showToast(this, "请检查您的输入");
                }
                break;
            default:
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second Back within 2000 ms of the hint goes home. For example, presses at 0 s and
            // 1.5 s open the home screen, while a second press at 2.5 s only shows the hint again
            // and restarts the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                CommonUtils.showToast(TrafficActivity.this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Launches the home screen instead of finishing, so this activity stays in its
                // task in the background.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Back is consumed in both branches, so the default Back handling never runs here.
            return true;
        }

        // Keys other than Back get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
