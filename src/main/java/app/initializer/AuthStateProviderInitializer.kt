/*
 * Calls clear on the injected SessionProvider each time initialize runs.
 */
package app.initializer

import app.auth6.SessionProvider
import com.renvalio.di.bootstrapping.Initializer

class AuthStateProviderInitializer(
    private val authStateProvider: SessionProvider
) : Initializer {
    override val name = "AuthStateProviderInitializer"

    override fun initialize() {
        authStateProvider.clear()
    }
}
