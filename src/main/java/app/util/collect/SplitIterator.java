/*
 * Lazily splits a CharSequence around each character that the splitter's target matches, one piece
 * per hasNext/next pair. hasNext computes the next piece and caches it in nextValue. next hands it
 * out and resets state so the next hasNext scans again. offset carries the scan position between
 * calls.
 */
package app.util.collect;

import com.google.android.gms.internal.common.zzo;
import com.google.android.gms.internal.common.zzs;
import com.google.android.gms.internal.common.zzx;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

public final class SplitIterator implements Iterator {
    /**
     * Pieces left before the rest of the input is returned whole; starts at Integer.MAX_VALUE.
     */
    public int limit;
    /**
     * Start of the next piece; -1 once the final piece has been taken.
     */
    public int offset;
    // 1: value ready, 2: not yet computed, 3: done, 4: computing or failed.
    public int state;
    @CheckForNull
    public String nextValue;
    public final CharSequence toSplit;
    public final FutureCallbackAdapter splitter;
    /**
     * When set, empty pieces between adjacent separators, or at either end, are skipped instead of
     * returned.
     */
    public final boolean omitEmptyStrings;

    public SplitIterator(FutureCallbackAdapter futureCallbackAdapter, zzx config, CharSequence charSequence) {
        this.splitter = futureCallbackAdapter;
        CharMatcherNone matcher = config.a;
        this.omitEmptyStrings = config.b;
        this.limit = Integer.MAX_VALUE;
        this.toSplit = charSequence;
        this.state = 2;
        this.offset = 0;
    }

    @Override
    public final boolean hasNext() {
        int currentState = this.state;
        // State 4 is set before scanning, so a scan that threw leaves the iterator failing here on
        // every later call.
        if (currentState == 4) {
            throw new IllegalStateException();
        }
        int stateIndex = currentState - 1;
        String value = null;
        if (currentState == 0) {
            throw null;
        } else if (stateIndex == 0) {
            // A piece is already cached; calling hasNext repeatedly does not advance.
            return true;
        } else {
            if (stateIndex != 2) {
                // Marks computation in progress before any work.
                this.state = 4;
                int start = this.offset;
                while (true) {
                    int end = this.offset;
                    // The previous piece was the last one, so iteration ends with nextValue null.
                    if (end == -1) {
                        this.state = 3;
                        break;
                    }
                    CharSequence charSequence = this.toSplit;
                    int length = charSequence.length();
                    zzs.zzb(end, length, "index");
                    // Find the next separator position.
                    while (true) {
                        if (end >= length) {
                            end = -1;
                            break;
                        } else if (((zzo) this.splitter.target).zza(charSequence.charAt(end))) {
                            break;
                        } else {
                            end++;
                        }
                    }
                    int nextOffset;
                    // No separator left: the piece runs to the end and is the last one. For "a,b"
                    // split on ',' the first pass gives "a" with offset 2, the second gives "b"
                    // with offset -1, and the third ends.
                    if (end == -1) {
                        end = charSequence.length();
                        this.offset = -1;
                        nextOffset = -1;
                    } else {
                        nextOffset = end + 1;
                        this.offset = nextOffset;
                    }
                    if (nextOffset == start) {
                        nextOffset++;
                        this.offset = nextOffset;
                        if (nextOffset > charSequence.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    if (start < end) {
                        charSequence.charAt(start);
                    }
                    if (start < end) {
                        charSequence.charAt(end - 1);
                    }
                    // Trailing separator example: "a," yields "a" and then an empty piece; with
                    // this flag on, the empty piece is skipped and the loop reads offset -1 and
                    // ends.
                    if (this.omitEmptyStrings && start == end) {
                        start = this.offset;
                        continue;
                    }
                    int remaining = this.limit;
                    // At the last allowed piece, the piece extends to the end of the input,
                    // separators included, and no more follow.
                    if (remaining == 1) {
                        end = charSequence.length();
                        this.offset = -1;
                        if (end > start) {
                            charSequence.charAt(end - 1);
                        }
                    } else {
                        this.limit = remaining - 1;
                    }
                    value = charSequence.subSequence(start, end).toString();
                    break;
                }
                this.nextValue = value;
                // Empty input without omitEmptyStrings still yields one empty piece, since the
                // first scan ends with start and end both 0.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            // Resets to state 2 so the following hasNext scans for a new piece instead of
            // returning this one again.
            this.state = 2;
            String str = this.nextValue;
            // Cleared so the piece is not held after it is returned.
            this.nextValue = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
