/*
 * Keeps a Boolean state flow that says whether the chat assistant button is shown, driven by the
 * session's auth state. On construction it starts collecting the observed auth states. A custom
 * Flow maps each state to a visibility value through the access checker, using the user's email. A
 * collector then writes each result into the state flow. Collection runs in viewModelScope, so it
 * stops when the view model is cleared.
 */
package com.renvalio.assistant.ui.button

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.assistant2.AssistantAccessChecker
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.auth6.userDetails
import app.coroutine.DispatcherSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatButtonViewModel(
    private val ixteNixFeatureHelper: AssistantAccessChecker,
    private val authStateProvider: SessionProvider,
    private val dispatchers: DispatcherSet,
) : ViewModel() {

    /**
     * Starts false, so the button stays hidden until the first auth state has been mapped.
     */
    private val _isIxteNixVisible = MutableStateFlow(false)
    val isIxteNixVisible: StateFlow<Boolean> = _isIxteNixVisible.asStateFlow()

    init {
        setupIxteNix()
    }

    private fun setupIxteNix() {
        viewModelScope.launch {
            // flowOn runs the auth observation and the access check on the default dispatcher.
            // Collection and the state update stay in viewModelScope's own context.
            authStateProvider.observeAuthState()
                .let { AuthStateVisibilityFlow(it, this@ChatButtonViewModel) }
                .flowOn(dispatchers.defaultDispatcher)
                .collect(AuthStateVisibilityCollector(this@ChatButtonViewModel))
        }
    }

    // Stores each visibility value in the view model's state flow.
    private class AuthStateVisibilityCollector(
        private val viewModel: ChatButtonViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // The lambda ignores the old value and simply replaces it. A StateFlow skips a value
            // equal to its current one, so repeated results emit nothing new.
            viewModel._isIxteNixVisible.update { value }
        }
    }

    // Maps each auth state to whether the chat assistant is shown.
    private class AuthStateVisibilityFlow(
        private val flow: Flow<AuthState>,
        private val viewModel: ChatButtonViewModel
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(VisibilityMappingCollector(collector, viewModel))
        }

        private class VisibilityMappingCollector(
            private val collector: FlowCollector<Boolean>,
            private val viewModel: ChatButtonViewModel
        ) : FlowCollector<AuthState> {
            override suspend fun emit(value: AuthState) {
                // When userDetails is null, a null email is passed. The checker alone then decides
                // visibility for a state with no user details.
                collector.emit(
                    viewModel.ixteNixFeatureHelper.isAssistantAllowed(value.userDetails?.userEmail)
                )
            }
        }
    }
}
