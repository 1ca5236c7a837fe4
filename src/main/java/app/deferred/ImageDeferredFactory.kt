/*
 * On invoke, casts the two captured arguments for the static call the selector picks and returns
 * its result. Any selector other than 0 or 1 goes to BrazeImageUtils.b.
 */
package app.deferred

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import bo.app.q5_2
import com.braze.models.push.BrazeNotificationPayload
import com.braze.support.BrazeImageUtils
import kotlin.jvm.internal.Ref

class ImageDeferredFactory(
    private val selector: Int,
    private val value: Any?,
    private val extra: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> q5_2.a(value as Ref.ObjectRef<*>, extra as Ref.ObjectRef<*>?)
        // The argument order is reversed here: extra comes first as a Bundle, and value comes
        // second as a String.
        1 -> BrazeNotificationPayload.c(extra as Bundle, value as String)
        else -> BrazeImageUtils.b(value as Uri, extra as BitmapFactory.Options?)
    }
}
