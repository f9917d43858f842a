/*
 * Drives a gift-redemption screen: load fetches invite details with the session's test-user flag
 * and replaces the initial loading state, while redeemGift marks an action in progress, calls the
 * repository, then either sets a failure flag or refreshes the session and sends a one-off success
 * effect. Screen state flows through uiState; one-shot effects travel separately through events.
 */
package com.privomex.plus.gifting.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.SessionProvider
import app.gifting.GiftingRepository
import app.gifting2.mapLoadingState
import app.gifting2.mapToContentState
import app.brirotix.rewards.GiftRedemptionSelectEvent
import app.brirotix.rewards.GiftRedemptionSignInSelectEvent
import app.brirotix.rewards.GiftRedemptionSuccessEvent
import app.redemption.RedeemEffect
import app.redemption.RedeemUiState
import app.redemption.RedeemUiState.Success
import com.renvalio.analytics.snowplowtracker.context.ScreenViewEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import plus.display.PlusVariantLabelBuilder
import result.Result as Result2

class PlusGiftingViewModel(
    private val eventTracker: JetEventTracker,
    private val giftingRepository: GiftingRepository,
    private val authStateProvider: SessionProvider,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder,
) : ViewModel() {

    /**
     * Starts as a Success with isLoading true, so the screen has a loading state before load
     * finishes and the casts in redeemGift meet a Success.
     */
    private val _uiState: MutableStateFlow<RedeemUiState> = MutableStateFlow(
        Success(
            iconId = "brirotix-house",
            isLoading = true,
        ),
    )
    val uiState: StateFlow<RedeemUiState> = _uiState.asStateFlow()

    /**
     * Unlimited capacity: effects sent while no collector is waiting are held until one
     * collects them.
     */
    private val _events = Channel<RedeemEffect>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each effect to a single collector, so an effect is consumed once rather
     * than replayed to every observer.
     */
    val events = _events.receiveAsFlow()

    /**
     * Each call launches a new coroutine in viewModelScope, so the work is cancelled when the view
     * model is cleared.
     */
    fun load(giftingState: String) = viewModelScope.launch {
        val testUser = authStateProvider.isTestUser()

        // An Error is mapped with mapLoadingState; only a Success logs the screen view and maps
        // the details with the plus-variant label.
        val newState = when (val result = giftingRepository.getGiftingInviteDetails(giftingState, testUser)) {
            is Result2.Error -> result.value.mapLoadingState()
            is Result2.Success -> {
                eventTracker.trackEvent(
                    ScreenViewEvent(
                        screenName = "briroTixGift",
                        team = Team.Visibility,
                    ),
                )
                result.value.mapToContentState(
                    brandPlusNameUseCase.variantWithPlus,
                )
            }
        }
        _uiState.value = newState
    }

    fun redeemGift(giftingState: String) {
        // Set synchronously before the coroutine starts, so the progress flag shows at once.
        _uiState.update { (it as Success).copy(isActionInProgress = true) }
        eventTracker.trackEvent(GiftRedemptionSelectEvent())
        viewModelScope.launch {
            when (giftingRepository.redeemPlusGift(giftingState)) {
                is Result2.Error -> {
                    // Setting the failure flag and clearing the progress flag happen in one
                    // update, so no state has both unset mid-way.
                    _uiState.update { (it as Success).copy(isFailedRedemption = true, isActionInProgress = false) }
                }
                is Result2.Success -> {
                    authStateProvider.refresh()
                    // With unlimited capacity, trySend is not refused for lack of room, so the
                    // effect is queued even if nothing is collecting yet.
                    _events.trySend(RedeemEffect.OpenRedeemSuccessModalBottomSheet)
                    _uiState.update { (it as Success).copy(isActionInProgress = false) }
                    eventTracker.trackEvent(GiftRedemptionSuccessEvent())
                }
            }
        }
    }

    fun trackSignInProcess() {
        eventTracker.trackEvent(GiftRedemptionSignInSelectEvent())
    }
}
