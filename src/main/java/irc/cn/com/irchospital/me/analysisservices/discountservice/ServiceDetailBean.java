/*
 * Extends a ServiceBean with a list of recommended services, read from the JSON key listRandom.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceDetailBean extends ServiceBean {
    @SerializedName("listRandom")
    private List<ServiceBean> recommend;

    public List<ServiceBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<ServiceBean> recommend) {
        this.recommend = recommend;
    }
}
