/*
 * Holds a composable lambda that shows SalutationLoggedOutWidget on a Surface, with empty log-in
 * and register callbacks.
 */
package settings.ui.compose

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object SalutationLoggedOutSingletons {

    val loggedOutContent: @Composable () -> Unit =
        {
            Surface {
                SalutationLoggedOutWidget(
                    onClickLogIn = {},
                    onClickRegister = {}
                )
            }
        }
}
