package com.renvalio.versionstatus.api.client.model

import kotlinx.serialization.Serializable

/**
 * A POJO object used by Retrofit to map the version an application
 *
 * @property minimumSDKVersion a minimum SDK supported by the latest version of an application
 * @property minimumSupportedVersion a minimum supported version of an application
 * @property minimumRecommendedVersion a minimum recommended version of an application
 * @property offlineStatuses a list of offline statuses for a given application
 */
@Serializable
class ApplicationVersion(
    /**
     * The minimum SDK support by a given application
     */
    val minimumSDKVersion: String? = null,
    /**
     * The minimum supported version for an application
     */
    val minimumSupportedVersion: String = "",
    /**
     * The minimum recommended version for an application
     */
    val minimumRecommendedVersion: String = "",
    /**
     * The list of [OfflineStatus]
     */
    val offlineStatuses: List<OfflineStatus> = emptyList()
) {
    /**
     * Plain class, so value equality is written out by hand; every constructor field takes part,
     * and offlineStatuses relies on OfflineStatus.equals element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationVersion) return false
        if (minimumSDKVersion != other.minimumSDKVersion) return false
        if (minimumSupportedVersion != other.minimumSupportedVersion) return false
        if (minimumRecommendedVersion != other.minimumRecommendedVersion) return false
        if (offlineStatuses != other.offlineStatuses) return false

        return true
    }

    /**
     * Must hash the same fields as equals so equal objects give equal hash codes; keep both in
     * sync when a field is added.
     */
    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so a missing minimumSDKVersion
        // starts the result at 0 rather than failing.
        var result: Int = minimumSDKVersion.hashCode()
        result = 31 * result + minimumSupportedVersion.hashCode()
        result = 31 * result + minimumRecommendedVersion.hashCode()
        result = 31 * result + offlineStatuses.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApplicationVersion(minimumSDKVersion=$minimumSDKVersion, minimumSupportedVersion=$minimumSupportedVersion, minimumRecommendedVersion=$minimumRecommendedVersion, offlineStatus=$offlineStatuses)"
    }
}
