/*
 * Serializable template reference holding one integer layoutId, which has no default.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class Template(
    val layoutId: Int,
)
