/*
 * Turns promo-card events into tracking calls, modal changes and deeplink navigation. handleEvent
 * ignores any event that is not a BrazePromoEvent. For the rest, it finds cards in the current
 * UiState through getContentCards, which only looks at the section with id "content-cards" in a
 * Content state. Tracking that needs a card therefore does nothing when that section is not
 * loaded.
 */
package com.privomex.brazepromotions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.plus.PlusNavigationEvent
import app.plus.RewardsEvent
import app.plus.UiState
import app.plus.dismissModal
import app.plus.showModal
import promotions.BrazePromoEventAction
import promotions.BrazePromotionsTracker
import rewards3.EventHandler

/**
 * Handles events of the Braze promo cards.
 *
 * This class is responsible for:
 * - Tracking card impressions and clicks
 * - Showing and dismissing the promo modal
 * - Launching card deeplinks
 *
 * @property brazePromoCardLogging Tracker for promo card impressions and clicks
 */
class BrazePromoEventHandler(private val brazePromoCardLogging: BrazePromotionsTracker) : EventHandler {
  override fun initialize(
    scope: CoroutineScope,
    state: MutableStateFlow<UiState>,
    navigation: MutableSharedFlow<PlusNavigationEvent>,
  ) {
    super.initialize(scope, state, navigation)
  }


  override fun CoroutineScope.handleEvent(
    event: RewardsEvent,
    state: MutableStateFlow<UiState>,
    navigation: MutableSharedFlow<PlusNavigationEvent>,
    reload: () -> Unit
  ) {
    if (event is BrazePromoEvent) {
      when (event) {
        is BrazePromoViewed -> {
          // Iterates the loaded cards rather than cardIds, so ids with no matching card are
          // skipped and a repeated id is tracked once per card.
          getContentCards(state.value)
            .filter { it.id in event.cardIds }
            .forEach { brazePromoCardLogging.trackImpression(it) }


        }


        is PromotionCardClicked -> {
          // A card with a modal opens it and logs an impression with the flag set to true. A card
          // without one launches its own deeplink instead.
          event.card.modal?.let {
            state.showModal(BrazePromoModal(it))
            brazePromoCardLogging.trackImpression(event.card, true)
          } ?: run {
            // emit suspends, so it runs in a coroutine launched in this scope.
            launch {
              navigation.emit(PlusNavigationEvent.LaunchDeeplink(event.card.deeplink))
            }
          }
          // The card click is logged whether the modal opened or the deeplink was launched.
          brazePromoCardLogging.trackClick(event.card, BrazePromoEventAction.CARD_CLICK, false)
        }

        is BrazePromoModalCopyCodeClick -> {
          findCardById(state.value, event.cardId)?.let {
            brazePromoCardLogging.trackClick(it, BrazePromoEventAction.PRIMARY_CTA, true)

          }
        }

        is DisplayCardInnerElementsClick -> {

          launch {
            navigation.emit(PlusNavigationEvent.LaunchDeeplink(event.destination))
          }
          // The modal is dismissed whether or not the card is found below.
          state.dismissModal()
          // This local shadows the flow parameter, so the lookup uses the state read after the
          // dismissal.
          val state = state.value
          findCardById(state, event.cardId)?.let {
            brazePromoCardLogging.trackClick(it, event.actionType, true)
          }

        }

        PromotionModalClosed -> {
          state.dismissModal()
        }
      }
    }
  }


  /**
   * Returns an empty list for a non-Content state, a missing section, or a section of another
   * type.
   */
  private fun getContentCards(state: UiState): List<PromoCard> =
    when (state) {
      is UiState.Content -> state.content
        ?.firstOrNull { it.id == "content-cards" }
        ?.let { it as? BrazePromoDisplaySection }
        ?.content
        .orEmpty()
      else -> emptyList()
    }


  private fun findCardById(state: UiState, id: String): PromoCard? = getContentCards(state).firstOrNull { it.id == id }


}
