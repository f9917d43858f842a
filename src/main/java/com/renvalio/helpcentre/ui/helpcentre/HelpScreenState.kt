/*
 * Defines the states a help screen can be in: failed with an FAQ error, loading, or loaded with
 * help data and FAQ sections.
 */
package com.renvalio.helpcentre.ui.helpcentre

import app.help.display.DisplayFaqSection
import app.help.display.DisplayHelpData
import errors.FaqError
import kotlinx.collections.immutable.ImmutableList
import app.orders.DisplayOrderData

sealed class HelpScreenState {
    data class Error(val cause: FaqError) : HelpScreenState()

    data object Loading : HelpScreenState()

    /**
     * The order data is nullable, so a loaded screen can have no order to show.
     */
    data class LoadedState(
        val displayHelpData: DisplayHelpData,
        val orderData: DisplayOrderData?,
        val sectionList: ImmutableList<DisplayFaqSection>
    ) : HelpScreenState()
}
