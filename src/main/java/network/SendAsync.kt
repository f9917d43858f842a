package network

import app.api.request.ApiRequest
import app.session3.SendbirdConnection
import com.google.gson.JsonElement
import com.sendbird.android.auth.internal.utils.Response2

/** Sends a request on the connection without a request id; the handler gets its answer. */
internal fun SendbirdConnection.sendAsync(request: ApiRequest, handler: (Response2<JsonElement>) -> Unit) =
    sendRequest(request, null) { handler(it) }
