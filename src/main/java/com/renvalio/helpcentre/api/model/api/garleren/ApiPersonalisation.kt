/*
 * Serializable personalisation data; absent fields decode as null, an empty list or an empty map,
 * so payloads may omit any field.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiPersonalisation(
    val callRestaurantAction: ApiHelpAction? = null,
    val orderActions: List<ApiHelpAction> = listOf(),
    val modals: Map<String, ApiHelpStepResponse> = mapOf(),
)
