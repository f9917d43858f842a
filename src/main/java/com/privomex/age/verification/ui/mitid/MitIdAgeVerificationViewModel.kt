/*
 * Drives the MitID consent screen. uiState starts at ProceedToConsent and takes each state emitted
 * by the use case's flows. consentAndFetchUrl records a consent tracking event and then collects
 * the redirect-URL flow, while submitVerificationCode collects the code-exchange flow. Both run in
 * viewModelScope, so collection stops when the view model is cleared.
 */
package com.privomex.age.verification.ui.mitid

import ageverification.AgeVerificationTrackingData
import age.verification.mitid.MitIdAgeVerificationUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import consent3.AgeVerificationTracker
import consent3.ConsentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MitIdAgeVerificationViewModel(
    private val mitIdAgeVerificationUseCase: MitIdAgeVerificationUseCase,
    private val ageVerificationTracker: AgeVerificationTracker,
    private val ageVerificationTrackingData: AgeVerificationTrackingData?
) : ViewModel() {

    interface ViewModelFactory {
        fun create(ageVerificationTrackingData: AgeVerificationTrackingData): MitIdAgeVerificationViewModel
    }

    private val _uiState =
        MutableStateFlow<MitIdAgeVerificationState>(MitIdAgeVerificationState.ProceedToConsent)
    val uiState = _uiState.asStateFlow()

    private fun trackConsentClicked() {
        // When tracking data is null, no consent event is sent; the provider is always Criipto.
        val consent = ageVerificationTrackingData?.run {
            ConsentData.Consent(
                partnerId,
                basketId,
                basketTotal,
                deliveryFee,
                serviceFee,
                ConsentData.Consent.ConsentProvider.Criipto
            )
        }

        consent?.let(ageVerificationTracker::trackConsent)
    }

    fun consentAndFetchUrl() {
        viewModelScope.launch {
            // Tracking is called before collection starts, so the event is recorded even if the
            // fetch later fails.
            trackConsentClicked()

            // Each emitted state replaces the previous one, so observers see only the latest
            // state.
            mitIdAgeVerificationUseCase.consentAndFetchRedirectUrl().collect { state ->
                _uiState.value = state
            }
        }
    }

    fun submitVerificationCode(code: String) {
        viewModelScope.launch {
            mitIdAgeVerificationUseCase.verifyExchangeCode(code).collect { state ->
                _uiState.value = state
            }
        }
    }
}
