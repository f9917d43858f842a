/*
 * Minimum SDK level as an Int, plus minimum supported and recommended version strings.
 */
package app.versionstatus.model

data class AppUpdateDomain(
    val minimumSDKVersion: Int,
    val minimumSupportedVersion: String,
    val minimumRecommendedVersion: String
)
