/*
 * Stores one detection record as a Realm model keyed by its start time. It holds the owner's uid,
 * an upload flag, address parts, medical history and a string of result values. As in the other
 * Realm beans here, every getter and setter goes through a realmGet$/realmSet$ accessor. A managed
 * proxy can then redirect reads and writes to the database, while an unmanaged instance uses its
 * own fields.
 */
package irc.cn.com.irchospital.healthDetection.bean;

import io.realm.DABeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 动态心电数据Bean(一次检测数据的详情)
 */
public class DABean extends RealmObject implements DABeanRealmProxyInterface {
    /**
     * startTime is the primary key, so two records with the same start time cannot coexist;
     * copyToRealm of a duplicate fails, while copyToRealmOrUpdate overwrites the stored record.
     */
    @PrimaryKey
    private long startTime;
    private String uid;
    private boolean isUpload;//标记sdcard原始心电数据文件(0/x.ecg)是否已上传

    private String country;
    private String province;//省
    private String city;//市
    private String district;//区
    private String detailAddress;//详细地址
    private String diseaseInfo;//病史
    private String data; //分析结果中的各项指标

    /**
     * Instances built with new are not proxies and skip the injection; the branch runs only for
     * proxy instances that Realm creates itself.
     */
    public DABean() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    /**
     * The getter is named isUpload and the setter setUpload, but both map to the isUpload field
     * through realmGet$isUpload and realmSet$isUpload.
     */
    public boolean isUpload() {
        return realmGet$isUpload();
    }

    public void setUpload(boolean upload) {
        realmSet$isUpload(upload);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getProvince() {
        return realmGet$province();
    }

    public void setProvince(String province) {
        realmSet$province(province);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getDistrict() {
        return realmGet$district();
    }

    public void setDistrict(String district) {
        realmSet$district(district);
    }

    public String getDetailAddress() {
        return realmGet$detailAddress();
    }

    public void setDetailAddress(String detailAddress) {
        realmSet$detailAddress(detailAddress);
    }

    public String getDiseaseInfo() {
        return realmGet$diseaseInfo();
    }

    public void setDiseaseInfo(String diseaseInfo) {
        realmSet$diseaseInfo(diseaseInfo);
    }

    public String getData() {
        return realmGet$data();
    }

    public void setData(String data) {
        realmSet$data(data);
    }

    public long getStartTime() {
        return realmGet$startTime();
    }

    /**
     * Realm refuses a change to the primary key on a managed object, so set the start time before
     * the object is added to a Realm.
     */
    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$detailAddress() {
        return detailAddress;
    }

    @Override
    public String realmGet$diseaseInfo() {
        return diseaseInfo;
    }

    @Override
    public String realmGet$district() {
        return district;
    }

    /**
     * A freshly constructed unmanaged bean reads false here, the Java default, until
     * setUpload(true) is called.
     */
    @Override
    public boolean realmGet$isUpload() {
        return isUpload;
    }

    @Override
    public String realmGet$province() {
        return province;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public void realmSet$detailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    @Override
    public void realmSet$diseaseInfo(String diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }

    @Override
    public void realmSet$district(String district) {
        this.district = district;
    }

    @Override
    public void realmSet$isUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    @Override
    public void realmSet$province(String province) {
        this.province = province;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
