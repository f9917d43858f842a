/*
 * Turns a basket's substitution preference into a list of label and count form fields for
 * analytics context. buildPreferences reads the basket-wide preference and picks one of three
 * shapes. For a basket-wide preference it returns a single entry that counts every product and
 * deal. For a per-item preference it returns two entries: one counting items set to best match and
 * one counting items set to refund. Counts are returned as decimal strings, and nothing is kept
 * between calls.
 */
package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.MenuFilterType
import app.basket4.Basket
import app.context.FormFieldContextData

@StabilityInferred(parameters = 1)
class BasketPreferenceMapper {

    /**
     * Counts products and deals whose own substitution value equals the best-match value; items
     * with any other value are left out.
     */
    private fun countBestMatchItems(basket: Basket): String {
        val productCount = basket.norsaRix.products.count {
            it.substitution.value == MenuFilterType.BEST_MATCH.value
        }
        val dealCount = basket.norsaRix.deals.count {
            it.substitution.value == MenuFilterType.BEST_MATCH.value
        }

        return (productCount + dealCount).toString()
    }

    /**
     * Ignores each item's own preference, so 3 products and 2 deals give "5".
     */
    private fun countAllItems(basket: Basket): String {
        return (basket.norsaRix.products.size + basket.norsaRix.deals.size).toString()
    }

    private fun countRefundItems(basket: Basket): String {
        val productCount = basket.norsaRix.products.count {
            it.substitution.value == MenuFilterType.REFUND.value
        }
        val dealCount = basket.norsaRix.deals.count {
            it.substitution.value == MenuFilterType.REFUND.value
        }

        return (productCount + dealCount).toString()
    }

    /**
     * A null basket, or a preference matching none of the three values, yields an empty list.
     */
    fun buildPreferences(basket: Basket?): List<FormFieldContextData> {
        basket ?: return emptyList()

        return when (basket.substitutionPreference) {
            MenuFilterType.BEST_MATCH.value -> {
                listOf(FormFieldContextData("substitute all with best match", countAllItems(basket)))
            }
            MenuFilterType.REFUND.value -> {
                listOf(FormFieldContextData("refund all items", countAllItems(basket)))
            }
            // Per-item case: two best-match products, one refund deal and one item with another
            // value give "2" and "1", so the two counts need not add up to the item total.
            MenuFilterType.ITEM.value -> {
                val substitutes = FormFieldContextData(
                    "preference on each item: substitutes",
                    countBestMatchItems(basket)
                )
                val refund = FormFieldContextData(
                    "preference on each item: refund",
                    countRefundItems(basket)
                )
                listOf(substitutes, refund)
            }
            else -> emptyList()
        }
    }

}
