/*
 * Creates threads named from one of two fixed prefixes plus a per-factory counter. The prefix is
 * chosen once by the constructor flag.
 */
package work.threading;

import util.LogMessages;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkThreadFactory implements ThreadFactory {
    public final boolean isWmThreadNamePrefix;
    public final AtomicInteger mThreadCount;

    public WorkThreadFactory(boolean useWmPrefix) {
        this.isWmThreadNamePrefix = useWmPrefix;
        this.mThreadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // incrementAndGet gives counter values 1, 2, 3 and so on in creation order, so names stay
        // distinct within one factory even under concurrent calls.
        return new Thread(runnable, LogMessages.newBuilder(this.isWmThreadNamePrefix ? "WM.task-" : "androidx.work-").append(this.mThreadCount.incrementAndGet()).toString());
    }
}
