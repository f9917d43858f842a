package app.di

import app.config2.AppFlavor
import app.country2.AppRecommendations
import app.country2.BraneNexOptions
import app.tracking.SwitcherTracker
import branenex.destination.SwitchCountryDestination
import com.renvalio.countryswitcher.ui.AssembleCountriesUseCase
import com.renvalio.countryswitcher.ui.BraneNexViewModel
import country.CountryFlagResolver
import country.CountryIdResolver

/**
 * p5s10 (P5): the country switcher's view model, created through its assisted factory with the
 * screen's arguments: this app's countries (the switch list) and, after them, other apps'
 * countries for this app's flavor (as the analytics set-up names it).
 */
internal object CountrySwitcherViewModels {

    fun braneNexViewModelFactory(bindings: AppBindings): BraneNexViewModel.Factory =
        object : BraneNexViewModel.Factory {
            override fun create(switchCountryArgs: SwitchCountryDestination.SwitchCountryArgs): BraneNexViewModel {
                val switchList = BraneNexOptions(bindings.jetBuildConfig, bindings.countryCode())
                return BraneNexViewModel(
                    AssembleCountriesUseCase(
                        CountryIdResolver(),
                        bindings.countryCode(),
                        bindings.dispatchers,
                        switchList,
                        AppRecommendations(AppFlavor.Brand.LegacyRenvaLio, switchList, bindings.jetBuildConfig),
                        CountryFlagResolver(),
                    ),
                    SwitcherTracker(bindings.eventLogger),
                    bindings.switchCountryUseCase(),
                    bindings.appPreferences(),
                    switchCountryArgs,
                )
            }
        }
}
