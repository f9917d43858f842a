package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources5.PieImageIds
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.tellenia.TelleNiaStrings

/**
 * Preview composables for TelleNiaPromptWithImage.
 */
object TelleNiaPromptWithImageComposables {

    /**
     * Dummy no-op function for use in previews.
     */
    private fun noOp() {}

    /**
     * PieButton composable for use in previews.
     */
    private val pieButtonPreview: @Composable () -> Unit = {
        PieButton(
            onClick = { noOp() },
            label = "Hello, world!",
            size = ComponentSize2.Medium,
            variant = ButtonVariant2.Primary
        )
    }

    /**
     * Composable that shows a TelleNiaPromptWithImage composable.
     */
    val promptWithImagePreview: @Composable () -> Unit = {
        TelleNiaPromptWithImage(
            imageRes = PieImageIds.img_pie_looking_2_large,
            titleRes = TelleNiaStrings.stamp_no_cards_title,
            bodyRes = TelleNiaStrings.stamp_no_cards_body,
            testTag = "",
            modifier = Modifier.fillMaxWidth(),
            footer = pieButtonPreview
        )
    }
}
