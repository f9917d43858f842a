/*
 * Converts padding into a four-value animation vector so that padding can be animated, in the
 * order start, top, end, bottom in dp, which matches the order VectorToPaddingValues reads back.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.LayoutDirection

data object PaddingValuesToVector : (PaddingValues?) -> AnimationVector4D {
    /**
     * Null padding becomes all zeros. Start and end are always resolved as left-to-right, so
     * absolute left and right padding map to start and end.
     */
    override fun invoke(paddingValues: PaddingValues?): AnimationVector4D =
        AnimationVector4D(
            paddingValues?.calculateStartPadding(LayoutDirection.Ltr)?.value ?: 0f,
            paddingValues?.calculateTopPadding()?.value ?: 0f,
            paddingValues?.calculateEndPadding(LayoutDirection.Ltr)?.value ?: 0f,
            paddingValues?.calculateBottomPadding()?.value ?: 0f,
        )
}
