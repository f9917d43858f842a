/*
 * Holds ten settings values as @JvmField properties, so Java code reads them as plain fields, and
 * gives the class value semantics: two instances are equal, and hash alike, only when all ten
 * fields match.
 */
package com.alvotia.internal

class ConfigSettings(
    @JvmField val collectLocation: Boolean,
    @JvmField val collectWifi: Boolean,
    @JvmField val batchSize: Int,
    @JvmField val retryCount: Int,
    @JvmField val maxQueueSize: Int,
    @JvmField val timeoutSeconds: Int,
    @JvmField val samplingRate: Double,
    @JvmField val versionCode: Int,
    @JvmField val label: String?,
    @JvmField val priority: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigSettings) return false
        // samplingRate goes through Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which agrees with Double.hashCode below.
        return collectLocation == other.collectLocation && collectWifi == other.collectWifi && batchSize == other.batchSize && retryCount == other.retryCount && maxQueueSize == other.maxQueueSize && timeoutSeconds == other.timeoutSeconds && java.lang.Double.compare(samplingRate, other.samplingRate) == 0 && versionCode == other.versionCode && label == other.label && priority == other.priority
    }

    /**
     * Folds fields with the usual 31 multiplier in declaration order; booleans count as 1 or 0 and
     * a null label or priority as 0, e.g. collectLocation=true and collectWifi=false give 31
     * before batchSize is added.
     */
    override fun hashCode(): Int {
        var result = if (collectLocation) 1 else 0
        result = 31 * result + (if (collectWifi) 1 else 0)
        result = 31 * result + batchSize
        result = 31 * result + retryCount
        result = 31 * result + maxQueueSize
        result = 31 * result + timeoutSeconds
        result = 31 * result + samplingRate.hashCode()
        result = 31 * result + versionCode
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        return result
    }
}
