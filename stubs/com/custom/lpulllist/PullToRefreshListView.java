/*
 * Stand-in for the com.custom.lpulllist pull-to-refresh list, which no registry serves: a ListView
 * whose first row is the pull header, shown only while pulling to refresh is allowed. No caller
 * listens for a refresh, so a pull starts none.
 */
package com.custom.lpulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {
	private final TextView mHeader;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new TextView(context);
		mHeader.setText("下拉刷新");
		addHeaderView(mHeader, null, false);
	}

	public void setCanPullRefresh(boolean canPull) {
		mHeader.setVisibility(canPull ? VISIBLE : GONE);
	}
}
