/*
 * Decides from the app's build date and feature-provided day thresholds whether to force or
 * recommend an update, storing check and prompt days in AppPreferences. Build age in days is
 * compared with two thresholds: at least the force count forces, and from the recommend count up
 * to below the force count recommends. A daily gate compares the stored check day with today, and
 * recommend prompts are spaced at least seven days apart. Stored times are the UTC epoch
 * milliseconds of today's local date at midnight, which read back in UTC give that same date.
 */
package app.versionstatus

import com.renvalio.app.prefs.AppPreferences
import com.renvalio.experiment.fullstack.BuildDateVersionCheckFeature
import app.logging3.DebugLog
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

open class BuildDateVersionChecker(
    buildDate: String,
    private val feature: BuildDateVersionCheckFeature,
    private val preferences: AppPreferences
) {
    /**
     * Computed once on first use and kept, so an object living past midnight keeps the earlier
     * age; a buildDate not in dd-MM-yyyy throws here rather than in the constructor.
     */
    private val buildAgeDays: Long by lazy { daysSinceBuildDate(buildDate) }

    private fun daysSinceBuildDate(buildDate: String): Long {
        val buildDateTime = LocalDate
            .parse(buildDate, DateTimeFormatter.ofPattern("dd-MM-yyyy"))
            .atStartOfDay()

        return ChronoUnit.DAYS.between(buildDateTime, LocalDate
            .now()
            .atStartOfDay())
    }

    private fun epochMsToLocalDate(utcMs: Long): LocalDate {
        val lastCheckDate = Instant
            .ofEpochMilli(utcMs)
            .atZone(ZoneOffset.UTC)
            .toLocalDate()
        return lastCheckDate
    }

    private fun todayStartEpochMs(): Long {
        val epochMs = LocalDate
            .now()
            .atStartOfDay(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli()
        return epochMs
    }

    private fun shouldPromptRecommend(lastCheckInMs: Long): Boolean {
        val lastCheckDate = Instant
            .ofEpochMilli(lastCheckInMs)
            .atZone(ZoneOffset.UTC)
            .toLocalDate()
        val today = LocalDate.now().atStartOfDay()
        val daysSinceCheck = ChronoUnit.DAYS.between(lastCheckDate, today)
        // For example, a prompt stored six days ago gives 6 and no prompt; seven days gives 7 and
        // a prompt.
        val shouldPrompt = daysSinceCheck >= 7
        DebugLog.logVerbose(
            TAG,
            "\t Should prompt user for recommend update: $shouldPrompt\n" +
                    "\tDays threshold for prompt: 7\n" +
                    "\tDays since last prompt: $daysSinceCheck"
        )
        return shouldPrompt
    }

    fun shouldRunBuildDateCheck(): Boolean {
        val lastCheckDate = epochMsToLocalDate(preferences.getLastBuildDateVersionCheckTime())
        val today = LocalDate.now()
        // Any stored day other than today, past or future, allows a run.
        val shouldRun = lastCheckDate != today
        DebugLog.logVerbose(
            TAG,
            "Should do build date version check: $shouldRun, last check: $lastCheckDate, now: $today"
        )
        return shouldRun
    }

    fun isRecommendUpdateWindow(): Boolean {
        val recommendUpdate =
            buildAgeDays >= feature.getRecommendedUpdateDays() &&
                    buildAgeDays < feature.getForceUpdateDays()
        DebugLog.logVerbose(
            TAG,
            "Should recommend update: $recommendUpdate\n" +
                    "\tFeature enabled: ${feature.isFeatureEnabled()}\n" +
                    "\tDays since build: $buildAgeDays\n" +
                    "\tRecommend update threshold: ${feature.getRecommendedUpdateDays()}"
        )
        return recommendUpdate
    }

    fun shouldForceUpdate(): Boolean {
        val forceUpdate =
            buildAgeDays >= feature.getForceUpdateDays()
        DebugLog.logVerbose(
            TAG,
            "Should force update: $forceUpdate\n" +
                    "\tFeature enabled: ${feature.isFeatureEnabled()}\n" +
                    "\tDays since build: $buildAgeDays\n" +
                    "\tForce update threshold: ${feature.getForceUpdateDays()}"
        )
        return forceUpdate
    }

    fun shouldShowRecommendUpdate(): Boolean {
        return isRecommendUpdateWindow()
                && shouldPromptRecommend(preferences.getLastRecommendedVersionCheckTime())
    }

    /**
     * Stores the start of today rather than the current instant, so the stored day compares
     * exactly against LocalDate.now().
     */
    fun recordBuildDateCheck() {
        val epochMs = todayStartEpochMs()
        preferences.setLastBuildDateVersionCheckTime(epochMs)
    }

    fun recordRecommendPrompt() {
        val epochMs = todayStartEpochMs()
        preferences.setLastRecommendedVersionCheckTime(epochMs)
    }

    companion object {
        private const val TAG = "BuildDateVersionChecker"
    }
}
