/*
 * Shows the diseases the user follows and lets the user follow or unfollow each one. When
 * onFragmentLoad runs, it fetches the list, parses it into ArrayBean entries and copies each into
 * a DiseaseBean for the adapter. Tapping a row opens the disease detail screen with the disease
 * name and tag id. Tapping the state label either asks for confirmation before unfollowing or
 * follows at once. getFollow sends one request for both cases and, on success, removes the row or
 * sets its flag to 1.
 */
package irc.cn.com.irchospital.home.common.diseaselist.followed;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.api.JCoreInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogNew;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.common.diseaselist.adapter.DiseaseAdapter;
import irc.cn.com.irchospital.home.common.diseaselist.bean.DiseaseBean;
import irc.cn.com.irchospital.home.common.diseaselist.bean.DiseaseDepartmentBean;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.DiseaseDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注过的疾病列表
 */
public class FollowedDiseaseFragment extends LazyFragment implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Argument keys; onCreate reads mParam1 and mParam2 back from the bundle under these keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView rvFollowedDisease;
    private DiseaseAdapter diseaseAdapter;

    public FollowedDiseaseFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments bundle, so a fragment rebuilt through the empty
     * constructor still gets them.
     */
    public static FollowedDiseaseFragment newInstance(String param1, String param2) {
        FollowedDiseaseFragment fragment = new FollowedDiseaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the bare constructor was used, there are no arguments and both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onFragmentLoad() {
        // Each call shows the loading dialog and then replaces the whole list.
        super.onFragmentLoad();
        //获取关注的疾病列表
        getDataFromServer();
    }

    @Override
    protected void initView(View view) {
        rvFollowedDisease = view.findViewById(R.id.rv_followed_disease);
        rvFollowedDisease.setLayoutManager(new LinearLayoutManager(mContext));
        rvFollowedDisease.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        diseaseAdapter = new DiseaseAdapter(R.layout.item_disease_new);
        diseaseAdapter.setType(2);
        // Row taps open the detail screen; child taps are routed to onItemChildClick.
        diseaseAdapter.setOnItemClickListener(this);
        diseaseAdapter.setOnItemChildClickListener(this);
        rvFollowedDisease.setAdapter(diseaseAdapter);
    }

    private void getDataFromServer() {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        showProgressLoading("正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_FOLLOWED_DISEASE, null, new BaseRespCallback() {

            @Override
            public void onSuccess(String response) {
                dismissProgressLoading();
                Gson gson = new Gson();
                // The data field is a plain list of illness entries wrapped in BaseResp; the
                // anonymous TypeToken keeps the generic type so Gson can parse it.
                BaseResp<List<DiseaseDepartmentBean.IllnessListBean.ArrayBean>> resp =
                        gson.fromJson(response, new TypeToken<BaseResp<List<DiseaseDepartmentBean.IllnessListBean.ArrayBean>>>() {
                        }.getType());
                List<DiseaseBean> datas = new ArrayList<>();

                // Each entry sets only tagId, isFollow and the name; isTop stays false, so pinyin
                // and headers stay on.
                for (int i = 0; i < resp.getData().size(); i++) {
                    DiseaseBean diseaseBean = new DiseaseBean();

                    diseaseBean.setTagId(resp.getData().get(i).getTagId());
                    diseaseBean.setIsFollow(resp.getData().get(i).getIsFollow());
                    diseaseBean.setDisease(resp.getData().get(i).getIllness());
                    datas.add(diseaseBean);
                }

                // setNewData replaces the adapter's list, so a reload drops any follow changes
                // made only on the phone.
                diseaseAdapter.setNewData(datas);


            }

            @Override
            public void onError(String message) {
                dismissProgressLoading();
                // The server's message is shown as it is, and the current list is left unchanged.
                ToastUtil.showShort(mContext, message);
            }
        });
    }



    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only the state label is handled; other child view ids fall through the switch and do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_disease_state://关注/取消关注

                // A followed row (flag 1) asks for confirmation first; any other value follows at
                // once.
                if (diseaseAdapter.getData().get(position).getIsFollow() == 1) {
                    showUnFollowPrompt(position);
                } else {
                    getFollow(position);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到疾病百科详情页
        Intent intent = new Intent(mContext, DiseaseDetailActivity.class);
        // The name goes under diseaseName and the tag id under diseaseId.
        intent.putExtra("diseaseName", diseaseAdapter.getData().get(position).getDisease());
        intent.putExtra("diseaseId",diseaseAdapter.getData().get(position).getTagId());
        startActivity(intent);
    }

    /**
     * One endpoint handles both follow and unfollow. The body carries the row's tag id, the type
     * illness, isIndex 1 and the uid from JCoreInterface.
     */
    public void getFollow(final int position) {
        final int isFollow;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataId", diseaseAdapter.getData().get(position).getTagId());
            jsonObject.put("dataType", "illness");
            jsonObject.put("isIndex", 1);
            jsonObject.put("uid", JCoreInterface.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The flag is copied into a final local before the request, so the callback knows which
        // way the toggle went.
        isFollow = diseaseAdapter.getData().get(position).getIsFollow();
        if (isFollow == 1) {
            showProgressLoading("正在取消关注...");
        } else {
            showProgressLoading("正在关注...");
        }

        NetworkUtils.getInstance().post(APIHelper.URL_GET_FOLLOW, jsonObject.toString(), new BaseRespCallback() {

            @Override
            public void onSuccess(String response) {
                dismissProgressLoading();
                // Unfollowing removes the row, because this list holds only followed diseases.
                // Following marks the row 1 where it stands.
                if (isFollow == 1) {
                    //移除关注
                    diseaseAdapter.remove(position);
                    ToastUtil.showShort(mContext, "取消成功");
                } else {
                    //关注
                    diseaseAdapter.getData().get(position).setIsFollow(1);
                    ToastUtil.showShort(mContext, "关注成功，我们将为您推送更多相关内容");
                }
                // In the follow case, this redraws the row so its label shows the new flag.
                diseaseAdapter.notifyItemChanged(position);


            }

            @Override
            public void onError(String message) {
                dismissProgressLoading();
                ToastUtil.showShort(mContext, message);
            }
        });
    }

    /**
     * 取消关注弹框
     */
    private void showUnFollowPrompt(final int position) {
        // The left 确定 button calls getFollow, which sees flag 1 and unfollows; the right 取消 button
        // does nothing.
        IrcBaseDialogNew ibdn = new IrcBaseDialogNew(mContext);
        ibdn.setTitle("提示");
        ibdn.setContent("取消关注后我们将为您减少相关内容推送");
        ibdn.setLeftButtonListener("确定", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                getFollow(position);
            }
        });
        ibdn.setRightButtonListener("取消", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        ibdn.show();
    }

    @Override
    protected int getLayoutId() {
        // initView expects this layout to contain rv_followed_disease.
        return R.layout.fragment_followed_disease;
    }

}
