/*
 * Sealed progress-bar state with two cases: InProgress, whose progress the caller sets, and
 * Completed, which is always full.
 */
package app.basket.display

import app.linkify.UiText

sealed interface ProgressBarState {
    val progressBarType: ProgressBarType
    val description: UiText
    val progress: Float
    val startIcon: OfferIcon?
    val endIcon: OfferIcon?
    val analyticsMetadata: OfferItem?

    data class InProgress(
        override val progressBarType: ProgressBarType,
        override val description: UiText,
        override val progress: Float,
        override val startIcon: OfferIcon? = null,
        override val endIcon: OfferIcon? = null,
        override val analyticsMetadata: OfferItem? = null,
        val dynamicCopy: InProgressStateCopy? = null,
    ) : ProgressBarState

    data class Completed(
        override val progressBarType: ProgressBarType,
        override val description: UiText,
        override val startIcon: OfferIcon? = null,
        override val endIcon: OfferIcon? = null,
        override val analyticsMetadata: OfferItem? = null,
    ) : ProgressBarState {
        /**
         * Completed fixes progress at 1.0f, so it cannot be built part-filled; since this is not a
         * constructor property, equals and copy ignore it.
         */
        override val progress: Float = 1.0f
    }
}
