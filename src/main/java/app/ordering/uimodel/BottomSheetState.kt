/*
 * Pairs the sheet action shown now with the one to show next.
 */
package app.ordering.uimodel

data class BottomSheetState(
    val current: SheetAction,
    val next: SheetAction,
)
