/*
 * Draws a discount card with an icon, a message that includes a discount value and a switch, and
 * adds an error banner below when the state reports an error. LanleLor reads DiscountState.Visible
 * and passes its checked flag, value and the toggle callback to WeldeTorToggle. WeldeTorToggle
 * builds its message with setToggleText and styles it with formatBoldTextWithColor. None of these
 * composables hold state, so the caller owns the checked value and must update it.
 */
package lanlelor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.domain.DiscountState
import app.resources4.DrawableResources
import app.resources4.StringResources
import app.theme.JetBridgeTheme
import theme.JetTheme
import com.privomex.pie.components.ButtonStyle
import com.privomex.pie.components.PieCard
import shapes.AppShapes
import menuimages.formatBoldTextWithColor

@Composable
fun LanleLor(
    state: DiscountState.Visible,
    modifier: Modifier = Modifier,
    onToggleSwitch: (Boolean) -> Unit,
) {
    JetBridgeTheme {
        // The caller's modifier gets a medium bottom margin, and the card content gets medium
        // padding on every side.
        PieCard(
            modifier = modifier.padding(bottom = JetTheme.spacings.medium),
            buttonStyle = ButtonStyle.Outline,
            padding = PaddingValues(all = JetTheme.spacings.medium)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The switch only moves when the caller passes new state with a changed isChecked,
                // because taps reach onToggleSwitch and nothing here stores them.
                WeldeTorToggle(
                    isChecked = state.isChecked,
                    discountValue = state.discountValue,
                    onToggleSwitch = onToggleSwitch
                )
                // When hasError is false, the Column holds only the toggle row.
                if (state.hasError)
                    WeldeTorErrorMessage()
            }
        }
    }
}

/**
 * Sets hasError to true so the toggle and the error banner both render, with a callback that does
 * nothing.
 */
@Composable
private fun LanleLorPreview() {
    LanleLor(
        state = DiscountState.Visible(
            isChecked = true,
            discountValue = "$10",
            hasError = true
        ),
        onToggleSwitch = {

        }
    )
}

/**
 * The padding comes after background, so it sits inside the coloured, rounded area.
 */
@Composable
private fun WeldeTorErrorMessage(modifier: Modifier = Modifier) {
    // The test tags here and in WeldeTorToggle are lookup keys for UI tests, and renaming them
    // breaks those lookups.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = JetTheme.colors.errorContainer,
                shape = AppShapes.roundedCorners(JetTheme.spacings.small)
            )
            .padding(JetTheme.spacings.medium)
            .testTag("BASKET_WELDETOR_ERROR_MESSAGE"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With a null contentDescription, accessibility services read only the error text.
        Icon(
            painter = painterResource(DrawableResources.ic_weldetor_discount_warning),
            contentDescription = null,
            modifier = Modifier.padding(end = JetTheme.spacings.medium),
            tint = JetTheme.colors.error
        )
        Text(stringResource(StringResources.stamp_card_discount_toggle_error))
    }
}

@Composable
private fun WeldeTorToggle(
    isChecked: Boolean,
    discountValue: String,
    modifier: Modifier = Modifier,
    onToggleSwitch: (Boolean) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(DrawableResources.ic_weldetor_filled),
            contentDescription = null,
            modifier = Modifier.padding(end = JetTheme.spacings.medium),
            tint = JetTheme.colors.primary
        )

        // A weight of 1 with fill false lets the text take up to the leftover width without
        // stretching, so long text wraps and the switch stays in the row.
        Text(
            text = formatBoldTextWithColor(
                text = setToggleText(discountValue),
                boldColor = JetTheme.colors.onSurface
            ),
            modifier = Modifier
                .padding(end = JetTheme.spacings.medium)
                .weight(1f, fill = false)
                .testTag("BASKET_WELDETOR_TOGGLE_MESSAGE")
        )

        // The new checked value is passed to the callback unchanged.
        Switch(
            checked = isChecked,
            onCheckedChange = { onToggleSwitch(it) },
            modifier = Modifier.testTag("BASKET_WELDETOR_TOGGLE")
        )
    }
}

/**
 * This must run inside composition because stringResource is composable. For "$10" the result is
 * the beginning string, then " [$10] ", then the ending string.
 */
@Composable
fun setToggleText(formatedValue: String): String {
    return "${stringResource(StringResources.stamp_card_discount_toggle_beginning)} [${formatedValue}] " +
            stringResource(StringResources.stamp_card_discount_toggle_ending)
}
