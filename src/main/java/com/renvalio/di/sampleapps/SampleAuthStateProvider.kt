/*
 * Implements AuthStateProvider as a singleton whose answers come from settable lambdas. With no
 * override it reports logged out, returns the token "NOOP" and derives login from the flow.
 */
package com.renvalio.di.sampleapps

import auth.AuthState
import auth.AuthStateProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object SampleAuthStateProvider : AuthStateProvider {

    // Each override returns null to fall back to the default behaviour.
    var overrideAuthStateFlow = { null as MutableStateFlow<AuthState>? }

    var overrideAuthToken = { null as String? }

    var overrideIsUserLoggedIn = { null as Boolean? }

    /**
     * Without an override, each read builds a fresh flow, so authState stays LoggedOut.
     */
    override val authStateFlow: StateFlow<AuthState>
        get() = overrideAuthStateFlow.invoke() ?: MutableStateFlow(AuthState.LoggedOut)

    override val authState: AuthState
        get() = authStateFlow.value

    override suspend fun getAuthToken(): String = overrideAuthToken.invoke() ?: "NOOP"

    override fun initialise() = Unit

    override suspend fun sync() = Unit

    /**
     * A non-null override wins even when it contradicts authStateFlow.
     */
    override val isUserLoggedIn: Boolean
        get() =
            overrideIsUserLoggedIn.invoke() ?: (authStateFlow.value is AuthState.LoggedIn)
}
