package com.garsatia.core.repository

import android.content.Context
import androidx.work.e_2
import androidx.work.f_2
import androidx.work.w_2
import androidx.work.y_2
import com.google.gson.Gson
import com.garsatia.core.model.Payload
import s81.d_2

/**
 * Fingerprint variant of the base request: it overrides the input data, constraints, call and
 * worker class.
 */
internal class GarsatiaFingerprintRequest(
    context: Context,
    private val apiKey: String,
    private val payload: Payload?,
    customerId: String?,
    source: String?,
) : GarsatiaRequest(context, apiKey, payload, customerId, source) {
    
    /**
     * The payload is passed to the worker as JSON under the "Payload" key.
     */
    override fun getInputData(): f_2 = f_2.a_2()
        .f("Api", apiKey)
        .f("Payload", Gson().x(payload))
        .a()

    override fun getConstraints(): e_2 = e_2.a_2()
        .b(y_2.CONNECTED)
        .a()

    /**
     * The Authorization value is the API key prefixed with "token ".
     */
    override fun getCall(): d_2<Void> = endpointService.sendFingerprint("token $apiKey", payload)

    override fun getWorkerTag(): String {
        return "GarsatiaSendFingerprint"
    }

    override fun getWorkerClass(): Class<out w_2> = GarsatiaFingerprintWorker::class.java

}
