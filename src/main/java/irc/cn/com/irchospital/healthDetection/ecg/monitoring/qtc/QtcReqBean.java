/*
 * Wraps a list of QtcBean records in one object whose only property is qtcData.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc;

import java.util.List;

public class QtcReqBean {
    private List<QtcBean> qtcData;

    public List<QtcBean> getQtcData() {
        return qtcData;
    }

    public void setQtcData(List<QtcBean> qtcData) {
        this.qtcData = qtcData;
    }
}
