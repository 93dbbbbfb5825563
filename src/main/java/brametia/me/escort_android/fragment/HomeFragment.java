/*
 * Shows the site's home page in a MyWebView under a pull-to-refresh layout and sorts tapped links
 * by substring. Shop pages go to ShopActivity, embedded pages go to SearchActivity, and city pages
 * reload inside this same view. Anything else makes the interceptor return false. onRefresh
 * reloads the page the view is showing.
 */
package brametia.me.escort_android.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import brametia.me.escort_android.R;
import brametia.me.escort_android.activity.SearchActivity;
import brametia.me.escort_android.activity.ShopActivity;
import brametia.me.escort_android.app.MyApplication;
import brametia.me.escort_android.util.Constant;
import brametia.me.escort_android.util.MyWebView;
import brametia.me.escort_android.util.Utils;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
	private MyApplication application;
	private MyWebView myWebView;
	private View view;
	private SwipeRefreshLayout mSwipeLayout;
	private boolean isActionMove = false;
	
	@SuppressLint("NewApi") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		application = (MyApplication) getActivity().getApplication();
		view = inflater.inflate(R.layout.homewebview, null);
		mSwipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		
		myWebView = (MyWebView)view.findViewById(R.id.myWebView);
		myWebView.setInterUrl(new MyWebView.IntercepterUrl(){
			@Override
			public boolean doit(WebView view, String url) {
				// Order matters here. A URL containing both "shops" and "embed" skips this branch
				// and opens SearchActivity. One containing both "shops" and "cities/" opens
				// ShopActivity. For example, .../shops/12 goes to ShopActivity, while .../cities/5
				// stays in this view.
				if(url.indexOf("shops")!=-1 && url.indexOf("embed")==-1){
					url = Utils.injectIsParams(url);
					Log.e("cache", "shouldoverride-url="+url);
					//重写shouldOverride
					Intent intent = new Intent(getActivity(), ShopActivity.class);
			        intent.putExtra("url", url);
			        startActivity(intent);
			        return true;
				}else if(url.indexOf("embed")!=-1){
					url = Utils.injectIsParams(url);
					Log.e("cache", "shouldoverride-url="+url);
					//重写shouldOverride
					Intent intent = new Intent(getActivity(), SearchActivity.class);
			        intent.putExtra("url", url);
			        startActivity(intent);
			        return true;
				}else if(url.indexOf("cities/")!=-1){
					// City pages load in the same web view without agent=1 being added, unlike the
					// two branches above.
					view.loadUrl(url);
					return true;
				}else{
					// Links matching none of the three substrings are neither opened elsewhere nor
					// reloaded here, so false is returned.
					return false;
				}
			}
		}, mSwipeLayout);
		myWebView.loadUrl(Constant.BASE_URL+"?agent=1");
		return view;
	}
		@Override
		public void onResume() {
			super.onResume();
		}
		@Override
		public void onStart() {
			super.onStart();
		}
		@Override
		public void onRefresh() {
			myWebView.loadUrl(myWebView.getUrl());
		}
}
