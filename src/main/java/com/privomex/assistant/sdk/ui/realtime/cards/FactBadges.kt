/*
 * Renders one Fact as a coloured badge, and provides a preview section that lays several badges
 * out in a wrapping row. FactBadge places an optional icon, label and value in a FlowRow, and gets
 * each colour through resolveColor. Icons are looked up by drawable name through resolveIconRes,
 * with the fact's icon string shown as text when no drawable matches.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.chips.toJetColorOrNull
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.Fact
import theme.JetTheme
import app.theme3.JetThemeValues as JetThemeTokens

@Composable
fun FactBadge(fact: Fact) {
    val bg = resolveColor(fact, fact.backgroundColorToken, fact.backgroundColor)
    FlowRow(
        modifier = Modifier
            .background(bg, JetThemeTokens.shapes.badge)
            .padding(horizontal = JetThemeTokens.spacings.contentPadding, vertical = JetThemeTokens.spacings.contentPadding),
        verticalArrangement = Arrangement.Top
    ) {
        // getIdentifier returns 0 when no drawable of that name exists, so 0 means no drawable
        // icon, whether the asset name is missing or unknown. The check below keeps
        // painterResource from ever being called with an invalid id.
        val iconResId = fact.iconAsset?.let { resolveIconRes(it) } ?: 0
        if (iconResId != 0) {
            val painter = painterResource(iconResId)
            // When neither a token nor a hex value is set, the tint is Color.Unspecified, and Icon
            // then draws the drawable in its own colours.
            val iconColor = resolveColor(fact, fact.iconColorToken, fact.iconColor)
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = JetThemeTokens.spacings.itemGap),
                tint = iconColor
            )
        } else {
            // This fallback runs only when no drawable was found; a null or empty icon string
            // renders nothing.
            val icon = fact.icon
            if (!icon.isNullOrEmpty()) {
                Text(
                    text = icon,
                    modifier = Modifier.padding(end = JetThemeTokens.spacings.itemGap),
                    style = JetThemeTokens.typography.body
                )
            }
        }

        fact.label?.let {
            // takeIf turns Color.Unspecified into null so the elvis below falls back to
            // textPrimary. For example, with no token and no hex value the label uses the theme's
            // primary text colour.
            val labelColor = resolveColor(fact, fact.labelColorToken, fact.labelColor).takeIf { c -> c != Color.Unspecified }
            Text(
                text = it,
                color = labelColor ?: JetThemeTokens.colors.textPrimary,
                maxLines = 1,
                style = if (fact.emphasiseLabel) JetThemeTokens.typography.bodyStrong else JetThemeTokens.typography.body
            )
        }
        // The FlowRow sets no horizontal spacing, so this spacer is the only gap, and it is added
        // only when both texts are shown.
        if (fact.label != null && fact.value != null) {
            // gap between label and value
            Spacer(modifier = Modifier.size(2.dp))
        }
        fact.value?.let {
            val valueColor = resolveColor(fact, fact.valueColorToken, fact.valueColor).takeIf { c -> c != Color.Unspecified }
            Text(
                text = it,
                color = valueColor ?: JetThemeTokens.colors.textPrimary,
                maxLines = 1,
                style = if (fact.emphasiseValue) JetThemeTokens.typography.bodyStrong else JetThemeTokens.typography.body
            )
        }
    }
}

@PreviewLightDark
@Composable
fun FactBadgePreview() {
    JetTheme {
        // With an empty list the preview shows only the section title.
        FactPreviewSection(title = "Facts", facts = emptyList())
    }
}

@Composable
internal fun FactPreviewSection(title: String, facts: List<Fact>) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 16.dp, top = 24.dp),
        color = JetThemeTokens.colors.textPrimary,
        style = JetThemeTokens.typography.sectionTitle
    )
    FlowRow(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        facts.forEach { FactBadge(it) }
    }
}

// Prefers the named colour token, then the raw ARGB value, else Color.Unspecified.
@Composable
private fun resolveColor(fact: Fact, token: String?, hex: Long?): Color {
    // If the token lookup yields null, the hex value is tried next.
    return token?.toJetColorOrNull()
        ?: hex?.let { Color(it) }
        ?: Color.Unspecified
}

@Composable
fun resolveIconRes(iconName: String): Int {
    // Reading LocalContext is why this must be called from a composable.
    val context = LocalContext.current
    return context.resources.getIdentifier(iconName, "drawable", context.packageName)
}
