/*
 * Serializable time choice where asap defaults to false and scheduled may be null.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Time(
    val asap: Boolean = false,
    val scheduled: Scheduled?
)
