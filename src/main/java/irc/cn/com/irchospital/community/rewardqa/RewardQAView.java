package irc.cn.com.irchospital.community.rewardqa;

import irc.cn.com.irchospital.common.view.BaseView;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;

/**
 * View of RewardQAPresenter: the reward question order and its picture uploads.
 */
public interface RewardQAView extends BaseView {
    void startRewardSuccess(WXPayBean bean);

    void startRewardFail(String msg);

    /**
     * url is where the server keeps the picture, path the local file that was sent.
     */
    void uploadImgSuccess(String url, String path);

    void uploadImageFail(String msg);
}
