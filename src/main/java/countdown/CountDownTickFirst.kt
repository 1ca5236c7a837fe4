/*
 * Like the plain countdown, but it waits delayMs before each report, so the first tick arrives one
 * delay after launch; CountDownTickFirst wraps it as a launch block.
 */
package countdown

import com.elnefen.feature_common.utils.CountdownHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.countDownTickFirst(helper: CountdownHelper) {
    // The tick for 0 is the last one reported, and no delay follows it before the loop exits.
    while (isActive && helper.remainingTicks >= 0) {
        delay(helper.delayMs)
        helper.onTickAction.invoke(helper.remainingTicks)
        helper.remainingTicks--
    }
}

/**
 * The launch block that runs [countDownTickFirst] for [helper].
 */
class CountDownTickFirst(private val helper: CountdownHelper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.countDownTickFirst(helper)
}
