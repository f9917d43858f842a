package app.checkout.cash

import kotlinx.collections.immutable.ImmutableList

/**
 * Contains all the properties needed to build the UIs for the choices
 */
data class SubPaymentMethodUiModel(
    val choices: ImmutableList<DisplayItem>,
    val searchText: String,
)
