/*
 * A StoreResult failure that holds a Throwable as readException.
 */
package datastore

class ReadFailure<T>(val readException: Throwable) : StoreResult<T>()
