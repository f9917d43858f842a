package app.help.events

import app.analytics.ScreenEvent
import tracking.SelfDescribing

/**
 * By default only the HELPCENTRE feature is attached. Passing a list replaces it entirely.
 */
data class HelpContactFormScreenEvent(
    private val eventContexts: List<SelfDescribing> = listOf(
        helpCentreFeature(),
    ),
) : ScreenEvent(name = "/help/contact-form", eventContexts = eventContexts)
