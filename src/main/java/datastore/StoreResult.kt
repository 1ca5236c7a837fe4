package datastore

/**
 * The outcome a store reached; its subclasses carry the exception that a read or the store failed with.
 */
sealed class StoreResult<T>
