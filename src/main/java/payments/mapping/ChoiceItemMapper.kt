/*
 * Copies a ChoiceItemResponse into a Choice.Item and turns a missing icon URL into an empty
 * string; PaymentTypeChoiceMapper applies it to each item.
 */
package payments.mapping

import app.payment3.PaymentMethodItem.Choice.Item as ChoiceItem
import com.privomex.payments.api.data.model.ChoiceItemResponse

class ChoiceItemMapper {
    fun map(input: ChoiceItemResponse): ChoiceItem {

        return ChoiceItem(
            displayName = input.displayName,
            id = input.id,
            iconUrl = input.iconUrl ?: "",
            subtitle = input.subtitle,
        )
    }
}
