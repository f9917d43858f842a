/*
 * Wraps an AddressUiModel so it can join the sealed UiModel hierarchy.
 */
package app.order.model

import app.receipt.AddressUiModel

data class OrderAddressUiModel(val content: AddressUiModel) : UiModel
