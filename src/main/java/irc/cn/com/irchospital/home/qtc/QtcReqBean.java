/*
 * Request body wrapper: Gson writes it as an object whose qtcData array holds the QtcBean records
 * to upload.
 */
package irc.cn.com.irchospital.home.qtc;

import irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc.QtcBean;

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
