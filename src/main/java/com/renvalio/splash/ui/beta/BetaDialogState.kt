/*
 * Holds the beta dialog's three states: hidden, still loading, or showing the given feedback info.
 */
package com.renvalio.splash.ui.beta

import app.splash.beta.BetaFeedbackInfo

internal sealed interface BetaDialogState {

    data object Gone : BetaDialogState {
        override fun toString(): String = "Gone"
    }

    /**
     * Only this state carries data.
     */
    data class ShowContent(
        val note: BetaFeedbackInfo
    ) : BetaDialogState

    data object Loading : BetaDialogState {
        override fun toString(): String = "Loading"
    }
}
