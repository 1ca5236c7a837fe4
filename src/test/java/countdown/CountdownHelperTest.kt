/*
 * Exercises CountdownHelper on real threads. With repetitions it counts down to zero and stops;
 * without them it counts up from zero until stop(); and startDelayed waits one delay before its
 * first tick. Ticks are gathered in synchronized lists and awaited with latches, and short sleeps
 * afterwards check that no further ticks arrive.
 */
package countdown

import com.elnefen.feature_common.utils.CountdownHelper
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CountdownHelperTest {

    @Test
    fun countsDownToZeroAndStops() {
        val ticks = Collections.synchronizedList(mutableListOf<Int>())
        val done = CountDownLatch(1)
        // Three repetitions give four ticks, 3, 2, 1 and 0, 5 ms apart.
        val helper = CountdownHelper(repetitions = 3, delayMs = 5) {
            ticks += it
            if (it == 0) done.countDown()
        }
        helper.start()
        assertTrue(done.await(2, TimeUnit.SECONDS))
        // The extra 50 ms gives any tick after zero time to arrive, which would break the expected
        // list.
        Thread.sleep(50)
        assertEquals(listOf(3, 2, 1, 0), ticks.toList())
    }

    @Test
    fun countsUpUntilStoppedAndDelayedStartWaitsFirst() {
        val ticks = Collections.synchronizedList(mutableListOf<Int>())
        val third = CountDownLatch(3)
        val helper = CountdownHelper(delayMs = 5) { ticks += it; third.countDown() }
        helper.start()
        assertTrue(third.await(2, TimeUnit.SECONDS))
        // A tick already in flight at stop may still land during the first 50 ms, so the count is
        // taken only after that; it must not grow in the next 50 ms.
        helper.stop()
        Thread.sleep(50)
        val stoppedAt = ticks.size
        Thread.sleep(50)
        assertEquals(stoppedAt, ticks.size)
        // Counting up starts at 0 with no gaps, so n ticks are exactly 0 to n-1.
        assertEquals((0 until stoppedAt).toList(), ticks.toList())

        val delayed = Collections.synchronizedList(mutableListOf<Int>())
        val slow = CountdownHelper(delayMs = 300) { delayed += it }
        // With a 300 ms delay, nothing may arrive in the first 100 ms; stop then cancels the
        // pending start.
        slow.startDelayed()
        Thread.sleep(100)
        assertTrue(delayed.isEmpty())
        slow.stop()
    }
}
