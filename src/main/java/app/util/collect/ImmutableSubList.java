/*
 * Windowed view of a parent zzag, covering length elements starting at offset. Reads are shifted
 * by offset into the parent, and sublists are taken from the parent directly, so views do not
 * nest.
 */
package app.util.collect;

import com.google.android.gms.internal.common.zzag;
import com.google.android.gms.internal.common.zzs;

import javax.annotation.CheckForNull;

public final class ImmutableSubList extends zzag {
    public final transient int length;
    public final zzag parent;
    public final transient int offset;

    public ImmutableSubList(zzag parentList, int offset, int length) {
        super();
        this.parent = parentList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int e() {
        // End of the window in the parent's f terms: parent f 0, offset 2, length 3 gives 5, while
        // f gives 2.
        return this.parent.f() + this.offset + this.length;
    }

    @Override
    public final int f() {
        return this.parent.f() + this.offset;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final Object get(int i) {
        // Checked against this view's length, not the parent's, before the index is shifted.
        zzs.zza(i, this.length, "index");
        return this.parent.get(i + this.offset);
    }

    @Override
    @CheckForNull
    public final Object[] h() {
        // Exposes the parent's backing array; callers must use f and e to find this view's part.
        return this.parent.h();
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final zzag subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view and then shifted: offset 2 with subList(1, 3) asks
        // the parent for subList(3, 5).
        zzs.zzc(fromIndex, toIndex, this.length);
        int start = this.offset;
        return this.parent.subList(fromIndex + start, toIndex + start);
    }
}
