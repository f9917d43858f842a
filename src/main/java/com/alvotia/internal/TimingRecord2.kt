package com.alvotia.internal

class TimingRecord2(
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val attempts: Int,
    @JvmField val statusCode: Int,
    @JvmField val durationMs: Long,
    @JvmField val url: String?,
    @JvmField val method: String?,
    @JvmField val success: Boolean?,
    @JvmField val extra: SessionRecord5?,
    @JvmField val attributes: StoredEntry?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimingRecord2) return false

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (attempts != other.attempts) return false
        if (statusCode != other.statusCode) return false
        if (durationMs != other.durationMs) return false
        if (url != other.url) return false
        if (method != other.method) return false
        if (success != other.success) return false
        if (extra != other.extra) return false
        if (attributes != other.attributes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + attempts
        result = 31 * result + statusCode
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (method?.hashCode() ?: 0)
        result = 31 * result + (success?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        return result
    }
}
