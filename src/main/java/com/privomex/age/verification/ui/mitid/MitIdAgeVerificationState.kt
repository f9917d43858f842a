/*
 * Lists the UI states of the MitID age check: loading, a fetched redirect URL, moving on to
 * consent, the final verified flag, and four separate kinds of failure.
 */
package com.privomex.age.verification.ui.mitid

sealed interface MitIdAgeVerificationState {
    data class RedirectFetched(val url: String) : MitIdAgeVerificationState
    data class VerificationFinished(val isVerified: Boolean) : MitIdAgeVerificationState
    data object ProceedToConsent : MitIdAgeVerificationState
    data object Loading : MitIdAgeVerificationState
    data object FetchUrlError : MitIdAgeVerificationState
    data object ConsentError : MitIdAgeVerificationState
    data object ExchangeCodeError : MitIdAgeVerificationState
    data object UnknownError : MitIdAgeVerificationState
}
