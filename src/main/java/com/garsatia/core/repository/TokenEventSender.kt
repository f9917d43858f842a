package com.garsatia.core.repository

import android.content.Context
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.remote.RemoteReportService
import fi1.d_2
import fi1.f_2
import fi1.w_2

/**
 * The token is passed to the parent as the api key, so inherited request data uses it too.
 */
internal class TokenEventSender(
    context: Context,
    private val token: String?,
    remoteReportService: RemoteReportService
) : EventSender(context, token, remoteReportService) {

    override fun sendEvents(callback: GarsatiaRequestCallback?) {
        val task = createCall()
        // createCall never returns null here, so no null check is needed.
        if (task.isExecuted) {
            callback?.failure(
                GarsatiaError("This request is already enqueued")
            )
        } else {
            // Failures only reach the callback. Unlike the parent, nothing is queued for retry,
            // and success passes a null payload.
            task.Y0(TokenCallback(callback))
        }
    }

    override fun createCall(): d_2 {
        return endpointClient.sendSharedPackages("token $token", sharedPackages)
    }

    private class TokenCallback(val callback: GarsatiaRequestCallback?) : f_2 {
        override fun onResponse(call: d_2, response: w_2) {
            if (response.g()) {
                callback?.success(null)
            } else {
                callback?.failure(GarsatiaError(response.h()))
            }
        }

        override fun onFailure(call: d_2, error: Throwable) {
            callback?.failure(GarsatiaError(error.message))
        }
    }
}
