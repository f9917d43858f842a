package com.raltetia.roktsdk

/**
 * Stand-in for the ads SDK's public configuration type (the project holds the SDK's internals, not
 * its public classes; no registry serves it): the cache configuration that the order details banner
 * builds and hands to the layout. Only the members the app calls.
 */
class RoktConfig private constructor(val cacheConfig: CacheConfig?) {

    class Builder {
        private var cacheConfig: CacheConfig? = null

        fun cacheConfig(cacheConfig: CacheConfig): Builder = apply { this.cacheConfig = cacheConfig }

        fun build(): RoktConfig = RoktConfig(cacheConfig)
    }
}

/**
 * Stand-in for the ads SDK's cache configuration: how long a placement may be served from the
 * cache, and the attributes that key it.
 */
class CacheConfig(
    val cacheDurationInSeconds: Long,
    val cacheAttributes: Map<String, String?>? = null,
)
