/*
 * Read-only record of one doctor: avatar, name, title and a numeric doctorId. Only getters are
 * exposed, so nothing outside can change them.
 */
package irc.cn.com.irchospital.msg.contacts;

public class MySigningDoctorBean {

    private String avatar;
    private String name;
    private String title;
    private int doctorId;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getDoctorId() {
        return doctorId;
    }
}
