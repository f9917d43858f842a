/*
 * Drives the country switcher: on creation it loads the country list into uiState and tracks a
 * start event, then turns user picks into one-shot navigation events. Picking the country already
 * stored in preferences yields Dismiss. Picking another country navigates to it, and confirming it
 * applies the switch through the use case before asking for an app restart. External items simply
 * navigate out.
 */
package com.renvalio.countryswitcher.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.app.prefs.AppPreferences
import app.config2.CountryCode
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import branenex.destination.SwitchCountryDestination
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import model.CountrySwitcherItem
import model.CountrySwitcherItem.CountrySwitcherCountryItem
import model.CountrySwitcherItem.CountrySwitcherExternalItem
import model.CountrySwitcherUiState
import model.CountrySwitcherUiState.Loading
import model.CountrySwitcherUiState.Success
import model.NavigationEvent
import model.NavigationEvent.Dismiss
import model.NavigationEvent.Navigate
import model.NavigationEvent.RestartApp
import app.tracking.SwitcherEvent
import app.tracking.SwitcherEvent.Start
import app.tracking.SwitcherTracker
import country.SwitchCountryUseCase

class BraneNexViewModel @AssistedInject internal constructor(
    private val assembleCountriesUseCase: AssembleCountriesUseCase,
    private val switcherTracker: SwitcherTracker,
    private val switchCountryUseCase: SwitchCountryUseCase,
    private val renvaLioPreferences: AppPreferences,
    @Assisted private val switchCountryArgs: SwitchCountryDestination.SwitchCountryArgs
) : ViewModel() {
    /**
     * Without a buffer, each send suspends until the screen collects it, and receiveAsFlow hands
     * each event to one collector only, so events are not replayed.
     */
    private val navigationEventsFlow = Channel<NavigationEvent>()
    val navigationEvents: Flow<NavigationEvent> = navigationEventsFlow.receiveAsFlow()
    /**
     * Starts as Loading and becomes Success once loadCountries finishes; nothing here sets it
     * back.
     */
    val uiState = MutableStateFlow<CountrySwitcherUiState>(Loading)

    init {
        loadCountries(switchCountryArgs)
        track(Start)
    }

    private fun loadCountries(args: SwitchCountryDestination.SwitchCountryArgs) {
        viewModelScope.launch {
            val countryItems = assembleCountriesUseCase.assembleCountries(args)

            // The first country item flagged shouldCheckCountry becomes the selection; if none is
            // flagged the selection is null.
            val selectedCountry = countryItems.filterIsInstance<CountrySwitcherCountryItem>()
                .firstOrNull { it.shouldCheckCountry }

            uiState.value = Success(countryItems, selectedCountry)
        }
    }

    internal fun track(switcherTrackingEvent: SwitcherEvent) {
        switcherTracker.track(switcherTrackingEvent)
    }

    fun onConfirmedCountryClicked(country: CountrySwitcherCountryItem) {
        viewModelScope.launch {
            // Confirming the current country dismisses without switching or restarting.
            if (handleSameCountrySelected(country.countryCode)) return@launch
            switchCountryUseCase(country.countryCode)
            // Sent only after switchCountryUseCase returns, so the restart follows the applied
            // switch.
            navigationEventsFlow.send(RestartApp)
        }
    }

    fun onCountrySelected(displayCountry: CountrySwitcherItem) {
        viewModelScope.launch {
            when (displayCountry) {
                is CountrySwitcherExternalItem -> {
                    // External items are not tracked and skip the same-country check.
                    navigationEventsFlow.send(Navigate.External(displayCountry))
                    return@launch
                }
                is CountrySwitcherCountryItem -> {
                    track(SwitcherEvent.Click(displayCountry.countryCode))
                    if (handleSameCountrySelected(displayCountry.countryCode)) return@launch
                    navigationEventsFlow.send(Navigate.Country(displayCountry))
                }
            }
        }
    }

    /**
     * Compares against the code stored in preferences and sends Dismiss itself on a match, so
     * callers only need to stop when true comes back.
     */
    private suspend fun handleSameCountrySelected(countryCode: CountryCode): Boolean {
        if (countryCode == CountryCode.fromString(renvaLioPreferences.countryCode)) {
            navigationEventsFlow.send(Dismiss)
            return true
        }
        return false
    }

    /**
     * Lets the caller pass the switch-country arguments at creation while Dagger supplies the
     * other dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(switchCountryArgs: SwitchCountryDestination.SwitchCountryArgs): BraneNexViewModel
    }
}
