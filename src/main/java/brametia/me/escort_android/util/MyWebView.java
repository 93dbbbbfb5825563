/*
 * A WebView whose link handling is decided by a caller-supplied IntercepterUrl. setInterUrl
 * installs a client that passes every link load to doit and, when a page finishes, stops an
 * optional pull-to-refresh spinner.
 */
package brametia.me.escort_android.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 由界面决定链接去向的WebView
 */
public class MyWebView extends WebView {

	//链接拦截：返回true表示已处理，返回false由WebView自己打开
	public interface IntercepterUrl {
		boolean doit(WebView view, String url);
	}

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//设置链接拦截；页面加载完成后停止下拉刷新（没有下拉刷新时swipeLayout为null）
	public void setInterUrl(final IntercepterUrl interUrl, final SwipeRefreshLayout swipeLayout) {
		// A WebView holds one client, so a later setInterUrl or setWebViewClient call replaces
		// this one and decides link handling from then on.
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return interUrl.doit(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (swipeLayout != null) {
					swipeLayout.setRefreshing(false);
				}
			}
		});
	}
}
