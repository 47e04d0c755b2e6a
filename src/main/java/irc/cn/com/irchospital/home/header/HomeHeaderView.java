/*
 * Builds the home screen header from a layout and turns its taps into navigation: the search bar,
 * two doctor images, five menu rows and a more-tags button each start an activity, and some of
 * them add an int "type" extra. The owner pushes data in through updateBanner, updateSearchHint
 * and updateDiseaseTag, and reads the inflated view through getHeadeView. The banner's image list
 * is kept in bannerImgs, so a click position can be mapped back to its H5 url. Tapping a disease
 * tag posts a follow request and, on success, replaces the tag row with the list the server
 * returns.
 */
package irc.cn.com.irchospital.home.header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.view.tag.SingleTagAdapter;
import irc.cn.com.irchospital.community.rewardqa.RewardQAActivity;
import irc.cn.com.irchospital.home.bean.DiseaseTag;
import irc.cn.com.irchospital.home.bean.DiseaseTagResp;
import irc.cn.com.irchospital.home.common.banner.BannerBean;
import irc.cn.com.irchospital.home.common.banner.BannerImageLoader;
import irc.cn.com.irchospital.home.common.diseaselist.DiseaseListActivity;
import irc.cn.com.irchospital.home.diseasesencyclopedia.DiseasesEncyclopediaActivity;
import irc.cn.com.irchospital.home.doctor.FindDoctorActivity;
import irc.cn.com.irchospital.home.doctorsaidlife.DoctorSaidLifeActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityActivity;
import irc.cn.com.irchospital.home.search.SearchContentActivity;
import irc.cn.com.irchospital.login.LoginNewActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用头部HeaderView
 */
public class HomeHeaderView implements View.OnClickListener, OnBannerListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Context used to inflate, to start every activity and to read SPUtil preferences for the
     * session and uid.
     */
    private Context mContext;
    private View headeView;

    private TextView tvSearchHint;
    private Banner banner;
    /**
     * Last list passed to updateBanner. OnBannerClick indexes into it by position, so it must be
     * the same list the banner was started with. While it is null, banner clicks do nothing.
     */
    private List<BannerBean> bannerImgs;
    private FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    //banner下方疾病标签
    private ImageView ivMore;
    private RecyclerView rvSingleTag;
    private SingleTagAdapter singleTagAdapter;

    public View getHeadeView() {
        return headeView;
    }

    /**
     * The whole view tree is built here, so getHeadeView and the update methods can be used as
     * soon as the constructor returns.
     */
    public HomeHeaderView(Context mContext) {
        this.mContext = mContext;
        initHeaderView();
    }

    private void initHeaderView() {
        // Inflated with a null parent, so the root's layout_ attributes are not applied until the
        // view is added to a parent.
        headeView = LayoutInflater.from(mContext).inflate(R.layout.header_home, null);
        LinearLayout lSearchLayout = (LinearLayout) headeView.findViewById(R.id.ll_searchview);
        ImageView ivAskFamousView = (ImageView) headeView.findViewById(R.id.iv_ask_famous_doctor);
        ImageView ivFindView = (ImageView) headeView.findViewById(R.id.iv_find_doctor);
        LinearLayout ll_item_1 = (LinearLayout) headeView.findViewById(R.id.ll_item_1);//疾病百科
        LinearLayout ll_item_2 = (LinearLayout) headeView.findViewById(R.id.ll_item_2);
        LinearLayout ll_item_3 = (LinearLayout) headeView.findViewById(R.id.ll_item_3);
        LinearLayout ll_item_4 = (LinearLayout) headeView.findViewById(R.id.ll_item_4);
        LinearLayout ll_item_5 = (LinearLayout) headeView.findViewById(R.id.ll_item_5);


        tvSearchHint = headeView.findViewById(R.id.tv_search_hint);
        banner = (Banner) headeView.findViewById(R.id.banner);
        // Every click in this header is handled by onClick, which dispatches on the view id. A new
        // clickable view needs both a listener here and a matching branch there.
        banner.setOnBannerListener(this);//设置点击事件
        lSearchLayout.setOnClickListener(this);//搜索栏
        ivAskFamousView.setOnClickListener(this); //提问名医
        ivFindView.setOnClickListener(this);//找医生
        ll_item_1.setOnClickListener(this);
        ll_item_2.setOnClickListener(this);
        ll_item_3.setOnClickListener(this);
        ll_item_4.setOnClickListener(this);
        ll_item_5.setOnClickListener(this);

        //banner 下方疾病单选标签
        initSingleTag();
    }

    private void initSingleTag() {
        ivMore = headeView.findViewById(R.id.iv_more_tag);
        ivMore.setOnClickListener(this);

        rvSingleTag = headeView.findViewById(R.id.rv_single_tag);
        rvSingleTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvSingleTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first tag sits 8dp from the row's left edge, and each later tag sits 4dp
                // after the one before it.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = DensityUtils.dp2px(mContext, 8);
                } else {
                    outRect.left = DensityUtils.dp2px(mContext, 4);
                }
            }
        });
        singleTagAdapter = new SingleTagAdapter(R.layout.item_single_tag);
        // Tag taps go to onItemClick, which sends a follow request for that tag.
        singleTagAdapter.setOnItemClickListener(this);
        rvSingleTag.setAdapter(singleTagAdapter);
    }

    /**
     * A null list keeps the current tags. An empty list clears the row. Any other list replaces
     * the row rather than being appended to it.
     */
    public void updateDiseaseTag(List<DiseaseTag> list) {
        if (list != null) {
            singleTagAdapter.setNewData(list);
        }
    }

    public void updateSearchHint(String searchWords) {
        // A null or empty search word falls back to the fixed prompt text.
        if (searchWords != null && searchWords.length() > 0) {
            tvSearchHint.setText(searchWords);
        } else {
            tvSearchHint.setText("请输入");
        }
    }

    /**
     * 更新Banner 数据的方法
     *
     * @param imgs
     */
    public void updateBanner(List<BannerBean> imgs) {
        bannerImgs = imgs;
        // A new BannerImageLoader is created on each call. start() then begins showing the new
        // images.
        banner.setImageLoader(new BannerImageLoader())  //设置图片加载器
                .setImages(imgs)
                .start();
    }

    @Override
    public void onClick(View view) {
        // One Intent is reused for whichever branch matches. An id that matches no branch leaves
        // it unused, and nothing is started.
        Intent intent = new Intent();
        if (view.getId() == R.id.ll_searchview) {
            intent.setClass(mContext, SearchContentActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.iv_ask_famous_doctor) {
            // Asking a question needs a login, judged by isLogin. Without one, the login screen
            // opens instead and is given the same type 1 extra.
            if (isLogin()) {
                intent.setClass(mContext, RewardQAActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            } else {
                intent.setClass(mContext, LoginNewActivity.class);
                intent.putExtra("type", 1);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a non-Activity context.
                // Only this branch sets it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } else if (view.getId() == R.id.iv_find_doctor) {
            intent.setClass(mContext, FindDoctorActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.ll_item_1) {//疾病百科
            intent.setClass(mContext, DiseasesEncyclopediaActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.ll_item_2) {
            intent.setClass(mContext, KnowledgeCommunityActivity.class);
            intent.putExtra("type", 4);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.ll_item_3) {
            // Rows 3, 4 and 5 open the same activity and differ only by the type extra: 1, 3 and 2
            // in that order, which does not follow the row numbers.
            intent.setClass(mContext, DoctorSaidLifeActivity.class);
            intent.putExtra("type", 1);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.ll_item_4) {
            intent.setClass(mContext, DoctorSaidLifeActivity.class);
            intent.putExtra("type", 3);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.ll_item_5) {
            intent.setClass(mContext, DoctorSaidLifeActivity.class);
            intent.putExtra("type", 2);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.iv_more_tag) {//更多疾病标签
            intent.setClass(mContext, DiseaseListActivity.class);
            intent.putExtra("type", 0);
            mContext.startActivity(intent);
        }
    }

    /**
     * Login is judged only by whether the stored "session" string is non-empty. The default ""
     * reads as not logged in.
     */
    public boolean isLogin() {   //判断是否已登陆
        String sessionKey = SPUtil.getString(mContext, "session", "");
        return sessionKey.length() > 0;
    }

    @Override
    public void OnBannerClick(int position) {//活动界面的跳转
        // Returns without navigating when no list is set, the entry is null or it has no H5 url.
        // The checks run left to right, so each one is reached only when the earlier ones pass.
        if (bannerImgs == null || bannerImgs.get(position) == null || bannerImgs.get(position).getH5Url() == null) {
            return;
        }
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("title", "活动页面");
        intent.putExtra("url", bannerImgs.get(position).getH5Url());
        mContext.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks the tag up by position in the adapter's current data and sends its tag id to
        // getFollows.
        DiseaseTag data = (DiseaseTag) singleTagAdapter.getData().get(position);
        getFollows(data.getTagId());
    }

    /**
     * Posts a follow request made of the tag id as dataId, the fixed dataType "illness" and the
     * stored uid, which is "" when none is saved.
     */
    public void getFollows(int dataId) {
        JSONObject param = new JSONObject();
        try {
            param.put("dataId", dataId);
            param.put("dataType", "illness");
            param.put("uid", SPUtil.getString(mContext, "uid", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().post(APIHelper.URL_GET_FOLLOW, param.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String s) {
                // The response is parsed as BaseResp<DiseaseTagResp>. Its illness list then
                // replaces the tag row through updateDiseaseTag, which ignores a null list.
                BaseResp<DiseaseTagResp> baseResp = new Gson().fromJson(s, new TypeToken<BaseResp<DiseaseTagResp>>() {
                }.getType());
                updateDiseaseTag(baseResp.getData().getIllnessList());
                ToastUtil.showShort(mContext, "关注成功");
            }

            @Override
            public void onError(String s) {
            }
        });
    }

}
