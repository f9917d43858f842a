/*
 * Builds a screen event with the path /help/section/, then the section id, then
 * sectionName.toSlug(); its contexts default to helpCentreFeature().
 */
package app.help.events

import tracking.ScreenEvent
import tracking.SelfDescribing

data class HelpCentreSectionScreenEvent(
    val sectionId: String,
    val sectionName: String,
    private val eventContexts: List<SelfDescribing> = listOf(helpCentreFeature())
) : ScreenEvent(
    path = "/help/section/${sectionId}/${sectionName.toSlug()}",
    contexts = eventContexts
)
