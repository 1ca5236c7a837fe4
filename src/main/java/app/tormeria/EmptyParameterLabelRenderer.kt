/*
 * Maps any value parameter descriptor to empty text without reading it, for places needing a
 * parameter-to-string function.
 */
package app.tormeria

import kotlin.jvm.functions.Function1
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

object EmptyParameterLabelRenderer : Function1<ValueParameterDescriptor, String> {

    override operator fun invoke(descriptor: ValueParameterDescriptor): String {
        return ""
    }
}
