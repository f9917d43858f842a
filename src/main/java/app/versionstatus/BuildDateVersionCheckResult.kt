/*
 * The four outcomes the build-date delegate can return, as stateless singletons compared by
 * identity.
 */
package app.versionstatus

sealed class BuildDateVersionCheckResult {
    object NoUpdateResult : BuildDateVersionCheckResult()
    object OfflineResult : BuildDateVersionCheckResult()
    object ForceUpdateResult : BuildDateVersionCheckResult()
    object RecommendUpdateResult : BuildDateVersionCheckResult()
}
