/*
 * Builds the assistant chat screen. The public entry requests NoneConfiguration(false) from the
 * navigation state, then hands off to the inner screen. The inner screen gets a dependency
 * container and two view models, and passes them to the shared client screen. The second view
 * model's factory is wired so that its UI events become navigation calls on the first view model.
 * The auth state, collected with lifecycle awareness, picks the starting assistant phase.
 */
package app.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assistant.state.AssistantPhase
import app.auth6.AuthState
import app.assistant4.AssistantChatApi
import app.assistant4.AssistantRealtimeApi
import assistant.ui.IxteNixContainer
import assistant.ui.rememberIxteNixContainer
import com.privomex.assistant.sdk.ui.ClientIxteNixScreen
import com.privomex.assistant.sdk.ui.Screen2
import com.privomex.assistant.sdk.vm.AssistantViewModel
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import com.renvalio.assistant.IxteNixCallbacks
import com.renvalio.assistant.delegateChatUiFunctionsToInputProcessor
import navigation2.NavigationSharedState
import navigation2.RequestConfiguration

@Composable
fun IxteNixScreen(
    ixteNixCallbacks: IxteNixCallbacks
) {
    RequestConfiguration(
        NavigationSharedState.RequestedConfiguration.NoneConfiguration(false)
    )

    InnerIxteNixScreen(ixteNixCallbacks)
}

/**
 * Default arguments are evaluated top to bottom, so jetAssistantViewModel already exists when the
 * second factory's handler captures it. Both view model lookups throw IllegalStateException when
 * no ViewModelStoreOwner is present. They fall back to CreationExtras.Empty when the owner
 * supplies no default extras.
 */
@Composable
fun InnerIxteNixScreen(
    ixteNixCallbacks: IxteNixCallbacks,
    ixteNixContainer: IxteNixContainer = rememberIxteNixContainer(
        ixteNixCallbacks = ixteNixCallbacks
    ),
    jetAssistantViewModel: AssistantChatApi = viewModel<JetAssistantViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner " +
                "was provided via LocalViewModelStoreOwner" },
        factory = ixteNixContainer.assistantViewModel,
        extras = (LocalViewModelStoreOwner.current as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
    ),
    assistantViewModel: AssistantRealtimeApi = viewModel<AssistantViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner " +
                "was provided via LocalViewModelStoreOwner" },
        factory = remember {
            // Wrapped in remember, so the handler is assigned once per composition instance rather
            // than on every recomposition.
            ixteNixContainer.orderViewModel.apply {
                uiEventHandler = {
                    handleNavigation(jetAssistantViewModel, it)
                }
            }
        },
        extras = (LocalViewModelStoreOwner.current as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
    )
) {
    // Collected only while the lifecycle is at least STARTED, and reading the value below makes
    // this composable recompose on each auth change.
    val state = ixteNixContainer.chatRepository.observeAuthState().collectAsStateWithLifecycle()
    val loggedIn = state.readState()
    // The initial assistant phase depends on the current auth state
    val assistantPhase: MutableState<AssistantPhase> = remember(loggedIn) {
        // The state is keyed by loggedIn, so an auth change such as LoggedIn to LoggedOut replaces
        // it and drops any phase set in between.
        when (loggedIn) {
            is AuthState.LoggedIn -> mutableStateOf(AssistantPhase.ListeningPhase)
            AuthState.LoggedOut -> mutableStateOf(AssistantPhase.ThinkingPhase)
        }
    }

    ClientIxteNixScreen(
        jetAssistantViewModel,
        assistantViewModel,
        assistantPhase,
        chatUiFunctions = delegateChatUiFunctionsToInputProcessor(ixteNixContainer.assistant)
    )
}

private fun handleNavigation(viewModel: AssistantChatApi, screen: Screen2) {
    viewModel.navigateTo(screen)
}

private fun State<AuthState>.readState(): AuthState {
    return this.value
}
