/*
 * Updates the stored map size first, then lets the bottom sheet follow it.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.MutableState
import io.syrevia.compose.bottomsheet.material3.j_2
import kotlinx.coroutines.delay
import app.order.model.OrderTrackingUiModel.MapState.MapSize

// Stores the new map size, then (unless skipped) waits and moves the sheet to match it.
internal suspend fun OrderDetailsBottomSheetEffect(
    mapSize: MapSize,
    sheetState: j_2<SheetValue>,
    skipDelay: Boolean,
    mapSizeState: MutableState<MapSize>,
) {
    // Only a change from some size to NONE also calls m on the sheet, and it does so after the new
    // size is stored. Every other case only stores the size.
    if (mapSizeState.value != MapSize.NONE && mapSize == MapSize.NONE) {
        mapSizeState.value = mapSize
        sheetState.m()
    } else {
        mapSizeState.value = mapSize
    }
    if (skipDelay) return
    delay(1400)
    // SMALL selects Expanded; NONE and every other size select PartiallyExpanded.
    val mapSizeSheetState = when (mapSize) {
        MapSize.SMALL -> SheetValue.Expanded
        else -> SheetValue.PartiallyExpanded
    }
    sheetState.b(mapSizeSheetState)
}
