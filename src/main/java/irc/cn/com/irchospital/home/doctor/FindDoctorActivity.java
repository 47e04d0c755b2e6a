/*
 * Find-a-doctor screen: a four-column grid of top-level departments, framed by a banner header and
 * by a footer that opens the consultation doctor list. initData starts the banner presenter and
 * the department request, and onResume refreshes the remaining consultation count each time the
 * screen returns to the foreground. That count and the shop id are kept in fields and passed as
 * extras to DoctorListActivity, both from a department tap and from the footer. Until the count
 * request succeeds, both values are 0.
 */
package irc.cn.com.irchospital.home.doctor;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.doctor.DoctorListActivity;
import irc.cn.com.irchospital.home.common.banner.BannerBean;
import irc.cn.com.irchospital.home.common.banner.BannerContract;
import irc.cn.com.irchospital.home.common.banner.BannerPresenter;

import java.util.List;

public class FindDoctorActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BannerContract.IBannerView {

    private FindDoctorAdapter mAdapter;
    private FindDoctorHeader findDoctorHeader;
    private BannerPresenter bannerPresenter;
    private TextView tvRemainConsultNum;
    /**
     * Last count received from the server; it is also written into the footer text.
     */
    private int remainConsultNum;
    private int shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化状态栏
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();

        // The presenter reports back through getBannerSuccess or getBannerFail on this activity.
        bannerPresenter = new BannerPresenter(this);
        bannerPresenter.getData();

        getFirstDepartmentFromServer();
    }

    /**
     * The count is fetched here rather than in initData, so the footer and the extras are
     * refreshed on every return to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 获取今日在线详询剩余数量
        getRemainConsultNum();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        // Reuses the disease encyclopedia layout, with only the toolbar title changed.
        setContentView(R.layout.activity_diseases_encyclopedia);
        initToolBar("找医生");
    }

    @Override
    protected void initView() {
        super.initView();

        RecyclerView rvDiseasesEncyclopedia = findViewById(R.id.rv_diseases_encyclopedia);
        mAdapter = new FindDoctorAdapter(R.layout.item_disease_encyclopedia);
        rvDiseasesEncyclopedia.setAdapter(mAdapter);
        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无数据");
        GridLayoutManager manager = new GridLayoutManager(FindDoctorActivity.this, 4);
        rvDiseasesEncyclopedia.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter positions include the header at 0 and the footer at data size + 1, and
                // both span all four columns; e.g. with 8 departments, positions 0 and 9 are full
                // width and positions 1 to 8 take one column each.
                if (position == 0 || position == mAdapter.getData().size() + 1) {
                    return 4;
                }
                return 1;
            }
        });
        rvDiseasesEncyclopedia.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The header and footer get no offsets; department cells get 4dp on each side and
                // 12dp on top.
                if (parent.getChildAdapterPosition(view) == 0) return;
                if (parent.getChildAdapterPosition(view) == mAdapter.getData().size() + 1) return;

                int x = DensityUtils.dp2px(getApplicationContext(), 4f);
                outRect.set(x, DensityUtils.dp2px(getApplicationContext(), 12f), x, 0);
            }
        });

        findDoctorHeader = new FindDoctorHeader(this);
        // The header object builds its own view; this activity only attaches it and later passes
        // it banner data.
        mAdapter.setHeaderView(findDoctorHeader.getHeaderView());

        mAdapter.setOnItemClickListener(this);

        // Inflated with no parent and attached as the adapter footer; the count text view is kept
        // so getRemainConsultNum can update it.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_find_doctor, null, false);
        tvRemainConsultNum = footerView.findViewById(R.id.tv_remain_consult_num);
        footerView.findViewById(R.id.cl_consult_doctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindDoctorActivity.this, DoctorListActivity.class);
                intent.putExtra("title", "名医问诊专区医生列表");
                intent.putExtra("remainConsultNum", remainConsultNum);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });
        mAdapter.setFooterView(footerView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(FindDoctorActivity.this, DoctorListActivity.class);
        intent.putExtra("title", "医生列表");
        intent.putExtra("remainConsultNum", remainConsultNum);
        intent.putExtra("shopId", shopId);
        // The tapped department's title is passed as the department filter; the position excludes
        // the header, so it indexes the data list directly.
        intent.putExtra("department", mAdapter.getData().get(position).getTitle());
        startActivity(intent);
    }


    @Override
    public void getBannerSuccess(List<BannerBean> data) {
        // Banner items go straight to the header, which restarts its banner with them.
        findDoctorHeader.updateData(data);
    }

    /**
     * Banner failures are ignored, so the header stays without images.
     */
    @Override
    public void getBannerFail(String errorMsg) {

    }

    /**
     * 获取第一级找医生部门列表
     */
    private void getFirstDepartmentFromServer() {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        showProgressDialog("正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_ALL_DEPARTMENTS, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String body) {
                dismissProgressDialog();
                BaseResp<List<FirstDepartmentBean>> baseResp = new Gson()
                        .fromJson(body, new TypeToken<BaseResp<List<FirstDepartmentBean>>>() {
                        }.getType());
                mAdapter.setNewData(baseResp.getData());
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), message);
            }
        });
    }

    /**
     * 获取在线详询剩余数量
     */
    private void getRemainConsultNum() {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_REMAIN_CONSULT_NUM, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String body) {
                BaseResp<ConsultRemainNumBean> baseResp = new Gson()
                        .fromJson(body, new TypeToken<BaseResp<ConsultRemainNumBean>>() {
                        }.getType());
                remainConsultNum = baseResp.getData().getNum();
                shopId = baseResp.getData().getShopId();
                // Concatenating with an empty string passes text rather than an int, which setText
                // would treat as a string resource id.
                tvRemainConsultNum.setText(remainConsultNum + "");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShort(getApplicationContext(), message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its view reference once the activity is gone.
        bannerPresenter.destroyView();
    }
}
