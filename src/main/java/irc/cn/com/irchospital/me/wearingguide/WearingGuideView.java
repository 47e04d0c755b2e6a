/*
 * Callbacks through which the presenter reports the result of loading the list.
 */
package irc.cn.com.irchospital.me.wearingguide;

import java.util.List;

public interface WearingGuideView {

    void getWearingGuideSuccess(List<WearingGuideBean> list);

    void getWearingGuideFail(String msg);
}
