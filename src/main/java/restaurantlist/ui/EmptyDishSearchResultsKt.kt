/*
 * Renders the notice shown when a dish search finds nothing: a tinted alert icon beside a column
 * that holds a primary message, an optional secondary message and an underlined "view all results"
 * link. Tapping the link runs the caller's suspend callback in a coroutine scope tied to this
 * composable's place in composition. A preview renders it inside the app theme with sample text.
 */
package restaurantlist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds

/**
 * The caller's modifier starts the chain, so anything it adds, such as padding, sits outside the
 * surface background and the built-in 10dp by 20dp padding.
 */
@Composable
public fun EmptyDishSearchResults(
    primaryMessage: String,
    secondaryMessage: String,
    onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click lambda cannot suspend, so the callback is launched in this remembered scope
    // instead; the scope survives recomposition and is cancelled when the composable leaves
    // composition, which also cancels a callback still running.
    val scope: CoroutineScope = rememberCoroutineScope()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.surface)
            .padding(horizontal = 10.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A null content description keeps screen readers off the icon, leaving the text to carry
        // the meaning.
        Image(
            painter = painterResource(id = PieIconIds.ic_pie_alert_info_alert_triangle_filled_large),
            contentDescription = null,
            modifier = Modifier.padding(top = 10.dp),
            colorFilter = ColorFilter.tint(color = JetThemeValues.colors.iconTint),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = primaryMessage,
                color = JetThemeValues.colors.primaryText,
                style = JetThemeValues.typography.primaryTypography,
            )
            // An empty string drops both this text and its 5dp spacer, so the column becomes
            // primary message, 10dp gap, link.
            if (secondaryMessage.isNotEmpty()) {
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = secondaryMessage,
                    color = JetThemeValues.colors.secondaryText,
                    style = JetThemeValues.typography.secondaryTypography,
                )
            }
            // This gap always sits above the link, whichever message comes last.
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(id = StringIds.view_all_results_label),
                color = JetThemeValues.colors.link,
                style = JetThemeValues.typography.linkTypography.copy(
                    textDecoration = TextDecoration.Underline,
                ),
                modifier = Modifier.clickable {
                    // Every click launches its own coroutine, so two quick taps start two calls of
                    // the callback.
                    scope.launch {
                        onEmptyDishSearchViewAllResultsTextClicked()
                    }
                },
            )
        }
    }
}

@Preview
@Composable
private fun EmptyDishSearchResultsPreview() {
    // The sample strings and no-op callback exist only for the design preview.
    JetBridgeTheme(true) {
        EmptyDishSearchResults(
            primaryMessage = "Sorry, we didnt find anything matching your search.",
            secondaryMessage = "Try another search?",
            onEmptyDishSearchViewAllResultsTextClicked = {},
        )
    }
}
