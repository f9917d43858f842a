package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

/**
 * Utilities-related composables for use in TelleNia Features.
 */
internal object UtilitiesComposables {

    /** Full-width spacer item */
    val utilitiesSpacerPreview: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth())
    }
}
