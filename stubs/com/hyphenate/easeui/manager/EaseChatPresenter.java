/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): receives message events (nothing is received without a server) and owns the notifier. */
package com.hyphenate.easeui.manager;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.List;

public class EaseChatPresenter {
    private EaseNotifier notifier;

    public synchronized EaseNotifier getNotifier() {
        if (notifier == null) notifier = new EaseNotifier(EaseIM.getInstance().getContext());
        return notifier;
    }

    public void onMessageReceived(List<EMMessage> messages) {
    }

    public void onCmdMessageReceived(List<EMMessage> messages) {
    }
}
