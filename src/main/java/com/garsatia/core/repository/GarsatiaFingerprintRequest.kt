/*
 * Overrides the hooks of GarsatiaRequest with the fingerprint endpoint's worker input, a
 * connected-network constraint, the Retrofit call, a worker tag and GarsatiaFingerprintWorker as
 * the worker class. The payload is serialized with Gson under the Payload key, next to the API key
 * under Api.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import com.google.gson.Gson
import com.garsatia.core.model.Payload
import retrofit2.Call

internal class GarsatiaFingerprintRequest(
    context: Context,
    private val apiKey: String,
    private val payload: Payload?,
    customerId: String?,
    source: String?,
) : GarsatiaRequest(context, apiKey, payload, customerId, source) {
    
    override fun getInputData(): Data = Data.Builder()
        .putString("Api", apiKey)
        .putString("Payload", Gson().toJson(payload))
        .build()

    override fun getConstraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * The key goes into the Authorization header after a token prefix, and source keeps its
     * default value.
     */
    override fun getCall(): Call<Void> = endpointService.sendFingerprint("token $apiKey", payload)

    override fun getWorkerTag(): String {
        return "GarsatiaSendFingerprint"
    }

    override fun getWorkerClass(): Class<out ListenableWorker> = GarsatiaFingerprintWorker::class.java

}
