/*
 * Serializable holder for one optional ProgressControlStyle; when own is absent from the input it
 * decodes to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControlTransitions(
    val own: ProgressControlStyle? = null
)
