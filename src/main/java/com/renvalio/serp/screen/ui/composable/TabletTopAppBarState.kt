/*
 * Holds, as one immutable value, what a tablet top app bar shows: delivery toggle, verticals, dish
 * search text and suggestions flag, address, location tooltip, placeholder and scheduled time
 * text.
 */
package com.renvalio.serp.screen.ui.composable

import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import app.display.DisplayVertical
import app.display.TextContent
import functional.types.Option2
import app.linkify.UiText

/**
 * Being a data class, it compares by value and offers copy, so one field is changed by copying the
 * whole state.
 */
internal data class TabletTopAppBarState(
    val isDeliveryToggleSelected: Boolean,
    val verticals: List<DisplayVertical>,
    val dishSearchQuery: String,
    val dishSearchSuggestionsActivated: Boolean,
    val dishSearchUserInput: String,
    val searchAddress: String,
    val selectedLocationTooltipType: Option2<ProximityWarningAction>,
    val alternativeSearchLocationForTooltipCta: RecentSearch?,
    val smartSearchPlaceholder: TextContent,
    val selectedScheduledDateTime: UiText
)
