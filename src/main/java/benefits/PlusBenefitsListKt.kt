/*
 * Renders a vertical list of benefit rows, each an icon beside a title and subtitle.
 * PlusBenefitsList walks the given items in order and hands each one to BenefitListItem.
 * BenefitListItem takes its spacing, colors, shapes and typography from JetThemeValues. The
 * preview wraps an empty list in JetBridgeTheme.
 */
package benefits

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * Items go into a plain Column with no keys or lazy loading, so every item is composed at once; an
 * empty list yields an empty Column.
 */
@Composable
public fun PlusBenefitsList(benefits: List<BenefitItem>, modifier: Modifier = Modifier): Unit {
    Column(modifier = modifier) {
        benefits.forEach { benefit ->
            BenefitListItem(benefit)
        }
    }
}

@Composable
private fun BenefitListItem(benefit: BenefitItem) {
    Row(
        modifier = Modifier.padding(
            horizontal = JetThemeValues.spacings.medium,
            vertical = JetThemeValues.spacings.large
        ),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifiers apply from outside in: the tinted shape covers the small padding, and the
        // padding wraps the 42 dp icon, so the shape spans 42 dp plus the small spacing on each
        // side.
        PlusBenefitIcon(
            benefit.iconId,
            Modifier
                .background(JetThemeValues.colors.containerSubtle, JetThemeValues.shapes.small)
                .padding(JetThemeValues.spacings.small)
                .size(42.dp)
        )
        // Title and description are read out together by accessibility services
        Column(modifier = Modifier.semantics(mergeDescendants = true) {}) {
            Text(
                text = benefit.header,
                modifier = Modifier.fillMaxWidth(),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.title
            )
            Text(
                text = benefit.subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = JetThemeValues.colors.contentSubdued,
                style = JetThemeValues.typography.body
            )
        }
    }
}

/**
 * With an empty list, the preview shows the themed background but no rows.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun PlusMembershipBenefitsListPreview() {
    JetBridgeTheme(true) {
        PlusBenefitsList(benefits = emptyList())
    }
}
