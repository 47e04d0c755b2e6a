/*
 * Callbacks that SearchPresenter makes. The success calls echo back loadMore, or the position with
 * the requested state, so the view knows whether to append or replace the list and which row to
 * update.
 */
package irc.cn.com.irchospital.community.search;

import irc.cn.com.irchospital.common.view.BaseView;
import irc.cn.com.irchospital.community.bean.RecommendBean;

import java.util.List;

/**
 * View of SearchPresenter: hot tags, search results, likes and collections.
 */
public interface SearchContentView extends BaseView {
    void getHotTagSuccess(List<String> tags);

    void getHotTagFaill(String error);

    void getContentSuccess(List<RecommendBean> recommendBeans, boolean loadMore);

    void getContentFail(String error, boolean loadMore);

    void addThumUpSuccess(int position, int type);

    void addThumUpFail(String error);

    void addCollectSuccess(int position, int collectType);

    void addCollectFail(String error);
}
