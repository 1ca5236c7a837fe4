/*
 * Executes each runnable inline and blocks the caller until it finishes; the stateless singleton
 * is reused.
 */
package app.location.api;

import java.util.concurrent.Executor;

public final class SynchronousExecutor implements Executor {
    public static final SynchronousExecutor INSTANCE = new SynchronousExecutor();

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
