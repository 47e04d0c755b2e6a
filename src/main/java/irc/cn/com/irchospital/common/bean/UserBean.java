/*
 * Realm model for the user profile, keyed by uid, with every field stored as a string. Public
 * getters and setters go through the realmGet$/realmSet$ accessor pairs instead of touching fields
 * directly. A managed proxy subclass can therefore override those accessors and route reads and
 * writes to the database, while an unmanaged instance just uses its own fields. address,
 * profession, education, email and orgCode have only the accessor pair, device and avatar have
 * only public getters, and emergencyPhone has only a public setter.
 */
package irc.cn.com.irchospital.common.bean;

import io.realm.UserBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The signed-in user and profile, one row per uid.
 */
public class UserBean extends RealmObject implements UserBeanRealmProxyInterface {

    /**
     * Primary key: Realm's copyToRealm throws when a row with the same uid already exists, while
     * copyToRealmOrUpdate replaces it, and the key of a managed object cannot be changed
     * afterwards.
     */
    @PrimaryKey
    private String uid;
    private String username;
    /**
     * The login session kept with the profile; BaseActivity reads its session from SPUtil, not
     * from this field, so the two can differ unless both are written together.
     */
    private String session;
    private String device;
    private String realName;
    private String gender;
    private String birthday;
    /**
     * Height and weight are kept as text, so any arithmetic on them needs parsing by the caller,
     * which must also handle null or non-numeric values.
     */
    private String height;
    private String weight;
    private String mobileNo;
    private String emergencyPhone;
    private String address;
    private String bloodType;
    private String surgeryHistory;
    private String medicalHistory;
    private String profession;
    private String education;
    private String habits;
    private String email;
    private String avatar;
    private String allergyHistory;
    private String illnessTag;
    private String medicine;
    private String orgCode;

    /**
     * For a plain new UserBean() the instanceof test is false and nothing happens; only a proxy
     * subclass instance gets its Realm context attached, and that happens before any accessor
     * runs.
     */
    public UserBean() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each public getter and setter delegates to a realm accessor rather than to the field, which
     * lets a managed proxy serve live values; reading the fields directly would bypass that.
     */
    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public String getSession() {
        return realmGet$session();
    }

    public void setSession(String session) {
        realmSet$session(session);
    }

    /**
     * device has no public setter; it can only be written through realmSet$device.
     */
    public String getDevice() {
        return realmGet$device();
    }

    public String getRealName() {
        return realmGet$realName();
    }

    public void setRealName(String realName) {
        realmSet$realName(realName);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public String getHeight() {
        return realmGet$height();
    }

    public void setHeight(String height) {
        realmSet$height(height);
    }

    public String getWeight() {
        return realmGet$weight();
    }

    public void setWeight(String weight) {
        realmSet$weight(weight);
    }

    public String getMobileNo() {
        return realmGet$mobileNo();
    }

    public void setMobileNo(String mobileNo) {
        realmSet$mobileNo(mobileNo);
    }

    /**
     * emergencyPhone has no public getter; reading it needs realmGet$emergencyPhone.
     */
    public void setEmergencyPhone(String emergencyPhone) {
        realmSet$emergencyPhone(emergencyPhone);
    }

    public String getBloodType() {
        return realmGet$bloodType();
    }

    public void setBloodType(String bloodType) {
        realmSet$bloodType(bloodType);
    }

    public String getSurgeryHistory() {
        return realmGet$surgeryHistory();
    }

    public void setSurgeryHistory(String surgeryHistory) {
        realmSet$surgeryHistory(surgeryHistory);
    }

    public String getMedicalHistory() {
        return realmGet$medicalHistory();
    }

    public void setMedicalHistory(String medicalHistory) {
        realmSet$medicalHistory(medicalHistory);
    }

    public String getHabits() {
        return realmGet$habits();
    }

    public void setHabits(String habits) {
        realmSet$habits(habits);
    }

    /**
     * avatar is read-only through the public API; realmSet$avatar is its only writer.
     */
    public String getAvatar() {
        return realmGet$avatar();
    }

    public String getAllergyHistory() {
        return realmGet$allergyHistory();
    }

    public void setAllergyHistory(String allergyHistory) {
        realmSet$allergyHistory(allergyHistory);
    }

    public String getIllnessTag() {
        return realmGet$illnessTag();
    }

    public void setIllnessTag(String illnessTag) {
        realmSet$illnessTag(illnessTag);
    }

    public String getMedicine() {
        return realmGet$medicine();
    }

    public void setMedicine(String medicine) {
        realmSet$medicine(medicine);
    }

    /**
     * On an unmanaged instance these accessors just read and write the plain field; a proxy
     * overrides each pair, so changing their signatures breaks the generated interface contract.
     */
    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    /**
     * Plain field access here; for a managed object, setting the session through the proxy must
     * happen inside a Realm write transaction.
     */
    @Override
    public String realmGet$session() {
        return session;
    }

    @Override
    public void realmSet$session(String session) {
        this.session = session;
    }

    @Override
    public String realmGet$device() {
        return device;
    }

    @Override
    public void realmSet$device(String device) {
        this.device = device;
    }

    @Override
    public String realmGet$realName() {
        return realName;
    }

    @Override
    public void realmSet$realName(String realName) {
        this.realName = realName;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(String height) {
        this.height = height;
    }

    @Override
    public String realmGet$weight() {
        return weight;
    }

    @Override
    public void realmSet$weight(String weight) {
        this.weight = weight;
    }

    @Override
    public String realmGet$mobileNo() {
        return mobileNo;
    }

    @Override
    public void realmSet$mobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @Override
    public String realmGet$emergencyPhone() {
        return emergencyPhone;
    }

    @Override
    public void realmSet$emergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    /**
     * address has no public getter or setter, so this accessor pair is its only entry point.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public String realmGet$bloodType() {
        return bloodType;
    }

    @Override
    public void realmSet$bloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    @Override
    public String realmGet$surgeryHistory() {
        return surgeryHistory;
    }

    @Override
    public void realmSet$surgeryHistory(String surgeryHistory) {
        this.surgeryHistory = surgeryHistory;
    }

    @Override
    public String realmGet$medicalHistory() {
        return medicalHistory;
    }

    @Override
    public void realmSet$medicalHistory(String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    /**
     * profession and education below, like address, are reachable only through their accessor
     * pairs.
     */
    @Override
    public String realmGet$profession() {
        return profession;
    }

    @Override
    public void realmSet$profession(String profession) {
        this.profession = profession;
    }

    @Override
    public String realmGet$education() {
        return education;
    }

    @Override
    public void realmSet$education(String education) {
        this.education = education;
    }

    @Override
    public String realmGet$habits() {
        return habits;
    }

    @Override
    public void realmSet$habits(String habits) {
        this.habits = habits;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String realmGet$allergyHistory() {
        return allergyHistory;
    }

    @Override
    public void realmSet$allergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    @Override
    public String realmGet$illnessTag() {
        return illnessTag;
    }

    @Override
    public void realmSet$illnessTag(String illnessTag) {
        this.illnessTag = illnessTag;
    }

    @Override
    public String realmGet$medicine() {
        return medicine;
    }

    @Override
    public void realmSet$medicine(String medicine) {
        this.medicine = medicine;
    }

    /**
     * orgCode, like email above it, has no public getter or setter and is reached only through
     * this pair.
     */
    @Override
    public String realmGet$orgCode() {
        return orgCode;
    }

    @Override
    public void realmSet$orgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
