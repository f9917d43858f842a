/*
 * Shows the cancellation terms-and-conditions string as underlined link text that runs the
 * caller's onClick when tapped.
 */
package freedelivery.management.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import app.delivery.resources.UnlimitedDeliveryResources
import app.theme3.ThemeValues

@Composable
public fun FreeDeliveryTermsAndConditions(onClick: () -> Unit, modifier: Modifier = Modifier):
    Unit {
  val spacings = ThemeValues.spacings
  val colors = ThemeValues.colors
  val typography = ThemeValues.typography
  // The text is a plain string with no annotations, so the whole text acts as one tap target.
  val text: AnnotatedString = AnnotatedString(stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_cancellation_terms_and_conditions))
  val style: TextStyle = typography.linkStyle.copy(color = colors.linkColor,
      textDecoration = TextDecoration.Underline)
  // The character offset that ClickableText passes is dropped, so a tap anywhere in the text
  // triggers the same callback. Padding is added after the caller's modifier.
  ClickableText(text = text, modifier = modifier.padding(horizontal = spacings.medium),
      style = style, onClick = { onClick() })
}
