/*
 * Holds the preview lambdas as object properties: the public one wraps the private one in a
 * Surface, which shows ScrollButton with a fresh scroll state and a no-op click.
 */
package com.renvalio.widgets.compose

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ScrollButtonSingletons {


    val scrollButtonPreview: @Composable () -> Unit = {
        Surface { scrollButtonPreviewSurface() }
    }

    /**
     * This property is read only when scrollButtonPreview runs, after object init has set it.
     */
    private val scrollButtonPreviewSurface: @Composable () -> Unit = {
        val scrollState = rememberScrollState()
        ScrollButton(
            scrollState = scrollState,
            contentDescription = "Scroll to Top",
            onClick = { doNothing() }
        )
    }

}

private fun doNothing(){}
