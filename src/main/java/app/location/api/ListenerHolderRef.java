/*
 * A mutable zzdr implementation whose current listener holder can be swapped through zzb. Reads
 * and swaps both lock this object, and zzc does nothing.
 */
package app.location.api;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzdr;

/**
 * A direct reference to a listener holder.
 */
public final class ListenerHolderRef implements zzdr {

    /**
     * Because zza and zzb both synchronize on this, a reader never sees a swap half done.
     */
    @GuardedBy("this")
    public ListenerHolder listenerHolder;

    public ListenerHolderRef(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override // com.google.android.gms.internal.location.zzdr
    public final synchronized ListenerHolder zza() {
        return this.listenerHolder;
    }

    @Override // com.google.android.gms.internal.location.zzdr
    public final synchronized void zzb(ListenerHolder listenerHolder) {
        // Passing the same holder again changes nothing and does not clear it. For example,
        // swapping A for B clears A and keeps B.
        if (this.listenerHolder != listenerHolder) {
            // The current holder must be non-null here, or this call throws NullPointerException.
            this.listenerHolder.clear();
            this.listenerHolder = listenerHolder;
        }
    }

    @Override // com.google.android.gms.internal.location.zzdr
    public final void zzc() {
    }
}
