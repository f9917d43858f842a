/*
 * Drives the free-delivery management screen: dispatch turns UI events into status loading,
 * reloading, help navigation and membership cancellation. Persistent screen data goes through the
 * state flow, which starts as Loading and is replaced by the status mapped through toUiState.
 * One-off effects, namely dialog stage changes and navigation, go through the events flow.
 * Cancelling needs the state to be Active: success swaps it for Inactive, and repeated recoverable
 * failures count toward a limit that then shows a contact-us link.
 */
package com.privomex.freedelivery.management.ui

import app.analytics.retention.RetentionAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import membership.repository.CancellationError
import app.otp.OtpType
import plus.display.PlusVariantLabelBuilder
import result.Result as Result2
import result.isSuccess
import app.freedelivery.usecase.FreeDeliveryMembershipStatusUseCase
import app.freedelivery.usecase.FreeDeliveryThresholdFormatter
import app.freedelivery.usecase.MembershipLookupUseCase
import app.freedelivery.usecase.TermsUrlProvider
import java.time.LocalDateTime
import com.privomex.freedelivery.management.ui.CancellationEvent2 as UiEvent
import com.privomex.freedelivery.management.ui.CancellationUiState as UiState

internal class FreeDeliveryManagementViewModel(
    private val analytics: RetentionAnalytics,
    private val statusUseCase: FreeDeliveryMembershipStatusUseCase,
    private val cancellationUseCase: MembershipLookupUseCase,
    private val showCancellationFaqForInactive: Boolean,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder,
    private val minOrderValueUseCase: FreeDeliveryThresholdFormatter,
    private val termsUrlUseCase: TermsUrlProvider,
    private val helpPageDestinationConfig: FreeDeliveryBenefitsConfig,
    private val now: () -> LocalDateTime,
) : ViewModel() {
    /**
     * Reads the FAQ flag once from DeliveryCountryFlags and uses the system clock. The primary
     * constructor takes the clock as a function, so cancellation dates and status mapping use
     * whichever source is passed.
     */
    constructor(
        analytics: RetentionAnalytics,
        statusUseCase: FreeDeliveryMembershipStatusUseCase,
        cancellationUseCase: MembershipLookupUseCase,
        cancellationFaqConfiguration: DeliveryCountryFlags,
        brandNameUseCase: PlusVariantLabelBuilder,
        minOrderValueUseCase: FreeDeliveryThresholdFormatter,
        termsUrlUseCase: TermsUrlProvider,
        helpPageDestinationConfig: FreeDeliveryBenefitsConfig,
    ) : this(
        analytics,
        statusUseCase,
        cancellationUseCase,
        cancellationFaqConfiguration.get(),
        brandNameUseCase,
        minOrderValueUseCase,
        termsUrlUseCase,
        helpPageDestinationConfig,
        { LocalDateTime.now() },
    )

    private val _state =
        MutableStateFlow<UiState>(
            UiState.Loading(
                brandPlusName = brandPlusNameUseCase.variantWithPlus,
                termsUrl = termsUrlUseCase.termsUrl,
            ),
        )
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * No replay or buffer: an effect emitted while nothing collects is dropped, and with
     * collectors emit suspends until each has taken it.
     */
    private val _events = MutableSharedFlow<CancellationEffect>()
    val events = _events.asSharedFlow()

    /**
     * Failed-or-pending attempts within one showing of the cancellation modal.
     */
    private var cancellationAttemptsNum = 0

    fun dispatch(event: UiEvent) {
        when (event) {
            UiEvent.Initialise -> loadStatus()
            UiEvent.OpenHelp -> openHelp()
            UiEvent.Reload -> reload()
            UiEvent.CancellationModalShown -> {
                // Each opening of the modal starts with a fresh attempt budget.
                cancellationAttemptsNum = 0
                cancellationModalShown()
            }

            UiEvent.CancellationRequested -> {
                // Counted before the request, so the limit check sees this attempt: the first
                // recoverable failure (1) gives UnsuccessfulCancelling and the second (2) gives
                // UnsuccessfulCancellingMaxAttempts.
                cancellationAttemptsNum++
                logCancellation()
                cancelMembership()
            }

            is UiEvent.FaqSectionExpanded -> logFaqSectionExpanded(event.faqSection)
        }
    }

    private fun cancelMembership() {
        // The cast throws if the screen is not Active, so this may only be dispatched from the
        // Active state. The snapshot is taken before launching.
        val currentState = state.value as UiState.Active
        val membershipId = currentState.membershipId
        viewModelScope.launch {
            _events.emit(CancellationEffect.StateChanged(CancellationEvent.Cancelling))

            // The result of this call alone decides which of the three outcomes below follows.
            val result = cancellationUseCase.fetchMembership(membershipId)
            if (result.isSuccess()) {
                _state.emit(
                    UiState.Inactive(
                        brandPlusName = brandPlusNameUseCase.variantWithPlus,
                        termsUrl = termsUrlUseCase.termsUrl,
                        minOrderValue = minOrderValueUseCase.formatThreshold(),
                        cancellationRequestDate = now(),
                        cancellationFaqVisible = showCancellationFaqForInactive,
                    ),
                )
                _events.emit(CancellationEffect.StateChanged(CancellationEvent.SuccessfulCancelling))
            } else if (result.isRecoverable()) {
                if (cancellationAttemptsNum >= CANCELLATION_REQUEST_MAX_ATTEMPTS) {
                    // Writes a copy of the snapshot taken before the request, not of whatever the
                    // state holds at this moment.
                    _state.update { currentState.copy(showContactUsLink = true) }
                    _events.emit(CancellationEffect.StateChanged(CancellationEvent.UnsuccessfulCancellingMaxAttempts))
                } else {
                    _events.emit(CancellationEffect.StateChanged(CancellationEvent.UnsuccessfulCancelling))
                }
            } else {
                // Non-recoverable errors just close the dialog and leave the state unchanged.
                _events.emit(CancellationEffect.StateChanged(CancellationEvent.Closed))
            }
        }
    }

    private fun cancellationModalShown() {
        viewModelScope.launch {
            _events.emit(CancellationEffect.StateChanged(CancellationEvent.Opened))
        }
    }

    /**
     * Success is never recoverable; an error is recoverable only when its CancellationError says
     * so.
     */
    private fun Result2<CancellationError, Unit>.isRecoverable(): Boolean =
        this is Result2.Error && value.recoverable

    private fun loadStatus(onError: (() -> Unit)? = null) {
        // Runs synchronously before the launch, so reload shows Loading at once, before the status
        // call returns.
        onError?.invoke()
        viewModelScope.launch {
            val freeDeliveryState = statusUseCase()
            _state.value = freeDeliveryState.toUiState(
                brandPlusName = brandPlusNameUseCase.variantWithPlus,
                termsUrl = termsUrlUseCase.termsUrl,
                minOrderValue = minOrderValueUseCase.formatThreshold(),
                showCancellationForInactive = showCancellationFaqForInactive,
                now = now(),
            )

            // Only the initial load, which passes no hook, logs a screen view; reloads never do.
            onError ?: logScreenView()
        }
    }

    private fun logCancellation() {
        analytics.trackOtpCancelled()
    }

    private fun logFaqSectionExpanded(faq: OtpType) {
        analytics.trackFaqSelected(faq.value)
    }

    private fun logScreenView() {
        val state = state.value
        // Loading and any other states are not counted as a view.
        if (state is UiState.Active || state is UiState.Inactive) {
            analytics.trackOtpManagementViewed()
        }
    }

    private fun openHelp() {
        viewModelScope.launch {
            _events.emit(CancellationEffect.NavigateTo(helpPageDestinationConfig.get()))
        }
    }

    private fun reload() {
        loadStatus {
            _state.value = UiState.Loading(
                brandPlusName = brandPlusNameUseCase.variantWithPlus,
                termsUrl = termsUrlUseCase.termsUrl,
            )
        }
    }

    companion object {
        /**
         * Compared with the counter after it has been incremented, so two failed requests in one
         * modal showing reach the limit.
         */
        const val CANCELLATION_REQUEST_MAX_ATTEMPTS = 2
    }
}
