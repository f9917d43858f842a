/*
 * Builds the sub-choice list for one payment method, narrowed by a search text. A null method
 * yields null, a method without a display choice or items yields an empty list, and a blank search
 * keeps every item.
 */
package app.checkout.cash

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Mapper converting a payment method and a search text into subPayment UI models.
 */
class SubPaymentMethodMapper {
    fun mapSubPaymentMethod(paymentMethod: DisplayPaymentMethod?, searchText: String): SubPaymentMethodUiModel? =
        paymentMethod?.let {
            val displayChoice = it.displayChoice
            val items = displayChoice?.items?.let {
                if (searchText.isBlank())
                    it
                else
                    it.filter { displayItem -> displayItem.containsQuery(searchText) }
            }
            SubPaymentMethodUiModel(items?.toImmutableList() ?: persistentListOf(), searchText)
        }
}
