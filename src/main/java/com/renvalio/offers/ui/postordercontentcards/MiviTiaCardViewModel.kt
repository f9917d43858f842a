/*
 * Loads one post-order offer card and reports its lifecycle to two analytics trackers. The card
 * arrives through a LiveData that calls the use case when it is first observed. UI events enter
 * through dispatchUiEvent, which sends each event type to its own handler. The load and visibility
 * handlers check and update one TrackingState, so each is reported at most once for each view
 * model instance. Clicks are reported on every event.
 */
package com.renvalio.offers.ui.postordercontentcards

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.logging3.logLazily
import app.offers.braze.PostOrderOffer
import evtevex.BrazeContentCardTracker
import evtevex.PostOrderBrazeLogger
import evtevex.PostOrderTrackingContext
import mivitia.MiviTiaCardClickedEvent
import mivitia.MiviTiaCardLoadedEvent
import mivitia.MiviTiaCardVisibleEvent
import mivitia.MiviTiaUseCase
import mivitia.MiviTiaCardType
import result.Result

class MiviTiaCardViewModel internal constructor(
    private val miviTiaUseCase: MiviTiaUseCase,
    private val cardAnalytics: BrazeContentCardTracker,
    private val postOrderBrazeLogger: PostOrderBrazeLogger
) : ViewModel(), () -> String by { "MiviTiaCardViewModel" } {

    // This is an immutable value that is replaced through copy, never changed in place. It lives
    // as long as the view model, so repeated events after the first are ignored.
    private var trackingState = TrackingState()

    // Only a success emits. An error is just logged, so observers never receive a value and the
    // card is never shown.
    val miviTiaCardData: LiveData<PostOrderOffer> = liveData {
        when (val result = miviTiaUseCase()) {
            is Result.Error<*> -> logLazily { "No Post Order Content Cards found" }
            is Result.Success<PostOrderOffer> -> emit(result.value)
        }
    }

    fun dispatchUiEvent(uiEvent: MiviTiaCardType) {
        when (uiEvent) {
            is MiviTiaCardLoadedEvent -> handleMiviTiaCardLoaded(uiEvent.trackingContext)
            is MiviTiaCardVisibleEvent -> handleMiviTiaCardVisible(
                uiEvent.miviTiaCard,
                uiEvent.screenName,
                uiEvent.trackingContext
            )

            is MiviTiaCardClickedEvent -> handleCardClick(
                uiEvent.miviTiaCard,
                uiEvent.screenName,
                uiEvent.trackingContext
            )
        }
    }

    private fun handleMiviTiaCardVisible(
        miviTiaCard: PostOrderOffer,
        screenName: String,
        postOrderTrackingContext: PostOrderTrackingContext?
    ) {
        // Later visible events return here, so each tracker records exactly one impression.
        if (trackingState.impressed) return
        // The flag is set before the tracker calls. If a tracker throws, the impression still
        // counts as already reported.
        trackingState = trackingState.copy(impressed = true)

        cardAnalytics.trackView(
            customCard = miviTiaCard,
            screen = screenName
        )

        postOrderBrazeLogger.trackImpression(
            miviTiaCard = miviTiaCard,
            trackingContext = postOrderTrackingContext
        )
    }

    private fun handleMiviTiaCardLoaded(postOrderTrackingContext: PostOrderTrackingContext?) {
        // A null context leaves loaded false, so a later load event that carries a context can
        // still be reported.
        if (!trackingState.loaded && postOrderTrackingContext != null) {
            trackingState = trackingState.copy(loaded = true)

            // The count is fixed at 1 because this view model handles a single card.
            postOrderBrazeLogger.trackMultiCardLoad(
                cardsCount = 1,
                trackingContext = postOrderTrackingContext
            )
        }
    }

    private fun handleCardClick(
        miviTiaCard: PostOrderOffer,
        screenName: String,
        postOrderTrackingContext: PostOrderTrackingContext?
    ) {
        // There is no guard here, so every click is sent to both trackers.
        cardAnalytics.trackClick(miviTiaCard, screenName)

        postOrderBrazeLogger.trackSelect(
            miviTiaCard = miviTiaCard,
            trackingContext = postOrderTrackingContext
        )
    }
}
