/*
 * Hosts the loyalty card bottom sheets and picks which one is shown from the view model's loyalty
 * route. A LaunchedEffect watches that route and navigates the sheet navigator to the matching
 * destination. When the route becomes null, it pops the sheet and calls onDismiss. Each
 * destination reads the shared loyalty screen state and draws its sheet only when the model has
 * the card type it needs. User actions go back to the view model as UI events. The close callbacks
 * and a hide of the sheet state both clear the route instead of popping, so teardown runs through
 * the same effect.
 */
package loyalty.composable

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.basket.events.LinkCardToLoyaltyProgramEvent
import app.basket.events.NavigateToRemoveCardEvent
import app.basket.events.UnlinkCardEvent
import app.basket.events.ValidateLoyaltyMembershipEvent
import app.loyalty.state.CardAction2
import app.loyalty.state.LoyaltyCard
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.menu.viewmodel.MenuViewModel
import androidx.compose.material3.windowsizeclass.WindowSizeClass

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoyaltyNavHost(
  viewModel: MenuViewModel,
  windowSizeClass: WindowSizeClass,
  onDismiss: () -> Unit,
  onPrivacyPolicyClicked: () -> Unit,
  modifier: Modifier = Modifier
) {
  // The sheet starts hidden and has no half-expanded stop, so it is either fully open or hidden;
  // returning true always accepts the new value.
  val sheetState = rememberModalBottomSheetState(
    ModalBottomSheetValue.Hidden,
    confirmValueChange = { value ->
      // A swipe or scrim tap that hides the sheet clears the route, so the effect below dismisses it.
      if (value == ModalBottomSheetValue.Hidden) viewModel.clearLoyaltyRoute()
      true
    },
    skipHalfExpanded = true
  )
  // Keyed on sheetState so the navigator is rebuilt only if the sheet state object changes,
  // keeping the nav controller bound to the same sheet.
  val bottomSheetNavigator = remember(sheetState) { BottomSheetNavigator(sheetState) }
  val navController = rememberNavController(bottomSheetNavigator)

  // Closing only clears the route; the effect below then pops the sheet, calls onDismiss and hides
  // the keyboard, in that order.
  val onDismissSheet: () -> Unit = {
    viewModel.clearLoyaltyRoute()
  }

  // Both flows are collected only while the lifecycle is at least started, so route changes made
  // in the background are applied on return.
  val destination by viewModel.loyaltyRoute.collectAsStateWithLifecycle()
  val screenState by viewModel.loyaltyScreenState.collectAsStateWithLifecycle()

  // Keeps the shown sheet in sync with the requested route; no route closes the sheet.
  LaunchedEffect(destination) {
    val route = destination?.name
    if (route == null) {
      navController.popBackStack()
      onDismiss()
      viewModel.hideKeyboard()
    } else {
      // Skips navigation when the requested route is already on top, so recomposing with the same
      // route does not rebuild the sheet. Moving from ViewCard to UnlinkCard pops ViewCard first,
      // so the stack holds one sheet at a time.
      if (navController.currentBackStackEntry?.destination?.route != route) {
        navController.popBackStack()
        navController.navigate(route)
      }
    }
  }

  JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
    ModalBottomSheetLayout(
      bottomSheetNavigator,
      sheetShape = JetThemeValues.shapes.large,
      sheetBackgroundColor = Color.Transparent,
      sheetContentColor = Color.Transparent,
      scrimColor = Color.Black.copy(alpha = .4f)
    ) {
      NavHost(
        navController = navController,
        startDestination = CardAction2.LinkCard.name,
        modifier = modifier
      ) {
        bottomSheet(route = CardAction2.LinkCard.name) {
          // If the model is not an unlinked card, this destination draws nothing.
          when (val card = screenState.model) {
            is LoyaltyCard.UnlinkedCard -> {
              LinkLoyaltyCardBottomSheet(
                loyaltyUiModel = card,
                linkState = screenState.linkAction,
                validationState = screenState.formValidation,
                onLink = { schemeId: String, number: String ->
                  viewModel.dispatchUiEvent(
                    LinkCardToLoyaltyProgramEvent(schemeId, number)
                  )
                },
                onValidate = { membershipNumber ->
                  viewModel.dispatchUiEvent(
                    ValidateLoyaltyMembershipEvent(
                      membershipNumber,
                      card
                    )
                  )
                },
                onPrivacyPolicyClicked = onPrivacyPolicyClicked,
                onClose = onDismissSheet,
              )
            }
            else -> {}
          }
        }

        // Shows a linked card; removing does not unlink here but sends an event that asks for the
        // remove sheet.
        bottomSheet(route = CardAction2.ViewCard.name) {
          when (val card = screenState.model) {
            is LoyaltyCard.LinkedCard -> {
              ViewLinkedLoyaltyCardBottomSheet(
                loyaltyUiModel = card,
                unlinkState = screenState.unlinkAction,
                onRemove = {
                  viewModel.dispatchUiEvent(
                    NavigateToRemoveCardEvent,
                  )
                },
                onClose = onDismissSheet
              )
            }
            else -> {}
          }
        }

        // The unlink event carries the recordId of the linked card held by the current screen
        // state.
        bottomSheet(route = CardAction2.UnlinkCard.name) {
          when (val card = screenState.model) {
            is LoyaltyCard.LinkedCard -> {
              RemoveLinkedLoyaltyCardBottomSheet(
                loyaltyUiModel = card,
                unlinkState = screenState.unlinkAction,
                onUnlink = {
                  viewModel.dispatchUiEvent(
                    UnlinkCardEvent(
                      card.recordId
                    )
                  )
                },
                onClose = onDismissSheet
              )
            }
            else -> {}
          }
        }
      }
    }
  }
}
