/*
 * Sealed set of analytics events raised by the MFA screens. MfaTracker.track dispatches on the
 * subtype in a when, so each new case needs a matching branch there.
 */
package com.renvalio.authorization.ui.fragments.mfa

import analytics.accounts.events.PasswordlessErrorCode
import analytics.accounts.events.VerificationChannel

internal sealed class MfaEvent {
    object ScreenView: MfaEvent()
    data class LoginSuccess(
        val conversationId: String?,
        val email: String
    ): MfaEvent()

    data class PasswordlessSubmit(
        val emailHash: String?,
        val otpType: VerificationChannel
    ): MfaEvent()

    data class PasswordlessScreenView(
        val otpType: VerificationChannel
    ): MfaEvent()

    data class PasswordlessSuccess(
        val otpType: VerificationChannel
    ): MfaEvent()

    /**
     * MfaTracker's five OTP error helpers build this case, each with a fixed
     * PasswordlessErrorCode.
     */
    data class PasswordlessError(
        val otpType: VerificationChannel,
        val errorType: PasswordlessErrorCode
    ) : MfaEvent()

    // belong to the new form framework
    object GenericError: MfaEvent()
    object NetworkError: MfaEvent()
    object FormSubmit: MfaEvent()
    object FormSuccess: MfaEvent()
}
