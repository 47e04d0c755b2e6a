/*
 * Wraps the shared LiveDataBus for a screen: setMessageChange posts an event on the channel named
 * by the event's own event field, and getMessageChange returns the bus so callers can observe any
 * channel.
 */
package irc.cn.com.irchospital.msg.chat;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.hyphenate.easeui.model.EaseEvent;

public class MessageViewModel extends AndroidViewModel {

    private LiveDataBus messageObservable;

    public MessageViewModel(Application application) {
        super(application);
        messageObservable = LiveDataBus.get();
    }

    public void setMessageChange(EaseEvent messageEvent) {
        messageObservable.with(messageEvent.event).postValue(messageEvent);
    }

    public LiveDataBus getMessageChange(){
        return messageObservable;
    }

}
