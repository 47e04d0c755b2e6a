package irc.cn.com.irchospital.home.common.diseaselist.IndexBar.bean;

import irc.cn.com.irchospital.home.common.diseaselist.suspension.ISuspensionInterface;

/**
 * An item of a list with an A-Z index bar. IndexBar fills the index letter from getTarget();
 * items with isNeedToPinyin() false keep the tag they were given (pinned items stay on top).
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexTag;

    /**
     * The text the index letter is taken from.
     */
    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
