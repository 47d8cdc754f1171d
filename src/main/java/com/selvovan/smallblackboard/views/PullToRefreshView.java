package com.selvovan.smallblackboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;

/**
 * A vertical LinearLayout holding a list or scroll view between a header and a footer. The header
 * sits above the top edge (negative top margin); pulling the content down at its top reveals it and
 * releasing past its full height calls OnHeaderRefreshListener. Pulling up at the content's end
 * reveals the footer the same way and calls OnFooterRefreshListener. The owner calls
 * onHeaderRefreshComplete / onFooterRefreshComplete when its loading is done.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;
	private static final int[] HEADER_LABELS = { R.string.pull_to_refresh_pull_label,
			R.string.pull_to_refresh_release_label, R.string.pull_to_refresh_refreshing_label };
	private static final int[] FOOTER_LABELS = { R.string.pull_to_refresh_footer_pull_label,
			R.string.pull_to_refresh_footer_release_label, R.string.pull_to_refresh_footer_refreshing_label };

	private final View mHeaderView, mFooterView;
	private final TextView mHeaderText, mHeaderUpdated, mFooterText;
	private final ProgressBar mHeaderProgress, mFooterProgress;
	private final int mHeaderHeight, mFooterHeight, mTouchSlop;
	private int mHeaderState = PULL, mFooterState = PULL, mPullState = PULL_NONE;
	private int mDownY;
	/** The first AdapterView or ScrollView among the children; decides where the content's ends are. */
	private View mContent;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdated = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
		mFooterText = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		// The update line is counted in the header height even while it is still hidden.
		mHeaderUpdated.setVisibility(View.INVISIBLE);
		mHeaderHeight = measureHeight(mHeaderView);
		mHeaderUpdated.setVisibility(View.GONE);
		mFooterHeight = measureHeight(mFooterView);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
		lp.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, lp);
	}

	private static int measureHeight(View v) {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(spec, spec);
		return v.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight));
		for (int i = 1; i < getChildCount() - 1 && mContent == null; i++) {
			mContent = findContent(getChildAt(i));
		}
	}

	private static View findContent(View v) {
		if (v instanceof AdapterView || v instanceof ScrollView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findContent(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullState == PULL_NONE && Math.abs(y - mDownY) > mTouchSlop && startPull(y - mDownY)) {
				// This event is not passed on to onTouchEvent, so apply it here.
				pullTo(y);
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullState == PULL_NONE && (Math.abs(y - mDownY) <= mTouchSlop || !startPull(y - mDownY))) {
				return true;
			}
			pullTo(y);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean up = (e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP;
			if (up && mPullState == PULL_DOWN && mHeaderState == RELEASE) {
				headerRefreshing();
			} else if (up && mPullState == PULL_UP && mFooterState == RELEASE) {
				footerRefreshing();
			} else if (mPullState != PULL_NONE) {
				setHeaderTopMargin(-mHeaderHeight);
				setHeaderState(PULL);
				setFooterState(PULL);
			}
			mPullState = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(e);
	}

	/** Decides whether a vertical move of dy starts a pull, and in which direction. */
	private boolean startPull(int dy) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		if (dy > 0 && isAtTop()) {
			mPullState = PULL_DOWN;
		} else if (dy < 0 && isAtBottom()) {
			mPullState = PULL_UP;
		}
		return mPullState != PULL_NONE;
	}

	private boolean isAtTop() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) mContent;
			View first = a.getChildAt(0);
			return first == null || a.getFirstVisiblePosition() == 0 && first.getTop() >= a.getPaddingTop();
		}
		return mContent == null || mContent.getScrollY() <= 0;
	}

	private boolean isAtBottom() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) mContent;
			View last = a.getChildAt(a.getChildCount() - 1);
			return last == null || a.getLastVisiblePosition() == a.getCount() - 1
					&& last.getBottom() <= a.getHeight() - a.getPaddingBottom();
		}
		if (mContent instanceof ScrollView) {
			View child = ((ScrollView) mContent).getChildAt(0);
			return child == null || child.getHeight() <= mContent.getHeight() + mContent.getScrollY();
		}
		return true;
	}

	/** Moves the header by half of the distance pulled since the touch went down. */
	private void pullTo(int y) {
		int offset = (y - mDownY) / 2;
		if (mPullState == PULL_DOWN) {
			offset = Math.max(0, offset);
			setHeaderState(offset >= mHeaderHeight ? RELEASE : PULL);
		} else {
			offset = Math.min(0, offset);
			setFooterState(-offset >= mFooterHeight ? RELEASE : PULL);
		}
		setHeaderTopMargin(offset - mHeaderHeight);
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = topMargin;
		mHeaderView.setLayoutParams(lp);
		invalidate();
	}

	private void setHeaderState(int state) {
		mHeaderState = state;
		mHeaderText.setText(HEADER_LABELS[state]);
		mHeaderProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
	}

	private void setFooterState(int state) {
		mFooterState = state;
		mFooterText.setText(FOOTER_LABELS[state]);
		mFooterProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
	}

	private void headerRefreshing() {
		setHeaderState(REFRESHING);
		setHeaderTopMargin(0);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		setFooterState(REFRESHING);
		setHeaderTopMargin(-mHeaderHeight - mFooterHeight);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/** Hides the header again after a refresh. */
	public void onHeaderRefreshComplete() {
		if (mFooterState != REFRESHING) {
			setHeaderTopMargin(-mHeaderHeight);
		}
		setHeaderState(PULL);
	}

	/** Hides the header again and shows lastUpdated under its label. */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	/** Hides the footer again after loading more. */
	public void onFooterRefreshComplete() {
		if (mHeaderState != REFRESHING) {
			setHeaderTopMargin(-mHeaderHeight);
		}
		setFooterState(PULL);
	}

	/** Shows the text under the header label; null hides that line. */
	public void setLastUpdated(CharSequence lastUpdated) {
		mHeaderUpdated.setText(lastUpdated);
		mHeaderUpdated.setVisibility(lastUpdated != null ? View.VISIBLE : View.GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
