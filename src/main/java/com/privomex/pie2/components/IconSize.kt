package com.privomex.pie2.components

/**
 * Icon sizes, smallest first.
 */
enum class IconSize {
    ExtraSmall,
    Small,
    Medium,
    Large,
    ExtraLarge,
    ExtraExtraLarge,
}
