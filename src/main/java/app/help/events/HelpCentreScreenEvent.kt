/*
 * Screen event for the fixed /help path; its contexts default to helpCentreFeature() alone.
 */
package app.help.events

import tracking.ScreenEvent
import tracking.SelfDescribing

data class HelpCentreScreenEvent(
    private val eventContexts: List<SelfDescribing> = listOf(helpCentreFeature())
) : ScreenEvent(
    path = "/help",
    contexts = eventContexts
)
