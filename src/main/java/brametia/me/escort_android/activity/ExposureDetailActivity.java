/*
 * Shows one web page whose address arrives as the "url" intent extra, in a full-screen WebView
 * with the action bar hidden, and reports each resume and pause to the Umeng analytics agent.
 * Links tapped inside the page load in this same screen.
 */
package brametia.me.escort_android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;

import brametia.me.escort_android.R;
import brametia.me.escort_android.app.MyApplication;
import brametia.me.escort_android.util.MyWebView;

/**
 * 详细
 */
public class ExposureDetailActivity extends Activity {

    private MyApplication application;
    private MyWebView myWebView;

    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {// oncreat-onstart-onresume--run
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.webview);

        application = (MyApplication) getApplication();
        // If the intent has no "url" extra, getStringExtra returns null, which replaces the empty
        // default.
        url = getIntent().getStringExtra("url");
        myWebView = (MyWebView) findViewById(R.id.webView);
        // 页面内的链接在本界面打开
        myWebView.setWebViewClient(new WebViewClient());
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
