/*
 * Shows the site's news page in a MyWebView under a pull-to-refresh layout, and opens each
 * intercepted link in ExposureDetailActivity rather than in this view. onCreateView makes this
 * fragment the swipe layout's refresh listener, installs the interceptor and loads the news URL.
 * onRefresh later reloads the page currently displayed.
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

public class ExposureFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
	private Activity mActivity = null;//宿主Activity
	private Context context;
	private MyApplication application;
	private MyWebView myWebView2;
	private View view;
	private SwipeRefreshLayout mSwipeLayout;
	private boolean isActionMove = false;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		context = getActivity().getApplicationContext();
		application = (MyApplication) getActivity().getApplication();
		
		view = inflater.inflate(R.layout.homewebview2, null);
		mSwipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		
		myWebView2 = (MyWebView)view.findViewById(R.id.myWebView2);
		// Each link gets agent=1 from Utils.injectIsParams unless it already has an agent
		// parameter, and then travels as the "url" extra. The method returns true once the
		// activity is started, for any link.
		myWebView2.setInterUrl(new MyWebView.IntercepterUrl(){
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
		// The start URL already carries agent=1, which matches what the interceptor adds to
		// followed links.
		myWebView2.loadUrl(Constant.BASE_URL+"news?agent=1");
		return view;
	}
	@Override
	public void onRefresh() {
		myWebView2.loadUrl(myWebView2.getUrl());
	}

}
