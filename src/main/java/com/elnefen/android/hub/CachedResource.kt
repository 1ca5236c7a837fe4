package com.elnefen.android.hub

/**
 * Class that represents a cached resource with a fetch time.
 * @param T type of the resource.
 * @property resource value of the resource.
 * @property fetchTime epoch time when the resource was last fetched.
 * @property cachedTime time in milliseconds that the resource is valid before
 *   fetching again.
 */
data class CachedResource<T>(
  val resource: T,
  val fetchTime: Long,
  val cachedTime: Long
) {

  /**
   * Gets the value of [resource] if fetchTime + cachedTime is in
   * the future relative to now, else null.
   * @return value of the resource if it is fresh, else null.
   */
  fun getCachedResourceIfFresh() =
    resource?.takeIf { System.currentTimeMillis() - fetchTime < cachedTime }
}
