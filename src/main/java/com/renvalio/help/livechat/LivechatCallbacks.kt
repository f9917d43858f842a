/*
 * Holds one shared ResultCallback that ignores both success and error, for calls whose outcome is
 * not needed.
 */
package com.renvalio.help.livechat

import app.net.result.ApiError2
import app.net.result.ResultCallback

internal object LivechatCallbacks {

    val callback: NoOpCallback = NoOpCallback()

    class NoOpCallback : ResultCallback<Void?>() {
        override fun onError(apiError: ApiError2) = Unit
        override fun onSuccess(result: Void?) = Unit
    }
}
