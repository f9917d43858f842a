/*
 * Two font weights that applyFont maps to a regular or bold typeface.
 */
package com.renvalio.menu.ui.adapter.viewholder

internal enum class FontWeightStyle {
    REGULAR,
    BOLD
}
