package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import app.theme3.JetThemeValues

/**
 * Each preview lambda lives in this object, so every use shares one instance.
 */
object TextFilterSingletons {
    val textFilterCheckedLambda =
        @Composable {
            TextFilter(
                identifier = "italian",
                title = "Italian",
                isSelected = true,
                categoryCount = null,
            ) {}
        }
    val textFilterCount123Lambda =
        @Composable {
            TextFilter(
                identifier = "italian",
                title = "Italian",
                isSelected = false,
                categoryCount = 123,
            ) {}
        }
    /**
     * Zero is kept separate from the null count in the checked case and from the 123 count.
     */
    val textFilterZeroCountLambda =
        @Composable {
            TextFilter(
                identifier = "italian",
                title = "Italian",
                isSelected = false,
                categoryCount = 0,
            ) {}
        }
    /**
     * The AnimatedVisibilityScope receiver lets this be passed as AnimatedVisibility content. A
     * null contentDescription marks the icon decorative. Padding comes before size, so the icon is
     * 16dp and takes 24dp of width.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        val imageVector: ImageVector = vectorResource(id = PieIconIds.ic_pie_functionality_check)
        Icon(
            imageVector,
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp).size(16.dp),
            tint = JetThemeValues.colors.icon,
        )
    }
}
