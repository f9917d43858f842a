/*
 * Draws a static card that takes no data, only a click callback and an optional modifier. An outer
 * Column stacks a Row (a 52 dp image beside a title and subtitle) above one button, and both gaps
 * use the theme's item spacing. The button is the only interactive part, and it hands its click
 * straight to the caller's callback. The caller's modifier is kept, with a maximum width added to
 * it. A private preview renders the card inside JetBridgeTheme with a no-op callback.
 */
package selrotra

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.rewards.composable.Defaults
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2 as ComponentSize
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.WidthMode
import rewards.RewardsStrings
import app.theme3.JetThemeValues

@Composable
fun MyTelleNiaEmpty(
    onFindRestaurantsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier chain is kept and the width cap is appended to it, so the card never
    // grows wider than Defaults.columnMaxWidth even inside a wider parent.
    PieCard(
        modifier = modifier.widthIn(max = Defaults.columnMaxWidth),
        contentPadding =
            PaddingValues(
                JetThemeValues.spacings.cardPadding
            ),
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // Top alignment pins the image and the text column to the same top edge, so if the
                // subtitle wraps onto several lines it grows downward beside the fixed-size image
                // instead of re-centering it.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
                    verticalAlignment = Alignment.Top
                ) {
                    // A null contentDescription makes accessibility services skip the image,
                    // leaving the title and subtitle texts to carry the meaning.
                    Image(
                        painterResource(PieImageIds.img_pie_tellenia_small),
                        contentDescription = null,
                        modifier = Modifier.size(52.dp)
                    )
                    // This inner column sets no spacing, so the title sits directly above the
                    // subtitle, unlike the itemSpacing gaps used in the outer layout.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            stringResource(RewardsStrings.rewards_mystampcards_empty_title),
                            color = JetThemeValues.colors.textDefault,
                            style = JetThemeValues.typography.titleStyle,
                        )
                        Text(
                            stringResource(RewardsStrings.rewards_mystampcards_empty_subtitle),
                            color = JetThemeValues.colors.textDefault,
                            style = JetThemeValues.typography.bodyStyle
                        )
                    }
                }
                // onFindRestaurantsClicked is passed through unchanged; this composable holds no
                // state, so any reaction to the click belongs to the caller.
                PieButton(
                    label = stringResource(RewardsStrings.rewards_mystampcards_empty_action),
                    onClick = onFindRestaurantsClicked,
                    variant = ButtonVariant.Primary,
                    size = ComponentSize.SmallProductive,
                    width = WidthMode.Fluid
                )
            }
        }
    )
}

@Preview
@Composable
private fun MyTelleNiaEmptyPreview() {
    // The empty lambda means that tapping the button in the preview does nothing.
    JetBridgeTheme(true) {
        MyTelleNiaEmpty(onFindRestaurantsClicked = { })
    }
}
