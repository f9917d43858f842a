/*
 * Holds two composable lambdas as properties of an internal object, so each lambda is created once
 * and the same instance is reused wherever it is referenced. One draws a 24 dp close-large vector
 * icon tinted with the theme foreground colour; the other renders ValviVanWelcomeHeader with a
 * back handler that does nothing.
 */
package valvivan.welcoming

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.R
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import theme.JetTheme

internal object ValviVanWelcomeHeaderSingletons {
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_close_large),
            contentDescription = stringResource(R.string.navigation_menu),
            modifier = Modifier.size(24.dp),
            tint = JetTheme.colors.foreground,
        )
    }
    /**
     * The back callback is an empty lambda, so clicking back in this header has no effect.
     */
    val headerLambda: @Composable () -> Unit = { ValviVanWelcomeHeader(onBackClicked = {}) }
}
