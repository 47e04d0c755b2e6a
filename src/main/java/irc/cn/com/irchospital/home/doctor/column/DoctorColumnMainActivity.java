/*
 * Shows a doctor's column as a set of tabbed pages. It reads the doctor id and name from the
 * launching intent, requests the first page of that doctor's medical content, and builds one tab
 * per non-empty category from the reply. The tab strip is looked up and given its highlight
 * listener when the view is set up. The pager is only created once data arrives, so tlTopTab must
 * already be set by then. The listener restyles whichever tab the pager selects.
 */
package irc.cn.com.irchospital.home.doctor.column;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.TabFragmentPageAdapter;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.doctor.detail.DHPMedicalDataBean;
import irc.cn.com.irchospital.home.doctor.detail.DoctorHomePageMedicalDataFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorColumnMainActivity extends BaseActivity {

    /**
     * Found in initTab and read later by initViewpager to bind to the pager.
     */
    private TabLayout tlTopTab;
    /**
     * Assigned only on a successful response with data, and stays null if the request fails or
     * returns nothing.
     */
    private ViewPager vpContent;

    /**
     * Taken from the intent extra, and 0 when that extra is absent. It is sent in the request and
     * passed to every page fragment.
     */
    private int doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_doctor_column_main);
    }

    @Override
    protected void initImmersionBar() {
        initWhiteImmersionBar();
    }

    @Override
    protected void initView() {
        super.initView();

        initTab();
    }

    private void initTab() {
        tlTopTab = (TabLayout) findViewById(R.id.tl_top_tab);

        // On selection, the tab's content is replaced by a freshly inflated TextView that carries
        // the tab's own text in the highlight colour. On unselection, the custom view is cleared
        // so the tab falls back to its default look. Reselection changes nothing.
        tlTopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv;
                tv = (TextView) LayoutInflater.from(DoctorColumnMainActivity.this).inflate(R.layout.tab_text_selected, null);
                tv.setTextColor(Color.parseColor("#15A5FE"));
                tv.setText(tab.getText());
                tab.setCustomView(tv);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        doctorId = getIntent().getIntExtra("doctorId", 0);

        initToolBar("" + getIntent().getStringExtra("doctorName") + "的专栏");

        getDataFromServer();
    }

    private void getDataFromServer() {
        // The request body asks for the first page of 10 rows for this doctor. put with a non-null
        // name and an int value does not throw, so the catch only satisfies the checked exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rows", 10);
            jsonObject.put("page", 1);
            jsonObject.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("正在获取数据...");
        // The body is sent as a JSON string along with the activity's toString. Both callbacks
        // dismiss the progress dialog. Only a parsed response with non-null data builds the pager,
        // so on error or empty data the screen shows no tabs.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MEDICAL_DATA_FOR_DOCTOR_DETAIL, jsonObject.toString(), this.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // Gson needs the TypeToken to keep the generic BaseResp<DHPMedicalDataBean> type
                // at runtime.
                BaseResp<DHPMedicalDataBean> resp = new Gson().fromJson(response, new TypeToken<BaseResp<DHPMedicalDataBean>>() {
                }.getType());

                if (resp != null && resp.getData() != null) {
                    initViewpager(resp.getData());
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Tabs are added in a fixed order (video, article, audio), but only for non-empty lists, so a
     * tab's position does not identify its category. For example, if only articles and audio
     * exist, article is tab 0. Each fragment gets this class's simple name, the doctor id, a
     * category key, the list and its separate count.
     */
    private void initViewpager(DHPMedicalDataBean bean) {
        vpContent = (ViewPager) findViewById(R.id.vp_content);

        // 添加 Tab
        List<String> titles = new ArrayList<>();
        // 创建 Fragment
        List<Fragment> fragments = new ArrayList<>();

        if (bean.getVideo().size() > 0) {
            titles.add("微讲堂");
            fragments.add(DoctorHomePageMedicalDataFragment.newInstance(getClass().getSimpleName(), doctorId,
                    "video", (ArrayList<CommunityBean>) bean.getVideo(), bean.getVideoNum()));
        }
        if (bean.getArticle().size() > 0) {
            titles.add("医说生活");
            fragments.add(DoctorHomePageMedicalDataFragment.newInstance(getClass().getSimpleName(), doctorId,
                    "article", (ArrayList<CommunityBean>) bean.getArticle(), bean.getArticleNum()));
        }

        if (bean.getAudio().size() > 0) {
            titles.add("健康FM");
            fragments.add(DoctorHomePageMedicalDataFragment.newInstance(getClass().getSimpleName(), doctorId,
                    "audio", (ArrayList<CommunityBean>) bean.getAudio(), bean.getAudioNum()));
        }

        // Keeps every other page alive, so with three tabs the limit is 2. With one tab it is 0
        // and with no tabs it is -1; ViewPager treats values below 1 as its default of 1.
        vpContent.setOffscreenPageLimit(fragments.size() - 1);
        TabFragmentPageAdapter pagerAdapter = new TabFragmentPageAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        vpContent.setAdapter(pagerAdapter);
        // The titles handed to the adapter become the tab texts, one per fragment in the same
        // order.
        tlTopTab.setupWithViewPager(vpContent);
    }
}
