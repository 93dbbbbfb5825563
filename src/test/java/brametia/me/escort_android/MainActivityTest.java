/*
 * Robolectric tests of the main tabbed screen. They start it, click its four bottom tabs, and
 * check which tab is green with its _w icon, which page fragment is visible and which address that
 * page's WebView last loaded. Each page is expected to load Constant.BASE_URL plus a path with
 * "?agent=1" appended. The helpers start, click, loaded and GREEN are shared with ScreensTest and
 * Start.
 */
package brametia.me.escort_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import brametia.me.escort_android.activity.MainActivity;
import brametia.me.escort_android.util.Constant;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The text color expected on the selected tab; every other tab is expected to use
     * R.color.gray.
     */
    static final int GREEN = Color.rgb(39, 174, 97);

    static MainActivity start() {
        // setup() drives the activity through create, start, resume and visible, so the screen is
        // fully shown before any assertion runs.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void click(MainActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        // Running the main looper's queued tasks lets any work the click posted finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String loaded(WebView view) {
        // No real page is fetched, so this reads the address Robolectric's shadow recorded for the
        // view's last load.
        return shadowOf(view).getLastLoadedUrl();
    }

    /** checks that only the tab with the given id is highlighted, with its _w icon */
    static void assertHighlighted(MainActivity activity, int tab, int icon) {
        for (int id : new int[] {R.id.rbChat, R.id.rbAddress, R.id.rbFind, R.id.rbMe}) {
            RadioButton button = activity.findViewById(id);
            assertEquals(id == tab ? GREEN : activity.getResources().getColor(R.color.gray), button.getCurrentTextColor());
        }
        RadioButton selected = activity.findViewById(tab);
        // getCompoundDrawables() returns left, top, right, bottom, so index 1 is the icon above
        // the label, checked by the resource id it was built from.
        assertEquals(icon, shadowOf(selected.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void opensOnHomeTab() {
        MainActivity activity = start();
        assertFalse(activity.getActionBar().isShowing());
        assertHighlighted(activity, R.id.rbChat, R.drawable.taskmenu_w);
        RadioButton news = activity.findViewById(R.id.rbAddress);
        // The unselected News tab is expected to show its _g icon, the counterpart of the _w icon
        // on a selected tab.
        assertEquals(R.drawable.newtaskmenu_g, shadowOf(news.getCompoundDrawables()[1]).getCreatedFromResId());
        assertTrue(activity.home.isAdded());
        assertEquals(Constant.BASE_URL + "?agent=1", loaded(activity.home.getView().findViewById(R.id.myWebView)));
    }

    @Test
    public void tabsSwitchPages() {
        MainActivity activity = start();
        click(activity, R.id.rbAddress);
        assertHighlighted(activity, R.id.rbAddress, R.drawable.newtaskmenu_w);
        assertEquals(Constant.BASE_URL + "news?agent=1", loaded(activity.exposure.getView().findViewById(R.id.myWebView2)));

        click(activity, R.id.rbFind);
        assertHighlighted(activity, R.id.rbFind, R.drawable.historytaskmenu_w);
        assertEquals(Constant.BASE_URL + "articles?agent=1", loaded(activity.art.getView().findViewById(R.id.myWebView3)));

        click(activity, R.id.rbMe);
        assertHighlighted(activity, R.id.rbMe, R.drawable.mymenu_w);
        assertEquals(Constant.BASE_URL + "static/other.html?agent=1", loaded(activity.other.getView().findViewById(R.id.webView)));

        click(activity, R.id.rbChat);
        assertHighlighted(activity, R.id.rbChat, R.drawable.taskmenu_w);
        // Switching back is expected to show the home fragment and only hide the three others.
        assertFalse(activity.home.isHidden());
        assertTrue(activity.exposure.isHidden());
        assertTrue(activity.art.isHidden());
        assertTrue(activity.other.isHidden());
    }

    @Test
    public void recreatedActivityKeepsOneOfEachPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.rbFind);
        // recreate() tears the activity down and builds a new one from its saved state.
        // main_content is then expected to hold two children, home from startup and art from the
        // rbFind click, with no duplicate pages.
        MainActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.main_content)).getChildCount());
        assertHighlighted(activity, R.id.rbFind, R.drawable.historytaskmenu_w);
        assertTrue(activity.home.isHidden());
        assertFalse(activity.art.isHidden());
    }

    // a second press inside the window calls System.exit(0), which would end the test JVM
    @Test
    public void backOnceToastsAndArmsTheWindow() throws InterruptedException {
        MainActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting 2.5 seconds lets the back-press window lapse, so the second press is expected to
        // show a second toast instead of exiting.
        Thread.sleep(2500);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
