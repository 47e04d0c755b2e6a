/*
 * Holds a doctor code, two status ints and a number, each readable through a getter and none
 * settable.
 */
package irc.cn.com.irchospital.me.combo;

public class CouponBean {

    private String doctorCode;
    private int isStatus;
    private int num;
    private int state;

    public String getDoctorCode() {
        return doctorCode;
    }

    public int getIsStatus() {
        return isStatus;
    }

    public int getNum() {
        return num;
    }

    public int getState() {
        return state;
    }
}
