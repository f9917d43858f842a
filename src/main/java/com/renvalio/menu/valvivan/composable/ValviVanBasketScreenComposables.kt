/*
 * Holds composable lambdas for a basket screen: an action slot that passes an empty lambda to
 * EmptyBasket, and two icons built from vector resources and tinted with JetThemeValues colors.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import app.theme3.JetThemeValues

public object ValviVanBasketScreenComposables {

    public val actionButton: @Composable () -> Unit = {
        EmptyBasket {}
    }

    /**
     * Fills the size its parent gives, so the slot sets the icon size; the null description makes
     * it decorative to accessibility services.
     */
    public val moreVerticalIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_functionality_more_vertical),
            contentDescription = null,
            tint = JetThemeValues.colors.iconDefault,
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * Fixed at 20dp and tinted with the error color.
     */
    public val trashIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_functionality_trash),
            contentDescription = null,
            tint = JetThemeValues.colors.iconError,
            modifier = Modifier.size(20.dp),
        )
    }
}
