package com.privomex.widgets.legacy.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import kotlinx.collections.immutable.toImmutableList

// Selects only the chip whose text matches, deselecting the one selected before.
private fun SnapshotStateList<Triple<String, Int, Boolean>>.singleSelectionChipsContent(
    text: String,
) {
    // Clearing the old selection before setting the new one matters: in the reverse order, an
    // earlier newly selected chip would be the one cleared. Text matching no chip leaves nothing
    // selected.
    indexOfFirst { it.third }.let {
        if (it > -1) {
            set(
                index = it,
                element = get(it).copy(third = false)
            )
        }
    }
    // Only the first chip with this text is selected; duplicates stay unselected.
    indexOfFirst { it.first == text }.let {
        if (it > -1) {
            set(
                index = it,
                element = get(it).copy(third = true)
            )
        }
    }
}

// Flips the selection of the chip whose text matches.
private fun SnapshotStateList<Triple<String, Int, Boolean>>.toggleChipSelection(
    text: String,
) {
    indexOfFirst { it.first == text }.let {
        if (it > -1) {
            set(
                index = it,
                element = get(it).copy(third = !get(it).third),
            )
        }
    }
}

@Composable
private fun ChipsContent(
    list: SnapshotStateList<Triple<String, Int, Boolean>>,
) {
    JetHorizontalChipsVectorIcons(
        list.map {
            ChipItem(
                it.first,
                it.first,
                0,
                ImageVector.vectorResource(id = it.second),
                isSelected = it.third,
            )
        }.toImmutableList(),
        onSelectionChange = { chipText, _ ->
            list.singleSelectionChipsContent(text = chipText)
        },
    )
}

@SuppressLint("ComposableNaming")
@Composable
private fun LazyListState.scrollWithAction(
    position: Int,
    carouselId: CarouselId,
) {
    when (carouselId) {
        is CarouselId.ScrollToPosition -> {
            // A negative position skips scrolling.
            if (position >= 0) {
                // animateScrollToItem takes its offset in pixels, so the dp offset is converted
                // here.
                val offset = with(LocalDensity.current) { carouselId.offset.toPx().toInt() }
                // Keyed on position only, so a new offset alone does not restart the scroll.
                LaunchedEffect(position) {
                    animateScrollToItem(position, offset)
                }
            }
        }
        is CarouselId.None -> {}
    }
}

@Composable
private fun vectorToPainter(vector: ImageVector): Painter = rememberVectorPainter(vector)
