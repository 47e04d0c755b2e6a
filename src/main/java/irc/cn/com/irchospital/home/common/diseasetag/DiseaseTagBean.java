/*
 * A titled entry for a multi-type disease tag list; the adapter picks each row's layout from
 * itemType, which is 0 until setItemType is called.
 */
package irc.cn.com.irchospital.home.common.diseasetag;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DiseaseTagBean implements MultiItemEntity {

    private String title;
    private int itemType;

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
