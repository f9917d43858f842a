/*
 * Wraps an anchor in a location tooltip whose title, body and action are chosen from a
 * ProximityWarningAction, and routes each click through a small private handler that runs the
 * suspend callbacks in the composition's coroutine scope. One persistent tooltip state, shown from
 * the start, is shared by the box, the primary click handler and the dismissal check. When that
 * state's transition ends hidden, a LaunchedEffect reports the dismissal. The proximity warning's
 * click also hides the tooltip and opens the address autocomplete through the given launcher.
 */
package com.renvalio.serp.proximitywarning.composable

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.linkify.textWithSpan
import restaurantlist.ui.launchAutocomplete
import com.renvalio.app.R.string as StringIds
import app.theme3.ThemeValues
import app.ui.AccessibleAction

/**
 * Shows a location tooltip over [anchor] depending on [locationTooltipType]:
 *  - a proximity warning that opens the address autocomplete when clicked
 *  - a suggestion to change the address to the nearby address candidate
 *  - a message that the address has been switched automatically, with an undo action
 *
 * When the type is [ProximityWarningAction.NONE] only [anchor] is shown.
 */
@Composable
fun LocationWarningTooltip(
  locationTooltipType: ProximityWarningAction,
  isAddressSelectable: Boolean,
  onLocationTooltipActionClicked: suspend (ProximityWarningAction) -> Unit,
  onTooltipDismissed: suspend (ProximityWarningAction) -> Unit,
  closestAddressLine1: String,
  launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  modifier: Modifier = Modifier,
  anchor: @Composable () -> Unit
) {
  // Read here because LocalContext can only be read during composition, while the click lambda
  // that needs the context runs later.
  val context = LocalContext.current
  // Coroutines launched by the handlers belong to this scope and are cancelled when the composable
  // leaves composition.
  val scope = rememberCoroutineScope()
  // Created before the NONE check so it exists on every composition path. The tooltip appears at
  // once and stays until it is dismissed explicitly.
  val tooltipState = rememberTooltipState(
    initialIsVisible = true,
    isPersistent = true
  )

  // For NONE only the anchor is drawn: no tooltip data, no dismissal effect and no tooltip box.
  if (locationTooltipType == ProximityWarningAction.NONE) {
    anchor()
    return
  }

  // Any value not matched below gets a LocationTooltipData built with no arguments.
  val tooltipData = when (locationTooltipType) {
    ProximityWarningAction.PROXIMITY_WARNING -> LocationTooltipData(
      title = stringResource(StringIds.proximity_warning_title),
      bodyText = AnnotatedString(stringResource(StringIds.proximity_warning_body)),
      modifier = Modifier.clickable {
        // Only the proximity warning makes the whole tooltip clickable through its modifier; the
        // other two variants offer an action button instead.
        onPrimaryActionClicked(
          scope = scope,
          onLocationTooltipActionClicked = onLocationTooltipActionClicked,
          locationTooltipType = locationTooltipType,
          onTooltipDismissed = onTooltipDismissed,
          tooltipState = tooltipState,
          isAddressSelectable = isAddressSelectable,
          launcher = launcher,
          context = context
        )
      }
    )

    // The closest address is the highlighted span inside the body text, drawn in the emphasis
    // style and the accent colour.
    ProximityWarningAction.NEARBY_ADDRESS_CANDIDATE -> LocationTooltipData(
      bodyText = textWithSpan(
        stringRes = StringIds.change_address_tooltip_body,
        textToSpan = "\u0000$closestAddressLine1\u0000",
        textStyle = ThemeValues.typography.emphasis,
        textToSpanColor = ThemeValues.colors.accent
      ),
      action = AccessibleAction(
        label = stringResource(StringIds.change_address_tooltip_action),
        onClick = {
          onChangeAddressActionClicked(
            scope = scope,
            onLocationTooltipActionClicked = onLocationTooltipActionClicked,
            locationTooltipType = locationTooltipType
          )
        }
      )
    )

    // Undo and change-address both only forward their own type to onLocationTooltipActionClicked,
    // so the receiver tells them apart by that type.
    ProximityWarningAction.AUTO_SWITCH_WITH_UNDO -> LocationTooltipData(
      bodyText = AnnotatedString(stringResource(StringIds.autoswitch_tooltip_body)),
      action = AccessibleAction(
        label = stringResource(StringIds.undo),
        onClick = {
          onUndoActionClicked(
            scope = scope,
            onLocationTooltipActionClicked = onLocationTooltipActionClicked,
            locationTooltipType = locationTooltipType
          )
        }
      )
    )

    else -> LocationTooltipData()
  }

  // Report the dismissal once the tooltip is no longer shown
  if (!tooltipState.transition.currentState) {
    // With the Unit key the effect runs once while this branch stays composed. Because the tooltip
    // starts visible, it first runs only after a dismissal has finished its transition.
    LaunchedEffect(Unit) { onTooltipDismissed(locationTooltipType) }
  }

  // Inside run, this.modifier is the tooltip data's click modifier, while the outer modifier
  // parameter goes to the box itself.
  LocationWarningTooltipBox(
    tooltip = tooltipData.run {
      TooltipData(
        body = bodyText,
        modifier = this.modifier,
        action = action,
        dismissIcon = TooltipDismissIcon(
          contentDescription = stringResource(StringIds.cd_close),
          onClick = {
            onTooltipDismissedClicked(
              scope = scope,
              onTooltipDismissed = onTooltipDismissed,
              locationTooltipType = locationTooltipType
            )
          }
        ),
        isPersistent = true,
        title = title
      )
    },
    modifier = modifier,
    tooltipState = tooltipState,
    content = { anchor() }
  )
}

/**
 * launch returns at once, so dismiss and the autocomplete launch happen without waiting for the
 * callbacks. Inside the coroutine, the action callback finishes before the dismissal callback
 * starts.
 */
private fun onPrimaryActionClicked(
  scope: CoroutineScope,
  tooltipState: TooltipState,
  isAddressSelectable: Boolean,
  launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  context: Context,
  onLocationTooltipActionClicked: suspend (ProximityWarningAction) -> Unit,
  locationTooltipType: ProximityWarningAction,
  onTooltipDismissed: suspend (ProximityWarningAction) -> Unit
) {
  scope.launch {
    onLocationTooltipActionClicked(locationTooltipType)
    onTooltipDismissed(locationTooltipType)
  }
  tooltipState.dismiss()
  // The collection toggle starts selected exactly when the address is not selectable.
  launchAutocomplete(
    launcher = launcher,
    isCollectionToggleSelected = !isAddressSelectable,
    context = context
  )
}

private fun onChangeAddressActionClicked(
  scope: CoroutineScope,
  onLocationTooltipActionClicked: suspend (ProximityWarningAction) -> Unit,
  locationTooltipType: ProximityWarningAction
) {
  scope.launch { onLocationTooltipActionClicked(locationTooltipType) }
}

private fun onUndoActionClicked(
  scope: CoroutineScope,
  onLocationTooltipActionClicked: suspend (ProximityWarningAction) -> Unit,
  locationTooltipType: ProximityWarningAction
) {
  scope.launch { onLocationTooltipActionClicked(locationTooltipType) }
}

/**
 * Only reports the close click; it does not call tooltipState.dismiss itself.
 */
private fun onTooltipDismissedClicked(
  scope: CoroutineScope,
  onTooltipDismissed: suspend (ProximityWarningAction) -> Unit,
  locationTooltipType: ProximityWarningAction
) {
  scope.launch { onTooltipDismissed(locationTooltipType) }
}
