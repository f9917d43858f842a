/*
 * Callbacks for the start, success and failure of a reconnection attempt.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException

public interface ReconnectHandler {
    public fun onReconnectStarted()

    public fun onReconnectSucceeded()

    public fun onReconnectFailed(e: SendbirdException)
}
