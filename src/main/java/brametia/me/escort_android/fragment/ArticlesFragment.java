/*
 * Shows the site's articles page in a MyWebView under a pull-to-refresh layout, and opens each
 * link tapped there in ExposureDetailActivity instead of loading it in place. onCreateView
 * inflates the layout, makes this fragment the swipe layout's refresh listener, installs the link
 * interceptor and then loads the first page. onRefresh later reloads whatever page the web view is
 * currently showing.
 */
package brametia.me.escort_android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import brametia.me.escort_android.R;
import brametia.me.escort_android.activity.ExposureDetailActivity;
import brametia.me.escort_android.app.MyApplication;
import brametia.me.escort_android.util.Constant;
import brametia.me.escort_android.util.MyWebView;
import brametia.me.escort_android.util.Utils;

public class ArticlesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
	private Activity mActivity = null;//宿主Activity
	private Context context;
	private MyApplication application;
	private MyWebView myWebView3;
	private View view;
	private SwipeRefreshLayout mSwipeLayout;
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		context = getActivity().getApplicationContext();
		application = (MyApplication) getActivity().getApplication();
		
		view = inflater.inflate(R.layout.homewebview3, null);
		mSwipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		
		myWebView3 = (MyWebView)view.findViewById(R.id.myWebView3);
		// Every intercepted link gets agent=1 from Utils.injectIsParams unless it already has an
		// agent parameter, and is then passed on as the "url" extra. The method returns true once
		// the activity is started, whatever the link was. The swipe layout is handed to MyWebView
		// together with the interceptor.
		myWebView3.setInterUrl(new MyWebView.IntercepterUrl(){
			@Override
			public boolean doit(WebView view, String url) {
				url = Utils.injectIsParams(url);
				Log.e("cache", "shouldoverride-url="+url);
				//重写shouldOverride
				Intent intent = new Intent(mActivity, ExposureDetailActivity.class);
		        intent.putExtra("url", url);
		        startActivity(intent);
		        return true;
			}
		}, mSwipeLayout);
		myWebView3.loadUrl(Constant.BASE_URL+"articles?agent=1");
		return view;
	}
	@Override
	public void onRefresh() {
		// Reloads getUrl() rather than the fixed articles URL, so the page shown now is refreshed
		// as it is.
		myWebView3.loadUrl(myWebView3.getUrl());
	}

}
