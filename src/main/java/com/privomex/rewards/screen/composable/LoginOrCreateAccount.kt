/*
 * Shows a card that asks the user to log in or create an account. It has a title, a subtitle, an
 * 80dp image and two action entries that are passed to EvvaRix. The layout is a Box that draws the
 * themed card background. Inside it is a Column whose width is capped, holding a Row of text
 * beside the image, with the action entries below. The composable keeps no state: the caller
 * supplies the two callbacks and the subtitle flag.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.ui.AccessibleAction
import app.rewards.composable.Defaults
import app.rewards.composable.JetBridgeThemePreviewWithContentPadding
import app.rewards.composable.sectionHorizontalPadding
import com.privomex.pie2.components.ButtonVariant2
import evvarix.EvvaRix
import evvarix.EvvaRixData
import app.resources5.PieImageIds
import rewards.RewardsStrings
import app.theme3.AppTheme

/**
 * The two callbacks are never invoked here; they are only wrapped in AccessibleAction entries. The
 * caller's modifier runs first, before this function's own padding and background.
 */
@Composable
internal fun LoginOrCreateAccount(
  onLogin: () -> Unit,
  onCreateAccount: () -> Unit,
  showCashbackSubtitle: Boolean,
  modifier: Modifier = Modifier,
) {
  // The padding calls come before background, so the card colour is drawn inside the outer
  // spacing. If background came first, the margins would be painted too.
  Box(
    modifier =
      modifier
        .wrapContentWidth()
        .padding(sectionHorizontalPadding)
        .padding(
          start = AppTheme.spacings.contentSpacing,
          end = AppTheme.spacings.contentSpacing,
          bottom = AppTheme.spacings.sectionSpacing,
        )
        .background(AppTheme.colors.sectionBackground, shape = AppTheme.shapes.cardShape),
    contentAlignment = Alignment.TopStart,
  ) {
    // widthIn caps the content at Defaults.columnMaxWidth, and fillMaxWidth then fills only up to
    // that cap. The 16dp padding sits inside the capped width.
    Column(
      modifier =
        Modifier.widthIn(max = Defaults.columnMaxWidth)
          .fillMaxWidth()
          .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // weight(1f) gives the text column the row width left over after the fixed 80dp image and
        // the 8dp gap, so long text wraps instead of pushing the image out.
        Column(
          modifier = Modifier.weight(1f),
          verticalArrangement = Arrangement.spacedBy(4.dp),
          horizontalAlignment = Alignment.Start,
        ) {
          Text(
            text = stringResource(RewardsStrings.rewards_auth_login_title),
            color = AppTheme.colors.textDefault,
            style = AppTheme.typography.titleStyle,
          )
          // The flag only picks between the two subtitle resources; the title, the image and the
          // action entries are the same either way.
          Text(
            text =
              if (showCashbackSubtitle) {
                stringResource(RewardsStrings.rewards_auth_login_subtitle_cashback)
              } else {
                stringResource(RewardsStrings.rewards_auth_login_subtitle)
              },
            color = AppTheme.colors.textDefault,
            style = AppTheme.typography.bodyStyle,
          )
        }
        Image(
          painter = painterResource(PieImageIds.img_pie_unlocked_1_small),
          contentDescription = "",
          modifier = Modifier.size(80.dp),
        )
      }
      // The create-account entry is listed first with weight 2f, and the login entry second with
      // weight 1f. Spacing between and around them comes from the theme's button and content
      // spacings.
      EvvaRix(
        EvvaRixData(
          EvvaRixData.ButtonData(
            AccessibleAction(
              stringResource(RewardsStrings.rewards_auth_create_account_button),
              onCreateAccount,
            ),
            ButtonVariant2.Inverse,
            weight = 2f,
          ),
          EvvaRixData.ButtonData(
            AccessibleAction(stringResource(RewardsStrings.rewards_auth_login_button), onLogin),
            ButtonVariant2.Primary,
            weight = 1f,
          ),
          horizontalArrangement =
            EvvaRixData.HorizontalArrangement.Start(AppTheme.spacings.buttonSpacing),
          verticalArrangement =
            EvvaRixData.VerticalArrangement.Top(AppTheme.spacings.contentSpacing),
        ),
        modifier = Modifier.fillMaxWidth(),
      )
    }
  }
}

/**
 * This preview renders 600dp wide with no-op callbacks and showCashbackSubtitle set to false, so
 * only the plain subtitle is shown.
 */
@Composable
@Preview(widthDp = 600)
private fun LoginOrCreateAccountPreview() {
  JetBridgeThemePreviewWithContentPadding {
    LoginOrCreateAccount(
      onLogin = {},
      onCreateAccount = {},
      showCashbackSubtitle = false,
    )
  }
}
