/*
 * Which flow led to MFA; MfaRequiredExtra parcels it by constant name.
 */
package com.renvalio.authorization.ui.fragments.mfa

internal enum class MfaOrigin {
    PASSWORDLESS, PASSWORD, CREATE_ACCOUNT
}
