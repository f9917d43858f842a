/*
 * Events the expired-link screen emits; navigation carries an optional email.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired

sealed class ResetPasswordExpiredEvent {
    data class NavigateToResetPassword(val email: String?) : ResetPasswordExpiredEvent()
}
