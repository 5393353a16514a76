/*
 * Lists customer appraisals for the user's store, filterable by up to six tags shown on fixed
 * buttons. initData requests all appraisals. Each button click first restores every button to its
 * unselected style, then highlights the chosen one, stores its tag id in tagId and requests
 * appraisals for that tag through requestHelper with a ClientAppraiseResponseHandler.
 * refreshTagButtons writes each tag's name, count and good or bad style onto its button, only
 * while tagId is TAB_ALL, and rebuilds the list adapter from appraiseList. The back key uses the
 * same two-second double-press rule as the other screens.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantezo.business.adapter.AppraiseAdapter;
import com.lantezo.business.entity.Appraise;
import com.lantezo.business.entity.Tag;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

public class ClientAppraiseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Unfiltered button; its selected state uses btn_all_appraise_enter rather than the good or
     * bad drawables.
     */
    private Button btnAll;
    private Button btnAttitude;
    private Button btnEnv;
    private Button btnMaster;

    /**
     * Buttons for tagList indexes 3 to 5; each does nothing until tagList has an entry at its
     * index.
     */
    private Button btnAttitudeDown;
    private Button btnEnvDown;
    private Button btnMasterDown;
    private AppraiseAdapter adapter;

    ListView listView;
    LinearLayout llNoAppraise;
    /**
     * Data behind the list and the tag buttons; refreshTagButtons uses whatever these hold when it
     * is called. Index i of tagList drives button i, in the order attitude, env, master, then the
     * three down buttons.
     */
    List<Appraise> appraiseList = new ArrayList();
    List<Tag> tagList = new ArrayList();
    /**
     * A tag id of 0 means no tag filter: it selects the ALL_APPRAISE request and leaves tag_id
     * out.
     */
    private static final int TAB_ALL = 0;
    private ImageView ivReturn;
    private long lastBackTime = 0;
    private static final int TYPE_GOOD = 1;
    /**
     * Tag id of the current filter; starts at TAB_ALL and is set before each request issued from
     * onClick.
     */
    private int tagId = 0;

    Handler handler = new ClientAppraiseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Relabels the buttons only while no tag filter is active, so filtered results keep the labels
     * from the unfiltered load. Type 1 gets the good style and type 2 the bad style; any other
     * type keeps the button's current style but still updates its text to name(count). A tag with
     * an empty name is skipped and its button is left untouched, and tags past index 5 have no
     * button. Example: tagList[1] named X with count 7 and type 2 gives btnEnv the bad style and
     * the text X(7).
     */
    protected void refreshTagButtons() {
        if (tagId == TAB_ALL && tagList != null && tagList.size() > 0) {
            Tag tag = null;

            for (int i = 0; i < tagList.size(); i++) {
                tag = tagList.get(i);
                String tagName = tag.getName();
                int tagCount = tag.getCount();
                int tagType = tag.getType();
                if (!CommonUtils.isNotEmpty(tagName)) {
                    continue;
                }

                // The position in tagList, not the tag id, decides which button a tag lands on.
                if (i == 0) {
                    if (tagType == 1) {
                        btnAttitude.setBackgroundResource(R.drawable.btn_good_default);
                        btnAttitude.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnAttitude.setBackgroundResource(R.drawable.btn_bad_default);
                        btnAttitude.setTextColor(Color.parseColor("#666666"));
                    }
                    btnAttitude.setText(tagName + "(" + tagCount + ")");
                } else if (i == 1) {
                    if (tagType == 1) {
                        btnEnv.setBackgroundResource(R.drawable.btn_good_default);
                        btnEnv.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnEnv.setBackgroundResource(R.drawable.btn_bad_default);
                        btnEnv.setTextColor(Color.parseColor("#666666"));
                    }
                    btnEnv.setText(tagName + "(" + tagCount + ")");
                } else if (i == 2) {
                    if (tagType == 1) {
                        btnMaster.setBackgroundResource(R.drawable.btn_good_default);
                        btnMaster.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnMaster.setBackgroundResource(R.drawable.btn_bad_default);
                        btnMaster.setTextColor(Color.parseColor("#666666"));
                    }
                    btnMaster.setText(tagName + "(" + tagCount + ")");
                } else if (i == 3) {
                    if (tagType == 1) {
                        btnAttitudeDown.setBackgroundResource(R.drawable.btn_good_default);
                        btnAttitudeDown.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnAttitudeDown.setBackgroundResource(R.drawable.btn_bad_default);
                        btnAttitudeDown.setTextColor(Color.parseColor("#666666"));
                    }
                    btnAttitudeDown.setText(tagName + "(" + tagCount + ")");
                } else if (i == 4) {
                    if (tagType == 1) {
                        btnEnvDown.setBackgroundResource(R.drawable.btn_good_default);
                        btnEnvDown.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnEnvDown.setBackgroundResource(R.drawable.btn_bad_default);
                        btnEnvDown.setTextColor(Color.parseColor("#666666"));
                    }
                    btnEnvDown.setText(tagName + "(" + tagCount + ")");
                } else if (i == 5) {
                    if (tagType == 1) {
                        btnMasterDown.setBackgroundResource(R.drawable.btn_good_default);
                        btnMasterDown.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnMasterDown.setBackgroundResource(R.drawable.btn_bad_default);
                        btnMasterDown.setTextColor(Color.parseColor("#666666"));
                    }
                    btnMasterDown.setText(tagName + "(" + tagCount + ")");
                }
            }

        }
        // Runs whatever tagId is, so every call replaces the list's adapter with a new one over
        // the current appraiseList.
        adapter = new AppraiseAdapter(appraiseList, context);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_suggestion_list;
    }

    @Override
    protected void initView() {
        ivReturn = (ImageView) findViewById(R.id.iv_client_appraise_list_return);
        btnAll = (Button) findViewById(R.id.btn_all_appraise);
        btnAttitude = (Button) findViewById(R.id.btn_attitude_appraise);
        btnEnv = (Button) findViewById(R.id.btn_env_appraise);
        btnMaster = (Button) findViewById(R.id.btn_master_appraise);
        btnAttitudeDown = (Button) findViewById(R.id.btn_attitude_down);
        btnEnvDown = (Button) findViewById(R.id.btn_env_down);
        btnMasterDown = (Button) findViewById(R.id.btn_master_down);
        llNoAppraise = (LinearLayout) findViewById(R.id.ll_no_appraise);
        listView = (ListView) findViewById(R.id.lv_client_appraise_list);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(this);

        btnAll.setOnClickListener(this);
        btnAttitude.setOnClickListener(this);
        btnEnv.setOnClickListener(this);
        btnMaster.setOnClickListener(this);
        btnAttitudeDown.setOnClickListener(this);
        btnEnvDown.setOnClickListener(this);
        btnMasterDown.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs once at creation while tagId is still TAB_ALL, so the first refreshTagButtons
        // labels the tag buttons.
        loadAppraise(TAB_ALL);
    }

    /**
     * The argument, not the tagId field, picks the request: 0 gives ALL_APPRAISE without tag_id,
     * and anything else gives TAG_APPRAISE with tag_id. It always asks for page 1 with 10 items,
     * so only the first ten matches are requested.
     */
    private void loadAppraise(int tagId) {
        RequestParams params = new RequestParams();
        User user = SharedPrefs.getUser(ClientAppraiseActivity.this);
        params.put("user_id", user.getId() + "");
        params.put("login_token", user.getLoginToken());
        params.put("store_id", user.getStoreId() + "");
        // For TAB_ALL the tag_id parameter is left out rather than sent as 0.
        if (tagId != TAB_ALL) {
            params.put("tag_id", tagId + "");
        }
        params.put("page", "1");
        params.put("pageCount", "10");
        RequestType type = RequestType.ALL_APPRAISE;
        if (tagId != TAB_ALL) {
            type = RequestType.TAG_APPRAISE;
        }
        // The same tagId is passed into the response handler together with the flag true.
        requestHelper.request(ClientAppraiseActivity.this, type, params, new ClientAppraiseResponseHandler(this,
                ClientAppraiseActivity.this, true, tagId));
    }

    /**
     * Every click, including return, first resets all seven buttons so that only the clicked one
     * can end up highlighted. With tags loaded, btnAll and each button with a matching tag go back
     * to their unselected style by type; with no tags, every button takes the good default style.
     * The switch then highlights and loads only when tagList has an entry at that button's index.
     */
    @Override
    public void onClick(View v) {

        if (tagList != null && tagList.size() > 0) {

            // btnAll is reset on every click, so it stays selected only when it is the button
            // clicked.
            btnAll.setBackgroundResource(R.drawable.btn_all_appraise_default);
            btnAll.setTextColor(Color.parseColor("#5f52a0"));
            for (int i = 0; i < tagList.size(); i++) {
                Tag tag = tagList.get(i);
                int tagType = tag.getType();
                // Only the style is reset here; the labels written by refreshTagButtons stay as
                // they are.
                if (i == 0) {
                    if (tagType == 1) {
                        btnAttitude.setBackgroundResource(R.drawable.btn_good_default);
                        btnAttitude.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnAttitude.setBackgroundResource(R.drawable.btn_bad_default);
                        btnAttitude.setTextColor(Color.parseColor("#666666"));
                    }
                } else if (i == 1) {
                    if (tagType == 1) {
                        btnEnv.setBackgroundResource(R.drawable.btn_good_default);
                        btnEnv.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnEnv.setBackgroundResource(R.drawable.btn_bad_default);
                        btnEnv.setTextColor(Color.parseColor("#666666"));
                    }
                } else if (i == 2) {
                    if (tagType == 1) {
                        btnMaster.setBackgroundResource(R.drawable.btn_good_default);
                        btnMaster.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnMaster.setBackgroundResource(R.drawable.btn_bad_default);
                        btnMaster.setTextColor(Color.parseColor("#666666"));
                    }
                } else if (i == 3) {
                    if (tagType == 1) {
                        btnAttitudeDown.setBackgroundResource(R.drawable.btn_good_default);
                        btnAttitudeDown.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnAttitudeDown.setBackgroundResource(R.drawable.btn_bad_default);
                        btnAttitudeDown.setTextColor(Color.parseColor("#666666"));
                    }
                } else if (i == 4) {
                    if (tagType == 1) {
                        btnEnvDown.setBackgroundResource(R.drawable.btn_good_default);
                        btnEnvDown.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnEnvDown.setBackgroundResource(R.drawable.btn_bad_default);
                        btnEnvDown.setTextColor(Color.parseColor("#666666"));
                    }
                } else if (i == 5) {
                    if (tagType == 1) {
                        btnMasterDown.setBackgroundResource(R.drawable.btn_good_default);
                        btnMasterDown.setTextColor(Color.parseColor("#5f52a0"));
                    } else if (tagType == 2) {
                        btnMasterDown.setBackgroundResource(R.drawable.btn_bad_default);
                        btnMasterDown.setTextColor(Color.parseColor("#666666"));
                    }
                }

            }
        } else {
            // With no tags there is no type to choose by, so the tag buttons all get the good
            // default style.
            btnAll.setBackgroundResource(R.drawable.btn_all_appraise_default);
            btnAttitude.setBackgroundResource(R.drawable.btn_good_default);
            btnEnv.setBackgroundResource(R.drawable.btn_good_default);
            btnMaster.setBackgroundResource(R.drawable.btn_good_default);
            btnAttitudeDown.setBackgroundResource(R.drawable.btn_good_default);
            btnEnvDown.setBackgroundResource(R.drawable.btn_good_default);
            btnMasterDown.setBackgroundResource(R.drawable.btn_good_default);

            btnAll.setTextColor(Color.parseColor("#5f52a0"));
            btnAttitude.setTextColor(Color.parseColor("#5f52a0"));
            btnEnv.setTextColor(Color.parseColor("#5f52a0"));
            btnMaster.setTextColor(Color.parseColor("#5f52a0"));
            btnAttitudeDown.setTextColor(Color.parseColor("#5f52a0"));
            btnEnvDown.setTextColor(Color.parseColor("#5f52a0"));
            btnMasterDown.setTextColor(Color.parseColor("#5f52a0"));
        }

        // Runs after the reset above; each case sets only its own button's selected style.
        switch (v.getId()) {
            case R.id.iv_client_appraise_list_return:
                finish();
                break;
            // Setting tagId back to TAB_ALL lets the next refreshTagButtons relabel the buttons.
            case R.id.btn_all_appraise:
                tagId = 0;
                btnAll.setBackgroundResource(R.drawable.btn_all_appraise_enter);
                btnAll.setTextColor(Color.parseColor("#FFFFFF"));
                loadAppraise(0);
                break;
            case R.id.btn_attitude_appraise:
                // tagId is stored before the request, so refreshTagButtons skips relabelling while
                // this filter is active.
                if (tagList != null && tagList.size() > 0) {
                    Tag tag = tagList.get(0);
                    tagId = tag.getId();
                    int tagType = tag.getType();

                    // A type other than 1 or 2 keeps the unselected background but still switches
                    // the text to the selected color.
                    if (tagType == 1) {
                        btnAttitude.setBackgroundResource(R.drawable.btn_good_enter);
                    } else if (tagType == 2) {
                        btnAttitude.setBackgroundResource(R.drawable.btn_bad_enter);
                    }
                    btnAttitude.setTextColor(Color.parseColor("#FFFFFF"));
                    // This goes through loadAppraise with the stored id, which picks TAG_APPRAISE
                    // unless the tag's id is 0.
                    loadAppraise(tagId);
                }
                break;
            case R.id.btn_env_appraise:
                if (tagList != null && tagList.size() > 1) {
                    Tag tag = tagList.get(1);
                    tagId = tag.getId();
                    int tagType = tag.getType();
                    if (tagType == 1) {
                        btnEnv.setBackgroundResource(R.drawable.btn_good_enter);
                    } else if (tagType == 2) {
                        btnEnv.setBackgroundResource(R.drawable.btn_bad_enter);
                    }
                    btnEnv.setTextColor(Color.parseColor("#FFFFFF"));
                    loadAppraise(tagId);
                }
                break;
            case R.id.btn_master_appraise:
                if (tagList != null && tagList.size() > 2) {
                    Tag tag = tagList.get(2);
                    tagId = tag.getId();
                    int tagType = tag.getType();
                    if (tagType == 1) {
                        btnMaster.setBackgroundResource(R.drawable.btn_good_enter);
                    } else if (tagType == 2) {
                        btnMaster.setBackgroundResource(R.drawable.btn_bad_enter);
                    }
                    btnMaster.setTextColor(Color.parseColor("#FFFFFF"));
                    loadAppraise(tagId);
                }
                break;
            // Size guard: a click on a button with no tag at its index does nothing after the
            // reset, so no button stays highlighted and no request is sent. Example: with three
            // tags this case needs size > 3 and is ignored.
            case R.id.btn_attitude_down:
                if (tagList != null && tagList.size() > 3) {
                    Tag tag = tagList.get(3);
                    tagId = tag.getId();
                    int tagType = tag.getType();

                    if (tagType == 1) {
                        btnAttitudeDown.setBackgroundResource(R.drawable.btn_good_enter);
                    } else if (tagType == 2) {
                        btnAttitudeDown.setBackgroundResource(R.drawable.btn_bad_enter);
                    }
                    btnAttitudeDown.setTextColor(Color.parseColor("#FFFFFF"));
                    loadAppraise(tagId);
                }
                break;
            case R.id.btn_env_down:
                if (tagList != null && tagList.size() > 4) {
                    Tag tag = tagList.get(4);
                    tagId = tag.getId();
                    int tagType = tag.getType();
                    if (tagType == 1) {
                        btnEnvDown.setBackgroundResource(R.drawable.btn_good_enter);
                    } else if (tagType == 2) {
                        btnEnvDown.setBackgroundResource(R.drawable.btn_bad_enter);
                    }
                    btnEnvDown.setTextColor(Color.parseColor("#FFFFFF"));
                    loadAppraise(tagId);
                }
                break;
            // Index 5 is the last tag with a button, so tags beyond it can never be selected.
            case R.id.btn_master_down:
                if (tagList != null && tagList.size() > 5) {
                    Tag tag = tagList.get(5);
                    tagId = tag.getId();
                    int tagType = tag.getType();
                    if (tagType == 1) {
                        btnMasterDown.setBackgroundResource(R.drawable.btn_good_enter);
                    } else if (tagType == 2) {
                        btnMasterDown.setBackgroundResource(R.drawable.btn_bad_enter);
                    }
                    btnMasterDown.setTextColor(Color.parseColor("#FFFFFF"));
                    loadAppraise(tagId);
                }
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
     * Same two-second rule as elsewhere: a press more than 2000 ms after the last shows a toast
     * and records the time, and a quicker second press opens the home screen. The key is consumed
     * either way, so this activity is never finished by it.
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
