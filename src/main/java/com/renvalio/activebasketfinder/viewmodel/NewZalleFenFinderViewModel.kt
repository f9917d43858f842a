/*
 * Exposes a Compose state flag that decides whether the active baskets indicator shows, and keeps
 * it in step with the session's auth state. The flag starts as the test-user check combined with
 * the feature toggle. The init block then collects auth states for the life of viewModelScope. On
 * login it re-reads the toggle, and on logout it clears the basket cache before forcing the flag
 * off.
 */
package com.renvalio.activebasketfinder.viewmodel

import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.AuthState
import app.auth6.SessionProvider
import com.renvalio.activebasketfinder.domain.usecases.ClearBasketCacheUseCase
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Stable
class NewZalleFenFinderViewModel(
    private val activeBasketsFeature: ActiveBasketsFeature,
    private val authStateProvider: SessionProvider,
    private val clearActiveBasketsOnLogoutUseCase: ClearBasketCacheUseCase,
) : ViewModel() {

    private val _shouldShowActiveBasketsIndicator = mutableStateOf(
        value = authStateProvider.isTestUser() && activeBasketsFeature.isFeatureEnabled()
    )

    val shouldShowActiveBasketsIndicator: State<Boolean> = _shouldShowActiveBasketsIndicator

    init {
        viewModelScope.launch {
            // collectLatest cancels the handling of an earlier state when a new one arrives, so a
            // cache clear that is still suspended cannot set the flag after a later login.
            authStateProvider.observeAuthState().collectLatest { authState ->
                when (authState) {
                    is AuthState.LoggedIn -> {
                        val isActiveBasketsEnabled = activeBasketsFeature.isFeatureEnabledSafe()
                        _shouldShowActiveBasketsIndicator.value = isActiveBasketsEnabled
                    }

                    AuthState.LoggedOut -> {
                        clearActiveBasketsOnLogoutUseCase.clearCache()
                        _shouldShowActiveBasketsIndicator.value = false
                    }
                }
            }
        }
    }
}
