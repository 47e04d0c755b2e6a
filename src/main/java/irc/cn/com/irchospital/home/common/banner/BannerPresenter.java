/*
 * Links BannerModel to an IBannerView. getData asks the model for data and passes this presenter
 * as its callback, and each success or failure is relayed to the view. destroyView clears the view
 * reference so that results arriving later are dropped.
 */
package irc.cn.com.irchospital.home.common.banner;

import java.util.List;

/**
 * 首页轮播图Presenter.
 */
public class BannerPresenter implements BannerContract.IBannerPresenter, BannerContract.IModelCallback {

    private BannerContract.IBannerView bannerView;
    private BannerModel bannerModel;

    public BannerPresenter(BannerContract.IBannerView bannerView) {
        this.bannerView = bannerView;
        bannerModel = new BannerModel();
    }


    @Override
    public void getData() {
        bannerModel.getData(this);
    }

    @Override
    public void getDataSuccess(List<BannerBean> bannerBeanList) {
        // After destroyView, bannerView is null and late model results are silently ignored.
        if (bannerView != null) {
            bannerView.getBannerSuccess(bannerBeanList);
        }
    }

    @Override
    public void getDataFail(String errorMsg) {
        if (bannerView != null) {
            bannerView.getBannerFail(errorMsg);
        }
    }

    /**
     * 销毁View,防止内存泄露.
     */
    public void destroyView() {
        this.bannerView = null;
    }
}
