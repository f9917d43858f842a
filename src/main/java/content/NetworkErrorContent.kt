/*
 * Shows a full-screen network error state: a column with a drawable image, a connection error
 * message and a retry button, stacked with standard theme spacing between them. The caller
 * supplies retryAction, which the button runs. The caller can override the image size, side
 * padding and background color. The preview renders it inside JetBridgeTheme with a no-op retry.
 */
package content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.foundation.Image
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.WidthMode
import artwork.R
import app.theme3.ThemeValues
import app.theme.JetBridgeTheme

@Composable
fun NetworkErrorContent(
    retryAction: () -> Unit,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier.size(200.dp),
    verticalArrangement: Dp = ThemeValues.spacings.standard,
    backgroundColor: Color = ThemeValues.colors.background,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(start = verticalArrangement, end = verticalArrangement)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // With a null contentDescription, accessibility services skip the image, so the message
        // below carries the meaning.
        Image(
            painter = painterResource(R.drawable.img_pie_app_down_1_large),
            contentDescription = null,
            modifier = imageModifier,
        )

        Spacer(modifier = Modifier.height(ThemeValues.spacings.standard))

        // The text is centered so multi-line messages stay aligned under the centered image.
        Text(
            text = stringResource(R.string.dialog_message_connection_error),
            color = ThemeValues.colors.textDefault,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.body,
        )

        Spacer(modifier = Modifier.height(ThemeValues.spacings.standard))

        PieButton(
            label = stringResource(R.string.dialog_positive_button_no_network),
            onClick = { retryAction() },
            variant = ButtonVariant2.Secondary,
            width = WidthMode.Fixed,
        )
    }
}

@Composable
private fun NetworkErrorScreenPreview() {
    JetBridgeTheme(true) {
        // The empty lambda makes the preview button do nothing when pressed.
        NetworkErrorContent(
            retryAction = {
            },
        )
    }
}
