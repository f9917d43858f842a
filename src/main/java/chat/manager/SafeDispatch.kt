package chat.manager

import com.sendbird.android.auth.internal.utils.runOnUiThread
import logging.Logger

/**
 * Hands a result to an app handler on the UI thread: nothing happens for a null handler, and an
 * exception the handler throws is logged rather than passed into the SDK's threads.
 */
internal fun <T : Any> T?.safeDispatch(block: T.() -> Unit) {
    val handler = this ?: return
    runOnUiThread(handler) {
        try {
            it.block()
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }
}
