/*
 * Carries the add-items limit; decoding fails without a maxQuantity integer.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable data class AddItemsAvailableActionResponse(val maxQuantity: Int)
