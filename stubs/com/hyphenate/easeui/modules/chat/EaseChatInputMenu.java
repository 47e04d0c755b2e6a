/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): an input row (text, "+", send) and the extend menu the "+" button shows. */
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;

public class EaseChatInputMenu extends LinearLayout {
    private final PrimaryMenu primaryMenu;
    private final ExtendMenu extendMenu;

    EaseChatInputMenu(Context context, final EaseChatLayout chatLayout) {
        super(context);
        setOrientation(VERTICAL);
        primaryMenu = new PrimaryMenu(context);
        final EditText input = new EditText(context);
        primaryMenu.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        primaryMenu.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        primaryMenu.addView(send);
        addView(primaryMenu);
        extendMenu = new ExtendMenu(context, chatLayout);
        extendMenu.setVisibility(GONE);
        addView(extendMenu);
        more.setOnClickListener(v -> extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text)) return;
            input.setText("");
            chatLayout.sendMessage(EMMessage.createTxtSendMessage(text, chatLayout.conversationId));
        });
    }

    public IChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public IChatExtendMenu getChatExtendMenu() {
        return extendMenu;
    }

    static class PrimaryMenu extends LinearLayout implements IChatPrimaryMenu {
        private EaseInputMenuStyle style = EaseInputMenuStyle.All;

        PrimaryMenu(Context context) {
            super(context);
        }

        /**
         * The style is only stored and the row built here never changes, whereas EaseIMKit's
         * primary menu shows or hides its buttons to match the style.
         */
        @Override
        public void setMenuShowType(EaseInputMenuStyle style) {
            this.style = style;
        }
    }

    static class ExtendMenu extends LinearLayout implements IChatExtendMenu {
        private final EaseChatLayout chatLayout;

        ExtendMenu(Context context, EaseChatLayout chatLayout) {
            super(context);
            this.chatLayout = chatLayout;
        }

        @Override
        public void clear() {
            removeAllViews();
        }

        @Override
        public void registerMenuItem(String name, int drawableRes, final int itemId) {
            TextView item = new TextView(getContext());
            item.setText(name);
            item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            item.setOnClickListener(v -> chatLayout.host.onChatExtendMenuItemClick(v, itemId));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
