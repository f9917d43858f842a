package com.privomex.pie2.components

/**
 * Size of an icon button's container.
 */
enum class IconButtonSize {
    /**
     * The smallest entry here is named ExtraSmall, not XSmall as in ControlSpec.ControlSize.
     */
    Large,
    Medium,
    Small,
    ExtraSmall,
}
