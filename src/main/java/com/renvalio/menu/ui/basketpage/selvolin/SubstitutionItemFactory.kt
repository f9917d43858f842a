/*
 * Builds the card model for one substitution preference. BEST_MATCH and REFUND get an icon and a
 * label; ITEM gets only a label. Null or any other value yields null, so the caller shows no card.
 * Each card keeps its preference and the shared click listener.
 */
package com.renvalio.menu.ui.basketpage.selvolin

import app.resources.DrawableIds
import app.resources4.StringResources2
import basket.substitution.SelvoLinCardUiModel
import app.basket.display.MenuFilterType as SubstitutionPreference
class SubstitutionItemFactory {
    fun createSubstitutionItem(
        substitutionPreference: SubstitutionPreference?,
        clickListener: (SubstitutionPreference?) -> Unit
    ): SelvoLinCardUiModel? =
        when (substitutionPreference) {
            SubstitutionPreference.BEST_MATCH ->
                SelvoLinCardUiModel(
                    DrawableIds.ic_pie_currency_conversion_rate,
                    StringResources2.substitution_best_match_basket_item,
                    substitutionPreference,
                    clickListener
                )
            SubstitutionPreference.REFUND ->
                SelvoLinCardUiModel(
                    DrawableIds.ic_pie_corporate_hand_coins,
                    StringResources2.substitution_refund_item_basket_item,
                    substitutionPreference,
                    clickListener
                )
            // Passes a null icon, so this card has no drawable, unlike the other two.
            SubstitutionPreference.ITEM ->
                SelvoLinCardUiModel(
                    null,
                    StringResources2.substitution_each_item_basket_item,
                    substitutionPreference,
                    clickListener
                )
            else -> null
        }
}
