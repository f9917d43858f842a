/*
 * Builds centred information prompts from resource IDs: a decorative image, a headline title, a
 * body text and a footer slot filled by the caller. The outer Box takes the caller's modifier and
 * test tag and pins the content to the top centre. The inner Column caps the width, so the prompt
 * stays narrow on wide screens. A private preview renders CardlessStateContainer under
 * JetBridgeTheme in three configurations.
 */
package com.privomex.tellenia.ui.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * Shows an image, a title, a body text and a caller-supplied footer, stacked in one column no
 * wider than TelleNiaPromptDefaults.maxContentWidth.
 */
@Composable
fun TelleNiaPromptWithImage(
    imageRes: Int,
    titleRes: Int,
    bodyRes: Int,
    testTag: String,
    modifier: Modifier = Modifier,
    footer: @Composable () -> Unit,
) {
    // The caller's modifier sizes this Box, and the Column inside is only as wide as its content
    // up to the cap, so TopCenter also centres it horizontally.
    Box(
        modifier = modifier.testTag(testTag),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = TelleNiaPromptDefaults.maxContentWidth)
                .padding(JetThemeValues.spacings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it and the title and body carry the meaning.
            Image(
                modifier = Modifier
                    .padding(
                        top = JetThemeValues.spacings.medium,
                    )
                    .size(TelleNiaPromptDefaults.imageSize),
                painter = painterResource(id = imageRes),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.padding(
                    top = JetThemeValues.spacings.medium,
                    bottom = JetThemeValues.spacings.large,
                ),
                text = stringResource(id = titleRes),
                color = JetThemeValues.colors.primary,
                style = JetThemeValues.typography.headline
            )
            // Only the body text is centre-aligned; the title keeps the default alignment, which
            // shows only when it wraps onto several lines.
            Text(
                modifier = Modifier.padding(
                    bottom = JetThemeValues.spacings.medium,
                ),
                text = stringResource(id = bodyRes),
                color = JetThemeValues.colors.primary,
                textAlign = TextAlign.Center,
                style = JetThemeValues.typography.body,
            )
            // The footer comes last, inside the same width cap, after the body's bottom padding.
            footer()
        }
    }
}

/**
 * There are three previews: automotive 1024p landscape, a default device on a white background,
 * and automotive landscape in night mode.
 */
@Composable
@Preview(
    device = "id:automotive_1024p_landscape",
    showBackground = true,
)
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Preview(
    device = "id:automotive_1024p_landscape",
    uiMode = UI_MODE_NIGHT_YES
)
private fun CardlessStateContainerPreview() {
    JetBridgeTheme {
        CardlessStateContainer()
    }
}
