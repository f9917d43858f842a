/*
 * Keeps two composable lambdas as single shared instances in an object, so they are not rebuilt at
 * each call site. One draws the pull-tab vector icon at the top centre of its Box in the theme's
 * icon tint. The other draws nothing.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.theme3.JetThemeValues
import resources.R

internal object ComposableSingletons {
    val pullTabIconLambda: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_content_pull_tab),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopCenter),
            tint = JetThemeValues.colors.iconTint
        )
    }
    val emptyContentLambda: @Composable BoxScope.() -> Unit = {}
}
