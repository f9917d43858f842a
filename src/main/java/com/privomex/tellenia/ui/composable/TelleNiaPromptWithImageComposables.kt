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
            text = "Hello, world!",
            size = ComponentSize2.Medium,
            variant = ButtonVariant2.Primary
        )
    }

    /**
     * Composable that shows a TelleNiaPromptWithImage composable.
     */
    val promptWithImagePreview: @Composable () -> Unit = {
        TelleNiaPromptWithImage(
            pieIconId = PieImageIds.img_pie_looking_2_large,
            title = TelleNiaStrings.stamp_no_cards_title,
            body = TelleNiaStrings.stamp_no_cards_body,
            footer = "",
            modifier = Modifier.fillMaxWidth(),
            ctaButton = pieButtonPreview
        )
    }
}
