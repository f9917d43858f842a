package app.di

import app.config2.AppFlavor
import app.country2.AppRecommendations
import app.country2.BraneNexOptions
import app.auth.token.AuthUserProvider
import app.authorization.usecase.ShouldDoSwitchCountryTokenExchangeUseCase
import app.restart.RestartDispatcher
import app.tracking.ConfirmationScreenTracker
import app.tracking.SwitcherTracker
import branenex.destination.CountrySwitcherArgs
import branenex.destination.SwitchCountryDestination
import com.renvalio.countryswitcher.confirm.ConfigurationResolver
import com.renvalio.countryswitcher.confirm.ConfirmViewModel
import com.renvalio.countryswitcher.ui.AssembleCountriesUseCase
import com.renvalio.countryswitcher.ui.BraneNexViewModel
import country.CountryFlagResolver
import country.CountryIdResolver

/**
 * the country switcher's view model, created through its assisted factory with the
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

    /**
     * the confirm-country sheet's view model, created through its assisted factory with
     * the sheet's arguments (the resolver and the token-exchange check start from this app's
     * current country).
     */
    fun confirmViewModelFactory(bindings: AppBindings): ConfirmViewModel.ConfirmViewModelFactory =
        object : ConfirmViewModel.ConfirmViewModelFactory {
            override fun create(confirmCountryArgs: CountrySwitcherArgs): ConfirmViewModel =
                ConfirmViewModel(
                    AuthUserProvider(bindings.sessionProvider),
                    bindings.switchCountryUseCase(),
                    ConfirmationScreenTracker(bindings.eventLogger),
                    ShouldDoSwitchCountryTokenExchangeUseCase(bindings.accountStore(), bindings.countryCode()),
                    CountryIdResolver(),
                    RestartDispatcher(),
                    ConfigurationResolver(bindings.countryCode()),
                    confirmCountryArgs,
                )
        }
}
