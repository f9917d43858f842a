/*
 * Preview content for the TextFilter chip and a check icon. Each is stored once in an object, so
 * the same lambda instance is reused. The three TextFilter lambdas share one id and name and vary
 * only selection and count: selected with no count, unselected with a count, and unselected with
 * zero.
 */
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

object TextFilterSingletons {
    val textFilterCheckedLambda =
        @Composable {
            TextFilter(
                filterId = "italian",
                filterName = "Italian",
                isFilterSelected = true,
                filterCount = null,
                onFilterSelected = {},
            )
        }
    val textFilterCount123Lambda =
        @Composable {
            TextFilter(
                filterId = "italian",
                filterName = "Italian",
                isFilterSelected = false,
                filterCount = 123,
                onFilterSelected = {},
            )
        }
    /**
     * Zero is passed as an actual count, which differs from the null count in the checked variant.
     */
    val textFilterZeroCountLambda =
        @Composable {
            TextFilter(
                filterId = "italian",
                filterName = "Italian",
                isFilterSelected = false,
                filterCount = 0,
                onFilterSelected = {},
            )
        }
    /**
     * Runs as AnimatedVisibility content. It draws a 16dp check icon after an 8dp leading gap,
     * tinted with the theme icon color, and has no content description, so accessibility services
     * skip it.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        val imageVector: ImageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_check)
        Icon(
            imageVector,
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp).size(16.dp),
            tint = JetThemeValues.colors.icon,
        )
    }
}
