/*
 * Reduces a message list to one Message built from its first element only, so later elements are
 * ignored and a null or empty list yields empty text.
 */
package payments.mapping

import app.payment3.PaymentMethodItem.Message as Message2
import app.payment3.PaymentMethodItem.MessageDisplayMode
import com.privomex.payments.api.data.model.Message

object MessagesMapper {
    fun mapMessages(input: List<Message>?): Message2 {

        // A missing mode is sent as an empty string, and NONE is supplied as the fallback
        // argument.
        val displayMode = MessageDisplayMode.fromValue(
            value = input?.firstOrNull()?.displayMode ?: "",
            MessageDisplayMode.NONE
        )
        return Message2(
            displayMode = displayMode,
            displayText = input?.firstOrNull()?.displayText ?: ""
        )
    }
}
