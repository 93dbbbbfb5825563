/*
 * Shows the web page whose address arrives in the url intent extra and routes each navigation
 * through substring tests on its address. Shop addresses open a new ShopActivity, embed addresses
 * load in this same view, and both go through Utils.injectIsParams first.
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
 * 搜索进入的网页应用
 */
public class SearchActivity extends Activity {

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
        application = (MyApplication) getApplication();
        // The caller must supply the url extra; without it getStringExtra returns null, and that
        // null is what loadUrl receives below.
        url = getIntent().getStringExtra("url");
        myWebView = (MyWebView) findViewById(R.id.webView);
        myWebView.setInterUrl(new MyWebView.IntercepterUrl() {
            @Override
            public boolean doit(WebView view, String url) {

                // Tested in order: an address containing "shops" but not "embed" opens
                // ShopActivity, and one containing "embed" reloads here. So a shops address that
                // also contains embed stays in this view. Addresses that match neither test are
                // not loaded by this callback.
                if ((url.indexOf("shops") != -1 && url.indexOf("embed") == -1)) {
                    url = Utils.injectIsParams(url);
                    Log.e("cache", "shouldoverride-url=" + url);
                    Intent intent = new Intent(mActivity, ShopActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (url.indexOf("embed") != -1) {
                    url = Utils.injectIsParams(url);
                    myWebView.loadUrl(url);
                }

                // Returns true for every address, including those neither branch loads.
                return true;
            }

        }, null);

        // The first page loads only after the interceptor is set, so its links are already routed.
        myWebView.loadUrl(url);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
