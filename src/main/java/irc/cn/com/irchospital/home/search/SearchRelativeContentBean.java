/*
 * Search result row whose getItemType value tells the adapter library which row layout to use,
 * along with the text, numeric id and numeric type of the linked item.
 */
package irc.cn.com.irchospital.home.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchRelativeContentBean implements MultiItemEntity {

    private String infoContent;
    private int itemType;
    private int infoId;
    private int infoType;

    public String getInfoContent() {
        return infoContent;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getInfoId() {
        return infoId;
    }

    public int getInfoType() {
        return infoType;
    }
}
