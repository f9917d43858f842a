/*
 * Holds a composable lambda that shows HelpWidget on a Surface, ignoring clicks.
 */
package settings.ui.compose

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object HelpWidgetSingletons {

    val helpContent: @Composable () -> Unit =
        {
            Surface {
                HelpWidget(onClick = {})
            }
        }
}
