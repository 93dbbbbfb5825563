/*
 * Shows the page given by the url intent extra. When an address on it contains "inspection", it is
 * passed through Utils.injectIsParams and opened in a new InspectionreportActivity.
 */
package brametia.me.escort_android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

import brametia.me.escort_android.R;
import brametia.me.escort_android.app.MyApplication;
import brametia.me.escort_android.util.MyWebView;
import brametia.me.escort_android.util.Utils;

/**
 * 详细
 */
public class ShopActivity extends Activity {

    private MyApplication application;
    private Context context;

    private Activity mActivity = null;
    private MyWebView myWebView;

    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {// oncreat-onstart-onresume--run
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.webview);

        mActivity = this;
        context = getApplicationContext();
        application = (MyApplication) mActivity.getApplication();
        // The url extra must be present; when it is missing, getStringExtra returns null and
        // loadUrl below receives that null.
        url = getIntent().getStringExtra("url");
        myWebView = (MyWebView) findViewById(R.id.webView);
        myWebView.setInterUrl(new MyWebView.IntercepterUrl() {
            @Override
            public boolean doit(WebView view, String url) {

                // Unlike SearchActivity, this callback loads no address in this view. Every
                // address that does not contain "inspection" is not opened here, and true is
                // returned either way.
                if (url.indexOf("inspection") != -1) {
                    url = Utils.injectIsParams(url);
                    Log.e("cache", "shouldoverride-url=" + url);
                    Intent intent = new Intent(mActivity, InspectionreportActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                return true;
            }

        }, null);

        // Loaded only after the interceptor is installed, so links on the first page are already
        // routed.
        myWebView.loadUrl(url);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Kept paired with MobclickAgent.onPause so the analytics library can time each visible
        // session of this page.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
