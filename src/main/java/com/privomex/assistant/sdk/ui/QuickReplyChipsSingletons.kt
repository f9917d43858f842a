/*
 * Holds composable lambdas created once as object properties, so each reference returns the same
 * instance on every access. They are a basket icon, a lambda that draws nothing, and a more icon
 * that fills its bounds. Both icons have no content description and take their tint from
 * ThemeValues colours.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme3.ThemeValues
import drawables.PieIconIds

object QuickReplyChipsSingletons {
    val basketIconLambda = @Composable {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_bag_basket_basket),
            contentDescription = null,
            tint = ThemeValues.colors.basketIconColor
        )
    }
    val emptyLambda = @Composable {  }
    val moreIconLambda = @Composable {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_functionality_more_horizontal),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            tint = ThemeValues.colors.moreIconColor
        )
    }
}
