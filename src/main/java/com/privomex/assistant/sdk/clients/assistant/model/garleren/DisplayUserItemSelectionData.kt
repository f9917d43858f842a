package com.privomex.assistant.sdk.clients.assistant.model.garleren

import kotlinx.serialization.Serializable

/** A help item the user ticked; children are the ticked sub-items under it. */
@Serializable
data class DisplayUserItemSelectionData(
    val id: String,
    val name: String,
    val children: List<DisplayUserItemSelectionData> = emptyList(),
)
