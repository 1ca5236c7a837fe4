package com.elnefen.android.hub.googleapiutils

/**
 * T is covariant and may be nullable, so Success can hold null.
 */
sealed class TaskResult<out T : Any?> {
    /**
     * A successful result.
     *
     * @property result The result of the task.
     */
    class Success<out T>(val result: T) : TaskResult<T>()

    /**
     * A failed result.
     *
     * @property error An error thrown while awaiting for the result.
     */
    class Failure<out T>(val error: Throwable) :
        TaskResult<T>()
}
