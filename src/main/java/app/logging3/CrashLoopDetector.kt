/*
 * Counts crashes that come less than five minutes apart, keeping the count and the last crash time
 * in AppPreferences. recordCrash is called from the uncaught-exception handler that
 * ProductionCrashLogger installs, and it updates both values. deleteAppDataIfLooping clears app
 * data once the stored count reaches five. On the first crash after a gap, the feature manager is
 * refreshed in the background.
 */
package app.logging3

import app.evaluation.FeatureManager
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.settings.usecase.AppDataCleaner
import dagger.Lazy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CrashLoopDetector(
    private val preferences: AppPreferences,
    private val timeProvider: TimeProvider,
    private val deleteAppDataProvider: AppDataCleaner,
    private val featureManagement: Lazy<FeatureManager>,
    private val crashLogger: Lazy<CrashLogger>,
    private val scope: CoroutineScope,
) {
    private val lastCrashTimestamp: Long
        get() = preferences.lastCrashTimestamp

    private val crashCount: Int
        get() = preferences.recentCrashCount

    private fun onCrash() {
        // Only a count of exactly 1 starts a refresh, so a run of crashes launches one refresh,
        // not one per crash.
        if (crashCount == 1) {
            scope.launch {
                featureManagement
                    .get()
                    .refresh()
                crashLogger
                    .get()
                    .logBreadcrumb("FeatureManagement", "Refresh after crash loop.")
            }
        }
    }

    private fun deleteAppData() {
        deleteAppDataProvider.clearAppData()
    }

    private fun setLastCrashTimestamp(timestamp: Long) {
        preferences.setLastCrashTimestamp(timestamp)
    }

    private fun setCrashCount(count: Int) {
        preferences.setRecentCrashCount(count)
    }

    fun deleteAppDataIfLooping() {
        // The check reads the stored count and does not change it.
        if (crashCount >= CRASH_LOOP_THRESHOLD) {
            DebugLog.logWarning("CrashLoopDetector", "Crash loop detected! Deleting App Data")
            deleteAppData()
        }
    }

    fun recordCrash() {
        // Example: crashes at minute 0 and minute 3 are 3 minutes apart, under 5, so the count
        // rises. A crash at minute 9 comes 6 minutes later, so the count resets to 1.
        if (timeProvider.now() - lastCrashTimestamp < TimeUnit.MINUTES.toMillis(RESET_CRASH_COUNT_THRESHOLD_IN_MINUTES)) {
            setCrashCount(crashCount + 1)
            DebugLog.logDebug(
                "CrashLoopDetector",
                "App has now crashed $crashCount times with crash intervals of $RESET_CRASH_COUNT_THRESHOLD_IN_MINUTES minutes or less",
            )
        } else {
            DebugLog.logDebug("CrashLoopDetector", "First crash in over $RESET_CRASH_COUNT_THRESHOLD_IN_MINUTES minutes: resetting recent crash count")
            setCrashCount(1)
        }
        // The timestamp is written after the comparison, so each gap is measured from the previous
        // crash, not from the first crash in the run.
        setLastCrashTimestamp(timeProvider.now())
        onCrash()
    }

    private companion object {
        const val CRASH_LOOP_THRESHOLD = 5
        const val RESET_CRASH_COUNT_THRESHOLD_IN_MINUTES = 5L
    }
}
