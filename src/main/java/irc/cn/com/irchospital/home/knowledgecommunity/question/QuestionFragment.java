/*
 * Shows a vertical list of knowledge-community question rows inside a lazily loaded fragment. The
 * base class takes the layout from getLayoutId and hands the inflated view to initView. initView
 * sets up the RecyclerView with a linear layout manager, a spacing decoration and an adapter that
 * has an empty-state view. Nothing in this class adds items to the adapter, so the empty view is
 * what it shows by itself.
 */
package irc.cn.com.irchospital.home.knowledgecommunity.question;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityAdapter;

public class QuestionFragment extends LazyFragment{

    private RecyclerView rvQuestion;
    private KnowledgeCommunityAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initView(View view) {
        rvQuestion = view.findViewById(R.id.rv_question);
        rvQuestion.setLayoutManager(new LinearLayoutManager(mContext));
        rvQuestion.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets no top gap. For example, position 0 keeps a top offset
                // of 0, and position 1 gets 4dp converted to pixels, so spacing appears only
                // between rows.
                if(parent.getChildAdapterPosition(view) != 0){
                    outRect.top = DensityUtils.dp2px(mContext, 4);
                }
            }
        });
        mAdapter = new KnowledgeCommunityAdapter(R.layout.item_knowledge_community_question);
        // The empty-state image and text are attached to the adapter before it is set on the list,
        // so an empty list shows them straight away.
        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无数据");
        rvQuestion.setAdapter(mAdapter);
    }

}
