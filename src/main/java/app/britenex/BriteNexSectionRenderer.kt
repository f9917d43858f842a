/*
 * Adds the promotional section as one item in a lazy list. It looks up the "exclusive-offers"
 * entry in the screen content and decides whether to draw a divider from that entry's position. A
 * tap sends a BriteNexClick event through the EventDispatcher, but only when the entry's content
 * is a SerpDestination.
 */
package app.britenex

import androidx.compose.foundation.lazy.LazyListScope
import app.serp.SerpDestination
import rewards.britenex.BriteNexClick
import app.plus.UiState
import rewards3.EventDispatcher
import rewards3.ScreenRenderer
import app.linkify.UiText

class BriteNexSectionRenderer : ScreenRenderer {
    override fun LazyListScope.renderSection(
        state: UiState.Content,
        eventDispatcher: EventDispatcher
    ) {
        // When no entry matches, briteNex is null and indexOf returns -1. The divider is then
        // shown for any non-empty list, and tapping the card does nothing.
        val briteNex = state.content.firstOrNull { it.id == "exclusive-offers" }
        // The divider is shown unless this section is the last one
        val showDivider = state.content.indexOf(briteNex) != state.content.lastIndex
        addBriteNexSection(
            brandPlusName = state.brandPlusName,
            onClick = {
                (briteNex?.content as? SerpDestination)?.let { dispatchDestination(eventDispatcher, it) }
            },
            divider = showDivider,
        )
    }

    override fun LazyListScope.renderHeader(
        state: UiState.Initial
    ) {

    }

    fun LazyListScope.addBriteNexSection(
        brandPlusName: UiText,
        onClick: () -> Unit,
        divider: Boolean
    ) {
        item {
            BriteNexSectionPie2(
                brandPlusName = brandPlusName,
                onClick = onClick,
                showDivider = divider
            )
        }
    }

    /**
     * The destination is wrapped in a BriteNexClick event, and the dispatcher decides how to
     * navigate.
     */
    fun dispatchDestination(
        eventDispatcher: EventDispatcher,
        destination: SerpDestination
    ) {
        eventDispatcher.dispatch(
            BriteNexClick(
                destination = destination
            )
        )
    }
}
