/*
 * Callbacks a problem-list screen implements so ProblemPresenter can toggle a loading indicator
 * and hand over the fetched list.
 */
package irc.cn.com.irchospital.answer.problem.activity;

import irc.cn.com.irchospital.answer.problem.model.PromblemBean;

import java.util.List;

public interface ProblemView{
    void showLoading();

    void dissmissLoading();

    void getProblemResult(boolean b, String msg, List<PromblemBean> res);
}
