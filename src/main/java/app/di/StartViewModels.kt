package app.di

import android.content.Context
import androidx.lifecycle.ViewModel
import app.config2.EnvironmentResolver
import app.consent2.BetaFeedbackConfig
import app.consent2.ReleaseTrackGate
import com.renvalio.app.prefs.DebugPreferences
import com.renvalio.splash.ui.SplashViewModel
import com.renvalio.splash.ui.beta.BetaDialogViewModel

/**
 * Creates the view models of the app's first screens for the view model part of
 * [ViewModelComponent], from their real dependencies.
 */
internal object StartViewModels {

    /**
     * The beta notes dialog shows once per process, and only on a beta release track.
     */
    fun betaDialogViewModel(context: Context): ViewModel =
        BetaDialogViewModel(
            shouldShowBetaDialog = ReleaseTrackGate(EnvironmentResolver(DebugPreferences.getInstance(context))),
            getBetaNotes = BetaFeedbackConfig(),
        )

    /** The splash screen: waits for the features, then sends where to go next. */
    fun splashViewModel(bindings: AppBindings): ViewModel =
        SplashViewModel(bindings.featureManagement(), bindings.getRouteAfterSplashUseCase(), bindings.splashTimer(), bindings.crashLogger)
}
