/*
 * Serializable record of an icon's id, name and url; no field has a default, so decoding needs all
 * three.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class PlusIcon(
    val id: String,
    val name: String,
    val url: String
)
