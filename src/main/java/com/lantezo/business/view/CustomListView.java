/*
 * List view with pull-to-refresh in a header and load-more in a footer, both optional and added
 * only after initHeader or initFooter is called. Touch events move the header through the states
 * pull, release and refreshing and call the refresh listener. Scrolling to the end, or tapping the
 * footer, calls the load-more listener. The caller reports completion through onLoadMoreComplete,
 * which resets both the header and the footer, so every refresh or load must end with that call.
 */
package com.lantezo.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.Date;

/**
 * 列表：下拉头部刷新（head），滑到底部或点击底部加载更多（listfooter_more）
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多监听 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * The header moves DONE to PULL to RELEASE while dragging, then to REFRESHING on release; only
	 * onLoadMoreComplete brings it back from REFRESHING.
	 */
	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;
	/** 手指移动距离与头部下移距离之比 */
	private static final int RATIO = 3;

	private boolean canLoadMore = true;
	private boolean canRefresh = true;
	private boolean autoLoadMore = true;
	private boolean moveToFirstItemAfterRefresh = false;
	private boolean doRefreshOnUIChanged = false;
	private boolean showFooter = true;
	private boolean noMoreData = false;
	private boolean loadingMore = false;
	/** 上次滑到底部加载时的总行数，行数不变（上一页为空）就不再自动加载 */
	private int loadedTotal = -1;

	private View headView;
	private TextView headTipsView;
	private TextView headLastUpdatedView;
	private View headArrowView;
	private ProgressBar headProgressBar;
	private int headHeight;
	private int headState = STATE_DONE;
	private boolean recording = false;
	private float startY;

	private View footView;
	private TextView footTextView;
	private ProgressBar footProgressBar;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void initHeader() {
		headView = LayoutInflater.from(getContext()).inflate(R.layout.head, this, false);
		headTipsView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		headLastUpdatedView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		headArrowView = headView.findViewById(R.id.head_arrow_up);
		headProgressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		// Measured with no limits before layout, so the natural height is known for hiding it with
		// negative padding.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		// Added as not selectable, so taps on it do not count as item clicks.
		addHeaderView(headView, null, false);
		updateHeader();
	}

	public void initFooter() {
		footView = LayoutInflater.from(getContext()).inflate(R.layout.listfooter_more, this, false);
		footTextView = (TextView) footView.findViewById(R.id.load_more);
		footProgressBar = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While a load is running, a tap on the footer is ignored, so the listener is not
				// called twice.
				if (canLoadMore && !loadingMore) {
					loadMore();
				}
			}
		});
		addFooterView(footView, null, false);
		updateFooter();
	}

	public void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	/** 为true时从头开始：清除“没有更多”和上次自动加载的行数 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		if (canLoadMore) {
			noMoreData = false;
			loadedTotal = -1;
		}
		updateFooter();
	}

	public boolean isCanRefresh() {
		return canRefresh;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public boolean isAutoLoadMore() {
		return autoLoadMore;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
		updateFooter();
	}

	public boolean isMoveToFirstItemAfterRefresh() {
		return moveToFirstItemAfterRefresh;
	}

	public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
		this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
	}

	public boolean isDoRefreshOnUIChanged() {
		return doRefreshOnUIChanged;
	}

	/** 为true时，列表第一次显示（尺寸变化）即开始刷新 */
	public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
		this.doRefreshOnUIChanged = doRefreshOnUIChanged;
	}

	public boolean isShowFooter() {
		return showFooter;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
		updateFooter();
	}

	/** 为true时底部显示“没有更多” */
	public void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
		updateFooter();
	}

	/** 收起底部的加载进度 */
	public void hideLoadingFooter() {
		loadingMore = false;
		updateFooter();
	}

	/** 刷新或加载结束：头部收回，底部恢复 */
	public void onLoadMoreComplete() {
		if (headState == STATE_REFRESHING) {
			headState = STATE_DONE;
			if (headLastUpdatedView != null) {
				headLastUpdatedView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
						+ CommonUtils.formatDateTime(new Date()));
			}
			updateHeader();
			if (moveToFirstItemAfterRefresh) {
				setSelection(0);
			}
		}
		loadingMore = false;
		updateFooter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A refresh already in progress is not started again by a later size change.
		if (doRefreshOnUIChanged && headView != null && headState != STATE_REFRESHING) {
			startRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canRefresh && refreshListener != null && headView != null && headState != STATE_REFRESHING) {
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag counts only if it began with the list at the top; otherwise recording
				// waits until the list scrolls to the top.
				recording = isAtTop();
				startY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!recording && isAtTop()) {
					recording = true;
					startY = y;
				}
				// Moving the finger 300 pixels gives a distance of 100; with a header height of 80
				// that is RELEASE and a top padding of 20.
				int distance = (int) ((y - startY) / RATIO);
				if (recording && distance > 0) {
					headState = distance >= headHeight ? STATE_RELEASE : STATE_PULL;
					headView.setPadding(0, distance - headHeight, 0, 0);
					updateHeaderText();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (headState == STATE_RELEASE) {
					startRefresh();
				} else if (headState == STATE_PULL) {
					headState = STATE_DONE;
					updateHeader();
				}
				recording = false;
				break;
			}
		}
		// The event always goes on to ListView as well, so normal scrolling works during a pull.
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Header and footer rows are excluded, so an empty list never starts a load.
		int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		if (autoLoadMore && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount != loadedTotal && canLoadMore && !loadingMore && footView != null) {
			// The total at this load is recorded; if the next page adds no rows, the total stays
			// the same and the end of the list does not start another load.
			loadedTotal = totalItemCount;
			loadMore();
		}
	}

	/** 列表在顶部：收起的头部之下第一行没有被卷上去 */
	private boolean isAtTop() {
		return getFirstVisiblePosition() <= getHeaderViewsCount()
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	private void startRefresh() {
		headState = STATE_REFRESHING;
		updateHeader();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void loadMore() {
		if (loadMoreListener != null) {
			// Without a load-more listener nothing changes, so the footer never gets stuck in the
			// loading state.
			loadingMore = true;
			updateFooter();
			loadMoreListener.onLoadMore();
		}
	}

	private void updateHeader() {
		if (headView == null) {
			return;
		}
		boolean refreshing = headState == STATE_REFRESHING;
		// A negative padding equal to the header height hides it completely; zero shows it in full
		// while refreshing.
		headView.setPadding(0, refreshing ? 0 : -headHeight, 0, 0);
		headProgressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		headArrowView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		updateHeaderText();
	}

	private void updateHeaderText() {
		int text = R.string.p2refresh_pull_to_refresh;
		if (headState == STATE_RELEASE) {
			text = R.string.p2refresh_release_refresh;
		} else if (headState == STATE_REFRESHING) {
			text = R.string.p2refresh_doing_head_refresh;
		}
		headTipsView.setText(text);
	}

	private void updateFooter() {
		if (footView == null) {
			return;
		}
		footView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
		footProgressBar.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
		int text = R.string.p2refresh_end_click_load_more;
		// Loading has priority, then "no more" or disabled loading, then auto-load text; otherwise
		// the footer asks to be tapped.
		if (loadingMore) {
			text = R.string.p2refresh_doing_end_refresh;
		} else if (noMoreData || !canLoadMore) {
			text = R.string.p2refresh_end_load_more;
		} else if (autoLoadMore) {
			text = R.string.p2refresh_head_load_more;
		}
		footTextView.setText(text);
	}
}
