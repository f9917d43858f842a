/*
 * Version record pairing an SDK item with major, minor and patch numbers, a timestamp and two
 * optional strings, with a range check and value equality over all seven fields.
 */
package com.alvotia.internal

internal class ClientVersionInfo(
    val sdk: NamedItem2,
    val major: Int,
    val minor: Int,
    val patch: Int,
    val timestamp: Long,
    val versionName: String?,
    val buildNumber: String?
) {

    /**
     * True only when major and minor are neither 0 nor Int.MAX_VALUE, patch is in -150..-1 and
     * both strings are non-null; a string that parses as an integer must also be in 1..999, so
     * "abc" passes while "0" or "1000" fails.
     */
    fun isValid(): Boolean {
        val integer1: Int? = versionName?.toIntOrNull()
        val integer: Int? = buildNumber?.toIntOrNull()

        return (major != Int.MAX_VALUE && major != 0) &&
            (minor != Int.MAX_VALUE && minor != 0) &&
            (patch >= -150 && patch < 0) &&
            versionName != null &&
            (integer1 == null || integer1 in 1..999) &&
            buildNumber != null &&
            (integer == null || integer in 1..999)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientVersionInfo) return false

        val v = other
        if (sdk != v.sdk) return false
        if (major != v.major) return false
        if (minor != v.minor) return false
        if (patch != v.patch) return false
        if (timestamp != v.timestamp) return false
        if (versionName != v.versionName) return false
        if (buildNumber != v.buildNumber) return false
        return true
    }

    override fun hashCode(): Int {
        var i = sdk.hashCode() * 31
        i = HashUtils.combineHash(major, i, 31)
        i = HashUtils.combineHash(minor, i, 31)
        i = HashUtils.combineHash(patch, i, 31)
        i = LongHashCombiner.combine(timestamp, i, 31)
        i = (i + (versionName?.hashCode() ?: 0)) * 31
        // A null buildNumber hashes to 0 through the nullable hashCode extension.
        return i + buildNumber.hashCode()
    }
}
