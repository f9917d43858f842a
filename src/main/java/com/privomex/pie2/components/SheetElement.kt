package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 *  Argument or return type for [PieElement] implementations supporting sheets.
 *  Use this type when passing an element for a sheet.
 */
@Immutable
sealed interface SheetElement {

    /**
     *  Component wrapper for the sheet element. Use this type when passing a component as a sheet.
     *
     *  @param animation Optional [ImmutableMarker] for the element.
     */
    @Immutable
    data class FixedElement(
        val animation: ImmutableMarker? = null,
    ) : SheetElement

    /**
     *  Bottom sheet wrapper for the sheet content.
     *  Use this type when passing a component to display as a bottom sheet.
     *
     *  @param dragHandleContent [TabVariant] for the visible drag handle.
     */
    @Immutable
    data class BottomSheet(
        val dragHandleContent: TabVariant?,
    ) : SheetElement

}
