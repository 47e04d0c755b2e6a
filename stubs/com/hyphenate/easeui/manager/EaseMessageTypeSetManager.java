/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): the registered message types, tried in order, with a default last. */
package com.hyphenate.easeui.manager;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseTextAdapterDelegate;

import java.util.ArrayList;
import java.util.List;

public class EaseMessageTypeSetManager {
    private static final EaseMessageTypeSetManager INSTANCE = new EaseMessageTypeSetManager();
    private final List<Class<? extends EaseMessageAdapterDelegate<?, ?>>> types = new ArrayList<>();
    private Class<? extends EaseMessageAdapterDelegate<?, ?>> defaultType = EaseTextAdapterDelegate.class;

    public static EaseMessageTypeSetManager getInstance() {
        return INSTANCE;
    }

    public synchronized EaseMessageTypeSetManager addMessageType(Class<? extends EaseMessageAdapterDelegate<?, ?>> type) {
        if (!types.contains(type)) types.add(type);
        return this;
    }

    public synchronized EaseMessageTypeSetManager setDefaultMessageType(Class<? extends EaseMessageAdapterDelegate<?, ?>> type) {
        defaultType = type;
        return this;
    }

    /** New delegates for one list; the default one is last and takes any message. */
    @SuppressWarnings("unchecked")
    public synchronized List<EaseMessageAdapterDelegate<EMMessage, ?>> createDelegates() {
        List<EaseMessageAdapterDelegate<EMMessage, ?>> list = new ArrayList<>();
        List<Class<? extends EaseMessageAdapterDelegate<?, ?>>> all = new ArrayList<>(types);
        all.add(defaultType);
        for (Class<? extends EaseMessageAdapterDelegate<?, ?>> type : all) {
            try {
                list.add((EaseMessageAdapterDelegate<EMMessage, ?>) type.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type, e);
            }
        }
        return list;
    }
}
