/*
 * Shows a centred message when a restaurant search returns nothing, with an optional icon and
 * retry button. The message text is always shown, and the icon and button each appear only when
 * the caller asks for them. A button tap starts the suspending retry callback in a coroutine tied
 * to this composition. The preview at the end of the file renders a prepared lambda inside the
 * theme.
 */
package restaurantlist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds

/**
 * iconRes null drops both the image and its spacer, so the message sits at the top.
 * showRetryButton false drops the button, but the spacer under the message stays.
 */
@Composable
fun EmptyRestaurantSearchResults(
    iconRes: Int?,
    message: String,
    onRetryButtonClicked: suspend () -> Unit,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier.size(200.dp),
    showRetryButton: Boolean = true,
) {
    // Modifier order matters: background comes before padding, so the colour fills the padded
    // area. Scrolling comes after padding, so the 20dp inset stays fixed around content that
    // scrolls.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.backgroundDefault)
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        iconRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = imageModifier
            )
            // Applies only with an icon, so text never gets a gap above it otherwise.
            Spacer(Modifier.height(16.dp))
        }
        Text(
            text = message,
            color = JetThemeValues.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.bodyText,
        )
        Spacer(Modifier.height(16.dp))
        if (showRetryButton) {
            // The scope is created only while the button branch is composed. If showRetryButton
            // turns false, the scope leaves composition and is cancelled, which also stops a retry
            // still running.
            val coroutineScope = rememberCoroutineScope()
            PieButton(
                label = stringResource(StringIds.retry_search_button_title),
                onClick = remember(coroutineScope, onRetryButtonClicked) {
                    {
                        // launch returns right away, so a slow retry does not block the click
                        // handler, and repeated taps can start overlapping retries.
                        coroutineScope.launch {
                            onRetryButtonClicked()
                        }
                        // Makes the lambda return Unit rather than the Job from launch.
                        Unit
                    }
                },
                variant = ButtonVariant2.Secondary,
                size = ComponentSize2.Large,
            )
        }
    }
}

@Composable
private fun EmptyRestaurantSearchResultsPreview() {
    JetBridgeTheme(true) {
        // Renders the prepared empty-results lambda inside the theme, with the theme flag set to
        // true.
        EmptyRestaurantSearchResultsComposables.emptyResultsLambda()
    }
}
