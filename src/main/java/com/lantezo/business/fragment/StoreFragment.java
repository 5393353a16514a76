/*
 * Store menu of five rows, each of which opens a different activity when clicked. No views are
 * kept and nothing is loaded, so initViews and loadData are empty.
 */
package com.lantezo.business.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lantezo.business.activity.ClientAppraiseActivity;
import com.lantezo.business.activity.FinancialBalanceActivity;
import com.lantezo.business.activity.MyActivity;
import com.lantezo.business.activity.StatisticalAnalysisActivity;
import com.lantezo.business.activity.StoreInfoActivity;
import com.lantezo.xms.R;

/**
 * 门店：统计分析、财务结算、顾客点评、门店信息、我的活动
 */
@SuppressLint("ValidFragment")
public class StoreFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * bindListeners gives each of these ids this fragment as its click listener.
	 */
	private static final int[] ROW_IDS = { R.id.rl_statistical_analysis, R.id.rl_financial_balance,
			R.id.rl_client_appraise, R.id.rl_store_info, R.id.rl_my_activity };

	public Context context;

	public StoreFragment() {
	}

	public StoreFragment(Context context) {
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_company;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void bindListeners() {
		for (int id : ROW_IDS) {
			findView(id).setOnClickListener(this);
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		// One intent is filled in by the switch and started once after it; each id in ROW_IDS has
		// a case that sets the target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_statistical_analysis:
			intent.setClass(getActivity(), StatisticalAnalysisActivity.class);
			break;
		case R.id.rl_financial_balance:
			intent.setClass(getActivity(), FinancialBalanceActivity.class);
			break;
		case R.id.rl_client_appraise:
			intent.setClass(getActivity(), ClientAppraiseActivity.class);
			break;
		case R.id.rl_store_info:
			intent.setClass(getActivity(), StoreInfoActivity.class);
			break;
		case R.id.rl_my_activity:
			intent.setClass(getActivity(), MyActivity.class);
			break;
		}
		startActivity(intent);
	}
}
