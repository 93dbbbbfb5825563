package brametia.me.escort_android.activity;

/**
 * 验证报告：与详细界面一样，显示传入的url页面
 */
public class InspectionreportActivity extends ExposureDetailActivity {
}
