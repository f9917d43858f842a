/*
 * Events the flow activity passes to its result listeners: a start signal, an error carrying
 * AgeVerificationError, or a pass carrying an exchange code.
 */
package com.privomex.age.verification.ui

import ageverification.AgeVerificationError

internal sealed interface AuthenticationEvent {
    data object StartAuthentication : AuthenticationEvent
    data class AuthenticationError(val error: AgeVerificationError) : AuthenticationEvent
    data class AuthenticationPassed(val exchangeCode: String) : AuthenticationEvent
}
