/*
 * Runs the log upload as a WorkManager job: enqueue schedules one unique request that waits for a
 * connected network and starts after five seconds, and doWork calls a new sender from Kirk's
 * factory on CoroutineHolder.dispatcher.
 */
package com.renvalio.kirk

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.withContext
import support.CoroutineHolder
import java.util.concurrent.TimeUnit

internal class KirkJobService(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

    /**
     * Read when WorkManager builds the worker, so Kirk.init must have run in this process first.
     */
    private val sender = Kirk.getSender()

    override suspend fun doWork(): Result {
        return withContext(CoroutineHolder.dispatcher) {
            debugLog {
                "[Start send:]"
            }

            // Success is reported whatever send does unless it throws; no retry is requested.
            sender().send()

            debugLog {
                "[End send:]"
            }

            Result.success()
        }
    }

    companion object {

        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        internal fun enqueue(context: Context) {
            val uploadWorkRequest = OneTimeWorkRequestBuilder<KirkJobService>()
                .setConstraints(constraints)
                .setInitialDelay(5000L, TimeUnit.MILLISECONDS)
                .build()

            // KEEP leaves a pending or running request in place, so a burst of logs
            // yields one upload 5 s after the first one.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork("1020", ExistingWorkPolicy.KEEP, uploadWorkRequest)
        }
    }
}
