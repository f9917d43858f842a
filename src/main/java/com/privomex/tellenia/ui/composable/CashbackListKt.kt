/*
 * Displays cashback entries as a lazy grid whose column count comes from an integer resource. An
 * empty full-width header row comes first, then one CashbackRenderer per entry. Each click is
 * forwarded with a timestamp from the supplied now function. Touch scrolling is off while
 * LocalIsLoading is true.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import com.renvalio.app.R
import weldetor.WeldeTorState
import java.time.Instant
import app.theme3.JetThemeValues

@Composable
fun CashbackList(
    items: List<WeldeTorState>,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onWeldeTorClicked: (WeldeTorState, Long) -> Unit,
    now: () -> Long,
    modifier: Modifier = Modifier
) {
    // This count sets both the grid columns and the header span, so the header always fills
    // exactly one whole row.
    val columns = integerResource(id = R.integer.stamp_card_list_columns)

    // Because of the header item, each entry sits one grid index after its position in items.
    val gridContent: LazyGridScope.() -> Unit = {
        // Header item.
        item(span = {
            GridItemSpan(columns)
        }, content = { })

        itemsIndexed(items) { _, weldeTor ->
            val tick = now()

            // The tick is read when this entry is composed, so a click reports that composition
            // time rather than the moment of the tap, until the entry recomposes.
            CashbackRenderer(
                discount = weldeTor,
                moneyFormatter = moneyFormatter,
                dateFormatter = dateFormatter,
                onWeldeTorClicked = { onWeldeTorClicked(weldeTor, tick) },
            )
        }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.surface)
            .testTag("jet:cashback:list"),
        state = rememberLazyGridState(),
        contentPadding = PaddingValues(all = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        userScrollEnabled = !LocalIsLoading.current,
        content = gridContent
    )
}
