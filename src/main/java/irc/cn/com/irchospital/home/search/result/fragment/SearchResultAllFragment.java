/*
 * Shows the combined search result for a keyword: an illness header with a follow button, followed
 * by sections of related questions, articles, audio and videos. getDataFromServer sends the
 * keyword, parses the reply into a SearchResultAllBean and passes it to updateUI. updateUI fills
 * the header and shows or hides each section's Group. A tap on an item opens the matching detail
 * screen, a tap on a "more" link asks the host activity to switch tabs through
 * OnFragmentTransaction, and the follow button posts a request and flips the local isFollow. The
 * first request starts from onFirstLoadData; refreshData and onActivityResult fetch again.
 */
package irc.cn.com.irchospital.home.search.result.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.api.JCoreInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.audio.PlayAudioActivity;
import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.DiseaseDetailActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityAdapter;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityBean;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.QACommentActivity;
import irc.cn.com.irchospital.home.search.result.adapter.SingleMedicalDataAdapter;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultAllFragment extends LazyFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the keyword and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private String keywords;
    private RecyclerView rvRelativeDiscussion;
    private RecyclerView rvRelativeArticle;
    private RecyclerView rvRelativeAudio;
    private RecyclerView rvRelativeVideo;
    /**
     * Holds the host activity when it implements OnFragmentTransaction and is null otherwise;
     * every use checks for null.
     */
    private OnFragmentTransaction onFragmentTransaction;
    private SingleMedicalDataAdapter articleAdapter;
    private SingleMedicalDataAdapter audioAdapter;
    private SingleMedicalDataAdapter videoAdapter;
    private KnowledgeCommunityAdapter knowledgeCommunityAdapter;

    private Group grouRelativeDisease;
    private Group groupRelativeDiscussion;
    private Group groupRelativeArticle;
    private Group groupRelativeAudio;
    private Group groupRelativeVideo;

    /**
     * Holds the last search result; it is null until a load succeeds, and onClick checks it before
     * opening the disease detail.
     */
    private SearchResultAllBean searchResultAllBean;
    private TextView tvDiseaseTitle;
    private TextView tvDiseaseDetail;
    private TextView tvAttention;
    /**
     * Follow state: 1 is shown as followed and anything else as not followed. Each loaded result
     * sets it, and a successful follow request flips it.
     */
    private int isFollow;
    /**
     * Disease id taken from the last non-null result's infoId. It stays 0 until a load succeeds,
     * and getFollow refuses to run while it is 0.
     */
    private int diseaseId;

    /**
     * The keyword goes into the arguments bundle so that onCreate can restore it.
     */
    public static SearchResultAllFragment newInstance(String param1) {
        SearchResultAllFragment fragment = new SearchResultAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keywords = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Replaces the keyword and reloads at once, unlike setNotLoadData, which only stores it.
     */
    public void refreshData(String keyWords){
        this.keywords = keyWords;
        getDataFromServer();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext instanceof OnFragmentTransaction) {
            onFragmentTransaction = (OnFragmentTransaction) context;
        }
    }

    /**
     * Finds the header views and the four lists. The discussion list scrolls vertically and the
     * other three scroll horizontally as card rows. All four adapters report taps to this
     * fragment's onItemClick.
     */
    @Override
    protected void initView(View rootView) {
        tvAttention = (TextView) rootView.findViewById(R.id.tv_attention);
        tvAttention.setOnClickListener(this);
        tvDiseaseTitle = (TextView) rootView.findViewById(R.id.tv_disease_title);
        tvDiseaseDetail = (TextView) rootView.findViewById(R.id.tv_disease_detail);

        rvRelativeDiscussion = (RecyclerView) rootView.findViewById(R.id.rv_relative_discussion);
        rvRelativeArticle = (RecyclerView) rootView.findViewById(R.id.rv_relative_article);
        rvRelativeAudio = (RecyclerView) rootView.findViewById(R.id.rv_relative_audio);
        rvRelativeVideo = (RecyclerView) rootView.findViewById(R.id.rv_relative_video);

        rvRelativeDiscussion.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRelativeVideo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvRelativeAudio.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvRelativeArticle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // The three content adapters start on the same empty list. updateUI later gives each
        // adapter its own list from the result through setNewData.
        List<CommunityBean> data = new ArrayList<>();
        articleAdapter = new SingleMedicalDataAdapter(data);
        audioAdapter = new SingleMedicalDataAdapter(data);
        videoAdapter = new SingleMedicalDataAdapter(data);

        articleAdapter.setOnItemClickListener(this);
        audioAdapter.setOnItemClickListener(this);
        videoAdapter.setOnItemClickListener(this);

        rvRelativeArticle.setAdapter(articleAdapter);
        rvRelativeAudio.setAdapter(audioAdapter);
        rvRelativeVideo.setAdapter(videoAdapter);

        knowledgeCommunityAdapter = new KnowledgeCommunityAdapter(R.layout.item_knowledge_community);
        knowledgeCommunityAdapter.setOnItemClickListener(this);
        rvRelativeDiscussion.setAdapter(knowledgeCommunityAdapter);

        // Pads each card by 4 dp on the left and right, 12 dp above and 2 dp below. Only the three
        // horizontal lists get this decoration, not the vertical discussion list.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(DensityUtils.dp2px(mContext, 4), DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 4), DensityUtils.dp2px(mContext, 2));
            }
        };
        rvRelativeVideo.addItemDecoration(itemDecoration);
        rvRelativeArticle.addItemDecoration(itemDecoration);
        rvRelativeAudio.addItemDecoration(itemDecoration);
        initGroupView(rootView);
        initMoreView(rootView);
    }

    private void initGroupView(View rootView) {
        grouRelativeDisease = (Group) rootView.findViewById(R.id.group_relative_disease);
        groupRelativeDiscussion = (Group) rootView.findViewById(R.id.group_relative_discussion);
        groupRelativeArticle = (Group) rootView.findViewById(R.id.group_relative_article);
        groupRelativeAudio = (Group) rootView.findViewById(R.id.group_relative_audio);
        groupRelativeVideo = (Group) rootView.findViewById(R.id.group_relative_video);
    }

    private void initMoreView(View rootView) {
        rootView.findViewById(R.id.tv_disease_more).setOnClickListener(this);
        rootView.findViewById(R.id.tv_discussion_more).setOnClickListener(this);
        rootView.findViewById(R.id.tv_video_more).setOnClickListener(this);
        rootView.findViewById(R.id.tv_article_more).setOnClickListener(this);
        rootView.findViewById(R.id.tv_audio_more).setOnClickListener(this);
    }

    /**
     * The first fetch happens here rather than in onCreate or initView.
     */
    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        getDataFromServer();
    }

    /**
     * Stores a new keyword without sending a request and resets the inherited isDataLoaded flag;
     * no fetch happens in this method.
     */
    public void setNotLoadData(String mKeywords) {
        this.keywords = mKeywords;
        this.isDataLoaded = false;
    }

    /**
     * Sends the keyword as searchInfo and shows a loading dialog that both callbacks dismiss. On
     * success the reply is parsed as BaseResp<SearchResultAllBean>. A null data part clears
     * searchResultAllBean but leaves the views and diseaseId unchanged. Otherwise the host
     * receives the illness name, diseaseId is taken from infoId and updateUI redraws the screen.
     * On error the message is shown as a toast.
     */
    private void getDataFromServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchInfo", keywords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressLoading("正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_SEARCH_RESULT_ALL, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressLoading();
                BaseResp<SearchResultAllBean> baseResp = new Gson().fromJson(response, new TypeToken<BaseResp<SearchResultAllBean>>() {
                }.getType());
                searchResultAllBean = baseResp.getData();
                if(onFragmentTransaction != null && searchResultAllBean != null){
                    onFragmentTransaction.updateIllness(baseResp.getData().getIllness());
                }
                if(searchResultAllBean != null){
                    diseaseId = baseResp.getData().getInfoId();
                    updateUI(baseResp.getData());
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressLoading();
                ToastUtil.showShort(mContext, msg);
            }
        });
    }

    /**
     * Shows each section only when its list is non-null and non-empty. A hidden section's adapter
     * keeps its previous data because setNewData is skipped. For example, a result with three
     * videos and an empty qaList shows the video row and hides the discussion section.
     */
    private void updateUI(SearchResultAllBean data) {
        tvDiseaseTitle.setText(data.getIllness());
        tvDiseaseDetail.setText(data.getDescription());
        // Caches the server's follow state so that getFollow knows which message to show and which
        // way to flip.
        isFollow = data.getIsFollow();
        if (isFollow == 1) {
            tvAttention.setText("已关注");
            tvAttention.setBackgroundResource(R.drawable.attention_btn_bg_u);
        } else {
            tvAttention.setText("关注");
            tvAttention.setBackgroundResource(R.drawable.attention_btn_bg);
        }
        if (data.getQaList() != null && data.getQaList().size() > 0) {
            groupRelativeDiscussion.setVisibility(View.VISIBLE);
            knowledgeCommunityAdapter.setNewData(data.getQaList());
        } else {
            groupRelativeDiscussion.setVisibility(View.GONE);
        }
        if (data.getArticleList() != null && data.getArticleList().size() > 0) {
            groupRelativeArticle.setVisibility(View.VISIBLE);
            articleAdapter.setNewData(data.getArticleList());
        } else {
            groupRelativeArticle.setVisibility(View.GONE);
        }
        if (data.getAudioList() != null && data.getAudioList().size() > 0) {
            groupRelativeAudio.setVisibility(View.VISIBLE);
            audioAdapter.setNewData(data.getAudioList());
        } else {
            groupRelativeAudio.setVisibility(View.GONE);
        }
        if (data.getVideoList() != null && data.getVideoList().size() > 0) {
            groupRelativeVideo.setVisibility(View.VISIBLE);
            videoAdapter.setNewData(data.getVideoList());
        } else {
            groupRelativeVideo.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Opens the disease detail with request code 100000. When it returns, onActivityResult
        // reloads the screen.
        if (v.getId() == R.id.tv_disease_more) {
            if(searchResultAllBean == null){
                return;
            }
            Intent intent = new Intent(mContext, DiseaseDetailActivity.class);
            intent.putExtra("diseaseName",searchResultAllBean.getIllness());
            intent.putExtra("diseaseId",searchResultAllBean.getInfoId());
            startActivityForResult(intent,100000);
        } else if (v.getId() == R.id.tv_discussion_more) {
            if (onFragmentTransaction != null) {
                onFragmentTransaction.switchFragment(1);
            }
        } else if (v.getId() == R.id.tv_video_more) {
            if (onFragmentTransaction != null) {
                onFragmentTransaction.switchFragment(2);
            }
        } else if (v.getId() == R.id.tv_article_more) {
            if (onFragmentTransaction != null) {
                onFragmentTransaction.switchFragment(3);
            }
        } else if (v.getId() == R.id.tv_audio_more) {
            if (onFragmentTransaction != null) {
                onFragmentTransaction.switchFragment(4);
            }
        }else if(v.getId() == R.id.tv_attention){
            getFollow();
        }
    }

    /**
     * Routes each tap by adapter: content cards go by their infoType, and discussion rows open the
     * question screen with their id. Audio and video open their players with contentId. Article
     * and notecard share ArticleDetailActivity and are told apart by contentType. A poster opens a
     * web view on its url, and any other infoType does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SingleMedicalDataAdapter) {
            SingleMedicalDataAdapter singleMedicalDataAdapter = (SingleMedicalDataAdapter) adapter;
            String type = ((CommunityBean) singleMedicalDataAdapter.getData().get(position)).getInfoType();
            if ("audio".equals(type)) {
                //音频播放界面
                Intent intent = new Intent(mContext, PlayAudioActivity.class);
                intent.putExtra("contentId", ((CommunityBean) singleMedicalDataAdapter.getData().get(position)).getInfoId());
                startActivity(intent);
            } else if ("video".equals(type)) {
                //视频播放界面
                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                intent.putExtra("contentId", ((CommunityBean) singleMedicalDataAdapter.getData().get(position)).getInfoId());
                startActivity(intent);
            } else if ("article".equals(type)) {
                //文章
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("contentId", ((CommunityBean) singleMedicalDataAdapter.getData().get(position)).getInfoId());
                intent.putExtra("contentType", "article");
                startActivity(intent);
            } else if ("notecard".equals(type)) {
                //音符卡片详情
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("contentId", ((CommunityBean) singleMedicalDataAdapter.getData().get(position)).getInfoId());
                intent.putExtra("contentType", "notecard");
                startActivity(intent);
            } else if ("poster".equals(((CommunityBean) singleMedicalDataAdapter.getData().get(position)).getInfoType())) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("title", "广告");
                intent.putExtra("url", ((CommunityBean) singleMedicalDataAdapter.getData().get(position)).getUrl());
                startActivity(intent);
            }
        } else if (adapter instanceof KnowledgeCommunityAdapter) {
            KnowledgeCommunityAdapter knowledgeCommunityAdapter = (KnowledgeCommunityAdapter) adapter;
            Intent intent = new Intent(mContext, QACommentActivity.class);
            intent.putExtra("qaId", ((KnowledgeCommunityBean) knowledgeCommunityAdapter.getData().get(position)).getId());
            startActivity(intent);
        }
    }

    /**
     * Posts the same request body whether or not the illness is already followed: the disease id,
     * type "illness", isIndex 1 and the uid from JCoreInterface. The dialog text and the success
     * toast are chosen from isFollow before it is flipped. For example, with isFollow 1 the cancel
     * toast appears, isFollow becomes 0 and the button goes back to the plain "关注" style. On
     * error, isFollow and the button stay as they were.
     */
    public void getFollow(){
        if(diseaseId == 0){
            ToastUtil.showShort(mContext,"未获取到疾病信息");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataId", diseaseId);
            jsonObject.put("dataType", "illness");
            jsonObject.put("isIndex", 1);
            jsonObject.put("uid", JCoreInterface.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(isFollow == 1){
            showProgressLoading("正在取消关注...");
        }else {
            showProgressLoading("正在关注...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_GET_FOLLOW, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressLoading();
                if(isFollow == 1){
                    ToastUtil.showShort(mContext,"取消成功");
                }else {
                    ToastUtil.showShort(mContext,"关注成功，我们将为您推送更多相关内容");
                }
                isFollow = isFollow == 1 ? 0 : 1;
                if(isFollow == 1){
                    tvAttention.setBackgroundResource(R.drawable.attention_btn_bg_u);
                    tvAttention.setText("已关注");
                }else {
                    tvAttention.setBackgroundResource(R.drawable.attention_btn_bg);
                    tvAttention.setText("关注");
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressLoading();
                ToastUtil.showShort(mContext,msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result_all;
    }


    /**
     * Reloads on every result, whatever the request or result code, so the header and follow state
     * are read again after the disease detail screen closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getDataFromServer();
    }

    /**
     * Implemented by the host activity. switchFragment receives the tab numbers used in onClick,
     * and updateIllness receives the illness name of each non-null result.
     */
    public interface OnFragmentTransaction {
        void switchFragment(int fragmentNum);
        void updateIllness(String illness);
    }
}
