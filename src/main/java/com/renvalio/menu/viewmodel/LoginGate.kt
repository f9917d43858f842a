/*
 * Runs a callback once the user may act: test users get it at once with true, while everyone else
 * is sent to the login screen and gets it with false once the first logged-in state arrives.
 */
package com.renvalio.menu.viewmodel

import app.auth6.AuthState
import app.auth6.SessionProvider
import app.basket.events.GoToLoginScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.menu.mediator.MenuEventSource

class LoginGate(
    private val authStateProvider: SessionProvider,
    private val navigationMediator: MenuEventSource
) {
    private var loginJob: Job? = null

    fun loginRequired(scope: CoroutineScope, block: (Boolean) -> Unit) {
        if (authStateProvider.isTestUser()) {
            block(true)
            return
        }

        navigationMediator.sendEvent(GoToLoginScreenEvent)

        // Only one wait for the logged-in state runs at a time
        val shouldStartFlowBlock = loginJob?.isActive != true
        // While an earlier wait is still active, this call still sends the navigation event, but
        // its block is never run.
        if (shouldStartFlowBlock) {
            loginJob = scope.launch {
                authStateProvider.observeAuthState()
                    .first { it is AuthState.LoggedIn }

                block(false)
            }
        }
    }
}
