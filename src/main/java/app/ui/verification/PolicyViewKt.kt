/*
 * Renders an informational paragraph followed by one underlined, clickable text per policy link,
 * stacked in a column. Clicking a link passes only its id to onLinkClick, so the caller maps ids
 * to actions; links with the same id report the same value. With an empty links list only the
 * paragraph is shown.
 */
package app.ui.verification

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
fun PolicyView(
    text: String,
    modifier: Modifier = Modifier,
    links: List<PolicyLink> = emptyList(),
    onLinkClick: (id: Int) -> Unit = {},
) {
    // The medium spacing goes between the paragraph and the first link and between each pair of
    // links.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        // Text Info
        Text(
            text = text,
            color = JetThemeValues.colors.textColor,
            style = JetThemeValues.typography.bodyStyle,
        )

        // Links
        links.forEach { link ->
            val interactionSource = remember { MutableInteractionSource() }
            // Gray ripple used as the press indication for this link.
            val indication = ripple(color = Color.Gray)
            // Keyed on the callback and the link, so the lambda stays the same object across
            // recompositions unless either changes. For a link with id 1 it calls onLinkClick(1).
            // These remembers sit inside forEach, so their slots follow list position.
            val onClick = remember(onLinkClick, link) { { onLinkClick(link.id) } }
            Text(
                text = link.text,
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        onClick = onClick,
                    )
                ,
                color = JetThemeValues.colors.textColor,
                style = JetThemeValues.typography.bodyStyle,
                textDecoration = TextDecoration.Underline,
            )
        }
    }

}

@Preview()
@Composable
private fun PolicyViewPreview() {
    JetBridgeTheme(true) {
        // Sample with two links, ids 0 and 1; clicks go to the empty default callback.
        PolicyView(
            text = "Because you\u2019ve picked an age-restricted item, we need to verify your age.\n                    \nWe do this with a platform called MitID.\n\nTo continue, please consent to the processing of your personal data via ID verification tools.",
            links = listOf(
                PolicyLink(
                    id = 0,
                    text = "What if I don\u2019t have MitID?",
                ),
                PolicyLink(
                    id = 1,
                    text = "How we process personal data",
                )
            )
        )
    }
}
