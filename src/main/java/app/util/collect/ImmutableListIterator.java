/*
 * Bidirectional list iterator over a zzag. position is a cursor between elements, and the list
 * size is read once at construction.
 */
package app.util.collect;

import com.google.android.gms.internal.common.zzag;
import com.google.android.gms.internal.common.zzak;
import com.google.android.gms.internal.common.zzs;

import java.util.NoSuchElementException;

public final class ImmutableListIterator extends zzak {
    public final zzag list;
    /**
     * Snapshot of the list size; the list is assumed not to change while iterating.
     */
    public final int size;
    public int position;

    public ImmutableListIterator(zzag list, int index) {
        int listSize = list.size();
        zzs.zzb(index, listSize, "index");
        this.size = listSize;
        this.position = index;
        this.list = list;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    /**
     * Returns the element at the cursor, then moves past it; on a 3-element list started at 0,
     * three calls give elements 0, 1, 2, and a fourth throws.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            return elementAt(this.position++);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    /**
     * Steps back first, then reads, so starting at index 3 of a 3-element list returns element 2
     * and leaves nextIndex at 2.
     */
    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return elementAt(--this.position);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Is -1 at the start, matching the ListIterator contract.
        return this.position - 1;
    }
}
