/*
 * Preview content that stacks one large spinner for each ThirdPartyButtonVariant entry in a
 * start-aligned column, and exposes it wrapped in a Material Surface.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object SpinnerPreviews {

    /**
     * The column has no padding or spacing, so the spinners sit flush against one another and the
     * surface edge, in the entries' declaration order.
     */
    private val spinnerContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One large spinner per ThirdPartyButtonVariant entry, so a newly added colour appears here without
            // edits.
            ThirdPartyButtonVariant.entries.forEach { PieSpinner(size = SpinnerSize.Large, variant = it) }
        }
    }

    val spinnerSurface: @Composable () -> Unit = {
        Surface(
            content = spinnerContent
        )
    }

}
