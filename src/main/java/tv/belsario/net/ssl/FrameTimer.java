/*
 * Tracks wall-clock milliseconds since the first and the latest tick, where 0 means no tick has
 * happened since construction or reset.
 */
package tv.belsario.net.ssl;

import java.util.Calendar;

public class FrameTimer {

    private long firstTick = 0;
    private long lastTick = 0;

    public void reset() {
        firstTick = 0;
        lastTick = 0;
    }

    /**
     * Only the first tick after a reset sets firstTick; later ticks move lastTick alone.
     */
    public void tick() {
        lastTick = Calendar.getInstance().getTimeInMillis();
        if (firstTick == 0) {
            firstTick = lastTick;
        }
    }

    public int elapsedSinceFirst() {
        long now = Calendar.getInstance().getTimeInMillis();
        // A clock reading at or before the mark gives 0, never a negative count.
        if (now > firstTick) {
            return (int)Math.ceil(now - firstTick);
        }
        return 0;
    }

    public int elapsedSinceLast() {
        long now = Calendar.getInstance().getTimeInMillis();
        if (now > lastTick) {
            return (int)Math.ceil(now - lastTick);
        }
        return  0;
    }
}
