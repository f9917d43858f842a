package app.cache.db

/**
 * Enum representing cache mode.
 */
enum class CacheMode2 {
    /**
     * Reordering entries changes their ordinal values and compareTo results.
     */
    NONE,
    DB_ONLY,
    MEMORY_ONLY,
    DB_AND_MEMORY
}
