package com.privomex.assistant.sdk.clients.assistant.model.garleren

import kotlinx.serialization.Serializable

/** An entry of a help item list; children are its sub-entries. */
@Serializable
data class GarleRenItem(
    val id: String,
    val name: String,
    val price: String? = null,
    val imageUrl: String? = null,
    val description: String? = null,
    val children: List<GarleRenItem> = emptyList(),
)
