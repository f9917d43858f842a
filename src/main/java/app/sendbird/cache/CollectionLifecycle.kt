package app.sendbird.cache

/**
 * Where a collection stands: created, its cached page loaded, fully initialized from the server,
 * or disposed (final; BaseCollection ignores any change after it).
 */
enum class CollectionLifecycle {
    CREATED,
    INITIALIZED_CACHE,
    INITIALIZED,
    DISPOSED,
}
