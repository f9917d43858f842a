package app.chat.handlers

import app.messageform.BaseMessage
import com.sendbird.android.exception.SendbirdException

/**
 * A callback that receives lists of [BaseMessage]s from the cache and from the server.
 */
interface CachedApiResultHandler {
    /**
     * Invoked once [BaseMessage]s are received from the cache.
     *
     * @param cachedList A list of [BaseMessage]s returned from the cache.
     * @param exception When this is `null`, the process has been completed successfully.
     * When not `null`, it indicates that an error has occurred.
     */
    fun onCachedResultReceived(cachedList: MutableList<out BaseMessage>?, exception: SendbirdException?)

    /**
     * Invoked once [BaseMessage]s are received from the server.
     *
     * @param apiResultList A list of [BaseMessage]s returned from the server.
     * @param exception When this is `null`, the process has been completed successfully.
     * When not `null`, it indicates that an error has occurred.
     */
    fun onApiResultReceived(apiResultList: MutableList<out BaseMessage>, exception: SendbirdException?)
}
