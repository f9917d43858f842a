/*
 * Draws a vertical error block: a 120dp illustration, a themed title and a full-width primary
 * retry button, with theme content spacing between them. The caller sets the Column's modifier,
 * alignment and arrangement, and passes reload, which runs on each button press. A private preview
 * wraps this content in JetBridgeTheme through a lambda kept in GenericErrorTryAgainSingletons.
 */
package app.error.generic

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import rewards2.RewardsResourceIds

/*
* Main composable for the generic error try again content.
*/
@Composable
fun GenericErrorTryAgain(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    reload: () -> Unit,
) {
    // The caller's modifier applies only to this Column. Each child starts from a fresh Modifier,
    // so the caller's size or padding is not applied again to the children.
    Column(modifier = modifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {

        // A null contentDescription means accessibility services skip the image, so the title text
        // below carries the message.
        Image(
            painter = painterResource(PieImageIds.img_pie_something_went_wrong_2_large),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        // The gap comes from the theme's contentSpacing, so it follows JetThemeValues rather than
        // a fixed dp.
        Spacer(
            modifier = Modifier.height(JetThemeValues.spacings.contentSpacing),
        )
        Text(
            text = stringResource(RewardsResourceIds.rewards_shared_error_api_title),
            color = JetThemeValues.colors.text,
            style = JetThemeValues.typography.title,
        )
        Spacer(
            modifier = Modifier.height(JetThemeValues.spacings.contentSpacing),
        )
        // fillMaxWidth stretches the button to the Column's width, which the caller's modifier
        // decides. The onClick lambda calls reload on every click.
        PieButton(
            label = stringResource(RewardsResourceIds.rewards_shared_error_retry),
            onClick = { reload() },
            variant = ButtonVariant2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ComponentSize2.Medium,
        )
    }
}

/*
* Preview of the generic error try again content.
*/
@Composable
private fun GenericErrorTryAgainPreview() {
    // The content lambda is read from an object, so each composition reuses the same instance.
    JetBridgeTheme(true, content = GenericErrorTryAgainSingletons.tryAgainSurfaceLambda)
}
