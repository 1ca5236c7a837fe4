/*
 * Counts up after one initial delay: it reports the count, increments it, then waits again, until
 * cancellation; CountUpOnce wraps it as a launch block.
 */
package countdown

import com.elnefen.feature_common.utils.CountdownHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.countUpOnce(helper: CountdownHelper) {
    // If the scope is already cancelled on entry, nothing is reported.
    if (isActive) {
        delay(helper.delayMs)
        while (true) {
            helper.onTickAction.invoke(helper.remainingTicks)
            helper.remainingTicks++;
            // The increment comes before this check, so the count still rises once when the loop
            // breaks.
            if (isActive) {
                delay(helper.delayMs)
            } else {
                break
            }
        }
    }
}

/**
 * The launch block that runs [countUpOnce] for [helper].
 */
class CountUpOnce(private val helper: CountdownHelper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.countUpOnce(helper)
}
