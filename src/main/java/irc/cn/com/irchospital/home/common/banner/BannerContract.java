package irc.cn.com.irchospital.home.common.banner;

import java.util.List;

/**
 * 首页轮播图契约类.
 */
public interface BannerContract {

    /**
     * 首页轮播图View接口.
     */
    interface IBannerView {

        /**
         * 加载数据成功返回结果.
         *
         * @param bannerBeanList 标签bean集合对象.
         */
        void getBannerSuccess(List<BannerBean> bannerBeanList);

        /**
         * 加载数据失败返回结果.
         *
         * @param errorMsg 错误消息.
         */
        void getBannerFail(String errorMsg);
    }

    /**
     * 首页轮播图Presenter接口
     */
    interface IBannerPresenter {
        /**
         * 获取数据.
         */
        void getData();
    }

    /**
     * 首页轮播图Model接口.
     */
    interface IBannerModel {
        /**
         * 获取数据.
         *
         * @param callback 模型层回调对象.
         */
        void getData(IModelCallback callback);

    }

    /**
     * 模型层回调接口.
     */
    interface IModelCallback {

        /**
         * 通知加载数据成功.
         *
         * @param bannerBeanList 标签bean集合对象.
         */
        void getDataSuccess(List<BannerBean> bannerBeanList);

        /**
         * 通知加载数据失败.
         *
         * @param errorMsg 错误消息.
         */
        void getDataFail(String errorMsg);
    }
}
