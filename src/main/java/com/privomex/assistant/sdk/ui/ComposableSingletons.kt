package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import drawables.PieIconIds
import app.theme3.JetTheme

/**
 * Composable lambdas used by the intro quick reply chips, hoisted so they are created once.
 */
public object ComposableSingletons {

    /**
     * Empty content slot.
     */
    public val Empty2: @Composable () -> Unit = {}

    /**
     * "More" icon filling its slot, tinted with the theme colour.
     */
    public val moreIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_functionality_more_horizontal),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            tint = JetTheme.colors.iconDefault,
        )

    }
}
