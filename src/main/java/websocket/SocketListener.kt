package websocket

import app.session3.DnsResolutionState
import com.sendbird.android.exception.SendbirdException

/**
 * What the websocket client broadcasts about a socket (by its id): opened, each received line,
 * closed and failed.
 */
internal interface SocketListener {
    fun onOpen(webSocketId: String, dnsLookUpResult: DnsResolutionState?) {}

    fun onDnsResolved(webSocketId: String, dnsLookUpResult: DnsResolutionState?) {}

    fun onMessage(webSocketId: String, payload: String) {}

    fun onClosed(webSocketId: String, unexpectedly: Boolean, e: SendbirdException, code: Int) {}

    fun onFailed(webSocketId: String, unexpectedly: Boolean, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {}
}
