/*
 * Pairs a label type with the icon and background colours used to draw it. The companion builds a
 * Colors set from one of two theme objects, and labelFor picks from that set by type.
 */
package com.renvalio.menu.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.renvalio.menu.ui.widget.Labels.LabelType
import theme.JetTheme as DesignTheme
import app.theme3.JetThemeValues as DesignThemeValues

data class DietaryInfoLabel(
    val type: LabelType,
    val iconColor: Color,
    val backgroundColor: Color
) {
    /**
     * Holds one colour pair for hot and one for veg, so vegan and vegetarian labels share a pair.
     */
    data class Colors(
        val hotIconColor: Color,
        val hotBackgroundColor: Color,
        val vegIconColor: Color,
        val vegBackgroundColor: Color
    )

    companion object {
        /**
         * colors reads the four values from JetTheme, and colorsV2 reads the same four from
         * JetThemeValues.
         */
        @Composable
        fun colors(): Colors =
            DesignTheme.let {
                Colors(
                    hotIconColor = it.colors.hotIconColor,
                    hotBackgroundColor = it.colors.hotBackgroundColor,
                    vegIconColor = it.colors.vegIconColor,
                    vegBackgroundColor = it.colors.vegBackgroundColor
                )
            }

        @Composable
        fun colorsV2(): Colors =
            DesignThemeValues.let {
                Colors(
                    hotIconColor = it.colors.hotIconColor,
                    hotBackgroundColor = it.colors.hotBackgroundColor,
                    vegIconColor = it.colors.vegIconColor,
                    vegBackgroundColor = it.colors.vegBackgroundColor
                )
            }
    }
}
