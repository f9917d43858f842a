package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

/**
 * An item of an item-selection step: the keys of its Gson twin, app.helpcontext.model.Item.
 */
@Serializable
internal data class ApiHelpItem(
    val id: String,
    val name: String,
    val price: String?,
    val assumedQuantity: Int? = 0,
    val requireAdditionalContext: Boolean,
    val extraDetail: String?,
    val additionalContext: String?,
    val subItems: List<ApiHelpItem>?,
)
