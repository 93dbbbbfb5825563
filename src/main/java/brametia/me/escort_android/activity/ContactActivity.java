package brametia.me.escort_android.activity;

/**
 * 联系：与详细界面一样，显示传入的url页面
 */
public class ContactActivity extends ExposureDetailActivity {
}
