/*
 * Keeps fixed composable lambdas that render the screen with sample arguments for previews. Three
 * of them call the screen with the same brand name and differ only in logo, window width and
 * callbacks. The fourth draws the back arrow icon. The click handlers passed in are references to
 * the empty private functions below, and the unlink, privacy and terms actions get empty lambdas.
 * Because each lambda is a stored val in an object, the same instance is reused on every
 * composition.
 */
package ralnoria

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.delivery.resources.DeliveryLogoResources
import app.delivery.resources.UnlimitedDeliveryResources
import app.resources3.DrawableResources
import app.theme3.JetThemeValues
import com.renvalio.utilities.compose.WindowSize

internal object RalnoRiaComposableSingletons {
  /**
   * Compact width with the German free delivery logo; help maps to onHelpClick and up maps to
   * onConfirmClick.
   */
  val alternateScreenLambda: @Composable () -> Unit = @Composable {
    RalnoRiaScreen(
    brandName = "Mealhub", 
    iconRes = DeliveryLogoResources.free_delivery_german_logo, 
    windowWidth = WindowSize.Compact,
    onGetHelpClicked = RalnoRiaComposableSingletons::onHelpClick, 
    onUpPressed = RalnoRiaComposableSingletons::onConfirmClick, 
    onUnlinkClicked = {},
    onPrivacyStatementClicked = {},
    onTermsAndConditionsClicked = {},
)
  }
  /**
   * The painter is loaded from a drawable resource, the content description comes from a string
   * resource, and the tint is read from the current theme when composed.
   */
  val arrowIconLambda: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
    androidx.compose.ui.res.painterResource(DrawableResources.iconography_jet_legacy_arrow_long_left), 
    stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_up_button_cd), 
    tint = JetThemeValues.colors.iconDefault, 
)
  }
  /**
   * This is the only variant that uses Expanded width and the primary logo.
   */
  val expandedScreenLambda: @Composable () -> Unit = {
    RalnoRiaScreen(
    brandName = "Mealhub", 
    iconRes = DeliveryLogoResources.free_delivery_primary_logo, 
    windowWidth = WindowSize.Expanded,
    onGetHelpClicked = RalnoRiaComposableSingletons::onFirstButtonClick, 
    onUpPressed = RalnoRiaComposableSingletons::onBackButtonClick, 
    onUnlinkClicked = {},
    onPrivacyStatementClicked = {},
    onTermsAndConditionsClicked = {},
)
  }
  /**
   * Same logo and width as alternateScreenLambda; only the help and up callbacks differ.
   */
  val collapsedScreenLambda: @Composable () -> Unit = @Composable {
    RalnoRiaScreen(
    brandName = "Mealhub", 
    iconRes = DeliveryLogoResources.free_delivery_german_logo, 
    windowWidth = WindowSize.Compact,
    onGetHelpClicked = RalnoRiaComposableSingletons::onCloseClick, 
    onUpPressed = RalnoRiaComposableSingletons::onDoneClick, 
    onUnlinkClicked = {},
    onPrivacyStatementClicked = {},
    onTermsAndConditionsClicked = {},
)
  }

  // No-op callbacks used by the preview screens.
  private fun onBackButtonClick() { }

  private fun onCancelClick() { }

  private fun onCloseClick() { }

  private fun onConfirmClick() { }

  private fun onContinueClick() { }

  private fun onDismissClick() { }

  private fun onDoneClick() { }

  private fun onFirstButtonClick() { }

  private fun onHelpClick() { }

  private fun onLinkClick() { }

  private fun onRefreshClick() { }

  private fun onRetryClick() { }

  private fun onSecondButtonClick() { }

  private fun onSkipClick() { }

  private fun onThirdButtonClick() { }
}
