/*
 * Cache time-to-live policy: NoCache fixes zero; Cache and MutableCache hold a settable value.
 */
package app.evaluation

sealed class CachePolicy2(open val timeToLive: Long) {
    data object NoCache : CachePolicy2(0)

    data class Cache(override var timeToLive: Long) : CachePolicy2(timeToLive)

    data class MutableCache(override var timeToLive: Long) : CachePolicy2(timeToLive)
}
