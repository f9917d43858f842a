package app.checkout.cash

import kotlinx.collections.immutable.ImmutableList as ItemList

/**
 * Contains all the properties needed to build the UIs for the choices
 */
data class SubPaymentMethodUiModel(
    val choices: ItemList<DisplayItem>,
    val searchText: String,
)
