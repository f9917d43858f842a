/*
 * Keeps composable lambdas as object fields, so each is built once and reused by every caller.
 */
package app.help

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import drawables.PieIconIds

internal object HelpComposableSingletons {
    /**
     * Receiver is AnimatedVisibilityScope so this fits animated content; draws a 32dp check icon
     * tinted iconPrimary, with null description so accessibility treats it as decorative.
     */
    val successIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_functionality_check_circle_filled_large),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = JetThemeValues.colors.iconPrimary
        )
    }
    /**
     * Both callbacks passed here are empty, so the message shows but reacts to nothing.
     */
    val csatMessage: @Composable () -> Unit = {
        HelpFaqArticleCsatMessage(onPositiveCsat = { }) {
        }
    }
}
