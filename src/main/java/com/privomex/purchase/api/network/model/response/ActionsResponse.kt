/*
 * Decodes the optional actions block; addItems stays null when absent.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable data class ActionsResponse(val addItems: AddItemsAvailableActionResponse? = null)
