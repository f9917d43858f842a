/*
 * Names three cache targets: memory only, database only, or both.
 */
package app.cache.db

enum class CacheMode {
    MEMORY,

    DB,

    MEMORY_AND_DB
}
