package com.privomex.assistant.sdk.clients.assistant.model.garleren

import kotlinx.serialization.Serializable

@Serializable
data class DisplayItemListSelectionData(
    val items: List<DisplayUserItemSelectionData>,
)
