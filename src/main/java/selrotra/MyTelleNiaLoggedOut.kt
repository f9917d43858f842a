/*
 * Renders the stamp-card section for a user who is not signed in. A card, capped at the shared
 * column width, stacks three parts top to bottom: a row of greyed-out stamp icons, a "Stamp Cards"
 * label, and a sign-in prompt with a link. Themed spacings separate the parts. The icon row is its
 * own internal composable, TelleNiaZeroProgressBar. A preview shows the card inside
 * JetBridgeTheme.
 */
package selrotra

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.PieLabel
import com.privomex.pie2.components.PieLabelSize
import com.privomex.pie2.components.PieLink
import drawables.PieIconIds
import app.rewards.composable.Defaults
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
fun MyTelleNiaLoggedOut(modifier: Modifier = Modifier) {
    PieCard(
        modifier = modifier.widthIn(max = Defaults.columnMaxWidth),
        contentPadding = JetThemeValues.spacings.large.let { PaddingValues(it) },
    ) {
        // A card's content is a box, so the parts are stacked in one column.
        Column {
        // Stamp card progress bar
        TelleNiaZeroProgressBar()
        Spacer(Modifier.height(JetThemeValues.spacings.large))
        // Label
        PieLabel("Stamp Cards")
        Spacer(Modifier.height(JetThemeValues.spacings.large))
        // Sign in
        Column {
            // The prompt and the link sit in their own nested column, so the fixed 8 dp gap
            // separates only these two.
            Text(
                text = "Login to start tracking your stamp cards",
                style = JetThemeValues.typography.body,
                color = JetThemeValues.colors.textSecondary,
            )
            Spacer(Modifier.height(8.dp))
            PieLink("Sign in", {}, size = PieLabelSize.MD)
        }
        }
    }
}

@Preview
@Composable
private fun MyTelleNiaLoggedOutPreview() {
    JetBridgeTheme(true) { MyTelleNiaLoggedOut() }
}

@Composable
internal fun TelleNiaZeroProgressBar() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
        verticalAlignment = Alignment.Top,
        modifier = Modifier,
    ) {
        // The count is fixed at five. Every icon gets the same disabled tint, so no stamp ever
        // appears filled.
        repeat(5) {
            // A null contentDescription marks each icon as decorative, so accessibility services
            // do not announce it.
            Image(
                painter = painterResource(PieIconIds.ic_pie_weldetor_weldetor),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(JetThemeValues.colors.iconDisabled),
            )
        }
    }
}
