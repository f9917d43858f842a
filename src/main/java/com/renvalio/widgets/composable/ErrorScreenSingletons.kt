/*
 * Wraps ErrorScreen in a composable lambda with fixed string resources and an action callback that
 * does nothing when invoked.
 */
package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable
import com.renvalio.app.R.string as StringIds

object ErrorScreenSingletons {
  val errorScreenLambda: @Composable () -> Unit = {
    ErrorScreen(
        StringIds.menu_something_went_wrong,
        StringIds.connection_error_dialog_body,
        StringIds.generic_error_dialog_action,
        { doNothing() },
    )
  }

  private fun doNothing() {}
}
