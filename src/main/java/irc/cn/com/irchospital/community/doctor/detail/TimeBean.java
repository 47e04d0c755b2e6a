/*
 * Holds three ints with getters only. Without setters they stay 0 unless something writes the
 * fields directly.
 */
package irc.cn.com.irchospital.community.doctor.detail;

public class TimeBean {

    private int am;
    private int night;
    private int pm;

    public int getAm() {
        return am;
    }

    public int getNight() {
        return night;
    }

    public int getPm() {
        return pm;
    }
}
