/*
 * Holds one schedule entry: a date-time text, hospital and week name strings, and the int ms. No
 * field has a setter.
 */
package irc.cn.com.irchospital.community.doctor.menzhen.zuozhen;

public class ZuozhenBean {

    private int ms;
    private String dateTime;
    private String hospital;
    private String weekName;

    public int getMs() {
        return ms;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getHospital() {
        return hospital;
    }

    public String getWeekName() {
        return weekName;
    }
}
