/*
 * Append-only array builder starting at capacity four. zza adds one non-null element, growing the
 * array or copying it when it is marked shared, and returns the builder for chaining.
 */
package app.util.collect;

import com.google.android.gms.internal.common.zzab;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Arrays;

public class ImmutableListBuilder extends zzab {
    public Object[] elements;
    public boolean elementsShared;
    public int size;

    public ImmutableListBuilder() {
        this.elements = new Object[4];
        this.size = 0;
    }

    @CanIgnoreReturnValue
    public final ImmutableListBuilder zza(Object obj) {
        // Throws NullPointerException for a null element before anything changes.
        obj.getClass();
        int oldSize = this.size;
        int minCapacity = oldSize + 1;
        Object[] current = this.elements;
        int length = current.length;
        if (length < minCapacity) {
            // Grow by about half, but at least to the next power of two.
            int newCapacity = length + (length >> 1) + 1;
            // 1.5 times length plus one falls below minCapacity only when the sum overflows int.
            // Twice the highest one bit of oldSize is tried then, and a still-negative result is
            // capped at Integer.MAX_VALUE.
            if (newCapacity < minCapacity) {
                int highestOneBit = Integer.highestOneBit(oldSize);
                newCapacity = highestOneBit + highestOneBit;
            }
            this.elements = Arrays.copyOf(current, newCapacity < 0 ? Integer.MAX_VALUE : newCapacity);
            this.elementsShared = false;
        } else if (this.elementsShared) {
            this.elements = (Object[]) current.clone();
            this.elementsShared = false;
        }
        this.elements[this.size++] = obj;
        return this;
    }
}
