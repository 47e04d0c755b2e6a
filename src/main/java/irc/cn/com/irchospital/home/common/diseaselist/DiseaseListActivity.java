/*
 * Shows the disease list in one of two modes, chosen by the "type" intent extra, which defaults to
 * 0. In browse mode (0), a radio group switches a ViewPager between the full disease list and the
 * followed-disease page. In any other mode the radio group is hidden, the title and toolbar line
 * show, and only the list page exists. On toolbar or hardware back, mode 1 returns the list
 * fragment's selected diseases as a RESULT_OK result under "diseases" before the activity
 * finishes. initView calls findViewById, so it needs the content view set by setContentLayout to
 * be in place first.
 */
package irc.cn.com.irchospital.home.common.diseaselist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.FragmentAdapter;
import irc.cn.com.irchospital.home.common.diseaselist.followed.FollowedDiseaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DiseaseListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ViewPager vpDiseaseList;
    private FragmentAdapter fragmentAdapter;
    //所有疾病列表.
    private DiseaseListFragment diseaseListFragment;
    //页面类型:   0 . 单纯浏览（默认）    1 . 选择
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 初始化状态栏.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        initWhiteImmersionBar();
    }

    /**
     * 初始化contentView.
     */
    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_disease_list);
        initToolBar("疾病列表");
        //点击返回.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * 初始化view数据等.
     */
    @Override
    protected void initView() {
        super.initView();
        //顶部选择
        final RadioGroup rgTopTab = findViewById(R.id.rg_top_tab);
        final TextView tvTitle = findViewById(R.id.tv_title);
        final View toolbarLine = findViewById(R.id.v_toolbar_line);
        //get页面类型信息
        type = getIntent().getIntExtra("type", 0);
        // May be null when the caller passes no "diseases" extra, and it is handed to the fragment
        // as it is.
        final ArrayList<String> selectedDiseases = getIntent().getStringArrayListExtra("diseases");
        vpDiseaseList = findViewById(R.id.vp_disease_list);
        final List<Fragment> fragments = new ArrayList<>();
        diseaseListFragment = DiseaseListFragment.newInstance(type, selectedDiseases);
        // The full list is always page 0, which onCheckedChanged and handleBack rely on.
        fragments.add(diseaseListFragment);

        // Only 0 selects browse mode. Any other value shows the selection UI, but handleBack
        // returns a result only for exactly 1.
        if (type == 0) {
            tvTitle.setVisibility(View.GONE);
            rgTopTab.setVisibility(View.VISIBLE);
            rgTopTab.setOnCheckedChangeListener(this);
            toolbarLine.setVisibility(View.GONE);
            // The followed-disease page becomes index 1 and exists only in browse mode.
            final FollowedDiseaseFragment myDiseaseFragment = FollowedDiseaseFragment.newInstance("1", "1");
            fragments.add(myDiseaseFragment);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            rgTopTab.setVisibility(View.GONE);
            toolbarLine.setVisibility(View.VISIBLE);
        }


        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        vpDiseaseList.setAdapter(fragmentAdapter);

    }

    /**
     * Routes hardware back through the same path as the toolbar navigation, so selection mode
     * always sets its result before it finishes.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // In selection mode, the list fragment's selected diseases go back to the caller. In other
        // modes the activity finishes without setting a result.
        if (type == 1) {
            final Intent data = new Intent();
            data.putStringArrayListExtra("diseases", diseaseListFragment.getSelectedDisease());
            setResult(RESULT_OK, data);
        }
        finish();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio group gets this listener only in browse mode. rb_disease_list maps to page 0,
        // rb_followed maps to page 1, and any other id is ignored.
        if (checkedId == R.id.rb_disease_list) {

            vpDiseaseList.setCurrentItem(0);
        } else if (checkedId == R.id.rb_followed) {
            vpDiseaseList.setCurrentItem(1);
        }
    }
}
