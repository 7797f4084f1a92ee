/*
 * Wraps a copy of a list plus an index. Equality, hash and text use only the items, so two
 * instances with different indexes compare equal.
 */
package model;

import java.util.ArrayList;

public final class IndexedList {
    public final ArrayList items;
    public final int index;

    public IndexedList(ArrayList items, int index) {
        this.items = new ArrayList<>(items);
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IndexedList)) return false;
        IndexedList other = (IndexedList) o;
        return items.equals(other.items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }
}
