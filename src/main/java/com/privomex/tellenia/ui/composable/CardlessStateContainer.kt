package com.privomex.tellenia.ui.composable

import androidx.compose.runtime.Composable

/**
 * The prompt shown in place of the cards when there are none: [TelleNiaPromptWithImage] with its
 * image, texts and call-to-action button (the previews' sample).
 */
@Composable
internal fun CardlessStateContainer() {
    TelleNiaPromptWithImageComposables.promptWithImagePreview()
}
