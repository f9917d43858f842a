/*
 * Draws a calling-code dropdown field: a bordered Surface, coloured from the dropdown and
 * text-input token sets for the given ToggleState, holding a row with the flag, the calling code
 * and a chevron icon. A separate Modifier extension makes any element clickable without a ripple.
 * If the soft keyboard is showing when the element is clicked, the extension clears focus, hides
 * the keyboard and runs the callback only after a delay. Otherwise it runs the callback at once.
 * The selector sets no click handler itself, so callers attach one through its modifier.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import app.phone.region.CallingCodeData
import com.privomex.pie2.components.PieDropdownTokens
import com.privomex.pie2.components.PieTextInputTokens
import com.privomex.pie2.components.ToggleState
import icons.R
import app.theme3.AppTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CallingCodeSelector(
  data: CallingCodeData,
  modifier: Modifier = Modifier,
  state: ToggleState = ToggleState.Enabled
) {
  val colors = PieDropdownTokens.colors(state)
  // One text colour is shared by the flag, the code and the chevron, so all three follow the same
  // enabled or disabled state.
  val color by PieTextInputTokens.colors().textColor(state.toButtonState())
  Surface(
    modifier = modifier.fillMaxHeight().testTag("calling_code_selector"),
    shape = PieDropdownTokens.shape,
    color = colors.fieldBackgroundColor().value,
    border =
    BorderStroke(
      PieDropdownTokens.menuWidth,
      colors.borderColor().value
    ),
  ) {
    Row(
      modifier =
      Modifier
        .width(114.dp)
        .padding(horizontal = AppTheme.spacings.horizontalPadding)
        .padding(vertical = AppTheme.spacings.verticalPadding),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement =
      if (data.callingCode.isEmpty()) {
        Arrangement.End
      } else {
        Arrangement.SpaceBetween
      },
    ) {
      Text(
        text = data.flagEmoji,
        color = color,
        style = AppTheme.typography.bodyLarge,
      )
      Text(
        text = data.callingCode,
        style = AppTheme.typography.bodyLarge,
        color = color,
        maxLines = 1,
      )
      Icon(
        modifier = Modifier.size(AppTheme.spacings.iconSize),
        painter = painterResource(id = R.drawable.ic_pie_chevron_chevron_down),
        contentDescription = null,
        tint = color,
      )
    }
  }
}

@Composable
fun Modifier.dismissKeyboardOnClick(onClick: () -> Unit = {}): Modifier {
  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current
  val coroutineScope = rememberCoroutineScope()
  // A bottom IME inset above zero counts as a visible keyboard. This value is read again on each
  // recomposition.
  val isKeyboardVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
  val interactionSource = remember { MutableInteractionSource() }

  // The keys rebuild the lambda when keyboard visibility or onClick changes, so a click never acts
  // on a stale isKeyboardVisible.
  val onClickWithKeyboardCheck: () -> Unit = remember(
    isKeyboardVisible,
    focusManager,
    keyboardController,
    coroutineScope,
    onClick
  ) {
    {
      if (isKeyboardVisible) {
        focusManager.clearFocus()
        // If no keyboard controller is available, only focus is cleared.
        keyboardController?.hide()

        // The coroutine belongs to the composition scope. If the element leaves composition before
        // the delay ends, onClick never runs.
        coroutineScope.launch {
          delay(350) // Wait for the keyboard to hide
          onClick.invoke()
        }
      } else {
        onClick.invoke()
      }
    }
  }

  return this.clickable(
    interactionSource = interactionSource,
    indication = null,
    onClick = onClickWithKeyboardCheck
  )
}
