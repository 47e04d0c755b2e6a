/*
 * Fetches one page of coupons for a MyCouponsView and reports the parsed list or the error message
 * back, along with the loadMore flag it was given.
 */
package irc.cn.com.irchospital.me.coupons;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class MyCouponsPresenter {
    private MyCouponsView view;
    public MyCouponsPresenter (MyCouponsView view){
        this.view = view;
    }
    public void getCounponList(String params,boolean loadMore){
        NetworkUtils.getInstance().get(APIHelper.URL_GET_COUPON_LIST, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                // The body is a wrapped response whose data field holds the coupon list.
                BaseResp<List<CouponBean>> baseResp = new Gson().fromJson(result,
                        new TypeToken<BaseResp<List<CouponBean>>>(){}.getType());
                // Callbacks check the view because destroyView may have cleared it before the
                // response arrived.
                if (view != null) {
                    view.getCouponListSuccess(baseResp.getData(),loadMore);
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.getCouponListFail(message,loadMore);
                }
            }
        });
    }

    /**
     * Called from the fragment's onDestroyView.
     */
    public void destroyView(){
        view = null;
    }
}
