/*
 * A StoreResult failure that holds a Throwable as finalException.
 */
package datastore

class FinalFailure<T>(val finalException: Throwable) : StoreResult<T>()
