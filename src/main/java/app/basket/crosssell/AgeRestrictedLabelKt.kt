/*
 * Draws a 16 dp age-limit icon tinted with the theme's icon colour and announced to accessibility
 * services as "18+", with a preview that renders it inside the app theme.
 */
package app.basket.crosssell

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds

@Composable
public fun AgeRestrictedLabel(modifier: Modifier = Modifier) {
    val painter = painterResource(PieIconIds.ic_pie_agelimit_over_18_filled)
    // The caller's modifier comes first, so any size it already sets constrains this 16 dp
    // request; the tag lets UI tests find the icon.
    val modifier2 = modifier.size(16.dp).testTag("age_restricted_label_v2")
    Icon(
        painter = painter,
        contentDescription = "18+",
        modifier = modifier2,
        tint = JetThemeValues.colors.iconColor
    )
}

@Preview
@Composable
private fun AgeRestrictedLabelPreview() {
    JetBridgeTheme(true) {
        AgeRestrictedLabel()
    }
}
