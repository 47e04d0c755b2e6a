/*
 * Shows a paged list of doctors in one of two modes, chosen by the "title" extra. With "医生列表", a
 * top menu of department, hospital grade and consult type feeds a three-column picker whose
 * options come from the server. With any other title, a header of recommended department tags
 * decides the query. Each refresh resets page to 1 and calls getDataFromServer, which builds a
 * JSON query and passes it to DoctorPresenter. The presenter answers through getDoctorListSuccess
 * or getDoctorListFail, and the echoed loadmore flag decides whether rows replace or extend the
 * list.
 */
package irc.cn.com.irchospital.community.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.common.flowtag.FlowTagAdapter;
import irc.cn.com.irchospital.home.doctor.ChooseConditionBean;
import irc.cn.com.irchospital.home.doctor.ConsultRemainNumBean;
import irc.cn.com.irchospital.home.doctor.detail.DoctorHomePageActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorListActivity extends BaseActivity implements DoctorView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_doctor)
    RecyclerView rvDoctor;
    @BindView(R.id.srl_doctor)
    SmartRefreshLayout srlDoctor;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_hospital_grade)
    TextView tvHostpitalGrade;
    @BindView(R.id.tv_consult_type)
    TextView tvConsultType;

    /**
     * Next page to request. It is reset to 1 by onRefresh and raised by one after each successful
     * load.
     */
    private int page = 1;
    private DoctorAdapter mAdapter;
    private DoctorPresenter presenter;
    private OptionsPickerView pickerView;
    /**
     * Stays null until getChooseOptions succeeds. onViewClicked and the list-mode picker callback
     * both read it.
     */
    private ChooseConditionBean chooseConditionBean;
    @BindView(R.id.cl_top_menu)
    ConstraintLayout clTopMenu;
    private FlowTagAdapter tagAdapter;
    /**
     * Full recommended department list from the server. Null means it has not loaded yet, and
     * onRefresh uses that to fetch it before any doctor request.
     */
    private List<String> departments;
    private String department;
    private String title;
    private TextView tvRemainConsultNum;
    private int remainConsultNum;
    private ActivityResultLauncher buyTimesLauncher;//购买咨询次数结果返回
    /**
     * Product id put into the purchase link. It starts from the "shopId" extra and is replaced by
     * each getRemainConsultNum response.
     */
    private int shopId;
    /**
     * Passed to DoctorPresenter, where 1 selects URL_GET_DOCTOR_LIST and any other value selects
     * URL_GET_DOCTOR_LIST_ECG.
     */
    private int type = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AndroidX requires the launcher to be registered before the activity starts, hence
        // onCreate. The callback ignores the result code, so the remaining count is fetched again
        // whenever the purchase page returns, even if nothing was bought.
        buyTimesLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                getRemainConsultNum();
            }
        });
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_doctor_list);
        // A fixed toolbar title; initData sets it again from the "title" extra.
        initToolBar("医生列表");
    }

    @Override
    protected void initView() {
        super.initView();
        rvDoctor.setLayoutManager(new LinearLayoutManager(this));
        srlDoctor.setOnRefreshListener(this);
        // The callbacks of getRecommendDepartment and getChooseOptions call setPicker and
        // setNPicker on pickerView, so it must exist before those requests return.
        initPickView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        initWhiteImmersionBar();
    }

    @Override
    protected void initData() {
        super.initData();
        // Only an exact "医生列表" selects the general list. Any other value, including a missing
        // extra (null), takes the zone branch.
        title = getIntent().getStringExtra("title");
        department = getIntent().getStringExtra("department");
        initToolBar(title);
        tvDepartment.setText(department);
        type = getIntent().getIntExtra("type", 2);

        mAdapter = new DoctorAdapter(R.layout.item_doctor);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvDoctor);
        rvDoctor.setAdapter(mAdapter);
        presenter = new DoctorPresenter(this);
        if ("医生列表".equals(title)) {
            initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "非常抱歉，没有匹配到相关医生");
            getChooseOptions();
            clTopMenu.setVisibility(View.VISIBLE);
            // autoRefresh leads to onRefresh, which loads page 1 using the menu texts, starting
            // with the "department" extra as the department.
            srlDoctor.autoRefresh();
        } else {//其他隐藏顶部item
            clTopMenu.setVisibility(View.GONE);
            remainConsultNum = getIntent().getIntExtra("remainConsultNum", 0);
            shopId = getIntent().getIntExtra("shopId", 0);
            // The header creates tagAdapter, and the success callback of getRecommendDepartment
            // fills it, so the header must be built first.
            initHeaderView();
            getRecommendDepartment();
        }
    }

    /**
     * 初始化名医问诊和一对一专区的其中一个头部
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_famous_doctors, null, false);
        TextView tvTitle = headerView.findViewById(R.id.tv_title);
        // Only the famous-doctor zone shows the remaining count and the purchase row.
        // tvRemainConsultNum is assigned only here, and getRemainConsultNum, reached only through
        // the launcher started here, writes to it.
        if ("名医问诊专区医生列表".equals(title)) {
            tvTitle.setText("15分钟急速响应");
            tvRemainConsultNum = headerView.findViewById(R.id.tv_remain_consult_num);
            tvRemainConsultNum.setText(remainConsultNum + "");
            headerView.findViewById(R.id.ll_buy_sevice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorListActivity.this, ShopDetailActivity.class);
                    // shopId is read at click time, so an id refreshed by getRemainConsultNum is
                    // used on the next purchase.
                    String url = APIHelper.H5_SERVER + "/patient/#/details?id=" + shopId;//获取商品id
                    intent.putExtra("url", url);
                    buyTimesLauncher.launch(intent);
                }
            });
        } else {
            headerView.findViewById(R.id.tv_remain_times_title).setVisibility(View.GONE);
            headerView.findViewById(R.id.tv_remain_consult_num).setVisibility(View.GONE);
            headerView.findViewById(R.id.ll_buy_sevice).setVisibility(View.GONE);
            tvTitle.setText("一对一签约专区");
        }
        RecyclerView rvRecommendDepartment = headerView.findViewById(R.id.rv_recommend_department);
        tagAdapter = new FlowTagAdapter(R.layout.item_famous_doctor_department);
        // Tag clicks reach this activity's onItemClick, which tells them apart from doctor clicks
        // by adapter type.
        tagAdapter.setOnItemClickListener(this);
        rvRecommendDepartment.setAdapter(tagAdapter);
        rvRecommendDepartment.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each tag gets 4 dp on the left and right and 8 dp above, with nothing below.
                outRect.set(DensityUtils.dp2px(getApplicationContext(), 4), DensityUtils.dp2px(getApplicationContext(), 8), DensityUtils.dp2px(getApplicationContext(), 4), 0);
            }
        });
        rvRecommendDepartment.setLayoutManager(new FlexboxLayoutManager(this));
        mAdapter.setHeaderView(headerView);
        // Keeps the header visible when the doctor list is empty.
        mAdapter.setHeaderAndEmpty(true);
    }

    private void initPickView() {
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3, View v) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // In list mode, option1 to option3 index the department, grade and
                                // type columns filled by updateChooseCondition. The chosen texts
                                // become the filters that getDataFromServer reads.
                                if ("医生列表".equals(title)) {
                                    tvDepartment.setText(chooseConditionBean.getDempFirst().get(option1));
                                    tvHostpitalGrade.setText(chooseConditionBean.getGrade().get(option2));
                                    tvConsultType.setText(chooseConditionBean.getType().get(option3));
                                    srlDoctor.autoRefresh(0);
                                } else {
                                    //已有该科室则选中，否则去掉最后一个并把所选科室插到最前面选中
                                    if (tagAdapter.getData().contains(departments.get(option1))) {
                                        int index = tagAdapter.getData().indexOf(departments.get(option1));
                                        tagAdapter.setSelectedIndex(index);
                                    } else {
                                        // Drops the last real department, skipping a trailing
                                        // "更多", so the tag count stays the same. Example: for tags
                                        // A–G plus "更多" (size 8), choosing H removes index 6 (G)
                                        // and inserts H at 0, giving H, A–F, "更多".
                                        tagAdapter.getData().remove(tagAdapter.getData().size() - ("更多".equals(tagAdapter.getData().get(tagAdapter.getData().size() - 1)) ? 2 : 1));
                                        tagAdapter.getData().add(0, departments.get(option1));
                                        tagAdapter.setSelectedIndex(0);
                                    }
                                    tagAdapter.notifyDataSetChanged();
                                    // Reloads page 1 with the newly selected tag.
                                    srlDoctor.autoRefresh(0);
                                }
                            }
                        });
                    }
                }).setCancelColor(Color.parseColor("#999999")).
                setSubmitColor(Color.parseColor("#15A5FE")).
                setDividerColor(Color.parseColor("#f2f2f2")).
                setTextColorOut(Color.parseColor("#CECECE")).//滚轮文字颜色
                setTextColorCenter(Color.parseColor("#222222")).
                setTitleBgColor(Color.parseColor("#ffffff")).//确认取消栏背景色
                setLineSpacingMultiplier(3);
        pickerView = pickerBuilder.build();
    }

    private void getDataFromServer(boolean loadmore) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Ten rows per page matches the size < 10 checks in getDoctorListSuccess.
            jsonObject.put("rows", 10);
            jsonObject.put("page", page);
            if ("医生列表".equals(title)) {
                jsonObject.put("dempFirst", tvDepartment.getText().toString());
                // A value of "全部" means no filter, so the key is left out of the query.
                if (!"全部".equals(tvHostpitalGrade.getText().toString())) {//传全部时该字段不传
                    jsonObject.put("grade", tvHostpitalGrade.getText().toString());
                }
                if (!"全部".equals(tvConsultType.getText().toString())) {
                    jsonObject.put("dtype", tvConsultType.getText().toString());
                }
            } else {
                // The doctor type is fixed by zone: "年费医生卡" for "一对一签约专区" and "图文问诊" for any other
                // zone title.
                if ("一对一签约专区".equals(title)) {
                    jsonObject.put("dtype", "年费医生卡");
                } else {
                    jsonObject.put("dtype", "图文问诊");
                }
                // onItemClick never selects the "更多" tag, so the selected tag is always a real
                // department name.
                jsonObject.put("dempFirst", tagAdapter.getData().get(tagAdapter.getSelectedIndex()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Load-more uses the adapter footer instead of the blocking dialog.
        if (!loadmore)
            showProgressDialog("正在加载，请稍等...");
        presenter.getDoctorList(jsonObject.toString(), type, loadmore);
    }

    @Override
    public void getDoctorListSuccess(List<DoctorBean> list, boolean loadmore) {
        if (loadmore) {
            // Example: a refresh requests page 1 and its success sets page to 2. The next
            // load-more requests page 2 and, on success, sets page to 3.
            page++;
            mAdapter.addData(list);
            // A page shorter than ten rows is treated as the last one, which stops further
            // load-more requests.
            if (list.size() < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            dismissProgressDialog();
            page++;
            srlDoctor.finishRefresh(0);
            mAdapter.setNewData(list);
            if (list.size() < 10) {//第一页小于10条也显示加载完成
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getDoctorListFail(String message, boolean loadmore) {
        if (loadmore) {
            // page is not raised on failure, so a retry requests the same page again.
            mAdapter.loadMoreFail();
        } else {
            srlDoctor.finishRefresh(0);
            dismissProgressDialog();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        //专区列表要等推荐科室获取到之后再加载
        if ("医生列表".equals(title)) {
            getDataFromServer(false);
        } else {
            if (departments != null) {
                getDataFromServer(false);
            } else {
                // Stops the spinner at once. When the departments arrive, their callback calls
                // autoRefresh, which returns here with departments set.
                srlDoctor.finishRefresh(0);
                getRecommendDepartment();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof FlowTagAdapter) {
            // The "更多" tag opens the full department picker instead of being selected.
            if ("更多".equals(tagAdapter.getData().get(position))) {
                pickerView.show();
            } else {
                tagAdapter.setSelectedIndex(position);
                tagAdapter.notifyDataSetChanged();
                srlDoctor.autoRefresh(0);
            }
        } else {
            Intent intent = new Intent(this, DoctorHomePageActivity.class);
            // Opens the clicked doctor's home page, passing that doctor's id.
            intent.putExtra("doctorId", mAdapter.getData().get(position).getId());
            startActivity(intent);
        }
    }

    @OnClick({R.id.ll_department, R.id.ll_hospital_grade, R.id.ll_consult_type})
    public void onViewClicked(View view) {
        // Without conditions the toast is shown and the picker stays closed.
        if (chooseConditionBean == null) {
            ToastUtil.showShort(getApplicationContext(), "未获取到选择条件");
            return;
        }
        pickerView.show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 获取医生列表的选择条件
     */
    private void getChooseOptions() {
        // On success the options are parsed and put into the picker. The error handler does
        // nothing, so chooseConditionBean stays null and onViewClicked keeps showing its toast.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_DOCTOR_OPTIONS, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseResp<ChooseConditionBean> baseResp = gson.fromJson(result, new TypeToken<BaseResp<ChooseConditionBean>>() {
                }.getType());
                chooseConditionBean = baseResp.getData();
                updateChooseCondition();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 获取推荐科室列表
     */
    private void getRecommendDepartment() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Requests the departments for the famous-doctor zone with type 1 and for any other
            // zone with type 2.
            if ("名医问诊专区医生列表".equals(title)) {
                jsonObject.put("type", 1);
            } else {
                jsonObject.put("type", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_FAMOUS_DOCTORS_DEPARTMENT, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseResp<List<String>> baseResp = gson.fromJson(result, new TypeToken<BaseResp<List<String>>>() {
                }.getType());
                departments = baseResp.getData();
                // The picker always gets the full list, so option1 in the picker callback indexes
                // departments rather than the shortened tag list.
                pickerView.setPicker(departments);
                if (departments != null) {
                    // Example: with 10 departments, the tags are the first 7 plus "更多" (8
                    // entries), while the picker holds all 10.
                    if (departments.size() > 7) {//超过7个科室时只显示前7个加更多
                        List<String> depts = new ArrayList<>();
                        for (int i = 0; i < 7; i++) {
                            depts.add(departments.get(i));
                        }
                        depts.add("更多");
                        tagAdapter.setNewData(depts);
                    } else {
                        tagAdapter.setNewData(departments);
                    }
                    // Doctors are loaded only after tags exist, because getDataFromServer reads
                    // the selected tag.
                    srlDoctor.autoRefresh(0);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShort(getApplicationContext(), error);
            }
        });
    }

    /**
     * 更新选择条件,只更新三级联动
     */
    private void updateChooseCondition() {
        if (chooseConditionBean == null)
            return;
        // Each column gets its own list, so picker indices map directly onto getDempFirst,
        // getGrade and getType.
        pickerView.setNPicker(chooseConditionBean.getDempFirst(),
                chooseConditionBean.getGrade(),
                chooseConditionBean.getType());
    }

    private void getRemainConsultNum() {
        showProgressDialog( "正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_REMAIN_CONSULT_NUM, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                Gson gson = new Gson();
                BaseResp<ConsultRemainNumBean> baseResp = gson.fromJson(result, new TypeToken<BaseResp<ConsultRemainNumBean>>() {
                }.getType());//剩余次数
                remainConsultNum = baseResp.getData().getNum();
                // shopId is refreshed together with the count, so the next purchase link uses the
                // returned product id.
                shopId = baseResp.getData().getShopId();
                tvRemainConsultNum.setText(remainConsultNum + "");
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), error);
            }
        });
    }
}
