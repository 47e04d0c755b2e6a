/* Stand-in for BRVAH 2.x (com.chad.library.adapter.base; not served with this API): an item with a view type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
