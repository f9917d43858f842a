/*
 * Screen-view event for the help contact form, carrying the help-centre feature context by
 * default.
 */
package app.help.events

import tracking.ScreenEvent
import tracking.SelfDescribing

data class HelpContactFormScreenEvent(
    private val eventContexts: List<SelfDescribing> = listOf(
        helpCentreFeature(),
    ),
) : ScreenEvent(path = "/help/contact-form", contexts = eventContexts)
