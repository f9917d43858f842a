/*
 * Holds two composable lambdas as fields of a singleton object. Each lambda is created once and
 * can be passed to any content slot of type @Composable () -> Unit.
 */
package assistant.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues

/**
 * Settings composables.
 */
object SettingsComposables {
    /**
     * The text style is read from JetThemeValues.typography inside the composition, so the title
     * follows the theme that is current where the lambda is invoked.
     */
    val titleComposable: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.SpaceBetween) {
            val compositionLocal = JetThemeValues.typography
            val value = compositionLocal.titleStyle
            Text(text = stringResource(AssistantStrings.assistant_settings_title), style = value)
        }
    }

    /**
     * The label is a literal string rather than a resource, so it does not change with the device
     * language.
     */
    val voiceTypeComposable: @Composable () -> Unit = {
        Text("Voice Type")
    }
}
