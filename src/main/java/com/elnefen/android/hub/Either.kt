/*
 * Holds exactly one of two values, a Left or a Right, with helpers to test, branch on or extract
 * either side.
 */
package com.elnefen.android.hub

sealed class Either<out L, out R> {

    data class Left<out L>(val a: L) : Either<L, Nothing>()

    data class Right<out R>(val b: R) : Either<Nothing, R>()

    fun isLeft() = this is Left

    fun isRight() = this is Right

    /**
     * Calls only the function for the side present and returns its Unit result typed as Any.
     */
    fun either(fnL: (L) -> Unit, fnR: (R) -> Unit): Any = when (this) {
        is Left  -> fnL(a)
        is Right -> fnR(b)
    }

    /**
     * Because the class is sealed, these when expressions are exhaustive without an else branch.
     */
    fun leftOrNull(): L? = when (this) {
        is Left -> a
        is Right -> null
    }

    fun rightOrNull(): R? = when (this) {
        is Left -> null
        is Right -> b
    }

    companion object {
        @JvmStatic
        fun <L> left(a: L): Left<L> = Left(a)

        @JvmStatic
        fun <R> right(b: R): Right<R> = Right(b)
    }
}
