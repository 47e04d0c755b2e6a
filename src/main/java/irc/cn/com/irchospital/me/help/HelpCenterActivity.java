/*
 * Shows the help center as a vertical list of five fixed question categories, and opens the
 * matching question screen when one is tapped. initView sets up the RecyclerView and its row
 * spacing, initData builds the category list and attaches the adapter, and onItemClick reads the
 * same items list to build the launch intent. The items field is shared between list building and
 * click handling, so taps rely on initData having filled it.
 */
package irc.cn.com.irchospital.me.help;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.answer.problem.activity.CommonProblemActivity;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.bean.CommonListAdapter;
import irc.cn.com.irchospital.common.bean.CommonListBean;
import irc.cn.com.irchospital.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity implements CommonListAdapter.OnItemClickListener {

    @BindView(R.id.rv_help_center)
    RecyclerView rvHelpCenter;
    private CommonListAdapter adapter;
    /**
     * Backing list for the adapter; its order decides which category number each title sends
     * onward.
     */
    private List<CommonListBean> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_help_center);
        initToolBar("帮助中心");
    }

    @Override
    protected void initView() {
        super.initView();
        rvHelpCenter.setLayoutManager(new LinearLayoutManager(this));
        rvHelpCenter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, including the first, gets 10dp of space above it and none at the
                // sides or bottom.
                outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 10), 0, 0);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        items = new ArrayList<>();
        // All five categories carry type 3 for the adapter; what tells them apart downstream is
        // their position, not this value.
        CommonListBean bean_0 = new CommonListBean();
        bean_0.setTitle("产品问题");
        bean_0.setType(3);
        items.add(bean_0);

        CommonListBean bean_1 = new CommonListBean();
        bean_1.setTitle("购买问题");
        bean_1.setType(3);
        items.add(bean_1);

        CommonListBean bean_2 = new CommonListBean();
        bean_2.setTitle("使用问题");
        bean_2.setType(3);
        items.add(bean_2);

        CommonListBean bean_3 = new CommonListBean();
        bean_3.setTitle("软件应用问题");
        bean_3.setType(3);
        items.add(bean_3);

        CommonListBean bean_4 = new CommonListBean();
        bean_4.setTitle("售后服务问题");
        bean_4.setType(3);
        items.add(bean_4);

        adapter = new CommonListAdapter(this);
        adapter.setCommonListBeens(items);
        adapter.setOnItemClickListener(this);
        rvHelpCenter.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, CommonProblemActivity.class);
        intent.putExtra("title", items.get(position).getTitle());
        // The category number is the row position plus one, so 产品问题 sends 1 and 售后服务问题 sends 5;
        // reordering items changes which category each title opens.
        intent.putExtra("type", position + 1);
        startActivity(intent);

    }
}
