/* Stand-in for Realm (io.realm; needs its Android native library): the objects a query matched, in a
   list taken when the query ran. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, items);
    }

    public boolean deleteAllFromRealm() {
        for (E e : items) {
            Realm.removeEverywhere(e);
        }
        items.clear();
        return true;
    }
}
