/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): a popup menu over a list item. */
package com.hyphenate.easeui.modules.menu;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public class EasePopupMenuHelper {
    private final PopupMenu popupMenu;

    public EasePopupMenuHelper(Context context, View anchor) {
        popupMenu = new PopupMenu(context, anchor);
    }

    public void addItemMenu(int itemId, String title) {
        popupMenu.getMenu().add(Menu.NONE, itemId, Menu.NONE, title);
    }

    public void show(PopupMenu.OnMenuItemClickListener listener) {
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
    }
}
