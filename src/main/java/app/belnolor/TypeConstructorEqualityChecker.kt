/*
 * Decides whether two type constructors count as equal while the signatures of two callables are
 * compared for override equivalence. Identical constructors match at once. Two type parameters are
 * handed to DescriptorEquivalenceForOverrides together with the stored callable pair and the
 * substitution flag.
 */
package app.belnolor

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides
import kotlin.reflect.jvm.internal.impl.resolve.`DescriptorEquivalenceForOverrides$b`
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker

class TypeConstructorEqualityChecker(
    val firstDescriptor: CallableDescriptor,
    val secondDescriptor: CallableDescriptor,
    val allowSubstitution: Boolean
) :
    KotlinTypeChecker.TypeConstructorEquality {

    override fun equals(
        constructor: TypeConstructor,
        otherConstructor: TypeConstructor
    ): Boolean {
        if (constructor == otherConstructor) {
            return true
        }

        val descriptor1 = constructor.declarationDescriptor
        val descriptor2 = otherConstructor.declarationDescriptor
        // Two distinct constructors can match only when both declare type parameters. Any other
        // pair yields false, including a class against a type parameter or a constructor whose
        // declaration is null.
        return if (descriptor1 is TypeParameterDescriptor && descriptor2 is TypeParameterDescriptor) {
            DescriptorEquivalenceForOverrides.INSTANCE.areTypeParametersEquivalent(
                descriptor1, descriptor2, allowSubstitution,
                `DescriptorEquivalenceForOverrides$b`(firstDescriptor, secondDescriptor)
            )
        } else {
            false
        }
    }
}
