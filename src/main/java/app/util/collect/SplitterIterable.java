/*
 * Iterable view of one CharSequence split by a zzx. Each iterator() call builds a fresh
 * SplitIterator from the splitter's c adapter and the zzx itself, so every iteration starts from
 * the beginning and reads the sequence again. toString runs one such iteration.
 */
package app.util.collect;

import com.google.android.gms.internal.common.zzx;

import java.io.IOException;
import java.util.Iterator;

public final class SplitterIterable implements Iterable {
    public final zzx splitter;
    public final CharSequence sequence;

    public SplitterIterable(zzx splitter, CharSequence sequence) {
        this.splitter = splitter;
        this.sequence = sequence;
    }

    @Override
    public final Iterator iterator() {
        FutureCallbackAdapter splittingIterator = splitter.c;
        // The zzx is passed too, so omitEmptyStrings is read from it.
        return new SplitIterator(splittingIterator, splitter, sequence);
    }

    /**
     * Joins the pieces with ", " inside brackets: "a,,b" split on ',' prints "[a, , b]" when empty
     * pieces are kept.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        try {
            Iterator it = iterator();
            // The cast holds because iterator() always returns a SplitIterator.
            SplitIterator spliit = ((SplitIterator) it);
            if (spliit.hasNext()) {
                Object next = spliit.next();
                next.getClass();
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (spliit.hasNext()) {
                    ((Appendable) sb).append((CharSequence) ", ");
                    Object next2 = spliit.next();
                    next2.getClass();
                    ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
            sb.append(']');
            return sb.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
