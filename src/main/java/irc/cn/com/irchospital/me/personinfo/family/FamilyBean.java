/*
 * Holds one emergency contact as a Realm object keyed by familyId. The same object is the JSON
 * body Gson sends to the server. Its accessors are plain getters and setters with no checks.
 */
package irc.cn.com.irchospital.me.personinfo.family;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FamilyBean extends RealmObject{
    @PrimaryKey
    private String familyId;

    /**
     * 创建时间
     */
    private long createTime;


    /**
     * 用户id
     */
    private  String uid;

    /**
     * 真实姓名
     */
    private  String realName;


    /**
     * 手机号码
     */
    private  String phone;


    /**
     * 紧急联系人信息短信提示：1提示，0不提示
     */
    private int smsAlert;

    /**
     * 紧急联系人信息拨打电话提示：1提示，0不提示
     */
    private int phoneAlert;

    /**
     * The server's creation time, set only from the save reply.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The primary key, null until it is taken from the intent extra or the server reply.
     */
    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 1 enables the SMS alert; FamilyActivity treats any other value as off.
     */
    public int getSmsAlert() {
        return smsAlert;
    }

    public void setSmsAlert(int smsAlert) {
        this.smsAlert = smsAlert;
    }

    /**
     * 1 enables the call alert; FamilyActivity treats any other value as off.
     */
    public int getPhoneAlert() {
        return phoneAlert;
    }

    public void setPhoneAlert(int phoneAlert) {
        this.phoneAlert = phoneAlert;
    }
}
