/*
 * Shows diseases in one of two modes chosen by the type argument. In view mode (0), a row's state
 * button follows or unfollows the disease on the server. In any other mode, the same button moves
 * the disease in or out of a tag strip, and a search entry can add names too. initView builds the
 * tag strip, the expandable department list and the disease list with its index bar and
 * sticky-header decoration, then loads every disease together with the department tree. Picking a
 * department child reloads only the diseases, and the tag strip and each row's add flag are kept
 * in step on every add or remove.
 */
package irc.cn.com.irchospital.home.common.diseaselist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.api.JCoreInterface;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogNew;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.common.diseaselist.IndexBar.widget.IndexBar;
import irc.cn.com.irchospital.home.common.diseaselist.adapter.DepartmentAdapter;
import irc.cn.com.irchospital.home.common.diseaselist.adapter.DiseaseAdapter;
import irc.cn.com.irchospital.home.common.diseaselist.bean.DiseaseBean;
import irc.cn.com.irchospital.home.common.diseaselist.bean.DiseaseDepartmentBean;
import irc.cn.com.irchospital.home.common.diseaselist.search.SearchDiseaseActivity;
import irc.cn.com.irchospital.home.common.diseaselist.suspension.SuspensionDecoration;
import irc.cn.com.irchospital.home.common.diseasetag.DiseaseTagAdapter2;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.DiseaseDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疾病列表的Fragment
 *
 */
public class DiseaseListFragment extends LazyFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Bundle key for the mode integer; onCreate reads it into type, not into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";//当前状态，控制添加、取消按钮的显示
    /**
     * Bundle key for disease names chosen before this screen opened; in add mode they seed the tag
     * strip.
     */
    private static final String ARG_PARAM2 = "param2";//已添加的疾病

    private String mParam1;
    /**
     * Names read from ARG_PARAM2; null when the key is absent, and passed as-is as the tag
     * adapter's first data.
     */
    private ArrayList<String> mParam2;
    /**
     * Any nonzero value takes the add-mode branches, but the five-tag cap in onItemChildClick is
     * checked only when this equals 1.
     */
    private int type = 0;//0默认，1添加

    private RecyclerView rvDisease;
    private ExpandableListView elvDepartment;
    private DepartmentAdapter departmentAdapter;
    private DiseaseAdapter diseaseAdapter;
    private RecyclerView rvAddedDiseaseTag;
    /**
     * Holds the chosen disease names; initDiseaseTagRv creates it only in add mode.
     */
    private DiseaseTagAdapter2 diseaseTagAdapter;
    /**
     * Sticky-header decoration; it starts with no data and gets the same list as the index bar
     * after each load.
     */
    private SuspensionDecoration decoration;
    private TextView tvSideBarHint;
    private IndexBar indexBar;

    public DiseaseListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment DiseaseListFragment.
     */
    public static DiseaseListFragment newInstance(int param1, ArrayList<String> param2) {
        // param1 becomes type (0 view, otherwise add) and param2 the preselected names.
        DiseaseListFragment fragment = new DiseaseListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putStringArrayList(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type keeps its default of 0, so the screen opens in view mode.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getStringArrayList(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_disease_list;
    }

    @Override
    protected void initView(View view) {
        LinearLayout llSearchView = view.findViewById(R.id.ll_searchview);
        if (type == 0) {//查看疾病
            llSearchView.setVisibility(View.GONE);
        } else {//添加疾病
            llSearchView.setVisibility(View.VISIBLE);
            llSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SearchDiseaseActivity.class);
                    // 1000009 is the request code that onActivityResult matches; the search screen
                    // returns its name in the "disease" extra.
                    startActivityForResult(intent, 1000009);
                }
            });
        }

        initDiseaseTagRv(view);
        initDepartmentRv(view);
        initDiseaseRv(view);

        // The first load must run after the three init calls, because its callback writes into
        // departmentAdapter, indexBar, decoration and diseaseAdapter; needDepartment true also
        // fills the department tree.
        JSONObject param = new JSONObject();
        try {
            param.put("isIndex", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer(true, param.toString());
    }

    /**
     * 初始化科室列表
     *
     * @param view
     */
    private void initDepartmentRv(View view) {
        elvDepartment = view.findViewById(R.id.elv_department);
        // Child taps go to onChildClick, which reloads the disease list for that department.
        elvDepartment.setOnChildClickListener(this);
        departmentAdapter = new DepartmentAdapter(mContext);
        elvDepartment.setAdapter(departmentAdapter);
    }

    /**
     * 初始化疾病列表
     *
     * @param view
     */
    private void initDiseaseRv(View view) {
        rvDisease = view.findViewById(R.id.rv_disease);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvDisease.setLayoutManager(manager);
        diseaseAdapter = new DiseaseAdapter(R.layout.item_disease_new);
        diseaseAdapter.setType(type);
        diseaseAdapter.setOnItemChildClickListener(this);
        diseaseAdapter.setOnItemClickListener(this);
        rvDisease.setAdapter(diseaseAdapter);

        // The decoration gets no data here; getDataFromServer hands it each new list.
        decoration = new SuspensionDecoration(mContext,null);
        rvDisease.addItemDecoration(decoration);
        // The index bar shares the list's LinearLayoutManager so a letter press can scroll
        // rvDisease.
        initIndexBar(view, manager);
    }

    /**
     * 初始化已添加的疾病标签
     *
     * @param view
     */
    private void initDiseaseTagRv(View view) {
        rvAddedDiseaseTag = view.findViewById(R.id.rv_added_disease);
        if (type == 0) {//查看疾病
            // INVISIBLE keeps the strip's space in the layout, whereas the search entry uses GONE
            // and takes none.
            rvAddedDiseaseTag.setVisibility(View.INVISIBLE);
        } else {//添加疾病
            ChipsLayoutManager gridLayoutManager = ChipsLayoutManager.newBuilder(mContext)
                    .build();
            rvAddedDiseaseTag.setLayoutManager(gridLayoutManager);
            // 4dp and 12dp are converted to pixels for the two spacings given to
            // SpacingItemDecoration.
            int spacing = DensityUtils.dp2px(mContext, 4);
            int horizontal = DensityUtils.dp2px(mContext, 12);
            rvAddedDiseaseTag.addItemDecoration(new SpacingItemDecoration(spacing, horizontal));
            diseaseTagAdapter = new DiseaseTagAdapter2(R.layout.item_disease_tag_2);
            diseaseTagAdapter.setOnItemClickListener(this);
            rvAddedDiseaseTag.setAdapter(diseaseTagAdapter);
            // The strip starts with the names passed in; rows built later by getDataFromServer do
            // not get their add flag from this list.
            diseaseTagAdapter.setNewData(mParam2);
        }
    }

    private void initIndexBar(View view, LinearLayoutManager layoutManager) {
        indexBar = view.findViewById(R.id.indexBar);
        tvSideBarHint = view.findViewById(R.id.tvSideBarHint);//HintTextView
        // Real indexes stay off until data arrives; getDataFromServer switches them on with the
        // loaded list.
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//暂不使用真实的索引
                .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_disease_state child of a disease row is handled; taps on other children do
        // nothing.
        if (adapter instanceof DiseaseAdapter) {
            switch (view.getId()) {
                case R.id.tv_disease_state:
                    if(type == 0) {//查看疾病
                        // A followed row (isFollow 1) asks for confirmation before unfollowing; an
                        // unfollowed row is followed at once.
                        if(diseaseAdapter.getData().get(position).getIsFollow() == 1){
                            showUnFollowPrompt(position);
                        }else {
                            getFollow(position);
                        }
                    }else {//添加疾病
                        // An added row is cleared, redrawn and its name taken out of the strip, so
                        // the flag and the strip change together.
                        if (diseaseAdapter.getData().get(position).isAdd()) {
                            diseaseAdapter.getData().get(position).setAdd(false);
                            diseaseAdapter.notifyItemChanged(position);
                            removeDiseaseTag(diseaseAdapter.getData().get(position).getDisease());
                            ToastUtil.showShort(mContext, "取消成功");
                        } else {
                            // The cap is checked before the flag is set, so a rejected tap leaves
                            // the row unchanged; with five tags, a sixth is refused.
                            if(type == 1) {//添加疾病，限制最多5个标签
                                if (diseaseTagAdapter.getData().size() >= 5) {
                                    ToastUtil.showShort(mContext, "最多添加5个标签");
                                    return;
                                }
                            }
                            diseaseAdapter.getData().get(position).setAdd(true);
                            diseaseAdapter.notifyItemChanged(position);
                            // The contains check keeps duplicates out of the strip; for example, a
                            // preselected name shows as not added in its row, and tapping that row
                            // sets the flag without adding the name twice.
                            if (!diseaseTagAdapter.getData().contains(diseaseAdapter.getData().get(position).getDisease())) {
                                diseaseTagAdapter.addData(diseaseAdapter.getData().get(position).getDisease());
                            }
                            ToastUtil.showShort(mContext, "添加成功");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        if (adapter instanceof DiseaseTagAdapter2) {
            // The name is read before the tag is removed, because cancelAddedDisease needs it to
            // clear the matching rows.
            cancelAddedDisease(diseaseTagAdapter.getData().get(pos));
            diseaseTagAdapter.remove(pos);
        } else if (adapter instanceof DiseaseAdapter) {
            // Opens the detail screen with the row's name and tagId.
            Intent intent = new Intent(mContext, DiseaseDetailActivity.class);
            intent.putExtra("diseaseName", diseaseAdapter.getData().get(pos).getDisease());
            intent.putExtra("diseaseId", diseaseAdapter.getData().get(pos).getTagId());
            startActivity(intent);
        }
    }

    /**
     * 标签中移除对应的疾病
     *
     * @param disease
     */
    private void removeDiseaseTag(String disease) {
        // Names are matched with equals, so only an exact string match is removed.
        for (int i = 0; i < diseaseTagAdapter.getData().size(); i++) {
            if (diseaseTagAdapter.getData().get(i).equals(disease)) {
                diseaseTagAdapter.remove(i);
            }
        }
    }

    /**
     * 标签删除某一项，疾病列表的对应项状态变为未添加
     */
    private void cancelAddedDisease(String disease) {
        // Every row whose name matches is cleared and redrawn, not only the first.
        for (int i = 0; i < diseaseAdapter.getData().size(); i++) {
            if (diseaseAdapter.getData().get(i).getDisease().equals(disease)) {
                diseaseAdapter.getData().get(i).setAdd(false);
                diseaseAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long id) {
        // The adapter marks the tapped child as selected before the reload.
        departmentAdapter.setCurrentSelected(groupPos, childPos);

        JSONObject param = new JSONObject();
        try {
            // The child's toString() value is sent as dempSecond; needDepartment is false, so the
            // department tree and its selection are not replaced.
            param.put("dempSecond", departmentAdapter.getChild(groupPos, childPos).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getDataFromServer(false, param.toString());

        return true;
    }

    public void getDataFromServer(boolean needDepartment, String params) {
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressLoading("正在获取数据......");
        NetworkUtils.getInstance().get(
                APIHelper.URL_GET_DISEASE_TAGS_BY_DEPARTMENT,
                params,
                new BaseRespCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        dismissProgressLoading();
                        // The TypeToken keeps the generic BaseResp<DiseaseDepartmentBean> type so
                        // Gson can build the nested beans.
                        BaseResp<DiseaseDepartmentBean> result = new Gson().fromJson(response, new TypeToken<BaseResp<DiseaseDepartmentBean>>() {
                        }.getType());
                        //请求成功后设置科室列表
                        if(needDepartment) {
                            departmentAdapter.setDempInfo(result.getData().getDempInfo());
                        }

                        // Groups are flattened in order; for example, groups holding 2 and 3
                        // illnesses give 5 beans, and each copies its name, follow flag and tagId.
                        List<DiseaseBean> diseaseBeans = new ArrayList<>();

                        //将各分组中的疾病合并为一个列表
                        for (int i = 0; i < result.getData().getIllnessList().size(); i++) {
                            for (int j = 0; j < result.getData().getIllnessList().get(i).getArray().size(); j++) {
                                DiseaseDepartmentBean.IllnessListBean.ArrayBean array = result.getData().getIllnessList().get(i).getArray().get(j);
                                DiseaseBean disease = new DiseaseBean();
                                disease.setDisease(array.getIllness());
                                disease.setIsFollow(array.getIsFollow());
                                disease.setTagId(array.getTagId());
                                diseaseBeans.add(disease);
                            }
                        }

                        //根据源数据，显示索引以及索引所在的位置
                        indexBar.setNeedRealIndex(true).setmSourceDatas(diseaseBeans)
                                .invalidate();
                        //设置Tip的辅助类的数据源
                       //1.必须先要上面的设置数据源操作（为数据源中的每个Bean生成拼音）2.再给我们Tip的辅助类数据源赋值
                        decoration.setmDatas(diseaseBeans);
                        // The index bar, the decoration and the adapter all get the same list
                        // instance, so headers and index positions line up with the rows.
                        diseaseAdapter.setNewData(diseaseBeans);
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the current list stays as it was.
                        dismissProgressLoading();
                    }
                });
    }

    public void getFollow(final int position) {
        // The flag is captured before the request, and onSuccess flips the row according to this
        // value; for example, a row at 0 becomes 1 and shows the follow toast.
        int isFollow = diseaseAdapter.getData().get(position).getIsFollow();
        JSONObject json = new JSONObject();
        try {
            json.put("dataId", diseaseAdapter.getData().get(position).getTagId());
            // The body is the same for follow and unfollow (tagId, "illness", isIndex 1 and the
            // JCoreInterface uid); only the captured flag decides how the row is updated.
            json.put("dataType", "illness");
            json.put("isIndex", 1);
            json.put("uid", JCoreInterface.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(isFollow == 1){
            showProgressLoading("正在取消关注...");
        }else {
            showProgressLoading("正在关注...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_GET_FOLLOW, json.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressLoading();
                if(isFollow == 1){
                    diseaseAdapter.getData().get(position).setIsFollow(0);
                    ToastUtil.showShort(mContext, "取消成功");
                }else {
                    diseaseAdapter.getData().get(position).setIsFollow(1);
                    ToastUtil.showShort(mContext, "关注成功，我们将为您推送更多相关内容");
                }
                // The row is redrawn so its state button shows the new follow flag.
                diseaseAdapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String message) {
                dismissProgressLoading();
                // On failure the server message is shown and the row keeps its old flag.
                ToastUtil.showShort(mContext, message);
            }
        });
    }

    /**
     * 显示是否取消关注的提示对话框
     * @param position
     */
    private void showUnFollowPrompt(final int position) {
        // Only the left button acts: it calls getFollow, which sees isFollow 1 and unfollows; the
        // right button's listener is empty.
        IrcBaseDialogNew dialog = new IrcBaseDialogNew(mContext);
        dialog.setTitle("提示");
        dialog.setContent("取消关注后我们将为您减少相关内容推送");
        dialog.setLeftButtonListener("确定", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                getFollow(position);
            }
        });
        dialog.setRightButtonListener("取消", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
            }
        });
        dialog.show();
    }

    /**
     * Gives the host the tag strip's current names as the final selection.
     */
    public ArrayList<String> getSelectedDisease() {
        return ((ArrayList<String>) diseaseTagAdapter.getData());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the search request code is handled; other results are ignored.
        if (requestCode == 1000009 && resultCode == Activity.RESULT_OK) {
            String disease = data.getStringExtra("disease");
            // A null or empty name is dropped without a toast.
            if(disease == null || disease.length() <= 0){
                return;
            }
            // The cap is checked before the duplicate check, so with five tags even a name that is
            // already present gets the limit toast, not the "already added" toast.
            if(diseaseTagAdapter.getData().size() >= 5){
                ToastUtil.showShort(mContext, "最多添加5个标签");
                return;
            }
            if(!diseaseTagAdapter.getData().contains(disease)){
                diseaseTagAdapter.addData(disease);
                // Every row with the returned name is marked added and redrawn, so it matches the
                // new tag.
                for (int i = 0; i < diseaseAdapter.getData().size(); i++) {
                    if (disease.equals(diseaseAdapter.getData().get(i).getDisease())) {
                        diseaseAdapter.getData().get(i).setAdd(true);
                        diseaseAdapter.notifyItemChanged(i);
                    }
                }
                ToastUtil.showShort(mContext, "添加成功");
            }else {
                ToastUtil.showShort(mContext, "已经添加");
            }
        }
    }
}
