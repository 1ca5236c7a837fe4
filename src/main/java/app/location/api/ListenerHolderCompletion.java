/*
 * Implements the zzdr contract around one fixed listener holder. zza hands out that holder, zzb
 * refuses any replacement, and zzc completes the paired task source with a null result. The holder
 * and the source are both set once, at construction.
 */
package app.location.api;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzdr;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A fixed listener holder reference that also completes a task.
 */
public final class ListenerHolderCompletion implements zzdr {

    public final ListenerHolder listenerHolder;

    public final TaskCompletionSource completionSource;

    public ListenerHolderCompletion(ListenerHolder listenerHolder, TaskCompletionSource taskCompletionSource) {
        this.listenerHolder = listenerHolder;
        this.completionSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.internal.location.zzdr
    public final ListenerHolder zza() {
        return this.listenerHolder;
    }

    @Override // com.google.android.gms.internal.location.zzdr
    public final void zzb(ListenerHolder listenerHolder) {
        // Always throws, so callers must not try to swap the holder on this kind of reference.
        throw new IllegalStateException();
    }

    @Override // com.google.android.gms.internal.location.zzdr
    public final void zzc() {
        // trySetResult makes repeated calls harmless: only the first completes the task, and later
        // calls have no effect.
        this.completionSource.trySetResult(null);
    }
}
