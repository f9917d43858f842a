package com.renvalio.menu.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import theme.attrColor

/** A dietary label of a product (vegan, vegetarian, hot …): its type and the colours its theme attributes give. */
class DietaryLabel(val type: Labels.LabelType, val backgroundColor: Color, val iconColor: Color) {
    companion object {
        /** The colour a theme attribute gives in the current composition's context. */
        @Composable
        fun colors(): (Int) -> Color {
            val context = LocalContext.current
            return { attr -> Color(context.attrColor(attr)) }
        }
    }
}

/** The dietary label of [labelType], or null for a type that is no dietary label (it has no icon, as alcohol). */
fun labelFor(labelType: Labels.LabelType, colors: (Int) -> Color): DietaryLabel? =
    if (labelType.iconRes == 0) null else DietaryLabel(labelType, colors(labelType.backgroundColor), colors(labelType.attr))
