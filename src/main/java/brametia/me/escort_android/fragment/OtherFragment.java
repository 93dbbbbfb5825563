/*
 * Shows a static page from the site in a MyWebView with no pull-to-refresh. Every link tapped on
 * it opens in ContactActivity, with agent=1 added to the URL when it has no agent parameter.
 */
package brametia.me.escort_android.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import brametia.me.escort_android.R;
import brametia.me.escort_android.activity.ContactActivity;
import brametia.me.escort_android.app.MyApplication;
import brametia.me.escort_android.util.Constant;
import brametia.me.escort_android.util.MyWebView;
import brametia.me.escort_android.util.Utils;

public class OtherFragment extends Fragment{
	private MyApplication application;
	private MyWebView myWebView;
	private View view;
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		application = (MyApplication) getActivity().getApplication();
		view = inflater.inflate(R.layout.webview, null);
		myWebView = (MyWebView)view.findViewById(R.id.webView);
		myWebView.setInterUrl(new MyWebView.IntercepterUrl(){
			@Override
			public boolean doit(WebView view, String url) {
				url = Utils.injectIsParams(url);
				Log.e("cache", "shouldoverride-url="+url);
				//重写shouldOverride
				Intent intent = new Intent(getActivity(), ContactActivity.class);
		        intent.putExtra("url", url);
		        startActivity(intent);
		        // The link is always consumed: true is returned after ContactActivity starts.
		        return true;
			}
		}, null);
		myWebView.loadUrl(Constant.BASE_URL+"static/other.html?agent=1");
		return view;
	}

}
