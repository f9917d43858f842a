/*
 * Screen event for the fixed path /help/other-questions; its contexts default to a single
 * helpCentreFeature() entry.
 */
package app.help.events

import tracking.ScreenEvent
import tracking.SelfDescribing

data class HelpCentreFaqListScreenEvent(
    private val eventContexts: List<SelfDescribing> = listOf(helpCentreFeature())
) : ScreenEvent(
    path = "/help/other-questions",
    contexts = eventContexts
)
