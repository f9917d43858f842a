/*
 * Offers two text overflow modes as plain enum constants.
 */
package com.privomex.pie.components

enum class TextOverflow2 {
    Wrap,
    Ellipsis
}
