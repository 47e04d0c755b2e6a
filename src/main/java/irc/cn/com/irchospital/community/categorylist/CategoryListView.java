/*
 * Callbacks through which a category list presenter reports results back to its screen: loading
 * the list, adding and cancelling a collection, and liking an item, each with a success and a
 * failure variant.
 */
package irc.cn.com.irchospital.community.categorylist;

import irc.cn.com.irchospital.common.view.BaseView;
import irc.cn.com.irchospital.community.bean.RecommendBean;

import java.util.List;

public interface CategoryListView extends BaseView {
    void getCategoryListSuccess(List<RecommendBean> data,boolean isRefresh);

    void getCategoryListFail(String error,boolean isRefresh);

    /**
     * Success callbacks pass the row and position of the affected item so the screen can update
     * that entry; cancelCollectionSuccess passes only the position.
     */
    void addCollectSuccess(int row,int position);

    void addCollectFail(String error);

    void cancelCollectionSuccess(int position);

    void cancelCollectionFail(String error);

    void addThumUpSuccess(int row,int position);

    void addThumUpFail(String error);
}
