package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.assistant2.AssistantAccessChecker
import app.network.AccessibilitySettings
import app.themeswitcher.ThemeDialogTracker
import app.analytics.optin.PushNotificationTracker
import com.renvalio.analytics.form.FormFrameworkEventTracker
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.onboarding.ui.ltkwyflow.LtkwyMigrationViewModel
import com.renvalio.onboarding.ui.ltkwyflow.MigrationTracker
import com.renvalio.pushnotificationprompt.PushNotificationPromptViewModel
import com.renvalio.pushnotificationprompt.compose.PromptStateProvider
import com.renvalio.webpage.WebPageViewModel
import cookies.CookieManagerHolder
import com.renvalio.assistant.ui.button.ChatButtonViewModel
import com.renvalio.experiment.fullstack.AssistantChatFeature
import com.renvalio.themeswitcher.ThemeSwitcherViewModel

/**
 * Creates the view models of the tabs' small widgets for the view model part of
 * [ViewModelComponent], from the app's bindings and their real dependencies.
 */
internal object TabViewModels {

    /** The assistant launcher button: shown while the signed-in (or guest) user may use the assistant. */
    fun chatButtonViewModel(bindings: AppBindings): ViewModel =
        ChatButtonViewModel(
            AssistantAccessChecker(AssistantChatFeature(bindings.featureFactory())),
            bindings.sessionProvider,
            bindings.dispatchers,
        )

    /** The theme dialog: applies the chosen theme and tracks the choice with the device's accessibility settings. */
    fun themeSwitcherViewModel(application: Application, bindings: AppBindings): ViewModel =
        ThemeSwitcherViewModel(
            bindings.themeManager(),
            ThemeDialogTracker(
                AccessibilitySettings(application, bindings.crashLogger, bindings.dispatchers),
                bindings.eventLogger,
                bindings.jetEventTracker,
            ),
        )

    /** The web pages' view model: sets the consent (and, for test users, token) cookies, then shows the page. */
    fun webPageViewModel(bindings: AppBindings): ViewModel =
        WebPageViewModel(
            CookieManagerHolder().getCookieManager(),
            bindings.appConfiguration(),
            bindings.sessionProvider,
            bindings.getCookiesPreferenceUseCase,
            bindings.dispatchers,
            bindings.eventLogger,
        )

    /** The account migration screen of onboarding. */
    fun ltkwyMigrationViewModel(application: Application, bindings: AppBindings): ViewModel =
        LtkwyMigrationViewModel(MigrationTracker(FormFrameworkEventTracker(bindings.eventLogger)), AppPreferences.getInstance(application))

    /** The push notification opt-in prompt. */
    fun pushNotificationPromptViewModel(bindings: AppBindings): ViewModel =
        PushNotificationPromptViewModel(PromptStateProvider(), PushNotificationTracker(bindings.jetEventTracker))
}
