/*
 * Holds a single string id as a kotlinx-serializable data class.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class MenuSearchItem(
    val id: String,
)
