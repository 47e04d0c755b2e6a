/*
 * Caches the sender's nickname and avatar from incoming chat messages in the default Realm
 * database, and rebroadcasts each arrival on LiveDataBus. Callers share a single lazily created
 * instance obtained through getInstance. Ordinary messages post "message_change" and raise a
 * notification plus vibration and tone for each message. Command messages only post
 * "message_cmd_receive", the channel ChatActivity listens to through MessageViewModel so it can
 * refetch its consult state.
 */
package irc.cn.com.irchospital.msg.chat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.manager.EaseChatPresenter;
import com.hyphenate.easeui.model.EaseEvent;

import io.realm.Realm;

import irc.cn.com.irchospital.msg.chat.bean.ChatUserInfoBean;

import java.util.List;

public class ChatPresenter extends EaseChatPresenter{
    private static ChatPresenter instance = null;

    /**
     * The outer null test skips locking once the instance exists, and the second test inside the
     * lock stops two threads that both passed the first test from each creating one.
     */
    public static ChatPresenter getInstance(){
        if(instance == null){
            synchronized (ChatPresenter.class) {
                if (instance == null) {
                        instance = new ChatPresenter();
                }
            }
        }
        return instance;
    }

    public void init() {

    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        super.onMessageReceived(messages);
        for(int i = 0; i < messages.size(); i++) {
            // A missing attribute reads as "", so the cache is written only when the message
            // carries both a non-empty nickName and a non-empty avatar.
            if(messages.get(i).getStringAttribute("nickName", "").length()>0 && messages.get(i).getStringAttribute("avatar", "").length()>0) {
                Realm realm = Realm.getDefaultInstance();
                ChatUserInfoBean user = new ChatUserInfoBean();
                user.setUid(messages.get(i).getFrom());
                user.setNickName(messages.get(i).getStringAttribute("nickName", ""));
                user.setAvatar(messages.get(i).getStringAttribute("avatar", ""));
                // Realm writes must sit inside a transaction; copyToRealmOrUpdate updates the
                // stored row with the same primary key instead of adding a second one.
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(user);
                realm.commitTransaction();
                // A Realm instance is opened and closed for each qualifying message.
                realm.close();
            }
        }

        // One event is posted for the whole batch, after the cache writes, so observers that read
        // names from the cache find the new values.
        EaseEvent msgEvent = EaseEvent.create("message_receive",
                EaseEvent.TYPE.MESSAGE);
        LiveDataBus.get().with("message_change").postValue(msgEvent);

        List<EMMessage> msgs = messages;
        for(EMMessage message : msgs){
            getNotifier().notify(message);
           getNotifier().vibrateAndPlayTone(message);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        // Command messages are not cached and raise no notification; they only post an event.
        super.onCmdMessageReceived(messages);
        EaseEvent msgEvent = EaseEvent.create("message_cmd_receive", EaseEvent.TYPE.MESSAGE);
        LiveDataBus.get().with("message_cmd_receive").postValue(msgEvent);
    }
}
