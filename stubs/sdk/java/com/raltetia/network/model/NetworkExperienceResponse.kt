package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/*
 * The ads SDK's answer to an experiences request (v1/experiences) and the placements (plugins) it
 * holds; declared nowhere in the tree. An answer without plugins has no placement to show.
 */
@Serializable
data class NetworkExperienceResponse(
    val sessionId: String,
    val plugins: List<NetworkPluginContainerV2>? = null,
) {
    /** The server's rokt-experience-type header ("layouts" for a cached answer). */
    @Transient
    var experienceTypeHeader: String? = null
}

@Serializable
data class NetworkPluginContainerV2(val plugin: NetworkPluginV2)

/** One placement, by its id, with its [config]. */
@Serializable
data class NetworkPluginV2(val id: String, val config: NetworkPluginConfig? = null)

/**
 * A placement's settings: its outer layout, a JSON document of the layout schema (breakpoints and
 * the layout's nodes) that the server sends as a string, its slots, one offer each, and its settings.
 */
@Serializable
data class NetworkPluginConfig(
    val outerLayoutSchema: String? = null,
    val slots: List<NetworkSlot> = emptyList(),
    val settings: LayoutSettings? = null,
)

/** One offer of a placement: its creative (copy and answers) and the layout it shows in. */
@Serializable
data class NetworkSlot(val offer: NetworkOffer? = null, val layoutVariant: NetworkLayoutVariant? = null)

@Serializable
data class NetworkOffer(val creative: NetworkCreative)

/** An offer's layout: a JSON document of the layout variant's nodes, sent as a string. */
@Serializable
data class NetworkLayoutVariant(val layoutVariantSchema: String)
