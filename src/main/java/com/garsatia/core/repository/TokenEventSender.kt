/*
 * Sends the configured shared packages, rather than events, to the remote service with the token
 * as credential, and reports only success or failure to the callback. Unlike its parent, it queues
 * no retry and no error report when a send fails.
 */
package com.garsatia.core.repository

import android.content.Context
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.remote.RemoteReportService
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TokenEventSender(
    context: Context,
    private val token: String?,
    remoteReportService: RemoteReportService
) : EventSender(context, token, remoteReportService) {

    override fun sendEvents(callback: GarsatiaRequestCallback?) {
        val task = createCall()
        // createCall here never returns null, so no null check is needed; a call that has already
        // run is reported as a failure.
        if (task.isExecuted) {
            callback?.failure(
                GarsatiaError("This request is already enqueued")
            )
        } else {
            task.enqueue(TokenCallback(callback))
        }
    }

    override fun createCall(): Call<ResponseBody> {
        return endpointClient.sendSharedPackages("token $token", sharedPackages)
    }

    private class TokenCallback(val callback: GarsatiaRequestCallback?) : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                callback?.success(null)
            } else {
                // Only the HTTP status message is passed on, and the error body is not read.
                callback?.failure(GarsatiaError(response.message()))
            }
        }

        override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
            callback?.failure(GarsatiaError(error.message))
        }
    }
}
