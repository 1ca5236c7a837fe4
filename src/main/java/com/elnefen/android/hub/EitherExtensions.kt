package com.elnefen.android.hub

/**
 * Accessors and transformations of [Either]. Left holds the error, Right the value.
 * Both the property and the function forms are used, so the functions carry their own JVM names.
 */
val <R> Either.Right<R>.value: R
    get() = b

/**
 * Without this name, the function and the value property's getter would both compile to getValue.
 */
@JvmName("getRightValue")
fun <R> Either.Right<R>.getValue(): R = b

val <L> Either.Left<L>.error: L
    get() = a

/**
 * The error of a Left, or null for a Right.
 */
val <L> Either<L, *>.error: L?
    get() = leftOrNull()

/**
 * Renamed for the same reason: the error property's getter also compiles to getError.
 */
@JvmName("getLeftError")
fun <L> Either<L, *>.getError(): L? = leftOrNull()

inline fun <L, R, T> Either<L, R>.map(transform: (R) -> T): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> Either.Right(transform(b))
}

/**
 * Like [map], but an exception thrown by [transform] becomes a Left.
 */
inline fun <R, T> Either<Throwable, R>.mapCatching(transform: (R) -> T): Either<Throwable, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> try {
        // Catching Throwable turns errors and coroutine cancellation into a Left as well.
        Either.Right(transform(b))
    } catch (e: Throwable) {
        Either.Left(e)
    }
}

inline fun <L, R> Either<L, R>.onSuccess(action: (R) -> Unit): Either<L, R> {
    if (this is Either.Right) action(b)
    return this
}

inline fun <L, R> Either<L, R>.onFailure(action: (L) -> Unit): Either<L, R> {
    if (this is Either.Left) action(a)
    return this
}
