/*
 * Every thread it creates gets the same fixed name. Each new thread takes its daemon status and
 * priority from the thread calling newThread.
 */
package app.helpers;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class ThreadNameFactory2 implements ThreadFactory {
    public final String threadName;

    public ThreadNameFactory2(String threadName) {
        this.threadName = threadName;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int sdkInt = Util.SDK_INT;
        return new Thread(runnable, this.threadName);
    }
}
