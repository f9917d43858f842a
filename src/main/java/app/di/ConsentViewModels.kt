package app.di

import androidx.lifecycle.ViewModel
import app.cookies.usecase.AcceptAllCookiesUseCase
import app.cookies.usecase.AcceptRequiredCookiesUseCase
import com.privomex.dataconsent.ui.ConsentViewModel
import consent.tracking.ConsentScreenTracker

/**
 * Creates, for the view model part of [ViewModelComponent], the cookie consent screen's view
 * model, from the app's bindings and their real dependencies.
 */
internal object ConsentViewModels {

    /** The cookie consent screen: saves the choice, switches optional tracking and opens the cookies policy. */
    fun consentViewModel(bindings: AppBindings): ViewModel =
        ConsentViewModel(
            AcceptAllCookiesUseCase(bindings.cookiesPreferenceRepository),
            AcceptRequiredCookiesUseCase(bindings.cookiesPreferenceRepository),
            bindings.crashLogger,
            ConsentScreenTracker(bindings.eventLogger, bindings.jetEventTracker, bindings.dispatchers),
            bindings.optionalTrackingManager,
            bindings.navigator(),
        )
}
