/*
 * Holds one reusable composable lambda that draws a 24dp vector icon from
 * PieIconIds.ic_pie_arrow_arrow_left, tinted with the theme's icon color.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import app.theme3.JetThemeValues

object ParticipantOrderDetailsHeaderComposables {

    val headerIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_arrow_arrow_left),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = JetThemeValues.colors.iconColor,
        )
    }
}
