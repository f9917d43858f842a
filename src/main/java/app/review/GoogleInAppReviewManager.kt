/*
 * Wraps Play's ReviewManager behind InAppReviewManager and turns its Tasks into suspending calls
 * through await. Fetching ReviewInfo runs on the default dispatcher and returns the Result
 * unchanged. Launching the flow runs on the main dispatcher, and a failure there is sent to crash
 * and debug logging instead of being thrown.
 */
package app.review

import android.app.Activity
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.logging3.DebugLog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.withContext
import result.Result as Result2

class GoogleInAppReviewManager(
    private val coroutineDispatchers: DispatcherSet,
    private val reviewManager: ReviewManager,
    private val crashLogger: CrashLogger,
) : InAppReviewManager {

    override suspend fun requestReviewFlow2() =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            reviewManager.requestReviewFlow().await()
        }

    override suspend fun launchReviewFlow2(activity: Activity, reviewInfo: ReviewInfo) =
        withContext(coroutineDispatchers.mainDispatcher()) {
            // The caller never learns whether launching succeeded, because both branches only log
            // and return Unit.
            when (val result = reviewManager.launchReviewFlow(activity, reviewInfo).await()) {
                is Result2.Error -> {
                    crashLogger.logHandledException(result.value)
                    DebugLog.logStackTrace("GoogleInAppReviewManager", result.value)
                }

                is Result2.Success -> {
                    DebugLog.logVerbose("GoogleInAppReviewManager", "Finished successfully")
                }
            }
        }
}
