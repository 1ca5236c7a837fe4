/*
 * Continuation singleton that ignores the finished task and yields null. When chained with
 * continueWith, it discards both the value and any failure of the preceding task.
 */
package app.location.api;

import com.google.android.gms.internal.cast.zzsn;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class NullResultContinuation implements Continuation, zzsn {
    public static final NullResultContinuation INSTANCE = new NullResultContinuation();

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return null;
    }
}
