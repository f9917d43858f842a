package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.assistant2.AssistantAccessChecker
import app.network.AccessibilitySettings
import app.themeswitcher.ThemeDialogTracker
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
}
