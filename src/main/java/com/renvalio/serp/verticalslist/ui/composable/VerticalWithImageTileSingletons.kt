/*
 * Holds a composable lambda, run inside an AnimatedVisibilityScope, that draws the squircle
 * drawable over its whole parent, tinted with the theme's overlay colour at 0.3 alpha.
 */
package com.renvalio.serp.verticalslist.ui.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.renvalio.app.R
import app.theme3.JetThemeValues

internal object VerticalWithImageTileSingletons {
    /**
     * FillBounds and fillMaxSize stretch the drawable to the parent's bounds without keeping its
     * aspect ratio, and the null contentDescription leaves the image out of accessibility
     * services.
     */
    val `verticalWithImageTileLambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {

        Image(
            painter = painterResource(R.drawable.squircle),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(JetThemeValues.colors.overlayColor.copy(alpha = 0.3f)),
            modifier = Modifier.fillMaxSize()
        )
    }
}
