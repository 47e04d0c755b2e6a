/*
 * Lists common problems of one type in a help center screen. setContentLayout sets the layout and
 * creates the presenter, initView prepares the list, and initData sets the title from the intent
 * and asks the presenter to fetch problems, so it relies on the presenter already existing. The
 * presenter calls back through ProblemView to show or hide a progress dialog and to deliver
 * results.
 */
package irc.cn.com.irchospital.answer.problem.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.answer.problem.adapter.ProblemAdapter;
import irc.cn.com.irchospital.answer.problem.model.PromblemBean;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;

import java.util.List;

public class CommonProblemActivity extends BaseActivity implements ProblemView {
    private RecyclerView rvHelpCenter;
    private ProblemAdapter adapter;
    private ProblemPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_common_problem);
        presenter = new ProblemPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        rvHelpCenter = findViewById(R.id.rv_help_center);
        rvHelpCenter.setLayoutManager(new LinearLayoutManager(this));
        rvHelpCenter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 15 dp gap above every row, the first included, converted to pixels for
                // the screen's density.
                outRect.set(0, DensityUtils.dp2px(CommonProblemActivity.this.getApplicationContext(),15), 0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initToolBar(getIntent().getStringExtra("title"));
        // Falls back to type 1 when the launching intent carries no type extra.
        int type = getIntent().getIntExtra("type", 1);
        presenter.getProblems(type);
    }

    @Override
    public void showLoading() {
        showProgressDialog("正在获取，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        // Dismisses only when a dialog is showing, so a callback without a visible dialog skips
        // the call.
        if (isShowProgressDialog()) {
            dismissProgressDialog();
        }
    }

    @Override
    public void getProblemResult(boolean b, String msg, List<PromblemBean> res) {
        // Each result builds a fresh adapter from res as given, a null list after a failure
        // included; b and msg are not read here.
        adapter = new ProblemAdapter(R.layout.item_help_center, res);

        rvHelpCenter.setAdapter(adapter);
    }

}
