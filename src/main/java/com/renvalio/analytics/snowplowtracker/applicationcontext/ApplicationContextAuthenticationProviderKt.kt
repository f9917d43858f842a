/*
 * Maps stored sign-in type strings to authentication providers. Matching is exact and
 * case-sensitive, so any other string yields null.
 */
package com.renvalio.analytics.snowplowtracker.applicationcontext

import com.privomex.analytics.model.ContextAuthenticationV1_0_4
import com.privomex.analytics.model.ContextAuthenticationV1_0_4.Provider

private const val PASSWORDLESS_EMAIL = "passwordless_email"
private const val GOOGLE = "google"
private const val FACEBOOK = "facebook"
private const val EMAIL_WITH_PASSWORD = "pwd"

internal fun String.asProvider(): ContextAuthenticationV1_0_4.Provider? {
    // A null result here makes the authentication provider return no context at all, rather than a
    // context with an empty provider.
    return when (this) {
        EMAIL_WITH_PASSWORD -> Provider.EMAIL
        FACEBOOK -> Provider.FACEBOOK
        GOOGLE -> Provider.GOOGLE
        PASSWORDLESS_EMAIL -> Provider.PASSWORDLESSEMAIL
        else -> null
    }
}
