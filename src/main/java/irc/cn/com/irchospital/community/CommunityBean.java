/*
 * Wraps one community list row: an item type code that the multi-type adapter reads to pick a
 * layout, plus the RecommendBean content the row displays.
 */
package irc.cn.com.irchospital.community;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import irc.cn.com.irchospital.community.bean.RecommendBean;

public class CommunityBean implements MultiItemEntity {
    /**
     * These type codes serve as layout keys; a bean never given setItemType keeps the int default
     * of 0 and so renders as a header row.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_QA = 4;
    public static final int TYPE_TOP_NEWS = 5;
    public static final int TYPE_COMMENT_THUMUP = 6;

    private RecommendBean contentBean;
    private String header;
    private int itemType;

    public RecommendBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(RecommendBean contentBean) {
        this.contentBean = contentBean;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
