package app.cache3

/**
 * Determines the clear order used when clearing cache.
 *
 * * [CacheClearOrder.CUSTOM] The clear order will be determined by the given comparator. SDK will log a warning and use default order (MESSAGE_COLLECTION_ACCESSED_AT) when the customClearOrderComparator is null.
 *
 * * [CacheClearOrder.MESSAGE_COLLECTION_ACCESSED_AT] The clear order will be determined by the latest messageCollection accessed time.
 *
 */
public enum class CacheClearOrder {
    /**
     * CUSTOM is kept only with a non-null comparator; withMinimumMaxSize falls back otherwise.
     */
    CUSTOM,
    MESSAGE_COLLECTION_ACCESSED_AT
}
