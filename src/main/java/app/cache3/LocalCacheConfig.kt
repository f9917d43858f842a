/*
 * Holds local cache options with defaults and a copy method. withMinimumMaxSize normalises a
 * config: it raises maxSize to at least 64 and, when clearOrder is CUSTOM but no comparator is
 * set, logs a warning and falls back to MESSAGE_COLLECTION_ACCESSED_AT.
 */
package app.cache3

import app.log.Logger2

public class LocalCacheConfig(
    public val sqlCipherConfig: SqlCipherConfig? = null,

    /** Maximum cache size; [withMinimumMaxSize] raises it to at least 64. */
    public val maxSize: Long = 256,

    public val clearOrder: CacheClearOrder = CacheClearOrder.MESSAGE_COLLECTION_ACCESSED_AT,

    /**
     * Custom comparator to compare cached channel during cache clear.
     * This must be non-null when [clearOrder] is [CacheClearOrder.CUSTOM].
     */
    public val customClearOrderComparator: Comparator<CachedBaseChannelInfo>? = null,

    /**
     * Whether to send the failed pending message after reconnection automatically.
     * Default value is true.
     */
    public val enableAutoResend: Boolean = true,
) {

    /**
     * Mirrors a data class copy: any argument left out keeps this instance's value.
     */
    public fun copy(
        sqlCipherConfig: SqlCipherConfig? = this.sqlCipherConfig,
        maxSize: Long = this.maxSize,
        clearOrder: CacheClearOrder = this.clearOrder,
        customClearOrderComparator: Comparator<CachedBaseChannelInfo>? = this.customClearOrderComparator,
        enableAutoResend: Boolean = this.enableAutoResend,
    ): LocalCacheConfig = LocalCacheConfig(
        sqlCipherConfig = sqlCipherConfig,
        maxSize = maxSize,
        clearOrder = clearOrder,
        customClearOrderComparator = customClearOrderComparator,
        enableAutoResend = enableAutoResend,
    )

    /**
     * customClearOrderComparator is not compared, so configs that differ only in their comparator
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocalCacheConfig

        if (sqlCipherConfig != other.sqlCipherConfig) return false
        if (maxSize != other.maxSize) return false
        if (clearOrder != other.clearOrder) return false
        if (enableAutoResend != other.enableAutoResend) return false

        return true
    }

    /**
     * Hashes a subset of the fields that equals compares, leaving out enableAutoResend, which
     * still keeps equal configs hashing alike. A null sqlCipherConfig hashes as 0.
     */
    override fun hashCode(): Int {
        var result = sqlCipherConfig.hashCode()
        result = 31 * result + maxSize.hashCode()
        result = 31 * result + clearOrder.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalCacheConfig(sqlCipherConfig=$sqlCipherConfig, maxSize=$maxSize, clearOrder=$clearOrder, customClearOrderComparator=$customClearOrderComparator, enableAutoResend=$enableAutoResend)"
    }
}

/**
 * Example: maxSize 10 becomes 64, while 256 stays 256.
 */
internal fun LocalCacheConfig.withMinimumMaxSize() =
    copy(maxSize = maxSize.coerceAtLeast(64)).let {
        // Checked on the already resized copy, so the fallback keeps the raised maxSize.
        if (it.clearOrder == CacheClearOrder.CUSTOM && it.customClearOrderComparator == null) {
            Logger2.warn("LocalCacheConfig.clearOrder is set to 'custom', but the LocalCacheConfig.customClearOrderComparator was not set. SDK will use default clearOrder.")

            it.copy(clearOrder = CacheClearOrder.MESSAGE_COLLECTION_ACCESSED_AT, customClearOrderComparator = null)
        } else it
    }
