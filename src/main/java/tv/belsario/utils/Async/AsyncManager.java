/*
 * Gives static access to three shared execution targets: a main-looper handler created on first
 * use, an unbounded cached pool for background work, and a two-thread scheduler for delayed and
 * repeating tasks. No method here shuts the pools down.
 */
package tv.belsario.utils.Async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's threads: the UI thread's handler, a pool for background work and a scheduler.
 */
public class AsyncManager {

    private static final ExecutorService sBackground = Executors.newCachedThreadPool();
    /**
     * With two threads, at most two scheduled tasks run at once and the rest wait.
     */
    private static final ScheduledExecutorService sScheduler = Executors.newScheduledThreadPool(2);
    private static Handler sUiHandler;

    /**
     * Synchronized so that concurrent first calls create only one handler.
     */
    private static synchronized Handler uiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    public static boolean isMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs now if called on the UI thread, else posts to it. */
    public static void runOnUI(Runnable runnable) {
        if (isMain()) {
            // On the main thread the runnable runs before runOnUI returns; from any other thread
            // it runs later.
            runnable.run();
        } else {
            uiHandler().post(runnable);
        }
    }

    public static void runOnUIDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even when called on the main thread.
        uiHandler().postDelayed(runnable, delayMillis);
    }

    public static void cancelUIRunnable(Runnable runnable) {
        // A null runnable is ignored. Only pending posts of this same runnable instance are
        // removed.
        if (runnable != null) {
            uiHandler().removeCallbacks(runnable);
        }
    }

    public static Future<?> runInBackground(Runnable runnable) {
        return sBackground.submit(runnable);
    }

    public static Future<?> scheduleTask(Runnable runnable, long delay, TimeUnit unit) {
        return sScheduler.schedule(runnable, delay, unit);
    }

    public static Future<?> scheduleTaskAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // The task repeats until its Future is cancelled; if one run throws, later runs are
        // suppressed.
        return sScheduler.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }
}
