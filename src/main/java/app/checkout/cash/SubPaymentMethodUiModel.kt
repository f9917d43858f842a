package app.checkout.cash

import collections.ItemList

/**
 * Contains all the properties needed to build the UIs for the choices
 */
data class SubPaymentMethodUiModel(
    val choices: ItemList<DisplayItem>,
    val searchText: String,
)
