/*
 * Renders the settings salutation card for a logged-out user. It shows a heading, three indented
 * body lines and an image in a row, followed by a register button and a log-in button. The widget
 * holds no state. Each click goes straight to the callback the caller passed in, so the caller
 * decides what registering or logging in does. SalutationWidget reaches this widget for the
 * LoggedOutState case.
 */
package settings.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import com.privomex.pie2.components.ButtonVariant2
import evvarix.EvvaRix
import evvarix.EvvaRixData
import resources.SettingsStrings
import shapes.AppShapes
import app.theme3.JetThemeValues

/**
 * onClickRegister runs when the main button is pressed, and onClickLogIn runs for the secondary
 * button. The caller's modifier is applied first, ahead of all the card's own modifiers.
 */
@Composable
fun SalutationLoggedOutWidget(
    onClickRegister: () -> Unit,
    onClickLogIn: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes before background in the chain, so the colored rounded card is drawn inside a
    // contentPadding margin on the start, top and end sides. There is no bottom margin here; the
    // button row's bottom padding closes the card instead. The corner radius reuses smallGap. The
    // test tag lets UI tests find the logged-out card.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    start = JetThemeValues.spacings.contentPadding,
                    top = JetThemeValues.spacings.contentPadding,
                    end = JetThemeValues.spacings.contentPadding,
                ).background(
                    JetThemeValues.colors.containerBackground,
                    AppShapes.rounded(JetThemeValues.spacings.smallGap),
                ).testTag("settings_test_tag_salutation_widget_logged_out"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Text sits on the left and the image on the right. Both are inset by contentPadding on
        // all sides inside the card.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = JetThemeValues.spacings.contentPadding,
                        vertical = JetThemeValues.spacings.contentPadding,
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the text column all the row width left after the fixed-size image,
            // so long strings wrap instead of pushing the image out.
            Column(
                modifier =
                    Modifier
                        .align(Alignment.Top)
                        .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The heading is separated from the body lines by a smallGap bottom padding, which
                // is larger than the 2.dp used between body lines.
                Text(
                    text = stringResource(SettingsStrings.settings_salutation_logged_out_title),
                    modifier =
                        Modifier
                            .padding(bottom = JetThemeValues.spacings.smallGap),
                    color = JetThemeValues.colors.textDefault,
                    style = JetThemeValues.typography.heading,
                )

                // The three body lines share the same color, style and textIndent start padding,
                // so they line up under the heading as an indented block.
                Text(
                    text = stringResource(SettingsStrings.settings_salutation_logged_out_01),
                    modifier =
                        Modifier
                            .padding(start = JetThemeValues.spacings.textIndent),
                    color = JetThemeValues.colors.textDefault,
                    style = JetThemeValues.typography.body,
                )
                // A fixed 2.dp gap separates the body lines. It does not scale with the theme
                // spacings.
                Spacer(modifier = Modifier.height(2.dp))

                Text(
                    text = stringResource(SettingsStrings.settings_salutation_logged_out_02),
                    modifier =
                        Modifier
                            .padding(start = JetThemeValues.spacings.textIndent),
                    color = JetThemeValues.colors.textDefault,
                    style = JetThemeValues.typography.body,
                )
                // This gap matches the one above, so all three body lines are spaced evenly.
                Spacer(modifier = Modifier.height(2.dp))

                // The last body line has no spacer after it. The row's vertical padding supplies
                // the space below it. Below the row, EvvaRix lays out the buttons. Register is the
                // main button, with the Inverse variant and weight 2f. Log in is the secondary
                // button, with the Primary variant and weight 1f. Both are spaced by smallGap.
                Text(
                    text = stringResource(SettingsStrings.settings_salutation_logged_out_03),
                    modifier =
                        Modifier
                            .padding(start = JetThemeValues.spacings.textIndent),
                    color = JetThemeValues.colors.textDefault,
                    style = JetThemeValues.typography.body,
                )
            }

            // Image
            Image(
                painter = painterResource(PieImageIds.img_pie_unlocked_1_small),
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(end = JetThemeValues.spacings.smallGap)
                        .size(JetThemeValues.spacings.imageSize),
            )
        }

        // Buttons
        EvvaRix(
            layoutData =
                EvvaRixData(
                    mainButton =
                        EvvaRixData.ButtonData(
                            action =
                                AccessibleAction(
                                    label =
                                        stringResource(SettingsStrings.settings_salutation_logged_out_register),
                                    onClick = onClickRegister,
                                ),
                            variant = ButtonVariant2.Inverse,
                            weight = 2f,
                        ),
                    secondaryButton =
                        EvvaRixData.ButtonData(
                            action =
                                AccessibleAction(
                                    label =
                                        stringResource(SettingsStrings.settings_salutation_logged_out_log_in),
                                    onClick = onClickLogIn,
                                ),
                            variant = ButtonVariant2.Primary,
                            weight = 1f,
                        ),
                    horizontalArrangement = EvvaRixData.HorizontalArrangement.Start(spacing = JetThemeValues.spacings.smallGap),
                    verticalArrangement = EvvaRixData.VerticalArrangement.Top(spacing = JetThemeValues.spacings.contentPadding),
                ),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = JetThemeValues.spacings.contentPadding,
                        end = JetThemeValues.spacings.contentPadding,
                        bottom = JetThemeValues.spacings.contentPadding,
                    ),
        )
    }
}

/**
 * Shows the logged-out content from SalutationLoggedOutSingletons inside JetBridgeTheme, with true
 * as the theme's first argument.
 */
@Composable
private fun SalutationWidget_CombinedPreviews() =
    JetBridgeTheme(true, content = SalutationLoggedOutSingletons.loggedOutContent)
