/* Stand-in for Realm (io.realm; needs its Android native library): a query over the in-memory store,
   fields found by name on the model class (inherited ones too). */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private Comparator<E> order;

    /** source null means all stored objects of the class. */
    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Date value) {
        return where(field, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return where(field, v -> !same(v, value));
    }

    public RealmQuery<E> between(String field, long from, long to) {
        return where(field, v -> compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> sort(String field, Sort sort) {
        Field f = field(field);
        Comparator<E> c = (a, b) -> compare(Realm.read(f, a), Realm.read(f, b));
        order = sort == Sort.DESCENDING ? c.reversed() : c;
        return this;
    }

    /**
     * Unlike Realm's live results, the list is fixed when this runs, and objects stored later are
     * not added to it.
     */
    public RealmResults<E> findAll() {
        List<E> out = new ArrayList<>();
        for (Object o : source != null ? source : realm.snapshot(clazz)) {
            E e = clazz.cast(o);
            boolean ok = true;
            for (Predicate<E> p : conditions) {
                ok &= p.test(e);
            }
            if (ok) {
                out.add(e);
            }
        }
        if (order != null) {
            Collections.sort(out, order);
        }
        return new RealmResults<>(realm, clazz, out);
    }

    public RealmResults<E> findAllSorted(String field, Sort sort) {
        return sort(field, sort).findAll();
    }

    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /** Mean of the field over the matches, 0 when nothing matches. */
    public double average(String field) {
        Field f = field(field);
        List<E> all = findAll();
        double sum = 0;
        for (E e : all) {
            // A field that is not numeric fails here with ClassCastException, while Realm rejects
            // it with IllegalArgumentException.
            sum += ((Number) Realm.read(f, e)).doubleValue();
        }
        return all.isEmpty() ? 0 : sum / all.size();
    }

    private RealmQuery<E> where(String field, Predicate<Object> test) {
        Field f = field(field);
        conditions.add(e -> test.test(Realm.read(f, e)));
        return this;
    }

    private Field field(String name) {
        Field f = Realm.field(clazz, name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name '" + name + "' in " + clazz.getSimpleName());
        }
        return f;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    /** Nulls first; numbers by value; anything else by its natural order. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
