/*
 * Wraps one child of a ParentRunner, together with a RunNotifier, as a Runnable that later runs
 * that child through runChild. runChild is protected in ParentRunner, so it is reached by
 * reflection.
 */
package test.ordering;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.ParentRunner;

/**
 * Task that runs one child of a {@code ParentRunner}.
 */
public final class RunChildTask implements Runnable {
    public final ParentRunner runner;
    public final Object child;
    public final RunNotifier notifier;

    /**
     * Nothing is checked here; a null runner fails only when run() calls invoke, which throws
     * NullPointerException for an instance method.
     */
    public RunChildTask(ParentRunner parentRunner, Object obj, RunNotifier runNotifier) {
        this.runner = parentRunner;
        this.child = obj;
        this.notifier = runNotifier;
    }

    @Override
    public final void run() {
        try {
            Method method = ParentRunner.class.getDeclaredMethod("runChild", Object.class, RunNotifier.class);
            method.setAccessible(true);
            // The lookup is on the declaring superclass, so invoke dispatches to the runner
            // subclass's runChild override.
            method.invoke(this.runner, this.child, this.notifier);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
