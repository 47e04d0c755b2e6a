/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): base of a message row: a sender name above the content the subclass inflates. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.utils.EaseUserUtils;

/**
 * Only this name line sits above the content, whereas EaseIMKit's row also shows an avatar, and
 * clicks on that avatar reach onUserAvatarClick.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected LayoutInflater inflater;
    protected boolean isSender;
    protected EMMessage message;
    private final TextView nameView;

    public EaseChatRow(Context context, boolean isSender) {
        super(context);
        this.isSender = isSender;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        setGravity(isSender ? Gravity.END : Gravity.START);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        nameView = new TextView(context);
        nameView.setTextSize(12);
        addView(nameView);
        onInflateView();
        onFindViewById();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    public void setUpView(final EMMessage message, int position, final MessageListItemClickListener listener) {
        this.message = message;
        nameView.setText(EaseUserUtils.getUserInfo(message.getFrom()).getNickname());
        nameView.setOnClickListener(v -> {
            if (listener != null) listener.onUserAvatarClick(message.getFrom());
        });
        onSetUpView();
    }
}
