package com.privomex.pie.components

import androidx.compose.runtime.Immutable

/**
 * An empty slot that is useful to occupy space to not disturb visually the position of other
 * elements surrounding this element. For instance, to align the bottom of items in a column.
 */
@Immutable
class PieEmptyMarker
