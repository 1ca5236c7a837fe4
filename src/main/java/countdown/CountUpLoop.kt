/*
 * Counts up with no end: it reports the count, waits delayMs, then increments, until the scope is
 * cancelled; CountUpLoop wraps it as a launch block.
 */
package countdown

import com.elnefen.feature_common.utils.CountdownHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.countUpLoop(helper: CountdownHelper) {
    // No upper bound is checked, so only cancellation stops the loop.
    while (isActive) {
        helper.onTickAction.invoke(helper.remainingTicks)
        delay(helper.delayMs)
        helper.remainingTicks++
    }
}

/**
 * The launch block that runs [countUpLoop] for [helper].
 */
class CountUpLoop(private val helper: CountdownHelper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.countUpLoop(helper)
}
