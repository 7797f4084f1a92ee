/*
 * Holds undo history as a list of earlier snapshots (prev), the current cell snapshot (data) and
 * the list named next; NonogramBoard pushes onto prev and clears next when resetting. Equality and
 * hashing cover all three parts.
 */
package puzzle.nonogram;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.collections.immutable.PersistentList;

/**
 * List of nonogram states for undo and redo operations.
 */
public final class UndoList {
    public final List prev;
    public PersistentList data;
    public final List next;

    public UndoList(ArrayList prev, PersistentList data, ArrayList next) {
        this.prev = prev;
        this.data = data;
        this.next = next;
    }

    @Override
    public final String toString() {
        return "UndoList(prev=" + prev + ", data=" + data + ", next=" + next + ")";
    }

    /**
     * Computes (prev.hashCode()*31 + data.hashCode())*31 + next.hashCode(); for part hashes 1, 2
     * and 3 that gives 33*31 + 3 = 1026.
     */
    public final int hashCode() {
        return next.hashCode() +
                ((data.hashCode()
                +(prev.hashCode() * 31))
                * 31);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UndoList) {
                UndoList other = (UndoList) obj;
                // Compares prev, then data, then next with null-aware equality, stopping at the
                // first mismatch.
                return
                        Intrinsics.areEqual(this.prev, other.prev) &&
                        Intrinsics.areEqual(this.data, other.data) &&
                        Intrinsics.areEqual(this.next, other.next);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
