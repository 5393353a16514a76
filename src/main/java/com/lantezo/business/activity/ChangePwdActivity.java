/*
 * Screen for changing the signed-in user's password. A save click trims and checks the three
 * fields, then posts the MD5 hashes of the old and new password, with the stored user id and login
 * token, through the inherited requestHelper and hands the reply to ChangePwdResponseHandler. The
 * new password is kept in the password field while that request is pending. Back presses go
 * through a two-second double-press check that sends the app to the home screen.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivReturn;
    private TextView tvSave;
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etAgain;
    private long lastBackTime = 0;
    private int clickCount = 0;
    /**
     * Set only after validation passes and just before the request, so it holds the most recently
     * submitted new password.
     */
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        ivReturn = (ImageView) findViewById(R.id.iv_change_pwd_return);
        tvSave = (TextView) findViewById(R.id.tv_change_pwd_save);
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etAgain = (EditText) findViewById(R.id.et_again);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_pwd_return:
                finish();
                break;
            case R.id.tv_change_pwd_save:
                String oldPwd = etOldPwd.getEditableText().toString().trim();
                String newPwd = etNewPwd.getEditableText().toString().trim();
                String againPwd = etAgain.getEditableText().toString().trim();
                // If any of the three fields is empty after trimming, including input that was
                // only whitespace, a toast is shown; the next check then stops the save.
                if (!CommonUtils.isNotEmpty(oldPwd) || !CommonUtils.isNotEmpty(newPwd)
                        || !CommonUtils.isNotEmpty(againPwd)) {
                    CommonUtils.showToast(this, "请确认您的输入");
                }
                if (!CommonUtils.isNotEmpty(oldPwd) || !CommonUtils.isNotEmpty(newPwd)
                        || !CommonUtils.isNotEmpty(againPwd)) {
                    return;
                }
                // Both values are compared after trimming, so "abc " and "abc" count as the same
                // entry.
                if (!newPwd.equals(againPwd)) {
                    CommonUtils.showToast(this, "两次输入不一致");
                    return;
                }

                password = newPwd;
                requestChangePwd(oldPwd, newPwd);

                break;
        }
    }

    private void requestChangePwd(String oldPwd, String newPwd) {
        RequestParams params = new RequestParams();
        // The account is identified by the user id and login token from SharedPrefs; both
        // passwords go out only as MD5 hashes.
        User user = SharedPrefs.getUser(ChangePwdActivity.this);
        params.put("user_id", user.getId() + "");
        params.put("login_token", user.getLoginToken());
        params.put("oldpassword", CommonUtils.getMd5(oldPwd));
        params.put("newpassword", CommonUtils.getMd5(newPwd));
        requestHelper.request(ChangePwdActivity.this, RequestType.CHANGE_PWD, params, new ChangePwdResponseHandler(this, ChangePwdActivity.this,
                false));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On back key down, a first press, or one more than 2000 ms after the last, only shows a toast
     * and records the time. A press within 2000 ms starts the home launcher as a new task instead
     * of finishing this activity. Example: with lastBackTime 0, a press at 10000 gives a gap of
     * 10000, so a toast; a press at 11500 gives a gap of 1500, so home.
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
            // Returning true consumes the back key, so the default finish never happens from it.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
