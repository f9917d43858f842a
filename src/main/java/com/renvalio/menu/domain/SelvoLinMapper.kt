/*
 * Turns a chosen substitution filter and the per-item choices shown in the UI into a MenuUpdate
 * that holds only what differs from the stored basket. map picks the path by the chosen filter.
 * The basket-wide filters compare only the filter itself. ITEM checks every UI entry against the
 * stored preferences of deal and non-deal items. A result with nothing changed becomes
 * NoMenuUpdate.
 */
package com.renvalio.menu.domain

import app.basket.display.MenuFilterType
import app.domain.MenuUpdate
import basket.substitution.BasketItemSubstitutionState
import basket.substitution.SubstitutionPreference
import com.renvalio.menu.viewmodel.SelvoLinParams

class SelvoLinMapper {
    /**
     * This when is an expression over the enum, so it must cover every MenuFilterType case, and a
     * new filter value needs a branch here.
     */
    fun map(params: Params): MenuUpdate =
        when (params.substitutionPreference) {
            // Basket-wide filters carry no per-item data, so only the chosen filter compared with
            // the stored one matters.
            MenuFilterType.BEST_MATCH, MenuFilterType.REFUND ->
                buildPreferenceChange(
                    params.substitutionPreference,
                    params.selvoLinParams.substitutionPreference
                )
            MenuFilterType.ITEM -> buildItemSubstitutions(
                params.substitutionPreference,
                params.selvoLinParams,
                params.basketUiState
            )
        }

    private fun buildItemSubstitutions(
        substitutionPreference: MenuFilterType,
        selvoLinParams: SelvoLinParams,
        basketUiState: List<BasketItemSubstitutionState>
    ): MenuUpdate {
        // Deal and non-deal items are looked up separately, so a UI entry lands in the deal map
        // only when its id belongs to a deal item.
        val (dealBasketItems, entityBasketItems) =
            selvoLinParams.basketItems.partition { it.isDeal }

        // Each item is keyed by its first basket product id. first() throws on an item with no
        // ids, and if two items share that id the later one wins.
        val originalEntitySubstitutions = entityBasketItems
            .associate { it.basketProductIds.first() to it.substitutionPreference }

        val originalDealSubstitutions = dealBasketItems
            .associate { it.basketProductIds.first() to it.substitutionPreference }

        // When the filter itself moved (for example from REFUND to ITEM), every known item is
        // reported even if its own preference is unchanged.
        val basketLevelSubstitutionChanged =
            substitutionPreference != selvoLinParams.substitutionPreference

        val entitySubstitutions = basketUiState
            .filter {
                // UI entries whose id is not in the stored entity map are dropped here.
                isSubstitutionChanged(
                    basketLevelSubstitutionChanged,
                    it.substitutionPreference,
                    originalEntitySubstitutions[it.basketProductId]
                )
            }.associate { it.basketProductId to it.substitutionPreference }

        val dealSubstitutions = basketUiState
            .filter {
                isSubstitutionChanged(
                    basketLevelSubstitutionChanged,
                    it.substitutionPreference,
                    originalDealSubstitutions[it.basketProductId]
                )
            }.associate { it.basketProductId to it.substitutionPreference }

        // Example: the filter stays ITEM and no item preference differs, so both maps are empty
        // and NoMenuUpdate is returned.
        return if (entitySubstitutions.isEmpty() && dealSubstitutions.isEmpty()) {
            MenuUpdate.NoMenuUpdate
        } else {
            MenuUpdate.MenuChanges(substitutionPreference, entitySubstitutions, dealSubstitutions)
        }
    }

    private fun isSubstitutionChanged(
        basketLevelSubstitutionChanged: Boolean,
        substitutionPreference: SubstitutionPreference,
        originalSubstitutionPreference: SubstitutionPreference?
    ): Boolean {
        // Stored X and UI Y with the filter unchanged gives true. Stored X and UI X with the
        // filter unchanged gives false. A null stored value gives false whatever else holds.
        return originalSubstitutionPreference != null &&
            (basketLevelSubstitutionChanged || substitutionPreference != originalSubstitutionPreference)
    }

    private fun buildPreferenceChange(
        substitutionPreference: MenuFilterType,
        originalSubstitutionPreference: MenuFilterType
    ): MenuUpdate =
        if (substitutionPreference != originalSubstitutionPreference) {
            // The change carries only the new filter, and both per-item maps are empty.
            MenuUpdate.MenuChanges(substitutionPreference, emptyMap(), emptyMap())
        } else {
            MenuUpdate.NoMenuUpdate
        }

    /**
     * selvoLinParams holds the stored state, while substitutionPreference and basketUiState are
     * the current choices.
     */
    data class Params(
        val selvoLinParams: SelvoLinParams,
        val substitutionPreference: MenuFilterType,
        val basketUiState: List<BasketItemSubstitutionState>
    )
}
