/*
 * Delivers a nullable list of request ids and a nullable exception.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException

interface RequestIdsHandler {
    fun onResult(requestIds: List<String>?, exception: SendbirdException?)
}
