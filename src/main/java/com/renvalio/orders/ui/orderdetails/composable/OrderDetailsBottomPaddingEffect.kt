/*
 * Recomputes a padding value from the sheet state, the map padding and the current bottom padding,
 * and stores the result in logPadding.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.syrevia.compose.bottomsheet.material3.e
import io.syrevia.compose.bottomsheet.material3.j_2

internal suspend fun OrderDetailsBottomPaddingEffect(
    sheetState: j_2<SheetValue>,
    mapPadding: MutableState<Dp>,
    bottomPadding: State<Dp>,
    logPadding: MutableIntState,
) {
    // The map padding is cut by 30 dp before it is passed on. For example, a map padding of 120 dp
    // reaches bottomPaddingFor as 90 dp.
    logPadding.intValue =
        bottomPaddingFor(
            e(sheetState),
            mapPadding.value - 30.dp,
            bottomPadding.value,
        )
}
