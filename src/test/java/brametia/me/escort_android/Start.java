/*
 * Launches the main screen under Robolectric and prints what a user would see. The output lists
 * the four tab labels with the green one in brackets, whether the action bar shows, the class of
 * the fragment in main_content and the address its WebView last loaded. It reuses
 * MainActivityTest's start and GREEN, so it reports the same state those tests check.
 */
package brametia.me.escort_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brametia.me.escort_android.activity.MainActivity;

/**
 * Starts the app's launcher screen under Robolectric and prints what it shows
 * (README: mvn -B -q test -Dtest=Start). Not a test: Surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void main() {
        MainActivity activity = MainActivityTest.start();
        StringBuilder tabs = new StringBuilder("tabs:");
        for (int id : new int[] {R.id.rbChat, R.id.rbAddress, R.id.rbFind, R.id.rbMe}) {
            RadioButton tab = activity.findViewById(id);
            // A tab counts as selected when its text color equals GREEN, the same rule
            // assertHighlighted uses.
            boolean highlighted = tab.getCurrentTextColor() == MainActivityTest.GREEN;
            tabs.append(highlighted ? " [" + tab.getText() + "]" : " " + tab.getText());
        }
        System.out.println(tabs);
        System.out.println("action bar: " + (activity.getActionBar().isShowing() ? "shown" : "hidden"));
        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.main_content);
        System.out.println("page: " + shown.getClass().getSimpleName());
        WebView view = shown.getView().findViewById(R.id.myWebView);
        System.out.println("web view loads: " + shadowOf(view).getLastLoadedUrl());
    }
}
