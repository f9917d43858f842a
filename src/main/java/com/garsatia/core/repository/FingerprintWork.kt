package com.garsatia.core.repository

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType

import com.garsatia.core.repository.remote.RemoteReportService
import com.garsatia.core.util.encoderdecoder.json.JsonProvider

import okhttp3.ResponseBody
import retrofit2.Call

import kotlinx.serialization.encodeToString

/**
 * Fingerprint variant of EventSender that runs its sends on GarsatiaFingerprintWorker.
 */
class FingerprintWork(
    context: Context,
    private val apiToken: String?,
    endpointService: RemoteReportService
) : EventSender(context, apiToken, endpointService) {

    /**
     * Packs the token and the JSON-encoded events into WorkManager Data; apiToken may be null
     * here.
     */
    override fun buildEventsData(): Data {
        val events = events
        return Data.Builder()
            .put("Api", apiToken)
            .put("Payload", JsonProvider.get().encodeToString(events))
            .build()
    }

    override fun getWorkName(): String = "GarsatiaSendFingerprint"

    override fun getWorkerClass(): Class<out GarsatiaWorker> = GarsatiaFingerprintWorker::class.java

    // Only execute when we are given a CONNECTED state
    override fun buildConstraints(): Constraints =
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    // Call that sends the fingerprint events to the server
    override fun createCall(): Call<ResponseBody> = endpointClient.sendFingerprint(
        "token $apiToken",
        events,
        "android"
    )
}
