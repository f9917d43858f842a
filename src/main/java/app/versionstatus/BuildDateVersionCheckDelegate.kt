/*
 * Turns BuildDateVersionChecker's answers into one BuildDateVersionCheckResult per call and logs
 * update decisions through AppSupportLogger. Being offline wins over everything; otherwise the
 * checker's daily gate decides whether to evaluate, and a forced update takes precedence over a
 * recommended one.
 */
package app.versionstatus

import app.logging3.DebugLog
import app.versionstatus.BuildDateVersionCheckResult.ForceUpdateResult
import app.versionstatus.BuildDateVersionCheckResult.NoUpdateResult
import app.versionstatus.BuildDateVersionCheckResult.OfflineResult
import app.versionstatus.BuildDateVersionCheckResult.RecommendUpdateResult

open class BuildDateVersionCheckDelegate(
    private val buildDateVersionChecker: BuildDateVersionChecker,
    private val kirkLogger: AppSupportLogger
) {
    fun checkBuildDateVersion(online: Boolean): BuildDateVersionCheckResult {
        return when {
            !online -> {
                DebugLog.logVerbose(TAG, "offline")
                OfflineResult
            }

            buildDateVersionChecker.shouldRunBuildDateCheck() -> {
                when {
                    buildDateVersionChecker.shouldForceUpdate() -> {
                        kirkLogger.logSupportMessage("Build date - force update")
                        ForceUpdateResult
                    }

                    buildDateVersionChecker.shouldShowRecommendUpdate() -> {
                        kirkLogger.logSupportMessage("Build date - recommend update")
                        RecommendUpdateResult
                    }

                    else -> {
                        // Only the no-update outcome stores today, so force and recommend results
                        // are re-evaluated on every call that day, while a clean result suppresses
                        // checks until the next day.
                        buildDateVersionChecker.recordBuildDateCheck()
                        NoUpdateResult
                    }
                }
            }

            else -> NoUpdateResult
        }
    }

    /**
     * checkBuildDateVersion never records prompts itself; this stores today and starts the
     * seven-day wait before recommending again.
     */
    fun recordRecommendPrompt() {
        buildDateVersionChecker.recordRecommendPrompt()
    }

    companion object {
        private const val TAG = "BuildDateVersionCheckDelegate"
    }
}
