/*
 * Binds each question-and-answer entry to a list row, filling the question and answer text views
 * from the entry.
 */
package irc.cn.com.irchospital.answer.problem.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.answer.problem.model.PromblemBean;

import java.util.List;

/**
 * 常见问题
 */
public class ProblemAdapter extends BaseQuickAdapter<PromblemBean, BaseViewHolder> {


    public ProblemAdapter(int layoutResId, List<PromblemBean> data) {
        super(layoutResId, data);
    }

    /**
     * A null title or content leaves that view untouched; in the answer every "|" becomes a line
     * break, so "A|B" shows as two lines.
     */
    @Override
    protected void convert(BaseViewHolder helper, PromblemBean item) {
        //问题
        if(item.getTitle() != null) helper.setText(R.id.tv_question, item.getTitle());
        //答案
        if(item.getContent() != null) helper.setText(R.id.tv_answer, item.getContent().replace("|", "\r\n"));
    }

}
