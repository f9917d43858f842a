package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

/**
 * The event a help action's button sends, as the help context's ButtonEvent carries it; every field may
 * be absent.
 */
@Serializable
data class ApiButtonEvent(
    val category: String? = null,
    val action: String? = null,
    val label: String? = null,
    val value: String? = null,
)
