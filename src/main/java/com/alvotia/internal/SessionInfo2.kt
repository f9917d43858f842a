/*
 * Immutable holder of session and device details whose equality and hash cover all eleven fields,
 * so two instances with equal values match as map keys or set members. Nullable fields compare by
 * value and hash as 0 when null.
 */
package com.alvotia.internal

internal class SessionInfo2 constructor(
    val sessionId: String?,
    val flag: Boolean?,
    val name: String?,
    val version: String,
    val model: String?,
    val manufacturer: String?,
    val platform: String,
    val code: Int,
    val label: String,
    val timestamp: Long,
    val extra: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionInfo2) return false

        val ses = other as SessionInfo2?
        if (sessionId != ses!!.sessionId) return false
        if (flag != ses.flag) return false
        if (name != ses.name) return false
        if (version != ses.version) return false
        if (model != ses.model) return false
        if (manufacturer != ses.manufacturer) return false
        if (platform != ses.platform) return false
        if (code != ses.code) return false
        if (label != ses.label) return false
        if (timestamp != ses.timestamp) return false
        if (extra != ses.extra) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: with sessionId null and flag true, result starts at 0 and becomes 31*0 + 1231 =
        // 1231, since Boolean true hashes to 1231.
        var result: Int = sessionId?.hashCode() ?: 0
        result = 31 * result + (flag?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + version.hashCode()
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + platform.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + label.hashCode()
        // fixed values that are always part of the hash
        result = 31 * result + 70600
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + extra.hashCode()
        // Long.hashCode folds the high and low halves of the value; like the constant above, it
        // shifts every hash equally and changes no equality outcome.
        result = 31 * result + 1761578327041L.hashCode()
        return result
    }
}
