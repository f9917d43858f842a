package com.garsatia.core.repository

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.garsatia.core.di.components.WorkerComponent
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.repository.remote.RemoteReportService
import com.garsatia.core.util.coroutines.DispatcherProvider
import com.garsatia.core.util.encoderdecoder.JsonEncoder
import com.garsatia.core.util.logging.Logger2
import java.io.IOException
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call

// The device-fingerprint SDK's workers: WorkManager resends a request that failed (EventSender and
// kin queue them with "Api" and the request's JSON), then the error report. The worker component
// (WorkerComponent, per API key) gives them the report service and dispatchers
// (GarsatiaWorkerMembersInjector's fields).

/** Resends queued events ("Payload") to the click route. */
open class GarsatiaWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    lateinit var remoteService: RemoteReportService

    lateinit var dispatcherProvider: DispatcherProvider

    protected val apiKey: String? get() = inputData.getString("Api")

    /** The request this worker sends again. */
    protected open fun createCall(): Call<ResponseBody>? {
        val events = inputData.getString("Payload")?.let {
            JsonEncoder.forDecoding().decodeFromString(Events.serializer(), it)
        }
        return remoteService.sendEvents("token $apiKey", events)
    }

    override suspend fun doWork(): Result {
        if (!::remoteService.isInitialized || !::dispatcherProvider.isInitialized) {
            WorkerComponent.create(apiKey.orEmpty()).attachWorker(this)
        }
        return withContext(dispatcherProvider.getDispatcher()) {
            try {
                val response = createCall()?.execute() ?: return@withContext Result.failure()
                when {
                    response.isSuccessful -> Result.success()
                    // Rate limited or a server error: WorkManager tries again with its backoff.
                    response.code() == 429 || response.code() >= 500 -> Result.retry()
                    else -> Result.failure()
                }
            } catch (error: IOException) {
                Logger2.log(TAG, "Resend failed: ${error.message}")
                Result.retry()
            } catch (error: Exception) {
                Logger2.log(TAG, "Resend could not be built: ${error.message}")
                Result.failure()
            }
        }
    }

    private companion object {
        const val TAG = "GarsatiaWorker"
    }
}

/** Resends a queued fingerprint ("Payload") to the fingerprint route. */
class GarsatiaFingerprintWorker(context: Context, params: WorkerParameters) : GarsatiaWorker(context, params) {
    override fun createCall(): Call<ResponseBody>? {
        val events = inputData.getString("Payload")?.let {
            JsonEncoder.forDecoding().decodeFromString(Events.serializer(), it)
        }
        return remoteService.sendFingerprint("token $apiKey", events, "android")
    }
}

/** Sends a queued error report ("MobileReportRequest") to the mobile report route. */
class MobileReportWorker(context: Context, params: WorkerParameters) : GarsatiaWorker(context, params) {
    override fun createCall(): Call<ResponseBody>? {
        val report = inputData.getString("MobileReportRequest")?.let {
            JsonEncoder.forDecoding().decodeFromString(MobileReportRequest.serializer(), it)
        } ?: return null
        return remoteService.sendMobileReport("token $apiKey", report)
    }
}
