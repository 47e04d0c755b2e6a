/*
 * Mutable record of four values: nvs, position, r_loc and hr. Each has a setter, and nvs, position
 * and r_loc can also be read back.
 */
package irc.cn.com.irchospital.record.ecg.model;

public class RLocBean {

    private int nvs;
    private int position;
    private int r_loc;
    /**
     * hr is a short, so setHr only accepts values in -32768..32767, and callers must narrow wider
     * numbers first.
     */
    private short hr;

    public int getNvs() {
        return nvs;
    }

    public int getPosition() {
        return position;
    }

    public int getR_loc() {
        return r_loc;
    }

    public void setHr(short hr) {
        this.hr = hr;
    }

    public void setNvs(int nvs) {
        this.nvs = nvs;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setR_loc(int r_loc) {
        this.r_loc = r_loc;
    }
}
