/*
 * Sends the order and upload requests through the shared NetworkUtils instance and turns each
 * reply into a view call. A loading message is shown before each request and dismissed in both the
 * success and the error callback. An order reply is parsed with Gson into BaseResp<WXPayBean>. An
 * upload reply is passed straight through as the url, together with the local path.
 */
package irc.cn.com.irchospital.community.rewardqa;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;

/**
 * Places a reward question (type 1) or a doctor consultation (other types) and uploads its
 * pictures. Every callback checks view, which detachView sets to null.
 */
public class RewardQAPresenter {
    /**
     * Nulled by detachView. Call it when the view goes away, so that replies arriving later are
     * dropped.
     */
    private RewardQAView view;

    public RewardQAPresenter(RewardQAView view) {
        this.view = view;
    }

    /**
     * The reply carries the WeChat pay order for the question.
     */
    public void startReward(String params, int type) {
        if (view != null) {
            view.showLoading("正在提交，请稍等...");
        }
        // type 1 posts to URL_START_REWARD. Any other value, such as 2, posts the same params to
        // URL_CONSULT_DOCTOR.
        String url = type == 1 ? APIHelper.URL_START_REWARD : APIHelper.URL_CONSULT_DOCTOR;
        NetworkUtils.getInstance().post(url, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String successMsg) {
                if (view != null) {
                    view.dismissLoading();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                    // WXPayBean for data rather than a map.
                    BaseResp<WXPayBean> resp = new Gson().fromJson(successMsg, new TypeToken<BaseResp<WXPayBean>>() {
                    }.getType());
                    view.startRewardSuccess(resp.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.startRewardFail(errorMsg);
                }
            }
        });
    }

    /**
     * path is final so the callback can hand it back with the url. This lets the view match each
     * upload to its picture.
     */
    public void uploadImage(final String path) {
        if (view != null) {
            view.showLoading("正在上传图片，请稍等...");
        }
        NetworkUtils.getInstance().uploadImage(APIHelper.URL_UPLOAD_IMG, path, new BaseRespCallback() {
            @Override
            public void onSuccess(String url) {
                if (view != null) {
                    view.dismissLoading();
                    // The success string is used as the url as it is, with no JSON parsing.
                    view.uploadImgSuccess(url, path);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.uploadImageFail(errorMsg);
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
