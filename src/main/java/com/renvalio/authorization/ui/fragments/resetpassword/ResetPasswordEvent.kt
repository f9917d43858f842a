/*
 * Two one-off navigation outcomes the reset-password fragment observes and routes.
 */
package com.renvalio.authorization.ui.fragments.resetpassword

sealed class ResetPasswordEvent {
    object ExpiredTokenEvent : ResetPasswordEvent()
    object SuccessEvent : ResetPasswordEvent()
}
