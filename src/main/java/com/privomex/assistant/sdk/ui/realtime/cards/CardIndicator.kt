/*
 * Sealed set of card indicators: a progress state, a badge state, or none. Because the set is
 * closed, a `when` over it can cover every case without an else branch.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import com.privomex.assistant.sdk.ui.realtime.BadgeState
import com.privomex.assistant.sdk.ui.realtime.ProgressState

internal sealed class CardIndicator {
    data class Progress(
        val state: ProgressState,
    ) : CardIndicator()

    data class Badge(
        val state: BadgeState,
    ) : CardIndicator()

    data object None : CardIndicator()
}
