/*
 * Names two sheet scroll modes as plain constants with no data or logic.
 */
package com.renvalio.menu.valvivan.composable

internal enum class SheetScrollMode {
    BOTTOM_SHEET_BEHAVIOUR,
    STATIC_SCROLLING,
}
