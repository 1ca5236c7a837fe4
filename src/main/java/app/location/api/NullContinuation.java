/*
 * Holds a stateless continuation that ignores its task and returns null, plus a small lookup
 * helper.
 */
package app.location.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class NullContinuation implements Continuation {
    public static final NullContinuation INSTANCE = new NullContinuation();

    // Maps a zero-based index to its one-based value, falling back to 1.
    public static int nextValue(int value) {
        // Scans for the entry equal to value plus one. For example, 0 gives 1, 2 gives 3 and 5
        // gives 6, while 6 or -1 find no entry and return 1.
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int entry = values[i];
            if (entry == 0) {
                throw null;
            }
            if (entry - 1 == value) {
                return entry;
            }
        }
        return 1;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        Api.ClientKey clientKey = zzbi.a;
        return null;
    }
}
