/*
 * Delivers the stored exception to a request-IDs handler as a failed result, with null in place of
 * data.
 */
package app.collection

import app.chat.handlers.RequestIdsHandler
import com.sendbird.android.exception.SendbirdException

internal class ErrorNotifier(
    private val exception: SendbirdException
) : Function1<RequestIdsHandler, Unit> {
    override fun invoke(handler: RequestIdsHandler) {
        handler.onResult(null, exception)
    }
}
