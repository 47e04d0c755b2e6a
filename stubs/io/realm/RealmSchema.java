/* Stand-in for Realm (io.realm; needs its Android native library): the in-memory store is typed by the
   model classes, so schema edits are only recorded. */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmObjectSchema get(String className) {
        return create(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema s = classes.get(className);
        if (s == null) {
            s = new RealmObjectSchema(className);
            classes.put(className, s);
        }
        return s;
    }
}
