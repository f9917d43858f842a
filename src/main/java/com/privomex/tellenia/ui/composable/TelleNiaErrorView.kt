/*
 * Shows an error state by filling TelleNiaPromptWithImage with error image and text resources and
 * a retry button. The composable holds no state and forwards the tap to onRetry. Four previews
 * draw it in light and dark mode, on a default device and on an automotive landscape device.
 */
package com.privomex.tellenia.ui.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.tellenia.TelleNiaStrings
import app.resources5.PieImageIds

/**
 * Error state with a single retry button in the trailing content slot. Title, description and
 * image come from TelleNiaPromptWithImage. Each tap calls onRetry.
 */
@Composable
fun TelleNiaErrorView(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // UI tests can find this view by the testTag literal, so renaming the literal breaks any
    // lookup that uses it.
    TelleNiaPromptWithImage(
        imageRes = PieImageIds.img_pie_error_sorry_1_large,
        titleRes = TelleNiaStrings.stamp_help_error_title,
        bodyRes = TelleNiaStrings.stamp_help_error_description,
        testTag = "jet:tellenia:empty_view",
        modifier = modifier,
    ) {
        // The button is passed as the trailing content lambda, so TelleNiaPromptWithImage decides
        // where it is placed.
        PieButton(
            label = stringResource(TelleNiaStrings.stamp_help_error_retry),
            onClick = onRetry,
            variant = ButtonVariant2.Primary,
            width = WidthMode.Fluid,
        )
    }
}

/**
 * Two Preview annotations on one function give two renders: one with a background and one in night
 * UI mode.
 */
@Preview(showBackground = true)
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun TelleNiaErrorViewPortraitPreview() {
    JetBridgeTheme {
        TelleNiaErrorView(onRetry = {})
    }
}

/**
 * Repeats the light and dark pair on an automotive 1024p landscape device, to check the layout at
 * a wide landscape width.
 */
@Preview(device = "id:automotive_1024p_landscape", showBackground = true)
@Preview(device = "id:automotive_1024p_landscape", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun TelleNiaErrorViewLandscapePreview() {
    JetBridgeTheme {
        TelleNiaErrorView(onRetry = {})
    }
}
