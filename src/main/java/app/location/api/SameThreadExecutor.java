/*
 * Calls run directly on the submitting thread, so anything the runnable throws propagates out of
 * execute.
 */
package app.location.api;

import java.util.concurrent.Executor;

public final class SameThreadExecutor implements Executor {
    public static final SameThreadExecutor INSTANCE = new SameThreadExecutor();

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
