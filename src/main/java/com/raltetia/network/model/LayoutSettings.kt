/*
 * Serializable settings holding one optional closeOnComplete flag that defaults to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class LayoutSettings(
    public val closeOnComplete: Boolean? = null,
)
