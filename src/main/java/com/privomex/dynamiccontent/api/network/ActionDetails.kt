/*
 * Action type with an optional value and an optional nested follow-up ActionDetails.
 */
package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.Serializable

@Serializable
data class ActionDetails(
    val type: ActionType,
    val value: ActionValue? = null,
    val onSuccessAction: ActionDetails? = null,
)
