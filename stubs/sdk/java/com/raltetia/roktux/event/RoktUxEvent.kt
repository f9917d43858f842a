package com.raltetia.roktux.event

import com.raltetia.modelmapper.uimodel.OpenLinks
import kotlinx.serialization.Serializable

/*
 * The ads SDK's layout events: what a layout's view model tells the SDK ([RoktUxEvent]) and the
 * signals it sends to the ad server ([RoktPlatformEvent]). Only the members the project's callers
 * use.
 */

/** What happened to a shown layout, for the SDK and the partner. */
sealed class RoktUxEvent {
    /** The customer closed the layout [layoutId]. */
    data class LayoutClosed(val layoutId: String) : RoktUxEvent()

    /** The customer went through all the offers of the layout [layoutId]. */
    data class LayoutCompleted(val layoutId: String) : RoktUxEvent()

    /** The layout could not be shown. */
    data class LayoutFailure(val layoutId: String? = null) : RoktUxEvent()

    /** The layout [layoutId] is shown and can be used. */
    data class LayoutInteractive(val layoutId: String) : RoktUxEvent()

    /** The customer took an offer of the layout [layoutId]. */
    data class PositiveEngagement(val layoutId: String) : RoktUxEvent()

    /** The customer tapped the link [url] ([id]) of the layout [layoutId], to open as [type] says. */
    data class OpenUrl(
        val url: String,
        val id: String,
        val layoutId: String,
        val type: OpenLinks,
        val onClose: (String) -> Unit,
        val onError: (String, Throwable) -> Unit,
    ) : RoktUxEvent()
}

/** The signals a layout sends to the ad server. */
enum class EventType { SignalImpression, SignalDismissal, SignalSdkDiagnostic, FirstPositiveEngagement }

/** One signal of a layout, about [parentGuid] (the offer or placement), with its [eventData]. */
@Serializable
data class RoktPlatformEvent(
    val eventType: EventType,
    val sessionId: String,
    val parentGuid: String,
    val pageInstanceGuid: String = "",
    val eventData: Map<String, String>? = null,
)
