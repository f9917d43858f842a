/*
 * Classifies a cache change as added, deleted, updated, or unchanged (NONE).
 */
package app.collection

enum class CacheChangeType {
    ADD,
    DELETE,
    UPDATE,

    /**
     * no change
     */
    NONE,
}
