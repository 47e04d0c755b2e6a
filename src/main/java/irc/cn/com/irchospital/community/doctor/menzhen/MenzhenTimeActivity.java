/*
 * Shows a doctor's clinic schedule, which can be narrowed to one of the doctor's work places. The
 * doctor id comes from the launching intent. initData then sends two GET requests: one fills the
 * work-place picker and one fills the schedule list with no place filter. The toolbar action shows
 * or hides the picker panel, and tapping a picker row hides the panel and requests the schedule
 * again for that place. Both adapters are built in initView and used by the network callbacks, so
 * they must exist before any response arrives.
 */
package irc.cn.com.irchospital.community.doctor.menzhen;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.doctor.menzhen.chooseworkplace.ChooseWorkPlaceAdapter;
import irc.cn.com.irchospital.community.doctor.menzhen.chooseworkplace.WorkPlaceBean;
import irc.cn.com.irchospital.community.doctor.menzhen.zuozhen.ZuozhenAdapter;
import irc.cn.com.irchospital.community.doctor.menzhen.zuozhen.ZuozhenBean;
import irc.cn.com.irchospital.community.doctor.menzhen.zuozhen.ZuozhenResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门诊时间(坐诊时间)
 */
public class MenzhenTimeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_chooose_work_place)
    RecyclerView rvChoooseWorkPlace;
    /**
     * The panel holding the picker list. The menu action toggles its visibility, and picking a row
     * hides it.
     */
    @BindView(R.id.ll_choose_work_place)
    LinearLayout llChooseWorkPlace;//选择执业地点
    @BindView(R.id.rv_menzhen_time)
    RecyclerView rvMenzhenTime;//坐诊信息列表

    /**
     * Read once from the intent extra in initData and sent as the doctorId parameter of both
     * requests. It stays null if the extra is missing.
     */
    private String doctorId;
    private ZuozhenAdapter adapter;
    /**
     * Holds the picker rows. Once filled, row 0 is the made-up all-places entry, so its size is
     * either zero or at least two.
     */
    private ChooseWorkPlaceAdapter chooseWorkPlaceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_menzhen_time);
        initToolBar("坐诊时间");
    }

    @Override
    protected void initView() {
        super.initView();
        initWorkPlace();
        initVisitTime();
    }

    @Override
    protected void initData() {
        super.initData();

        doctorId = getIntent().getStringExtra("doctorId");
        // Without an id no request is made, so the picker stays empty and the schedule list shows
        // only its empty view.
        if (doctorId == null) {
            ToastUtil.showShort(MenzhenTimeActivity.this, "医生Id不能为空！");
            return;
        }
        getWorkPlace();
        // A null place id leaves out the workPlaceId parameter, which asks for the schedule across
        // all places.
        getVisitTime(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_work_place, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_choose_work_place) {// 右上角--选择执业地点
            // The picker data is empty until the work-place response brings at least one place. An
            // empty list means none came back or the request has not finished, and then only a
            // toast appears.
            if (chooseWorkPlaceAdapter.getData().size() != 0) {// 有执业地点
                llChooseWorkPlace.setVisibility(llChooseWorkPlace.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {// 暂无执业地点
                ToastUtil.showShort(MenzhenTimeActivity.this, "暂无执业地点!");
            }
        }

        // Always passes the item on to the base class, including the picker action handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 执业地点
     */
    private void initWorkPlace() {
        // 选择执业地点--item
        rvChoooseWorkPlace.setLayoutManager(new LinearLayoutManager(this));
        chooseWorkPlaceAdapter = new ChooseWorkPlaceAdapter(R.layout.item_choose_work_place);
        // The activity itself is the click listener, and onItemClick relies on this being the only
        // adapter it is registered on.
        chooseWorkPlaceAdapter.setOnItemClickListener(this);
        rvChoooseWorkPlace.setAdapter(chooseWorkPlaceAdapter);
    }

    /**
     * 坐诊时间
     */
    private void initVisitTime() {
        rvMenzhenTime.setLayoutManager(new LinearLayoutManager(this));
        rvMenzhenTime.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives the first row a 1dp top gap and every later row 10dp. For example,
                // position 0 gets 1dp and position 3 gets 10dp.
                int index = parent.getChildAdapterPosition(view);
                if (index == 0) outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 1), 0, 0);// 第一个
                else outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 10), 0, 0);
            }
        });
        View inflate = LayoutInflater.from(this).inflate(R.layout.empty_view_list, null);
        adapter = new ZuozhenAdapter(R.layout.item_zuozheng);
        // Shown whenever the schedule list has no rows, including when the doctor id is missing or
        // the request fails.
        adapter.setEmptyView(inflate);
        rvMenzhenTime.setAdapter(adapter);
    }

    /**
     * 获取执业地点
     */
    private void getWorkPlace() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_WORK_PLACE_NAME_LIST, jsonParams.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                BaseResp<List<WorkPlaceBean>> baseResp = new Gson().fromJson(resp, new TypeToken<BaseResp<List<WorkPlaceBean>>>() {
                }.getType());
                // An empty result leaves the picker untouched, so the menu action keeps showing
                // the no-places toast. Otherwise an all-places entry goes first, so two places
                // from the server give three rows.
                if (baseResp.getData().size() > 0) {
                    List<WorkPlaceBean> data = new ArrayList<>();
                    // This entry has no workPlaceId, so picking it sends a null id and requests
                    // the unfiltered schedule.
                    WorkPlaceBean all = new WorkPlaceBean();// 全部执业地点
                    all.setWorkPlaceName("全部执业地点");
                    data.add(all);
                    data.addAll(baseResp.getData());
                    chooseWorkPlaceAdapter.setNewData(data);
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.showShort(getApplicationContext(), errMsg);
            }
        });
    }

    /**
     * 获取坐诊时间
     */
    private void getVisitTime(String workPlaceId) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("doctorId", doctorId);
            if (workPlaceId != null)
                jsonParams.put("workPlaceId", workPlaceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        showProgressDialog("正在获取坐诊时间，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_VISIT_TIME, jsonParams.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                dismissProgressDialog();
                BaseResp<ZuozhenResp> baseResp = new Gson().fromJson(resp, new TypeToken<BaseResp<ZuozhenResp>>() {
                }.getType());
                // Only the conf list of the response is used, and it replaces whatever schedule
                // was shown before.
                updateUI(baseResp.getData().getConf());
            }

            @Override
            public void onError(String errMsg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), errMsg);
            }
        });
    }

    private void updateUI(List<ZuozhenBean> zuozhenBeans) {
        adapter.setNewData(zuozhenBeans);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter is ignored and the field is read instead. Position 0 maps to the
        // all-places entry, whose null id clears the filter.
        String workPlaceId = ((WorkPlaceBean) chooseWorkPlaceAdapter.getData().get(position)).getWorkPlaceId();
        llChooseWorkPlace.setVisibility(View.GONE);
        getVisitTime(workPlaceId);
    }
}
