/*
 * Shows a full-height bottom-sheet search panel with a search-history list, a flow layout of
 * hot-search tags, a back button that dismisses the sheet, and a list of related results.
 * onViewCreated wires these views and gives the related list an empty adapter. Each non-empty text
 * change from the SearchView calls getSearchRelativeContent, which sends the text as JSON to the
 * related-search endpoint and replaces the adapter's data with the parsed list. On the first
 * onStart only, a task is posted that expands the sheet, turns off dragging and skips the
 * collapsed state. The network callback uses searchRelativeAdapter, so it depends on onViewCreated
 * having already run.
 */
package irc.cn.com.irchospital.home.bottomsheet;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.search.SearchRelativeAdapter;
import irc.cn.com.irchospital.home.search.SearchRelativeContentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索弹框界面.
 */
public class SearchDialogFragment extends BottomSheetDialogFragment implements SearchView.OnQueryTextListener {

    /**
     * Key under which newInstance stores its item count in the fragment's arguments bundle.
     */
    private static final String ARG_ITEM_COUNT = "item_count";

    private RecyclerView rvSearchRelative;
    /**
     * Makes onStart configure the sheet behaviour only on the first start of this fragment
     * instance; later starts leave the behaviour as it is.
     */
    private boolean firstEntrance = true;
    /**
     * Assigned inside the Runnable posted from onStart, so it stays null until that task has run.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private SearchRelativeAdapter searchRelativeAdapter;

    /**
     * 初始化对象.
     *
     * @param itemCount 参数.
     * @return 本类对象.
     */
    public static SearchDialogFragment newInstance(int itemCount) {
        // Passes the count through setArguments rather than a constructor, because the framework
        // restores a fragment's arguments when it recreates the fragment.
        final SearchDialogFragment fragment = new SearchDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_COUNT, itemCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((BottomSheetDialog) getDialog()).getWindow()
                .findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(0));
        if (firstEntrance) {//说明是第一次进入
            firstEntrance = false;//使之为false
            final View contentView = getView();//获取根部布局
            // Posting defers the work until the view is attached and laid out, when its parent is
            // the sheet container whose CoordinatorLayout params carry the BottomSheetBehavior.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    // The behavior is read from the layout params of the fragment view's parent,
                    // not of the fragment view itself.
                    final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)
                            ((View) contentView.getParent()).getLayoutParams()).getBehavior();
                    bottomSheetBehavior = (BottomSheetBehavior) behavior;
                    // The cast yields null when no behavior is attached to those params, and in
                    // that case the sheet keeps its default state.
                    if (bottomSheetBehavior != null) {
                        //设置弹框高度为最高 , 否则默认弹出的高度只有屏幕的一半
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        //设置不允许拖拽
                        bottomSheetBehavior.setDraggable(false);
                        //这里是设置跳过折叠状态
                        bottomSheetBehavior.setSkipCollapsed(true);
                        // Clears the container's own background so that only the fragment layout's
                        // background shows, in line with the transparent design_bottom_sheet
                        // background set above.
                        final View parent = (View) contentView.getParent();
                        if (parent != null) {
                            parent.setBackgroundResource(R.color.transparent);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置布局.
     *
     * @param inflater  填充器.
     * @param container 填充容器.
     * @param savedInstanceState 保存的实例.
     * @return 界面view对象.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_dialog_list_dialog, container, false);
    }

    /**
     * 初始界面.
     *
     * @param view               view对象.
     * @param savedInstanceState 保存的实例.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        final RecyclerView rvSearchHistory = view.findViewById(R.id.rv_search_history);
        final SearchView searchView = view.findViewById(R.id.searchview);
        searchView.setOnQueryTextListener(this);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(getContext()));

        final SearchHistoryAdapter adapter = new SearchHistoryAdapter(R.layout.item_fragment_search_dialog_search_history);
        rvSearchHistory.setAdapter(adapter);
        final List<String> data = new ArrayList<>();

        // Fills the history list with 15 fixed entries, "最近搜索：0" through "最近搜索：14".
        for (int i = 0; i < 15; i++) {
            data.add("最近搜索：" + i);
        }
        adapter.addData(data);


        //初始化热门搜索的流式布局
        final TagContainerLayout tgHotSearch = view.findViewById(R.id.tg_hot_search);
        final List<String> hotSearchDatas = new ArrayList<>();
        // Adds ten identical "热门标签" tags to the flow layout.
        for (int i = 0; i < 10; i++) {
            hotSearchDatas.add("热门标签");
        }
        tgHotSearch.setTags(hotSearchDatas);

        //点击返回关闭弹框.
        final LinearLayout llDelete = view.findViewById(R.id.ll_back);
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        rvSearchRelative = view.findViewById(R.id.rv_search_relative);
        // Gives every related-result row a 40dp top offset, converted to pixels by
        // DensityUtils.dp2px, and zero on the other three sides.
        rvSearchRelative.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, DensityUtils.dp2px(getContext(), 40.0F), 0, 0);
            }
        });
        rvSearchRelative.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts empty and gets its rows only from getSearchRelativeContent.
        List<SearchRelativeContentBean> list = new ArrayList<>();
        searchRelativeAdapter = new SearchRelativeAdapter(list);

        rvSearchRelative.setAdapter(searchRelativeAdapter);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit action to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Empty text, for example after the field is cleared, sends no request, so the list keeps
        // the last results it showed.
        if (newText.length() > 0) {
            getSearchRelativeContent(newText);
        }
        return true;
    }

    /**
     * 获取相关搜索内容.
     *
     * @param newText 搜索内容.
     */
    public void getSearchRelativeContent(String newText) {
        // Builds a body of the form {"searchInfo": newText}. If put throws, the exception is only
        // printed and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchInfo", newText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_SEARCH_RELATIVE, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                //返回数据后需要处理
                BaseResp<List<SearchRelativeContentBean>> info = new Gson().fromJson(response, new TypeToken<BaseResp<List<SearchRelativeContentBean>>>(){}.getType());
                // The response is parsed with Gson as a BaseResp that wraps a list of beans, and
                // setNewData replaces the adapter's whole list with that data.
                List<SearchRelativeContentBean> relativeContentList = info.getData();
                searchRelativeAdapter.setNewData(relativeContentList);
            }

            @Override
            public void onError(String message) {

            }
        });
    }


}
