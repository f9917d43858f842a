package app.help.events

import tracking.ScreenEvent
import tracking.SelfDescribing

/**
 * The screen view of a help flow step, under the screen name its step's analytics data gives.
 */
data class ScreenViewEvent(
    val screenName: String,
    private val eventContexts: List<SelfDescribing> = listOf(helpCentreFeature())
) : ScreenEvent(
    path = screenName,
    contexts = eventContexts
)
