/*
 * Holds one disease entry for an indexed list: its name, tag id, follow flag and top and add
 * flags. It joins the pinyin index base class by returning the disease name as the target text. A
 * top entry answers false to both pinyin conversion and the floating header.
 */
package irc.cn.com.irchospital.home.common.diseaselist.bean;

import irc.cn.com.irchospital.home.common.diseaselist.IndexBar.bean.BaseIndexPinyinBean;

/**
 * @description 疾病的实体bean
 */
public class DiseaseBean extends BaseIndexPinyinBean {

    private int tagId;
    /**
     * 1 marks a followed disease; FollowedDiseaseFragment treats any other value as not followed.
     */
    private int isFollow;
    private String disease;
    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    private boolean isTop;//是否置顶
    private boolean add;//是否添加
    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }


    public boolean isTop() {
        return isTop;
    }

    @Override
    public String getTarget() {
        return disease;
    }

    @Override
    public boolean isNeedToPinyin() {
        // Both overrides read the same flag, so setTop(true) switches off pinyin and the header
        // together.
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
