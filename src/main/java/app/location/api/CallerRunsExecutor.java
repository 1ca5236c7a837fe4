/*
 * Runs each submitted task immediately on the calling thread, so anything it throws reaches the
 * caller directly.
 */
package app.location.api;

import java.util.concurrent.Executor;

public final class CallerRunsExecutor implements Executor {
    public static final CallerRunsExecutor INSTANCE = new CallerRunsExecutor();

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
