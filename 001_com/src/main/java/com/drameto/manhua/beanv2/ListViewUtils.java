package com.drameto.manhua.beanv2;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.ScrollListenScrollView;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.ProtocolStatusObserver;

/**
 * Helpers of the scrolling lists: the back-to-top button and the end of a pull-to-refresh run.
 */
public class ListViewUtils {

	public interface RefreshCallback {
		void onFinish();
	}

	/** Shows the top button once the list is scrolled by more than a screen; a click goes back up. */
	public static void bindBackToTop(final ScrollListenScrollView scrollView, final View topView) {
		if (scrollView == null || topView == null) return;
		topView.setVisibility(View.GONE);
		scrollView.setScrollViewListener(new ScrollListenScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ScrollView view, int x, int y, int oldx, int oldy) {
				topView.setVisibility(y > view.getHeight() ? View.VISIBLE : View.GONE);
			}
		});
		topView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.smoothScrollTo(0, 0);
			}
		});
	}

	/** Ends the refresh animation when a run of the protocol finishes, failed or cancelled. */
	public static void bindRefreshState(boolean showLoading, Activity activity, JSONBaseProtocol protocol,
			final PullToRefreshBase<?> refreshView, final RefreshCallback callback) {
		protocol.setStatusObservers(new ProtocolStatusObserver() {
			@Override
			public void onObserverStart() {
			}

			@Override
			public void onObserverCancel() {
				done();
			}

			@Override
			public void onObserverFinish() {
				done();
			}

			@Override
			public void onObserverFailure() {
				done();
			}

			@Override
			public void onObserverSuccess() {
			}

			@Override
			public void onObserverRetry(int retryNo) {
			}

			@Override
			public void onObserverProgress(long bytesWritten, long totalSize) {
			}

			private void done() {
				refreshView.onRefreshComplete();
				if (callback != null) callback.onFinish();
			}
		});
	}
}
