package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/*
 * The ads SDK's answer to an experiences request (v1/experiences) and the placements (plugins) it
 * holds. An answer without plugins has no placement to show.
 */
@Serializable
data class NetworkExperienceResponse(
    val sessionId: String,
    val pageContext: PageContext = PageContext(),
    val token: String = "",
    val plugins: List<NetworkPluginContainerV2>? = null,
    /** The real-time events of each placement or offer (by parent guid) to report back once they occur. */
    val eventData: Map<String, NetworkEventData>? = null,
) {
    /** The server's rokt-experience-type header ("layouts" for a cached answer). */
    @Transient
    var experienceTypeHeader: String? = null

    /** Whether the answer came from the SDK's cache rather than the server. */
    @Transient
    var fromCache: Boolean = false
}

/** The real-time events configured for one parent guid, by the event type that triggers each. */
@Serializable
data class NetworkEventData(val events: Map<String, NetworkRealTimeEvent> = emptyMap())

/** A real-time event: its own type and the payload to send back with it. */
@Serializable
data class NetworkRealTimeEvent(val eventType: String, val payload: String)

/** The page an answer is for: its id, its instance's guid and the token its signals carry. */
@Serializable
data class PageContext(val pageId: String = "", val pageInstanceGuid: String = "", val token: String = "")

/**
 * The SDK's own view of an answer to an experiences request (its layout repository's result), with
 * the experience type the server named ([experienceTypeHeader]).
 */
@Serializable
data class PartnerExperienceResponse(
    val sessionId: String,
    val plugins: List<NetworkPluginContainerV2>?,
    val eventData: Map<String, NetworkEventData>?,
    val fromCache: Boolean,
    val pageContext: PageContext = PageContext(),
    val token: String = "",
    val experienceTypeHeader: String? = null,
)

fun NetworkExperienceResponse.toPartnerExperienceResponse(): PartnerExperienceResponse =
    PartnerExperienceResponse(sessionId, plugins, eventData, fromCache, pageContext, token, experienceTypeHeader)

@Serializable
data class NetworkPluginContainerV2(val plugin: NetworkPluginV2)

/** One placement, by its id, with its [config]. */
@Serializable
data class NetworkPluginV2(val id: String, val name: String = "", val config: NetworkPluginConfig = NetworkPluginConfig())

/**
 * A placement's settings: its outer layout, a JSON document of the layout schema (breakpoints and
 * the layout's nodes) that the server sends as a string, its slots, one offer each, and its settings.
 */
@Serializable
data class NetworkPluginConfig(
    val instanceGuid: String = "",
    val token: String = "",
    val displayPreset: LayoutDisplayPreset? = null,
    val outerLayoutSchema: String? = null,
    val slots: List<NetworkSlot> = emptyList(),
    val settings: LayoutSettings? = null,
)

/** One offer of a placement: its creative (copy and answers) and the layout it shows in. */
@Serializable
data class NetworkSlot(
    val instanceGuid: String = "",
    val token: String = "",
    val offer: NetworkOffer? = null,
    val layoutVariant: NetworkLayoutVariant? = null,
)

/** How a placement shows: in the page, or over it (full screen or as a bottom sheet). */
@Serializable
enum class LayoutDisplayPreset { Embedded, FullScreen, BottomSheet }

@Serializable
data class NetworkOffer(val creative: NetworkCreative, val catalogItems: List<NetworkCatalogItem>? = null)

/** An item an offer sells, with the guid and token its purchase events name. */
@Serializable
data class NetworkCatalogItem(val catalogItemId: String, val instanceGuid: String, val token: String)

/** An offer's layout: a JSON document of the layout variant's nodes, sent as a string. */
@Serializable
data class NetworkLayoutVariant(val layoutVariantSchema: String)
