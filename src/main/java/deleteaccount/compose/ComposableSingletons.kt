/*
 * Holds ready-made composable lambdas that render delete-account screens with fixed inputs: a
 * navigation destination that shows the success screen, two landing screens pinned to a success
 * and a failure result, and a success screen whose body comes from one fixed paragraph. Every
 * handler they pass is a private empty function given by reference. None of the lambdas read or
 * change shared state, so they can be invoked in any order.
 */
package deleteaccount.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import app.auth.model.AuthResult
import auth.password.reset.ResetPasswordPhase
import uistate.DeleteAccountSuccessUiState

internal object ComposableSingletons {

  /**
   * The back stack entry is ignored, so this destination renders the same screen whatever
   * arguments the route carries.
   */
  val contentLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { _ -> InternalDeleteAccountSuccessScreen() }

  /**
   * Fixed to AuthResult.AuthResultSuccess, with handlers that do nothing, so actions, dismissal and content
   * rendering have no effect.
   */
  val landingLambda: @Composable () -> Unit =
    @Composable {
      // logEvent takes the one-argument phase handler, deleteAccountButtonClicked the no-argument
      // one, and observeEvents the one taking a LifecycleOwner and a callback.
      InnerDeleteAccountLandingScreen(
        deleteAccountState = AuthResult.AuthResultSuccess,
        logEvent = ::handleLandingActionAlt,
        deleteAccountButtonClicked = ::handleLandingDismissAlt,
        observeEvents = ::handleLandingContentAlt,
      )
    }

  /**
   * Same as landingLambda but with AuthResult.AuthResultFailure.
   */
  val landingAltLambda: @Composable () -> Unit =
    @Composable {
      // The non-Alt handlers used here are as empty as the Alt ones.
      InnerDeleteAccountLandingScreen(
        deleteAccountState = AuthResult.AuthResultFailure,
        logEvent = ::handleLandingAction,
        deleteAccountButtonClicked = ::handleLandingDismiss,
        observeEvents = ::handleLandingContent,
      )
    }

  val successLambda: @Composable () -> Unit =
    @Composable {
      // body receives a function reference, so the state asks for text by index instead of holding
      // a single string.
      InnerDeleteAccountSuccessScreen(
          state =
              DeleteAccountSuccessUiState(
                  body = ::getPlaceholderText,
              ),
      )
    }

  private fun handleLandingAction(phase: ResetPasswordPhase) {}

  private fun handleLandingDismiss() {}

  private fun handleLandingContent(modifier: LifecycleOwner, onClick: () -> Unit) {}

  private fun handleLandingActionAlt(phase: ResetPasswordPhase) {}

  private fun handleLandingDismissAlt() {}

  private fun handleLandingContentAlt(modifier: LifecycleOwner, onClick: () -> Unit) {}

  /**
   * index is never read, so every index yields the same paragraph.
   */
  private fun getPlaceholderText(index: Int): String {
    return "Lorem Ipsum is simply dummy text of the printing and typesetting industry. " +
        "Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, " +
        "when an unknown printer took a galley of type and scrambled it to make a type specimen book. " +
        "It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged."
  }
}
