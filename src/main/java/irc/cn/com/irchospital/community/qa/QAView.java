/*
 * Callback contract for list results and errors, each carrying whether the request was a
 * load-more.
 */
package irc.cn.com.irchospital.community.qa;

import java.util.List;

public interface QAView{
    void getQASuccess(List<QABean> bean, boolean loadMore);
    void getQAFail(String message, boolean loadMore);
}
