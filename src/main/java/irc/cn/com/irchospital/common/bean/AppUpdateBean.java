package irc.cn.com.irchospital.common.bean;

/**
 * The latest app version as the server reports it. isUpdate and isForceUpdate are 1 for yes.
 */
public class AppUpdateBean {

    private int isUpdate;
    private int isForceUpdate;
    private int versionCode;
    private String versionName;
    private String versionDesc;
    private String downloadUrl;

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
