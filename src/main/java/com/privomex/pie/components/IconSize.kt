/*
 * Lists five icon sizes, from ExtraSmall up to ExtraLarge.
 */
package com.privomex.pie.components

enum class IconSize {
    ExtraSmall,
    Small,
    Medium,
    Large,
    ExtraLarge
}
