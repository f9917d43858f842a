/*
 * Shows an error card for a failed request. The card holds a title, a message and a retry button
 * in a centred column. A tap on the card and a tap on the button both call the same onRetry, so
 * one handler serves both. A preview renders the card in JetBridgeTheme.
 */
package selrotra

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import app.rewards.composable.Defaults

import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.ComponentSize2 as PieSize
import com.privomex.pie2.components.painterRes

import drawables.PieIconIds

import app.theme.JetBridgeTheme

import rewards2.RewardsResourceIds

import app.theme3.JetThemeValues

@Composable
public fun MyWeldeTorError(onRetry: () -> Unit, modifier: Modifier = Modifier): Unit {
  // The caller's modifier gets a maximum width of Defaults.columnMaxWidth, so a wider parent
  // cannot stretch the card past it. Medium-spacing padding surrounds the content.
  PieCard(modifier =
      modifier.widthIn(max = Defaults.columnMaxWidth), onClick =
      onRetry, contentPadding = PaddingValues(all = JetThemeValues.spacings.medium)) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally, content = {
      Text(text = stringResource(RewardsResourceIds.rewards_shared_error_api_title), modifier =
          Modifier.padding(bottom = JetThemeValues.spacings.small), color = JetThemeValues.colors.textDefault,
          style = JetThemeValues.typography.heading)
      Text(text = stringResource(RewardsResourceIds.rewards_shared_error_api_message), modifier =
          Modifier.padding(bottom = JetThemeValues.spacings.large),
          color = JetThemeValues.colors.textDefault,
          style = JetThemeValues.typography.body)
      PieButton(label = stringResource(RewardsResourceIds.rewards_shared_error_retry), onClick =
          onRetry, variant = ButtonVariant2.Secondary, leadingIcon =
          IconContent.DecorativeIcon(painter = painterRes(PieIconIds.ic_pie_functionality_refresh)),
          size = PieSize.ExtraSmall)
    }
    )
  }
}

@Preview
@Composable
private fun MyWeldeTorErrorPreview(): Unit {
  JetBridgeTheme(true) {
    // With an empty onRetry, taps on the card or the button do nothing in the preview.
    MyWeldeTorError(onRetry = {})
  }
}
