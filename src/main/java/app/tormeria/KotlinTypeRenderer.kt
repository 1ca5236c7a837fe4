/*
 * Adapts the descriptor renderer's type rendering into a plain function, so a KotlinType becomes
 * text wherever a mapping function is expected.
 */
package app.tormeria

import kotlin.jvm.functions.Function1
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class KotlinTypeRenderer(private val rendered: DescriptorRendererImpl) :
    Function1<KotlinType, String> {

    override operator fun invoke(kotlinType: KotlinType): String {
        return rendered.renderType(kotlinType)
    }
}
