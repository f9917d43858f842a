/*
 * Carries the title, text and button label shown before and after a cancellation, plus a contact
 * link; only isImmediateCancellation may be null.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

@Serializable
public data class PlusCancellation(
    val preCancellationTitle: String,
    val preCancellationText: String,
    val preCancellationButtonText: String,
    val postCancellationTitle: String,
    val postCancellationText: String,
    val postCancellationButtonText: String,
    val contactUsLink: String,
    val isImmediateCancellation: Boolean?,
)
