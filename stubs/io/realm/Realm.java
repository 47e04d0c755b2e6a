/* Stand-in for Realm (io.realm; needs its Android native library): an in-memory store per process, one
   per configuration. It keeps the very objects it is handed, so changes made to them are seen by later
   queries; write transactions only mark the bracket, and an async transaction runs on one background
   thread while holding the store. */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "realm-async");
        t.setDaemon(true);
        return t;
    });
    private static final Gson GSON = new Gson();
    private static RealmConfiguration defaultConfig;

    private final RealmConfiguration config;
    private final Map<Class<?>, List<Object>> store;

    private Realm(RealmConfiguration config) {
        this.config = config;
        synchronized (STORES) {
            Map<Class<?>, List<Object>> s = STORES.get(config.name);
            if (s == null) {
                s = new HashMap<>();
                STORES.put(config.name, s);
            }
            store = s;
        }
    }

    public static void init(Context context) {
        if (defaultConfig == null) {
            defaultConfig = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfig = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfig;
    }

    /** Nothing to compact in memory. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return true;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfig == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        return new Realm(defaultConfig);
    }

    private boolean inTransaction;

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Ends the bracket; what the transaction changed in memory stays. */
    public void cancelTransaction() {
        inTransaction = false;
    }

    /** A detached copy: later changes to it are not seen by queries. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        // Realm throws for an object it does not manage, but here any object is copied through a
        // Gson round trip, which leaves transient fields at their defaults.
        return (E) GSON.fromJson(GSON.toJson(object), object.getClass());
    }

    /**
     * Empty here, while Realm's close releases the instance so that later use of it throws.
     */
    public void close() {
    }

    public void executeTransactionAsync(final Transaction transaction) {
        ASYNC.execute(() -> {
            Realm realm = new Realm(config);
            synchronized (realm.store) {
                // Unlike Realm, the background instance is not put in a transaction, so
                // isInTransaction() reads false inside it.
                transaction.execute(realm);
            }
        });
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        // There is no write-transaction check here or in the other writing methods, while Realm
        // throws IllegalStateException when they are called outside one.
        synchronized (store) {
            Field key = primaryKey(object.getClass());
            if (key != null && indexOfKey(object.getClass(), key, read(key, object)) >= 0) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(key, object));
            }
            table(object.getClass()).add(object);
        }
        return object;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            List<Object> table = table(object.getClass());
            Field key = primaryKey(object.getClass());
            // A class without a primary key is simply appended here, while Realm's
            // copyToRealmOrUpdate throws IllegalArgumentException for such a class.
            int i = key == null ? -1 : indexOfKey(object.getClass(), key, read(key, object));
            if (i >= 0) {
                table.set(i, object);
            } else {
                table.add(object);
            }
        }
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E e : objects) {
            out.add(copyToRealmOrUpdate(e));
        }
        return out;
    }

    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        if (json == null) {
            return;
        }
        for (JsonElement e : JsonParser.parseString(json.toString()).getAsJsonArray()) {
            upsertJson(clazz, e.getAsJsonObject());
        }
    }

    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        return upsertJson(clazz, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Updates only the fields the JSON names on the object with the same primary key, else adds it. */
    private <E extends RealmObject> E upsertJson(Class<E> clazz, JsonObject json) {
        E parsed = GSON.fromJson(json, clazz);
        synchronized (store) {
            Field key = primaryKey(clazz);
            int i = key == null ? -1 : indexOfKey(clazz, key, read(key, parsed));
            if (i < 0) {
                table(clazz).add(parsed);
                return parsed;
            }
            E old = clazz.cast(table(clazz).get(i));
            for (String name : json.keySet()) {
                Field f = field(clazz, name);
                if (f != null) {
                    try {
                        f.set(old, f.get(parsed));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return old;
        }
    }

    public void delete(Class<?> clazz) {
        synchronized (store) {
            table(clazz).clear();
        }
    }

    /** A copy of the class's stored objects. */
    List<Object> snapshot(Class<?> clazz) {
        synchronized (store) {
            return new ArrayList<>(table(clazz));
        }
    }

    static void removeEverywhere(Object object) {
        List<Map<Class<?>, List<Object>>> all;
        synchronized (STORES) {
            all = new ArrayList<>(STORES.values());
        }
        for (Map<Class<?>, List<Object>> s : all) {
            synchronized (s) {
                List<Object> table = s.get(object.getClass());
                if (table == null) {
                    continue;
                }
                for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                    if (it.next() == object) {
                        it.remove();
                    }
                }
            }
        }
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> t = store.get(clazz);
        if (t == null) {
            t = new ArrayList<>();
            store.put(clazz, t);
        }
        return t;
    }

    private int indexOfKey(Class<?> clazz, Field key, Object value) {
        List<Object> table = table(clazz);
        for (int i = 0; i < table.size(); i++) {
            if (RealmQuery.same(read(key, table.get(i)), value)) {
                return i;
            }
        }
        return -1;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** The named field of the class or a superclass, or null. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
