/*
 * Serializable response body carrying one flag for whether the customer is returning.
 */
package com.privomex.branoro.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BranoRoResponse(
    val isReturningCustomer: Boolean
)
