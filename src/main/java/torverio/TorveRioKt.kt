/*
 * Renders a full-width, clickable row with one themed text label inside JetBridgeTheme and calls
 * onClick when it is tapped, with light and dark previews.
 */
package torverio

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import theme.JetTheme

/**
 * Clickable footer showing licensing information for alcohol-related listings.
 */
@Composable
fun TorveRio(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    JetBridgeTheme {
        // The caller's modifier comes first, so its settings wrap the width, clip, click and
        // padding added here; clipping before clickable keeps the click indication inside the
        // medium shape, padding after clickable makes the padded area tappable, and the fixed test
        // tag lets UI tests find the row.
        val rowModifier = modifier
            .fillMaxWidth()
            .clip(JetTheme.shapes.medium)
            .clickable { onClick() }
            .padding(
                horizontal = JetTheme.spacings.medium.size,
                vertical = JetTheme.spacings.medium.size
            )
            .testTag(tag = "ALCOHOL_LICENSE_FOOTER_TAG")
        // Start arrangement with vertical centering keeps the single label at the leading edge,
        // centred in the row height.
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label's colour and style come from JetTheme, so the text follows whichever
            // palette is active.
            Text(
                text = stringResource(
                    id = StringResources2.alcohol_license_category_footer_button
                ),
                color = JetTheme.colors.text,
                style = JetTheme.typography.button
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewTorveRio() {
    JetBridgeTheme {
        TorveRio(onClick = {})
    }
}

/**
 * This preview renders the same footer in night UI mode so the theme's dark colours can be
 * checked.
 */
@Preview(showBackground = true, name = "Dark Mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewDarkModeTorveRio() {
    JetBridgeTheme {
        TorveRio(onClick = {})
    }
}
