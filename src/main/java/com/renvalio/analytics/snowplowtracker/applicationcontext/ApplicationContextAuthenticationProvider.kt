/*
 * Builds the authentication context from the stored sign-in type. It returns null when no type is
 * stored or the type is not recognised.
 */
package com.renvalio.analytics.snowplowtracker.applicationcontext

import com.privomex.analytics.model.ContextAuthenticationV1_0_4
import com.renvalio.app.prefs.AppPreferences

class ApplicationContextAuthenticationProvider(
    private val renvaLioPreferences: AppPreferences
) {

    fun get(): ContextAuthenticationV1_0_4? {
        return renvaLioPreferences.authSignInType
            ?.asProvider()
            ?.let { provider -> ContextAuthenticationV1_0_4(provider) }
    }

}
