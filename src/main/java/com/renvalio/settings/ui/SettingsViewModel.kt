/*
 * Backs the settings screen: each reload token reruns the settings use case, maps its sections for
 * display and holds them in an eagerly started state flow. A collector started in init copies
 * those sections into the UI state and ends pull-to-refresh. UI and dialog events go to their
 * processors, whose navigation channels are merged into one flow.
 */
package com.renvalio.settings.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.settings.usecase.GetSettingsContentsUseCase
import com.renvalio.settings.usecase.GoogleLogout
import com.renvalio.settings.usecase.containsMatchingItem
import app.coroutine.DispatcherSet
import app.featureflags3.ThemeSwitcherFeature
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.container.SettingsRoute
import account.settings.SettingsSectionMapper
import tracking.SettingsTracker
import java.util.UUID

public class SettingsViewModel(
    dispatchers: DispatcherSet,
    getSettingsContentsUseCase: GetSettingsContentsUseCase,
    private val domainToDisplayMapper: SettingsSectionMapper,
    private val uiEventProcessor: UiEventProcessor,
    private val dialogUiEventProcessor: SettingsDialogHandler,

    private val settingsTracker: SettingsTracker,
    private val googleLogout: GoogleLogout,
    private val themeSwitcherRedesignFeature: ThemeSwitcherFeature,
) : ViewModel() {

    /**
     * A state flow drops values equal to its current one, so every reload needs a fresh random
     * token to emit. The token getter has no backing field, so reading it here already yields a
     * value.
     */
    private val onReloadSettingsFlow = MutableStateFlow(ensureUniqueValue)

    private val _settingsScreenState =
        onReloadSettingsFlow.flatMapLatest {
            getSettingsContentsUseCase()
                .onEach {
                    // A view is tracked for every emitted list that containsMatchingItem accepts,
                    // including lists from repeated reloads.
                    if (containsMatchingItem(it)) {
                        settingsTracker.trackSettingsView()
                    }
                }
                .map { domainToDisplayMapper.mapSections(it, this@SettingsViewModel) }
                .flowOn(dispatchers.defaultDispatcher())
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _uiState = MutableStateFlow(UiState(isLoading = true))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _isPullToRefreshingState = CooldownStateFlow(false, viewModelScope, dispatchers)
    val isPullToRefreshingState = _isPullToRefreshingState.state

    private val ensureUniqueValue: String
        get() = UUID.randomUUID().toString()

    init {
        viewModelScope.launch {
            _settingsScreenState.collect { sections ->
                val isEmpty = sections.isEmpty()
                // Keep the current content while a pull-to-refresh is still in progress.
                if (isEmpty && isPullToRefreshingState.value) return@collect
                // An empty list outside a refresh sets isLoading to true, so a blank result shows
                // as loading rather than as an empty screen.
                _uiState.update { it.copy(isLoading = isEmpty, list = sections) }
                _isPullToRefreshingState.update(false)
            }
        }
    }

    fun reload(isFromPullToRefresh: Boolean) {
        viewModelScope.launch {
            if (isFromPullToRefresh) _isPullToRefreshingState.update(true)
            // The refresh flag is set before the token changes, so any empty list from the new
            // load is skipped and the current content stays.
            onReloadSettingsFlow.update { ensureUniqueValue }
        }
    }

    fun updateBasketFinderVisibility(route: String?) {
        viewModelScope.launch {
            // Hidden only on the language selector route; a null or any other route shows it.
            _uiState.update {
                it.copy(
                    isBasketFinderVisible = !setOf(
                        SettingsRoute.LANGUAGE_SELECTOR.route,
                    ).contains(route)
                )
            }
        }
    }

    fun dispatchDialogUiEvent(dialogUiEvent: DialogUiEvent) {
        viewModelScope.launch {
            dialogUiEventProcessor.onDialogUiEvent(dialogUiEvent)
        }
    }

    fun dispatchUiEvent(uiEvent: SettingsUiEvent2) {
        viewModelScope.launch {
            uiEventProcessor.processUiEvent(uiEvent)
        }
    }

    /**
     * Both sources are channels read with receiveAsFlow, so each event reaches only one collector.
     */
    val navigationFlow = merge(
        uiEventProcessor.getNavigationEventsFlow().receiveAsFlow(),
        dialogUiEventProcessor.navigationEvents.receiveAsFlow()
    )

    val infoFlow = uiEventProcessor.getMessageEventsFlow().receiveAsFlow()

    suspend fun googleLogout(activity: AppCompatActivity) {
        googleLogout.invoke(activity)
    }

    /**
     * The view model keeps no copy; each call asks the feature again.
     */
    fun isThemeSwitcherRedesignEnabled(): Boolean =
        themeSwitcherRedesignFeature.isFeatureEnabled()
}
