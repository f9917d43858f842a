package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lazygrid.DeliveryFee

/**
 * Utilities-related composables for use in TelleNia Features.
 */
internal object UtilitiesComposables {

    /** Full-width spacer item */
    val utilitiesSpacerPreview: @Composable DeliveryFee.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth())
    }
}
