/*
 * Lists the current user's stored alert records, newest first, in a RecyclerView. initData opens
 * the default Realm instance, queries DABean rows whose uid matches the saved "uid" value, sorts
 * them by startTime descending and hands the results to AlertRecordAdapter. onDestroy closes that
 * Realm, so the query results are only read while the activity is alive. Tapping a row takes that
 * record's Base64 payload and decodes it to bytes.
 */
package irc.cn.com.irchospital.me.alertreport;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.realm.Realm;
import io.realm.Sort;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.healthDetection.bean.DABean;

import java.util.List;

public class AlertRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_alert_record)
    RecyclerView rvAlertRecord;

    /**
     * Opened in initData and closed in onDestroy; the results held in daBeans are read through
     * this instance, so they depend on it staying open.
     */
    private Realm realm;
    private List<DABean> daBeans;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_alert_record);
        initToolBar("报警记录");
    }

    @Override
    protected void initView() {
        super.initView();
        rvAlertRecord.setLayoutManager(new LinearLayoutManager(this));
        rvAlertRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the first one included, gets 20 px of space above it and no inset on
                // the other sides.
                outRect.set(0,20,0,0);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        realm = Realm.getDefaultInstance();
        // findAll returns a live RealmResults list, and the adapter reads that list directly
        // rather than a separate copy.
        daBeans = realm.where(DABean.class)
                .equalTo("uid",SPUtil.getString(this, "uid",""))
                .sort("startTime", Sort.DESCENDING)
                .findAll();
        AlertRecordAdapter adapter = new AlertRecordAdapter(R.layout.item_alert_record,daBeans);
        rvAlertRecord.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes daBeans directly, which matches the adapter's rows because both use the
        // same results list.
        String data = daBeans.get(position).getData();
        byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);
    }

}
