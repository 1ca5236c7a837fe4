/*
 * Executes every runnable synchronously inside execute, on the caller's thread; the stateless
 * INSTANCE is shared.
 */
package app.location.api;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
