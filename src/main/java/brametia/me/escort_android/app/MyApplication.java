package brametia.me.escort_android.app;

import android.app.Application;

/**
 * 应用对象，每个界面都把getApplication()转成它
 */
public class MyApplication extends Application {
}
