/*
 * Callbacks the presenter uses to return a fetched page or an error message, flagged with whether
 * the request was a load-more.
 */
package irc.cn.com.irchospital.me.reward;

import java.util.List;

public interface MyRewardView {
    void getRewardQAListSuccess(List<MyRewardBean> beanList, boolean loadMore);
    void getRewadQAListFail(String errorMsg,boolean loadMore);
}
