/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): the built-in row: text, or the file of an image or voice message. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.TextView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

public class EaseChatRowText extends EaseChatRow {
    private TextView contentView;

    public EaseChatRowText(Context context, boolean isSender) {
        super(context, isSender);
    }

    public static String describe(EMMessage message) {
        switch (message.getType()) {
            case IMAGE:
                return "[图片] " + ((EMImageMessageBody) message.getBody()).getLocalUrl();
            case VOICE:
                return "[语音] " + ((EMVoiceMessageBody) message.getBody()).getLength() + "\"";
            default:
                return ((EMTextMessageBody) message.getBody()).getMessage();
        }
    }

    @Override
    protected void onInflateView() {
        contentView = new TextView(getContext());
        contentView.setTextSize(15);
        addView(contentView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        contentView.setText(describe(message));
    }
}
