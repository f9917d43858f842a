/*
 * Shows a deal's description next to a small benefits icon, and draws nothing when the description
 * is blank. The result is a row made of a 16dp icon, a themed gap, and the description text capped
 * at two lines. The preview renders it inside JetTheme with a sample deal.
 */
package composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.assistant.model.Deal

import drawables.PieIconIds

import app.theme3.JetTheme
import app.theme3.JetThemeValues

import shapes.AppShapes

@Composable
fun Offer(
    deal: Deal,
) {
    // The blank check is keyed on deal, so it runs again only when a different deal is passed. A
    // description of only whitespace, such as "  ", counts as empty, and no row is emitted at all.
    val hasDeal = remember(deal) { deal.description.isNotBlank() }
    if (hasDeal) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The icon is decorative, so it has no content description. The background comes
            // before padding, so the shape fills the full 16dp and the glyph is drawn in the inner
            // 12dp.
            Image(
                painter = painterResource(PieIconIds.ic_pie_benefits_offer),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .background(
                        color = JetThemeValues.colors.offerIconBackground,
                        shape = AppShapes.iconShape(),
                    )
                    .padding(2.dp),
            )

            // Start padding on an empty Spacer creates a horizontal gap equal to the theme's
            // iconGap.
            Spacer(modifier = Modifier.padding(start = JetThemeValues.spacings.iconGap))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {

            // Long descriptions are cut at the end of the second line with an ellipsis.
            Text(
                text = deal.description,
                color = JetThemeValues.colors.contentPrimary,
                style = JetThemeValues.typography.bodyPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        }
    }
}

@androidx.compose.ui.tooling.preview.Preview
@Composable
fun PreviewOffer() {
    JetTheme(
        content = {
            Offer(
                deal = Deal("Special 10% discount on all products"),
            )
        }
    )
}
