/*
 * Stores composable lambdas once in an object. screenSurfaceContent puts the private screenContent
 * lambda inside a Surface, while headerContent shows the app bar with no Surface.
 */
package app.passwordless

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * ComposableSingletons class for use Passwordless [PasswordlessScreen] screen.
 */
object PasswordlessScreenComposableSingletons {
    val headerContent: @Composable () -> Unit =
        {
            PasswordlessAppBar()
        }

    /**
     * The screen is called with no arguments.
     */
    private val screenContent: @Composable () -> Unit =
        {
            PasswordlessScreen()
        }

    val screenSurfaceContent: @Composable () -> Unit =
        {
            Surface(
                content = screenContent
            )
        }
}
