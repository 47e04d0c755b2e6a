/*
 * Holds one service record parsed by Gson from the server response. It carries the title, service
 * name and time for display, the signed count, and the timestamp that paging sends back as
 * lastTime.
 */
package irc.cn.com.irchospital.common.record;

public class CommonRecordBean {

    /**
     * 业务名称
     */
    private String serviceName;
    /**
     * 服务次数
     */
    private int serviceNum;
    /**
     * 业务日期
     */
    private String serviceTime;
    /**
     * 业务时间戳
     */
    private int timestamp;
    /**
     * 标题
     */
    private String title;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * The sign of this count decides the adapter's color and whether a "+" prefix is shown.
     */
    public int getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
