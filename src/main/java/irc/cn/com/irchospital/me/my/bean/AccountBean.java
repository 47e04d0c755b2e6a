/*
 * Holds an account summary: a service name and a joined flag, several int counts, and a nested
 * ShopOrderBean with four more int counts. Getters and setters only read and write fields, and
 * nothing is computed or checked, so any int value, including a negative one, is kept as given.
 */
package irc.cn.com.irchospital.me.my.bean;

public class AccountBean {

    private String serviceName;
    /**
     * Each int count defaults to 0 when never set, so a 0 cannot be told apart from a missing
     * value.
     */
    private int couponNum;
    private int remainNum;
    private int serviceNum;
    private int msgNum;
    /**
     * Defaults to false when never set.
     */
    private boolean joinService;
    /**
     * Stays null until setShopOrder is called, so callers reading its counts must check for null
     * first.
     */
    private ShopOrderBean shopOrder;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public boolean isJoinService() {
        return joinService;
    }

    public void setJoinService(boolean joinService) {
        this.joinService = joinService;
    }

    public ShopOrderBean getShopOrder() {
        return shopOrder;
    }

    public void setShopOrder(ShopOrderBean shopOrder) {
        this.shopOrder = shopOrder;
    }

    /**
     * Being static, it can be created without an AccountBean instance, and each of its four int
     * fields defaults to 0.
     */
    public static class ShopOrderBean {

        private int refuseNum;
        private int waitDeliverNum;
        private int waitPayNum;
        private int waitReceiveNum;

        public int getRefuseNum() {
            return refuseNum;
        }

        public void setRefuseNum(int refuseNum) {
            this.refuseNum = refuseNum;
        }

        public int getWaitDeliverNum() {
            return waitDeliverNum;
        }

        public void setWaitDeliverNum(int waitDeliverNum) {
            this.waitDeliverNum = waitDeliverNum;
        }

        public int getWaitPayNum() {
            return waitPayNum;
        }

        public void setWaitPayNum(int waitPayNum) {
            this.waitPayNum = waitPayNum;
        }

        public int getWaitReceiveNum() {
            return waitReceiveNum;
        }

        public void setWaitReceiveNum(int waitReceiveNum) {
            this.waitReceiveNum = waitReceiveNum;
        }
    }
}
