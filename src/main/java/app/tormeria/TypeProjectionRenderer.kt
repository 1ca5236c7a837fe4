/*
 * Turns a type projection into text through the given renderer: a star projection becomes an
 * asterisk, and an invariant projection becomes the rendered type alone.
 */
package app.tormeria

import kotlin.jvm.functions.Function1
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeProjectionRenderer(private val renderer: DescriptorRendererImpl) :
    Function1<TypeProjection, String> {

    override operator fun invoke(typeProjection: TypeProjection): String {
        return if (typeProjection.isStarProjection) {
            "*"
        } else {
            val type = typeProjection.type
            val rendered = renderer.renderType(type)
            // For any other projection kind, the variance's string form comes first, followed by a
            // space and then the rendered type.
            if (typeProjection.projectionKind == Variance.INVARIANT) rendered else "${typeProjection.projectionKind} $rendered"
        }
    }
}
