/*
 * Turns a basket progress-bar state and the basket sync status into a ProgressBarUiModel, or null
 * when there is no state. Each call first asks syncTracker whether animation is allowed. It then
 * records the new state, but only when the sync has completed. The tracker therefore carries state
 * from one call to the next on the same instance.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.isFreeItem
import app.basket.display.ProgressBarHolder
import app.basket.display.ProgressBarState
import app.basket.display.ProgressBarType
import app.basket.display.ProgressBarUiModel
import app.basket.events.SyncState

class BasketProgressBarMapper {
    private val syncTracker = ProgressBarHolder()

    /**
     * An offer progress bar may animate only once its offer is redeemed; every other bar type
     * passes this check.
     */
    private fun isProgressBarAllowed(
        progressBarType: ProgressBarType
    ): Boolean {
        return if (progressBarType is ProgressBarType.OfferProgress) {
            progressBarType.isOfferRedeemed
        } else {
            true
        }
    }


    fun buildProgressBarState(
        state: ProgressBarState?,
        basketSync: SyncState,
        shouldShowProgressBar: Boolean = true,
        canShowProgressBarAnimation: Boolean = true,
        strikeThroughAnimationShowing: Boolean = false,
    ): ProgressBarUiModel? {
        val isSyncCompleted = basketSync is SyncState.SyncComplete

        // Even a null state is recorded on a completed sync, so the tracker is updated with the
        // absence of a bar.
        return if (state == null) {
            recordStateIfSynced(
                null,
                isSyncCompleted,
            )
            null
        } else {
            val canAnimateProgressBar = canAnimateProgressBar(
                state = state,
                isBasketSyncCompleted = isSyncCompleted,
                canShowProgressBarAnimation = canShowProgressBarAnimation,
            )
            // When animation is allowed, exactly one effect plays: the price strike-through if
            // that animation is showing, otherwise confetti; when it is not allowed, neither
            // plays.
            val shouldShowConfetti = canAnimateProgressBar && !strikeThroughAnimationShowing
            val shouldShowPriceStrikeThrough = canAnimateProgressBar && strikeThroughAnimationShowing
            val shouldDisplayProgressBar = shouldDisplayProgressBar(state, shouldShowProgressBar)
            // isStateVisible is false only for a completed state whose isFreeItem() is true.
            val uiModel = ProgressBarUiModel(
                state = state,
                shouldShowConfetti = shouldShowConfetti,
                shouldShowPriceStrikeThrough = shouldShowPriceStrikeThrough,
                shouldShowProgressBar = shouldDisplayProgressBar,
                isStateVisible = state !is ProgressBarState.Completed || !state.isFreeItem(),
            )
            // Recording happens after canAnimateProgressBar, so the animation check reads the
            // tracker as it was before this call.
            recordStateIfSynced(state, isSyncCompleted)
            uiModel
        }
    }

    // Animates only a completed progress bar, once the basket sync has completed and the tracker allows it.
    private fun canAnimateProgressBar(
        state: ProgressBarState,
        isBasketSyncCompleted: Boolean,
        canShowProgressBarAnimation: Boolean,
    ): Boolean =
        syncTracker.isActionable() &&
                (state is ProgressBarState.Completed) &&
                isBasketSyncCompleted && canShowProgressBarAnimation &&
                isProgressBarAllowed(progressBarType = state.progressBarType)


    /**
     * Only a completed top-up bar follows shouldShowProgressBar; in-progress bars and other
     * completed types always show.
     */
    private fun shouldDisplayProgressBar(
        state: ProgressBarState,
        shouldShowProgressBar: Boolean,
    ): Boolean =
        when (state) {
            is ProgressBarState.Completed -> {
                when (state.progressBarType) {
                    is ProgressBarType.TopUpProgress -> shouldShowProgressBar
                    else -> true
                }
            }

            is ProgressBarState.InProgress -> true
        }


    private fun recordStateIfSynced(
        state: ProgressBarState?,
        isSyncCompleted: Boolean,
    ) {
        if (isSyncCompleted) syncTracker.updateState(state)
    }
}
