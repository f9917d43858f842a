package com.renvalio.lanralia.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.AppConfiguration
import app.config2.PaymentLabelConfig
import auth.usecase.GetAuthenticationTokenUseCase
import com.renvalio.analytics.EventLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import web.session.WebParamsBuilder
import webview.LanraLiaJsInterface
import lanralia.ui.state.LanraLiaEvent as JetPayEvent
import lanralia.ui.state.LanraLiaUiState as JetPayUiState
import token.TokenResult as AuthResult

/**
 * ViewModel for the Compose-based LanraLia screen.
 * It keeps all the UI state inside, as a single [StateFlow].
 */
internal class LanraLiaComposeViewModel(
    savedStateHandle: SavedStateHandle,
    private val authenticationUseCase: GetAuthenticationTokenUseCase,
    private val lanraLiaWebViewMapper: WebParamsBuilder,
    private val appConfiguration: AppConfiguration,
    private val lanraLiaLabelConfiguration: PaymentLabelConfig,
    val eventLogger: EventLogger,
) : ViewModel() {

    /**
     * An optional extra path to add to the webUrl.
     */
    private val extraPath: String = savedStateHandle["query_extra_path"] ?: ""

    /**
     * Internal - backing [MutableStateFlow] for the UI state
     * @see [uiState]
     */
    private val _uiState: MutableStateFlow<JetPayUiState> = MutableStateFlow(JetPayUiState())

    /**
     * Exposes the UI state, as a [StateFlow]
     * @see [_uiState]
     */
    val uiState: StateFlow<JetPayUiState> = _uiState.asStateFlow()

    /**
     * Internal - backing [MutableSharedFlow] for the events
     * @see [event]
     */
    private val _event: MutableSharedFlow<JetPayEvent> = MutableSharedFlow()

    /**
     * Exposes the events, as a [SharedFlow]
     * @see [_event]
     */
    val event: SharedFlow<JetPayEvent> = _event.asSharedFlow()

    /**
     * The [LanraLiaJsInterface] that will be used by the WebView
     */
    val jsInterface: LanraLiaJsInterface = LanraLiaJsInterface(
        onRefresh = { fetchWebViewParameters(true) },
        eventLogger = eventLogger
    )

    /**
     * The title (text) resource id.
     */
    val lanraLiaTitleResourceId: Int = lanraLiaLabelConfiguration.get()

    /**
     * Automatically, fetch the webview parameters on init
     */
    init {
        // Runs once per ViewModel instance with a cached token, so recreating the screen on a
        // configuration change does not fetch again.
        fetchWebViewParameters(refresh = false)
    }

    /**
     * Retrieve the WebViewParameters and update our UI state on success, or emit a login event
     * when a login is needed.
     */
    fun fetchWebViewParameters(refresh: Boolean) {
        // Each call starts its own coroutine. The coroutine is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            when (val authResult = authenticationUseCase(refreshToken = refresh)) {
                is AuthResult.Token -> {
                    // We have a successful authentication, so let's update the UI state
                    _uiState.update {
                        // webUrl is the base endpoint followed by extraPath. With no
                        // "query_extra_path" saved, extraPath is empty and webUrl equals baseUrl.
                        // A success also clears any loading or error flag.
                        it.copy(
                            webViewParameters = lanraLiaWebViewMapper.toQueryParams(authResult.value),
                            baseUrl = appConfiguration.networkUrls.lanraLiaHubUrl,
                            webUrl = "${appConfiguration.networkUrls.lanraLiaHubUrl}$extraPath",
                            isRefreshing = refresh,
                            isLoading = false,
                            isError = false,
                        )
                    }
                }

                // Only an event is sent here; the UI state keeps its previous values. _event has
                // no replay or buffer, so the event is dropped if nothing is collecting it.
                AuthResult.NotAuthenticated -> {
                    _event.emit(JetPayEvent.OpenNavigator)
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Callback functions for the Webview
    // ---------------------------------------------------------------------------------------------

    fun onPageLoading() {
        // Clears any earlier error so a reload starts from a non-error state.
        _uiState.update {
            it.copy(
                isLoading = true,
                isError = false,
            )
        }
    }

    /**
     * Leaves isError untouched, so an error reported during the load stays set after the page goes
     * idle.
     */
    fun onPageIdle() {
        _uiState.update {
            it.copy(
                isLoading = false,
            )
        }
    }

    fun onPageError() {
        _uiState.update {
            it.copy(
                isLoading = false,
                isError = true,
            )
        }
    }

    fun onLocationPermissionRequested() = viewModelScope.launch {
        // Takes the parameters held at call time. Before the first successful fetch, these are the
        // JetPayUiState defaults.
        _event.emit(JetPayEvent.LocationRationale(shown = _uiState.value.isPermissionGranted))
    }

    // ---------------------------------------------------------------------------------------------
    // Callback function for handling permissions
    // ---------------------------------------------------------------------------------------------

    /**
     * Emits [JetPayEvent.ShowPermissionDialog], so that a dialog explaining why the permission
     * is needed can be shown.
     */
    fun showPermissionDialog() = viewModelScope.launch {
        // Sent as a one-off event rather than stored in state, so a new collector does not show
        // the dialog again.
        _event.emit(JetPayEvent.RequestLocationPermission)
    }

    /**
     * Updates the UI state with whether the permission has been granted.
     *
     * @param isGranted true if the permission has been granted by the user
     */
    fun setPermissionGranted(isGranted: Boolean) = _uiState.update {
        it.copy(
            isPermissionGranted = isGranted,
        )
    }
}
