/*
 * Lists the four button sizes, which the icon button passes to PieIconButtonTokens to get its
 * dimensions.
 */
package com.privomex.pie.components

enum class ButtonSize {
    Large,

    Medium,

    Small,

    ExtraSmall
}
