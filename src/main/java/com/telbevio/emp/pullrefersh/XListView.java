/*
 * Extends ListView with a pull-down header and a load-more footer driven by its own touch and
 * scroll handling. Dragging down at the top grows the header text's height by half the drag. A
 * release past readyHeight sets refreshing, pins the header at that height and calls onRefresh;
 * stopRefresh collapses it. A footer tap, or an idle scroll with the last item visible, calls
 * onLoadMore once until stopLoadMore, and a running refresh blocks it.
 */
package com.telbevio.emp.pullrefersh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevio.emp.Styleable;

/**
 * A list whose header is pulled down to refresh and whose footer loads more rows, by a tap or by
 * scrolling to the end. The header is position 0, so rows start at position 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {

	private final LinearLayout header;
	private final TextView headerText;
	private final TextView footer;
	/**
	 * 60 dp: 180 px at density 3, which gives a footer padding of 45 px.
	 */
	private final int readyHeight;
	private OnXListViewListener listener;
	/**
	 * hasMore starts true, while the two enable flags are set from mode in the constructor.
	 */
	private boolean refreshEnable, loadEnable, refreshing, loading, hasMore = true;
	/**
	 * -1 marks that no gesture is in progress; up and cancel reset it.
	 */
	private float lastY = -1;
	private String refreshTime;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readyHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		// Height 0 keeps the header invisible until pulled. It is headerText's height that
		// changes, not the header's.
		header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, readyHeight / 4, 0, readyHeight / 4);
		footer.setOnClickListener(this);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.PullToRefresh);
		if (typedArray.hasValue(Styleable.PullToRefresh_adapterViewBackground)) {
			setBackground(typedArray.getDrawable(Styleable.PullToRefresh_adapterViewBackground));
		}
		if (typedArray.hasValue(Styleable.PullToRefresh_headerBackground)) {
			header.setBackground(typedArray.getDrawable(Styleable.PullToRefresh_headerBackground));
		}
		if (typedArray.hasValue(Styleable.PullToRefresh_headerTextColor)) {
			headerText.setTextColor(typedArray.getColorStateList(Styleable.PullToRefresh_headerTextColor));
			footer.setTextColor(typedArray.getColorStateList(Styleable.PullToRefresh_headerTextColor));
		}
		// mode: 1 = pull down from the top, 2 = pull up from the bottom, 3 = both.
		int mode = typedArray.getInt(Styleable.PullToRefresh_mode, 1);
		typedArray.recycle();
		// Not selectable, so the header does not act as a clickable row.
		addHeaderView(header, null, false);
		// Registers this view as its own scroll listener. A later setOnScrollListener would
		// replace it and end scroll-triggered loading.
		super.setOnScrollListener(this);
		// Mode 3 enables both, mode 2 only the footer.
		setPullRefreshEnable((mode & 1) != 0);
		setPullLoadEnable((mode & 2) != 0);
	}

	public void setXListViewListener(OnXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		// While refreshing, the header stays until stopRefresh.
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	/** Shows the footer while loading more is enabled. */
	public void setPullLoadEnable(boolean enable) {
		// The guards stop a repeated call from adding the footer twice or removing a missing one.
		if (enable && !loadEnable) {
			addFooterView(footer, null, false);
		} else if (!enable && loadEnable) {
			removeFooterView(footer);
		}
		loadEnable = enable;
		updateFooter();
	}

	/** hasMore false turns the footer into "no more" and stops loading more. */
	public void setLoadMoreText(boolean hasMore) {
		this.hasMore = hasMore;
		updateFooter();
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		updateHeader();
	}

	public void stopRefresh() {
		// Does nothing when not refreshing.
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		// Clears loading without any check, so it can be called at any time.
		loading = false;
		updateFooter();
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer, so 10 rows with both give count 12, and the check
		// passes when position 11, the footer, is visible.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when the first event seen is not a down.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerText.getLayoutParams().height;
			// Grows only at the top and when the header is already open or the drag goes down, so
			// an upward drag first shrinks an open header.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || dy > 0)) {
				// Half the finger's travel, so the header follows the pull with some resistance.
				setHeaderHeight(height + (int) (dy / 2));
				// Keeps the header in view while it grows.
				setSelection(0);
			}
			break;
		default:
			// Covers up and cancel: the gesture ends here.
			lastY = -1;
			// A release at or above readyHeight starts the refresh; a lower one snaps closed
			// below.
			if (refreshEnable && !refreshing && headerText.getLayoutParams().height >= readyHeight) {
				refreshing = true;
				setHeaderHeight(readyHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling continues.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// hasMore false makes taps and scrolls inert until setLoadMoreText(true).
		if (loadEnable && hasMore && !loading && !refreshing) {
			loading = true;
			updateFooter();
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		// An upward drag past closed is floored at 0.
		headerText.getLayoutParams().height = Math.max(height, 0);
		headerText.requestLayout();
		updateHeader();
	}

	private void updateHeader() {
		// Three states: refreshing, ready to release, or pull.
		String state = refreshing ? "正在刷新..."
				: headerText.getLayoutParams().height >= readyHeight ? "松开刷新数据" : "下拉刷新";
		headerText.setText(refreshTime == null ? state : state + "\n最近更新: " + refreshTime);
	}

	private void updateFooter() {
		footer.setText(loading ? "正在加载..." : hasMore ? "查看更多" : "没有更多了");
	}
}
