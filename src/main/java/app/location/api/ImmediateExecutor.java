/*
 * Runs tasks inline before execute returns, so work finishes in submission order with no thread
 * handoff.
 */
package app.location.api;

import java.util.concurrent.Executor;

public final class ImmediateExecutor implements Executor {
    public static final ImmediateExecutor INSTANCE = new ImmediateExecutor();

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
