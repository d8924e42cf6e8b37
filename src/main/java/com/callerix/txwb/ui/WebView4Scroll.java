/*
 * WebView that switches a SwipeRefreshLayout on or off from its own scroll position, enabling it
 * only while the vertical offset is zero. setSwipeRefreshLayout must be called before the first
 * scroll change, because onScrollChanged uses the field without a null check.
 */
package com.callerix.txwb.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class WebView4Scroll extends WebView {
	
	private SwipeRefreshLayout	swipeRefreshLayout;

	
	public WebView4Scroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout){
		this.swipeRefreshLayout = swipeRefreshLayout;
	}
	
	/**
	 * 重写onTouchEvent，解决与SwipeRefreshLayout的冲突
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 按下时若已在顶部，先向下滚动1像素
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch that starts at or above the top moves the offset to 1 before the WebView
			// handles the event.
			if (getScrollY() <= 0){
				scrollTo(0,1);
			}

		}
		return super.onTouchEvent(event);
	}
	
	 
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(getScrollY() == 0){
			swipeRefreshLayout.setEnabled(true);
		} else {
			swipeRefreshLayout.setEnabled(false);
		}
	}
	
	
	
	
}
