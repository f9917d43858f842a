/*
 * Holds the single text field of a confirmation's call-to-action.
 */
package com.privomex.gifting.api.network

import kotlinx.serialization.Serializable

@Serializable
data class CtaConfirmation(
    val text: String,
)
