/*
 * A view of a contiguous window of another zzex list, defined by an offset and a length, with no
 * elements copied. Reads shift each index by offset. f and g report the window's start and end,
 * shifted from originalList.f().
 */
package app.location.api;

import com.google.android.gms.internal.location.zzer;
import com.google.android.gms.internal.location.zzex;

import javax.annotation.CheckForNull;

public final class ImmutableSubList extends zzex {
    public final transient int length;
    public final zzex originalList;
    public final transient int offset;

    public ImmutableSubList(zzex originalList, int offset, int length) {
        this.originalList = originalList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    @CheckForNull
    public final Object[] e() {
        return this.originalList.e();
    }

    @Override
    public final int f() {
        // If originalList.f() is 2, offset is 3 and length is 4, f returns 5 and g returns 9.
        return this.originalList.f() + this.offset;
    }

    @Override
    public final int g() {
        return this.originalList.f() + this.offset + this.length;
    }

    @Override
    public final Object get(int index) {
        zzer.zzc(index, this.length, "index");
        return this.originalList.get(index + this.offset);
    }

    @Override
    public final boolean h() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final zzex subList(int fromIndex, int toIndex) {
        zzer.zze(fromIndex, toIndex, this.length);
        int start = this.offset;
        // A nested sublist is rebased onto originalList instead of wrapping this view. With offset
        // 3, subList(1, 2) becomes originalList.subList(4, 5).
        return this.originalList.subList(fromIndex + start, toIndex + start);
    }
}
