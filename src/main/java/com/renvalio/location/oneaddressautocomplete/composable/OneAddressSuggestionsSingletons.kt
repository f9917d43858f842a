/*
 * Holds one shared composable lambda that draws a fixed-size logo image as a lazy list item, so
 * callers can reuse one instance instead of building a new lambda.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableResources
import app.theme3.JetThemeValues

internal object OneAddressSuggestionsSingletons {
    /**
     * contentDescription is null, so accessibility services treat the image as decorative. The two
     * padding calls add start and vertical insets before the size is fixed at 60 by 18 dp.
     */
    val logoItemLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(DrawableResources.iconography_jet_google_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.medium)
                .padding(vertical = JetThemeValues.spacings.small)
                .size(width = 60.dp, height = 18.dp)
        )
    }
}
