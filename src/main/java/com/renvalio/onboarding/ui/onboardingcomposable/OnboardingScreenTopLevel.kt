/*
 * Onboarding screen entry point. It applies JetBridgeTheme, gets an OnboardingViewModel from Hilt
 * through its factory using the given args, and renders the content screen when the view model
 * reports Content. The UI state is collected with collectAsStateWithLifecycle, so collection
 * pauses while the lifecycle is below STARTED.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.JetBridgeTheme
import com.renvalio.onboarding.ui.OnboardingUiState
import com.renvalio.onboarding.ui.OnboardingViewModel
import onboarding.OnboardingContainer
import onboarding.rememberOnboardingContainer

@Composable
internal fun InternalOnboardingScreenTopLevel(
    onboardingArgs: OnboardingArgs,
    onboardingReady: () -> Unit,
    container: OnboardingContainer = rememberOnboardingContainer(),
    model: OnboardingViewModel = hiltViewModel<OnboardingViewModel, OnboardingViewModel.Factory>(
        creationCallback = { factory ->
            createOnboardingViewModel(onboardingArgs, factory)
        }
    )
) {
    // collectUiState reads the State's current value, so each new state triggers recomposition and
    // this when picks the branch again.
    when (val uiState = model.onboardingUiState.collectAsStateWithLifecycle().collectUiState()) {
        is OnboardingUiState.Content -> {
            OnboardingContentScreen(
                onboardingContentState = uiState,
                onboardingActivityInputProcessor = container.navigator,
                onboardingReady = onboardingReady
            )
        }
        // Nothing is drawn while loading, and onboardingReady is passed on only in the Content
        // branch.
        OnboardingUiState.Loading -> {
            /* no-op */
        }
    }
}

private fun createOnboardingViewModel(
    onboardingArgs: OnboardingArgs,
    factory: OnboardingViewModel.Factory
) = factory.create(onboardingArgs)

/**
 * This public wrapper relies on the internal function's default container and view model.
 */
@Composable
fun OnboardingScreenTopLevel(
    onboardingArgs: OnboardingArgs,
    onboardingReady: () -> Unit
) {
    JetBridgeTheme(true) {
        InternalOnboardingScreenTopLevel(onboardingArgs, onboardingReady)
    }
}

private fun State<OnboardingUiState>.collectUiState() = value
