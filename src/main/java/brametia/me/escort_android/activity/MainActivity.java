/*
 * Hosts four fragment pages under a bottom RadioGroup of tabs. It switches between them by showing
 * one page and hiding the rest instead of replacing them, so each page keeps its view once
 * created. onCreate picks up fragments restored by tag, styles the tab bar and installs the check
 * listener, and it adds the first page only when none was restored. Each tab check goes to select,
 * which builds one transaction: it restyles the bar through initTabBar, adds the missing fragment
 * under its tag, and calls hideFragment to show the chosen page and hide the others. The back key
 * needs two presses within two seconds to exit.
 */
package brametia.me.escort_android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import brametia.me.escort_android.R;
import brametia.me.escort_android.app.MyApplication;
import brametia.me.escort_android.fragment.ArticlesFragment;
import brametia.me.escort_android.fragment.ExposureFragment;
import brametia.me.escort_android.fragment.HomeFragment;
import brametia.me.escort_android.fragment.OtherFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主Activity用于管理4个fragment
 */
@SuppressLint("ResourceAsColor")
public class MainActivity extends Activity {
    private MyApplication app;
    /**
     * Static, so it is shared by every instance of this activity and outlives a recreated activity
     * within the same process; true means a first back press happened less than two seconds ago.
     */
    private static Boolean isExit = false;// 判断是否退出

    /**
     * Each page field stays null until select adds its fragment or onCreate finds it by tag;
     * hideFragment and select both treat null as "not yet added".
     */
    public HomeFragment home;
    public Fragment current;
    public ExposureFragment exposure;
    public ArticlesFragment art;
    public OtherFragment other;

    private RadioGroup myTabRg; // 底部菜单

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置窗口背景可透明
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.tab_bottom);

        app = (MyApplication) getApplication();
        // 重建时取回已恢复的fragment，避免重复添加
        FragmentManager fm = getFragmentManager();
        // These tags must match the ones select passes to ft.add; with a mismatch the field stays
        // null and the next tap on that tab would add a second copy of the page.
        home = (HomeFragment) fm.findFragmentByTag("home");
        exposure = (ExposureFragment) fm.findFragmentByTag("exposure");
        art = (ArticlesFragment) fm.findFragmentByTag("art");
        other = (OtherFragment) fm.findFragmentByTag("other");
        // Only restyles the bar for the first tab; it neither checks a radio button nor touches
        // fragments.
        initTabBar(1);
        initView();
        // Selecting the first tab by hand adds HomeFragment; without this call the content area
        // stays empty until the user taps a tab. A recreated activity keeps its restored fragments
        // and their shown or hidden state, and the restored tab check selects its page again.
        if (home == null) {
            // Goes straight to select rather than through the listener, so the first page appears
            // even though no check change has happened.
            select(R.id.rbChat);
        }

    }

    private void initView() {
        myTabRg = (RadioGroup) findViewById(R.id.tab_menu);// 底部菜单实例化
        // 底部菜单点击切换fragment
        myTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                select(checkedId);
            }
        });
    }

    /**
     * Builds and commits one fade transaction per call. For an id that is none of the four tabs no
     * case matches, and an empty transaction is committed, leaving page and bar unchanged.
     */
    private void select(int id) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 淡入淡出效果
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        switch (id) {// 底部菜单点击切换用于切换fragment
            case R.id.rbChat:
                initTabBar(1);
                // On first creation the fragments that already exist are hidden first, then the
                // new one is added in the same transaction.
                if (home == null) {
                    // hideFragment runs while the field is still null, so it only hides the pages
                    // that already exist; the new page becomes visible by being added. The other
                    // three cases follow the same order.
                    hideFragment(ft, 1);
                    home = new HomeFragment();
                    ft.add(R.id.main_content, home, "home");
                } else {
                    // The page already exists, so hideFragment alone shows it and hides the
                    // others.
                    hideFragment(ft, 1);
                }
                break;
            case R.id.rbAddress:
                initTabBar(2);
                if (exposure == null) {
                    hideFragment(ft, 2);
                    exposure = new ExposureFragment();
                    ft.add(R.id.main_content, exposure, "exposure");
                } else {
                    hideFragment(ft, 2);
                }
                break;
            case R.id.rbFind:
                initTabBar(3);
                if (art == null) {
                    hideFragment(ft, 3);
                    art = new ArticlesFragment();
                    ft.add(R.id.main_content, art, "art");
                } else {
                    hideFragment(ft, 3);
                }
                break;
            case R.id.rbMe:
                initTabBar(4);
                if (other == null) {
                    hideFragment(ft, 4);
                    other = new OtherFragment();
                    ft.add(R.id.main_content, other, "other");
                } else {
                    hideFragment(ft, 4);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once, so the adds, shows and
        // hides take effect after this method returns.
        ft.commit();// 提交事务
    }

    // 隐藏Fragment,参数是Fragment事务
    private void hideFragment(FragmentTransaction fragmentTransaction, int flag) {
        if (home != null) {
            if (flag != 1) {
                fragmentTransaction.hide(home);
            } else {
                fragmentTransaction.show(home);
                // bringToFront acts on the view at once, not inside the transaction, raising the
                // chosen page above its siblings in the shared container.
                home.getView().bringToFront();
            }
        }
        if (exposure != null) {
            if (flag != 2) {
                fragmentTransaction.hide(exposure);
            } else {
                fragmentTransaction.show(exposure);
                exposure.getView().bringToFront();
            }
        }
        if (art != null) {
            if (flag != 3) {
                fragmentTransaction.hide(art);
            } else {
                fragmentTransaction.show(art);
                art.getView().bringToFront();
            }
        }
        if (other != null) {
            if (flag != 4) {
                fragmentTransaction.hide(other);
            } else {
                fragmentTransaction.show(other);
                other.getView().bringToFront();
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initTabBar(int what) {
        RadioButton radhome1 = (RadioButton) findViewById(R.id.rbChat);
        RadioButton radhome2 = (RadioButton) findViewById(R.id.rbAddress);
        RadioButton radhome3 = (RadioButton) findViewById(R.id.rbFind);
        RadioButton radhome4 = (RadioButton) findViewById(R.id.rbMe);
        switch (what) {
            case 1:
                Drawable drawable1 = getResources().getDrawable(
                        R.drawable.taskmenu_w);
                // setCompoundDrawables draws with the bounds exactly as given, so they are set
                // first: from (3,3) to half the intrinsic size minus 3. For a 96x96 icon that
                // gives (3,3) to (45,45), a 42-pixel square.
                drawable1.setBounds(3, 3,
                        drawable1.getIntrinsicWidth() / 2 - 3,
                        drawable1.getIntrinsicHeight() / 2 - 3);
                // Only the top slot is filled, so the icon sits above the tab label; the other
                // three slots are cleared.
                radhome1.setCompoundDrawables(null, drawable1, null, null);
                radhome1.setTextColor(Color.rgb(39, 174, 97));

                Drawable drawable2 = getResources().getDrawable(
                        R.drawable.newtaskmenu_g);
                drawable2.setBounds(3, 3,
                        drawable2.getIntrinsicWidth() / 2 - 3,
                        drawable2.getIntrinsicHeight() / 2 - 3);
                radhome2.setCompoundDrawables(null, drawable2, null, null);
                // Unselected tabs get the gray color resource, resolved to its value; the same
                // holds in every case below.
                radhome2.setTextColor(getResources().getColor(R.color.gray));

                Drawable drawable3 = getResources().getDrawable(
                        R.drawable.historytaskmenu_g);
                drawable3.setBounds(3, 3,
                        drawable3.getIntrinsicWidth() / 2 - 3,
                        drawable3.getIntrinsicHeight() / 2 - 3);
                radhome3.setCompoundDrawables(null, drawable3, null, null);
                radhome3.setTextColor(getResources().getColor(R.color.gray));

                Drawable drawable4 = getResources().getDrawable(
                        R.drawable.mymenu_g);
                drawable4.setBounds(3, 3,
                        drawable4.getIntrinsicWidth() / 2 - 3,
                        drawable4.getIntrinsicHeight() / 2 - 3);
                radhome4.setCompoundDrawables(null, drawable4, null, null);
                radhome4.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 2:
                Drawable drawable12 = getResources().getDrawable(
                        R.drawable.taskmenu_g);
                drawable12.setBounds(3, 3,
                        drawable12.getIntrinsicWidth() / 2 - 3,
                        drawable12.getIntrinsicHeight() / 2 - 3);
                radhome1.setCompoundDrawables(null, drawable12, null, null);
                radhome1.setTextColor(getResources().getColor(R.color.gray));

                Drawable drawable22 = getResources().getDrawable(
                        R.drawable.newtaskmenu_w);
                drawable22.setBounds(3, 3,
                        drawable22.getIntrinsicWidth() / 2 - 3,
                        drawable22.getIntrinsicHeight() / 2 - 3);
                radhome2.setCompoundDrawables(null, drawable22, null, null);
                radhome2.setTextColor(Color.rgb(39, 174, 97));

                Drawable drawable32 = getResources().getDrawable(
                        R.drawable.historytaskmenu_g);
                drawable32.setBounds(3, 3,
                        drawable32.getIntrinsicWidth() / 2 - 3,
                        drawable32.getIntrinsicHeight() / 2 - 3);
                radhome3.setCompoundDrawables(null, drawable32, null, null);
                radhome3.setTextColor(getResources().getColor(R.color.gray));

                Drawable drawable42 = getResources().getDrawable(
                        R.drawable.mymenu_g);
                drawable42.setBounds(3, 3,
                        drawable42.getIntrinsicWidth() / 2 - 3,
                        drawable42.getIntrinsicHeight() / 2 - 3);
                radhome4.setCompoundDrawables(null, drawable42, null, null);
                radhome4.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 3:
                Drawable drawable13 = getResources().getDrawable(
                        R.drawable.taskmenu_g);
                drawable13.setBounds(3, 3,
                        drawable13.getIntrinsicWidth() / 2 - 3,
                        drawable13.getIntrinsicHeight() / 2 - 3);
                radhome1.setCompoundDrawables(null, drawable13, null, null);
                radhome1.setTextColor(getResources().getColor(R.color.gray));

                Drawable drawable23 = getResources().getDrawable(
                        R.drawable.newtaskmenu_g);
                drawable23.setBounds(3, 3,
                        drawable23.getIntrinsicWidth() / 2 - 3,
                        drawable23.getIntrinsicHeight() / 2 - 3);
                radhome2.setCompoundDrawables(null, drawable23, null, null);
                radhome2.setTextColor(getResources().getColor(R.color.gray));

                Drawable drawable33 = getResources().getDrawable(
                        R.drawable.historytaskmenu_w);
                drawable33.setBounds(3, 3,
                        drawable33.getIntrinsicWidth() / 2 - 3,
                        drawable33.getIntrinsicHeight() / 2 - 3);
                radhome3.setCompoundDrawables(null, drawable33, null, null);
                radhome3.setTextColor(Color.rgb(39, 174, 97));

                Drawable drawable43 = getResources().getDrawable(
                        R.drawable.mymenu_g);
                drawable43.setBounds(3, 3,
                        drawable43.getIntrinsicWidth() / 2 - 3,
                        drawable43.getIntrinsicHeight() / 2 - 3);
                radhome4.setCompoundDrawables(null, drawable43, null, null);
                radhome4.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 4:
                Drawable drawable14 = getResources().getDrawable(
                        R.drawable.taskmenu_g);
                drawable14.setBounds(3, 3,
                        drawable14.getIntrinsicWidth() / 2 - 3,
                        drawable14.getIntrinsicHeight() / 2 - 3);
                radhome1.setCompoundDrawables(null, drawable14, null, null);
                radhome1.setTextColor(getResources().getColor(R.color.gray));

                Drawable drawable24 = getResources().getDrawable(
                        R.drawable.newtaskmenu_g);
                drawable24.setBounds(3, 3,
                        drawable24.getIntrinsicWidth() / 2 - 3,
                        drawable24.getIntrinsicHeight() / 2 - 3);
                radhome2.setCompoundDrawables(null, drawable24, null, null);
                radhome2.setTextColor(getResources().getColor(R.color.gray));

                Drawable drawable34 = getResources().getDrawable(
                        R.drawable.historytaskmenu_g);
                drawable34.setBounds(3, 3,
                        drawable34.getIntrinsicWidth() / 2 - 3,
                        drawable34.getIntrinsicHeight() / 2 - 3);
                radhome3.setCompoundDrawables(null, drawable34, null, null);
                radhome3.setTextColor(getResources().getColor(R.color.gray));

                Drawable drawable44 = getResources().getDrawable(
                        R.drawable.mymenu_w);
                drawable44.setBounds(3, 3,
                        drawable44.getIntrinsicWidth() / 2 - 3,
                        drawable44.getIntrinsicHeight() / 2 - 3);
                radhome4.setCompoundDrawables(null, drawable44, null, null);
                radhome4.setTextColor(Color.rgb(39, 174, 97));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets special handling, and every key, back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                // First press: set the flag, show the hint toast, and schedule the flag's reset.
                isExit = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // Timer(true) runs its thread as a daemon, so it does not keep the process alive.
                // The task clears the flag after 2000 ms, so a press after that counts as a first
                // press again.
                Timer timer = new Timer(true);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            } else {
                // A second press inside the window finishes the activity and then ends the whole
                // process with System.exit(0).
                finish();
                System.exit(0);
            }
        }
        return false;
    }

    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can time each visible
        // session of this page; the two calls must stay matched.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
