/*
 * Hosts a RecordFragment, built from the "defaultSelected" intent extra (0 if absent), in
 * R.id.fcv_record under a toolbar titled 记录.
 */
package irc.cn.com.irchospital.record;

import android.os.Bundle;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;

public class EcgMonitoringRecordActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int defaultSelected = getIntent().getIntExtra("defaultSelected", 0);
        RecordFragment fragment = RecordFragment.newInstance(defaultSelected);
        // The fragment is added only on first creation, because the fragment manager restores it
        // after recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fcv_record, fragment).commit();
        }
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_ecg_monitoring_record);
        initToolBar("记录");

    }

}
