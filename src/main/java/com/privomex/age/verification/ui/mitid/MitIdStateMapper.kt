/*
 * Converts domain age-verification errors into MitID UI states: each of the three known failure
 * types gets its own state, and any other subtype becomes UnknownError.
 */
package com.privomex.age.verification.ui.mitid

import age.verification.AgeVerificationError

internal fun AgeVerificationError.toUiState(): MitIdAgeVerificationState = when (this) {
    is AgeVerificationError.ConsentFailureError -> MitIdAgeVerificationState.ConsentError
    is AgeVerificationError.RedirectUrlFetchFailureError -> MitIdAgeVerificationState.FetchUrlError
    is AgeVerificationError.CodeExchangeFailedError -> MitIdAgeVerificationState.ExchangeCodeError
    else -> MitIdAgeVerificationState.UnknownError
}
