/*
 * Robolectric tests of link routing across screens. Each test hands a URL to a WebView's client as
 * if it were tapped. It then checks whether the host loaded the URL in place, opened another
 * screen with the URL in its "url" extra, or ignored it. Opened URLs are expected to gain
 * "?agent=1" or "&agent=1" unless they already carry an agent parameter. The tests also cover the
 * detail screens, pull-to-refresh, analytics reporting and Utils.injectIsParams.
 */
package brametia.me.escort_android;

import static brametia.me.escort_android.MainActivityTest.click;
import static brametia.me.escort_android.MainActivityTest.loaded;
import static brametia.me.escort_android.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brametia.me.escort_android.activity.ContactActivity;
import brametia.me.escort_android.activity.ExposureDetailActivity;
import brametia.me.escort_android.activity.InspectionreportActivity;
import brametia.me.escort_android.activity.MainActivity;
import brametia.me.escort_android.activity.SearchActivity;
import brametia.me.escort_android.activity.ShopActivity;
import brametia.me.escort_android.util.Constant;
import brametia.me.escort_android.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static final String B = Constant.BASE_URL;

    /** a link tapped in the view, as the host hands it to the view's client */
    static boolean tap(WebView view, String url) {
        // Calling the client's shouldOverrideUrlLoading simulates a tap. True means the client
        // handled the link itself; false lets the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    static void assertOpened(Activity from, Class<?> screen, String url) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue. Each call
        // therefore checks the next screen started, and a later assertNull proves no extra one was
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    static <T extends Activity> T open(Class<T> screen, String url) {
        // The screen reads its address from the "url" extra, as ExposureDetailActivity does, so
        // each test builds the intent with it.
        return Robolectric.buildActivity(screen, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void homeLinks() {
        MainActivity activity = start();
        WebView home = activity.home.getView().findViewById(R.id.myWebView);
        assertTrue(tap(home, B + "shops/1"));
        assertOpened(activity, ShopActivity.class, B + "shops/1?agent=1");
        // a link with both shops and embed goes to the search screen
        assertTrue(tap(home, B + "embed/shops?q=1"));
        // The query already has "q=1", so the agent parameter is expected to be joined with "&"
        // rather than "?".
        assertOpened(activity, SearchActivity.class, B + "embed/shops?q=1&agent=1");
        assertTrue(tap(home, B + "cities/2"));
        // A cities link returns true, yet the home view itself is expected to load the address
        // unchanged, without the agent parameter.
        assertEquals(B + "cities/2", loaded(home));
        // Other links on the home page return false, leaving the load to the WebView, and start no
        // screen.
        assertFalse(tap(home, B + "about"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newsAndArticlesLinksOpenDetail() {
        MainActivity activity = start();
        click(activity, R.id.rbAddress);
        assertTrue(tap(activity.exposure.getView().findViewById(R.id.myWebView2), B + "news/5"));
        assertOpened(activity, ExposureDetailActivity.class, B + "news/5?agent=1");
        click(activity, R.id.rbFind);
        assertTrue(tap(activity.art.getView().findViewById(R.id.myWebView3), B + "articles/7?agent=2"));
        // This article link already has agent=2, so the opened address is expected to keep it
        // without a second agent parameter.
        assertOpened(activity, ExposureDetailActivity.class, B + "articles/7?agent=2");
    }

    @Test
    public void otherPageLinksOpenContact() {
        MainActivity activity = start();
        click(activity, R.id.rbMe);
        assertTrue(tap(activity.other.getView().findViewById(R.id.webView), B + "contact"));
        assertOpened(activity, ContactActivity.class, B + "contact?agent=1");
    }

    @Test
    public void searchScreen() {
        SearchActivity search = open(SearchActivity.class, B + "embed/search?agent=1");
        WebView view = search.findViewById(R.id.webView);
        assertEquals(B + "embed/search?agent=1", loaded(view));
        assertTrue(tap(view, B + "shops/3"));
        assertOpened(search, ShopActivity.class, B + "shops/3?agent=1");
        assertTrue(tap(view, B + "embed/shops/4"));
        // An embed shops link is expected to load inside the search screen itself, with the agent
        // parameter added.
        assertEquals(B + "embed/shops/4?agent=1", loaded(view));
        assertTrue(tap(view, B + "about"));
        // An unmatched link still returns true and is swallowed: the view keeps its last address
        // and nothing starts.
        assertEquals(B + "embed/shops/4?agent=1", loaded(view));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void shopScreen() {
        ShopActivity shop = open(ShopActivity.class, B + "shops/3?agent=1");
        WebView view = shop.findViewById(R.id.webView);
        assertEquals(B + "shops/3?agent=1", loaded(view));
        assertTrue(tap(view, B + "inspection/9"));
        assertOpened(shop, InspectionreportActivity.class, B + "inspection/9?agent=1");
        assertTrue(tap(view, B + "about"));
        assertEquals(B + "shops/3?agent=1", loaded(view));
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void detailScreensLoadTheirUrl() {
        for (Class<? extends Activity> screen : new Class[] {
                ExposureDetailActivity.class, ContactActivity.class, InspectionreportActivity.class}) {
            Activity detail = open(screen, B + "page?agent=1");
            assertFalse(detail.getActionBar().isShowing());
            WebView view = detail.findViewById(R.id.webView);
            assertEquals(B + "page?agent=1", loaded(view));
            // Detail screens use a plain WebViewClient, whose shouldOverrideUrlLoading returns
            // false, so their links load in the same view.
            assertFalse(tap(view, B + "next"));
        }
    }

    @Test
    public void pullToRefreshReloadsAndStops() {
        MainActivity activity = start();
        // Clicking the News and Articles tabs first gives those fragments views before the loop
        // reads them.
        click(activity, R.id.rbAddress);
        click(activity, R.id.rbFind);
        SwipeRefreshLayout.OnRefreshListener[] fragments = {activity.home, activity.exposure, activity.art};
        for (SwipeRefreshLayout.OnRefreshListener fragment : fragments) {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) ((Fragment) fragment).getView();
            // Each fragment's root view is expected to be a SwipeRefreshLayout with the WebView as
            // its first child.
            WebView view = (WebView) layout.getChildAt(0);
            // the page the view is on now, as the host records it
            shadowOf(view).pushEntryToHistory(B + "now");
            layout.setRefreshing(true);
            fragment.onRefresh();
            assertEquals(B + "now", loaded(view));
            // Reporting the finished page through the view's client is expected to clear the
            // refreshing state.
            shadowOf(view).getWebViewClient().onPageFinished(view, B + "now");
            assertFalse(layout.isRefreshing());
        }
    }

    @Test
    public void everyScreenReportsToAnalytics() throws InterruptedException {
        Class<?>[] screens = {MainActivity.class, SearchActivity.class, ShopActivity.class,
                ExposureDetailActivity.class, ContactActivity.class, InspectionreportActivity.class};
        Activity last = null;
        for (Class<?> screen : screens) {
            // Each screen is set up and then paused, so its onPause reports to the analytics SDK.
            // The raw cast lets one builder call accept every class.
            last = Robolectric.buildActivity((Class<Activity>) screen, new Intent().putExtra("url", B))
                    .setup().pause().get();
        }
        for (Class<?> screen : screens) {
            // Shared preferences belong to the app, not the activity, so the last activity can
            // read what all six screens reported.
            assertTrue(screen.getName(), recorded(last, screen));
        }
    }

    /** the umeng SDK writes each paused screen to its own preferences, on its own thread */
    static boolean recorded(Activity activity, Class<?> screen) throws InterruptedException {
        // Polls up to 50 times with 100 ms sleeps, so a screen not recorded within about 5 seconds
        // fails the test.
        for (int wait = 0; wait < 50; wait++) {
            String pages = activity.getSharedPreferences("umeng_general_config", 0).getString("activities", "");
            // Matching the name with its quotes keeps one class name from matching inside a longer
            // one.
            if (pages.contains("\"" + screen.getName() + "\"")) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void agentParameterIsAddedOnce() {
        assertEquals(B + "a?agent=1", Utils.injectIsParams(B + "a"));
        assertEquals(B + "a?b=2&agent=1", Utils.injectIsParams(B + "a?b=2"));
        // An existing agent value, even 0, is expected to be left alone, and null is expected to
        // come back as null.
        assertEquals(B + "a?agent=0", Utils.injectIsParams(B + "a?agent=0"));
        assertNull(Utils.injectIsParams(null));
    }
}
