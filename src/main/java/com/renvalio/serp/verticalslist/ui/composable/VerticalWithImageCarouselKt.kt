/*
 * Renders a horizontal, lazily built row of vertical tiles from the given list, leaving out its
 * first entry and any hidden entries. Every tile is paired with a ScrollableImpression that reads
 * the same list state, and its impressions are reported through a coroutine scope tied to this
 * composable. Image lookup and selection callbacks pass straight through to the tiles, and the two
 * flags apply to the whole row at once.
 */
package com.renvalio.serp.verticalslist.ui.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvalio.imageprovider.FilterImageRequest
import app.theme.JetBridgeTheme
import app.theme.ScrollableImpression
import app.display.DisplayVertical
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

/**
 * usePlaceholderImagePainter and showShimmer reach every tile as isGreyedOut and isLoading, so one
 * row cannot mix loaded and placeholder tiles.
 */
@Composable
fun VerticalWithImageCarousel(
    verticals: ImmutableList<DisplayVertical>,
    getVerticalImageUri: suspend (FilterImageRequest) -> String?,
    onVerticalSelected: suspend (vertical: String, index: Int) -> Unit,
    trackImpression: suspend (vertical: String, index: Int) -> Unit,
    usePlaceholderImagePainter: Boolean = false,
    showShimmer: Boolean = false,
) {
    // The state is shared by the LazyRow and each ScrollableImpression, so the impression code
    // sees the row's actual scroll position.
    val lazyListState = rememberLazyListState()
    // Jobs started in this scope are cancelled when the carousel leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    LazyRow(
        state = lazyListState,
        modifier = Modifier
            .padding(bottom = 18.dp)
            .animateContentSize()
            .testTag("vertical_with_images_carousel"),
        contentPadding = PaddingValues(start = 4.dp, end = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // The first vertical is skipped, hidden ones are left out
        val filteredList = verticals.drop(1).filter { !it.isHidden }

        // The index is the position in the filtered list, not in verticals: for [A, B hidden, C,
        // D], C gets 0 and D gets 1. Each verticalId is the item key, so ids must be unique after
        // filtering, because lazy lists reject duplicate keys. A null image URI reaches the tile
        // as an empty string.
        itemsIndexed(
            items = filteredList,
            key = { _, vertical -> vertical.verticalId },
            itemContent = { index, vertical ->
                VerticalWithImageTile(
                    verticalId = vertical.verticalId.value,
                    verticalName = vertical.verticalTitle.value,
                    index = index,
                    isSelected = vertical.selected,
                    getVerticalImageUri = { getVerticalImageUri(it).orEmpty() },
                    onVerticalSelected = onVerticalSelected,
                    isGreyedOut = usePlaceholderImagePainter,
                    isLoading = showShimmer,
                )

                ScrollableImpression(
                    key = vertical.verticalId,
                    index = index,
                    lazyState = lazyListState,
                    trackImpression = { impressionId, position ->
                        coroutineScope.launch {
                            // The impression callback is not suspending, so the suspend
                            // trackImpression is launched here instead of being called directly.
                            trackImpression(impressionId.value, position)
                        }
                    },
                )
            },
        )
    }
}

/**
 * Both previews pass an empty list, so they show only the themed, padded row with no tiles.
 */
@Preview("Verticals carousel", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview("Verticals carousel Dark mode", showBackground = true, backgroundColor = 0x000000, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun VerticalsCarouselPreview() {
    JetBridgeTheme(
        true,
        content = {
            VerticalWithImageCarousel(
                verticals = persistentListOf(),
                getVerticalImageUri = { null },
                onVerticalSelected = { _, _ -> },
                trackImpression = { _, _ -> },
            )
        },
    )
}
