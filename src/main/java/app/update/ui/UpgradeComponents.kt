/*
 * Small composables that render the pieces of an update prompt: four action buttons, a heading, a
 * logo row and two text blocks. Each takes its text from OfflineStrings or a resource id passed
 * in, and its colors, type and spacing from JetThemeValues. The buttons hold no state and only
 * forward their onClick lambda, so callers decide the layout, the order and what each click does.
 */
package app.update.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import strings.OfflineStrings
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

@Composable
fun AcknowledgeButton(onClick: () -> Unit) {
    // The fixed test tag lets UI tests find this button; Fluid width and the Primary variant are
    // shared with UpgradeButton.
    PieButton(
        label = stringResource(OfflineStrings.dialog_message_got_it),
        onClick = onClick,
        variant = ButtonVariant2.Primary,
        modifier = Modifier.testTag("acknowledge_tag"),
        width = WidthMode.Fluid
    )
}

@Composable
fun CancelButton(onClick: () -> Unit) {
    // The Outline variant sets this button apart from the Primary buttons.
    PieButton(
        label = stringResource(OfflineStrings.dialog_negative_button_update),
        onClick = onClick,
        variant = ButtonVariant2.Outline,
        modifier = Modifier.testTag("cancel_tag"),
        width = WidthMode.Fluid
    )
}

@Composable
fun Heading() {
    Text(
        text = stringResource(OfflineStrings.dialog_title_update),
        color = JetThemeValues.colors.textColor,
        style = JetThemeValues.typography.titleStyle,
    )
}

/**
 * The caller supplies the drawable id.
 */
@Composable
fun Logo(@DrawableRes resource: Int) {
    Row(
        modifier = Modifier
            .testTag("logo_tag")
            .fillMaxWidth()
            .padding(vertical = JetThemeValues.spacings.verticalSpacing)
    ) {
        // A null contentDescription makes accessibility services treat the image as decorative and
        // skip it.
        Image(
            painter = painterResource(id = resource),
            contentDescription = null
        )
    }
}

@Composable
fun Prompt(@StringRes resource: Int) {
    Text(
        text = stringResource(resource),
        color = JetThemeValues.colors.textColor,
        style = JetThemeValues.typography.bodyStyle,
    )
}

/**
 * Same as Prompt except it uses titleStyle instead of bodyStyle.
 */
@Composable
fun SubPrompt(@StringRes resource: Int) {
    Text(
        text = stringResource(resource),
        color = JetThemeValues.colors.textColor,
        style = JetThemeValues.typography.titleStyle,
    )
}

@Composable
fun UpgradeButton(onClick: () -> Unit) {
    PieButton(
        label = stringResource(OfflineStrings.dialog_positive_button_update),
        onClick = onClick,
        variant = ButtonVariant2.Primary,
        modifier = Modifier.testTag("upgrade_tag"),
        width = WidthMode.Fluid
    )
}

/**
 * The label comes from the dialog_positive_button_kill string.
 */
@Composable
fun WebsiteButton(onClick: () -> Unit) {
    PieButton(
        label = stringResource(OfflineStrings.dialog_positive_button_kill),
        onClick = onClick,
        variant = ButtonVariant2.Outline,
        modifier = Modifier.testTag("website_tag"),
        width = WidthMode.Fluid
    )
}
