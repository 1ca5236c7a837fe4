/*
 * Bidirectional cursor over a zzex list that keeps its position between elements in index. next
 * reads and then advances, while previous steps back and then reads, so calling them alternately
 * returns the same element twice.
 */
package app.location.api;

import com.google.android.gms.internal.location.zzer;
import com.google.android.gms.internal.location.zzex;
import com.google.android.gms.internal.location.zzfa;

import java.util.NoSuchElementException;

public final class ImmutableListIterator extends zzfa {
    public final zzex list;
    public int index;
    public final int size;

    public ImmutableListIterator(zzex list, int index) {
        // The size is captured once here, and hasNext compares against this snapshot rather than
        // the list's current size.
        int size = list.size();
        zzer.zzd(index, size, "index");
        this.size = size;
        this.index = index;
        this.list = list;
    }

    public final Object elementAt(int index) {
        return this.list.get(index);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    /**
     * With size 3 and a start of 0, successive calls return elements 0, 1 and 2, and a fourth call
     * throws NoSuchElementException.
     */
    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int current = this.index;
        this.index = current + 1;
        return elementAt(current);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int current = this.index - 1;
        this.index = current;
        return elementAt(current);
    }

    /**
     * At the start position this returns -1, the ListIterator convention for having no previous
     * element.
     */
    @Override
    public final int previousIndex() {
        return this.index - 1;
    }
}
