/*
 * Maps a ChoiceResponse into a Choice, keeping type and display name and converting each item in
 * order through the injected ChoiceItemMapper.
 */
package payments.mapping

import app.payment3.PaymentMethodItem.Choice
import com.privomex.payments.api.data.model.ChoiceResponse

class PaymentTypeChoiceMapper(
   private val paymentTypeChoiceItemMapper: ChoiceItemMapper
) {
    fun map(
        input: ChoiceResponse
    ): Choice {

        return Choice(
            type = input.type,
            displayName = input.displayName,
            items = input.items.map { paymentTypeChoiceItemMapper.map(it) }
        )
    }
}
