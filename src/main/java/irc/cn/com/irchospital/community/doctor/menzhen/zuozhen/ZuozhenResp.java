/*
 * Wraps a list of ZuozhenBean entries in its one field, conf. It has no setter.
 */
package irc.cn.com.irchospital.community.doctor.menzhen.zuozhen;

import java.util.List;

public class ZuozhenResp {

    private List<ZuozhenBean> conf;

    public List<ZuozhenBean> getConf() {
        return conf;
    }
}
