/*
 * Serializable model holding one optional ZStackStyle, own, which is null when omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ZStackTransitions(
    val own: ZStackStyle? = null,
)
