/*
 * Runs a countdown on the helper: it reports the remaining count, waits delayMs, then decrements,
 * repeating while the scope is active; CountDownLoop wraps it as a launch block.
 */
package countdown

import com.elnefen.feature_common.utils.CountdownHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.countDownLoop(helper: CountdownHelper) {
    // With remainingTicks at 2 the action sees 2, 1 and 0, and the loop exits at -1 after one
    // final delay.
    while (isActive && helper.remainingTicks >= 0) {
        helper.onTickAction.invoke(helper.remainingTicks)
        delay(helper.delayMs)
        helper.remainingTicks--
    }
}

/**
 * The launch block that runs [countDownLoop] for [helper].
 */
class CountDownLoop(private val helper: CountdownHelper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.countDownLoop(helper)
}
