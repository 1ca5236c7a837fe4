package utils

/**
 * The size of a collection, or [default] for an iterable whose size is not known up front.
 */
object CollectionSizeUtils {
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}
