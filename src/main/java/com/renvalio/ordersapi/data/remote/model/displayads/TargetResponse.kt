/*
 * One required type/value string pair, used in a banner's optional targets list.
 */
package com.renvalio.ordersapi.data.remote.model.displayads

import kotlinx.serialization.Serializable

@Serializable
data class TargetResponse(
    val type: String,
    val value: String,
)
