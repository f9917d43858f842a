package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.svg.SvgDecoder
import kotlinx.collections.immutable.ImmutableList as ItemList
import impression.ScrollableImpression

// Content of one chip in the lazy row: loads the chip icon, draws the chip and reports its impression.
private class ChipItemContent2<T>(
    private val items: List<ChipItem<T>>,
    private val usePlaceholderImagePainter: Boolean,
    private val errorDrawableResId: Int?,
    private val chips: ItemList,
    private val rowPaddingValues: PaddingValues,
    private val iconSize: Dp,
    private val chipSize: DpSize,
    private val chipContentAlignment: Alignment,
    private val outerChipPadding: PaddingValues,
    private val innerChipPadding: PaddingValues,
    private val iconStartPadding: Dp,
    private val iconEndPadding: Dp,
    private val roundedCornerPercent: Int,
    private val showBackgroundForPainterIcon: Boolean,
    private val resolvedBackgroundColorForPainterIcon: Color,
    private val resolvedSelectedBackgroundColor: Color,
    private val resolvedUnselectedBackgroundColor: Color,
    private val resolvedDisabledBackgroundColor: Color,
    private val resolvedSelectedIconColor: Color,
    private val resolvedUnselectedIconColor: Color,
    private val resolvedDisabledIconColor: Color,
    private val resolvedSelectedTrailingIconColor: Color,
    private val resolvedUnselectedTrailingIconColor: Color,
    private val resolvedDisabledTrailingIconColor: Color,
    private val backgroundSizeForPainterIcon: Dp,
    private val resolvedSelectedFontColor: Color,
    private val resolvedUnselectedFontColor: Color,
    private val resolvedDisabledFontColor: Color,
    private val isOutline: Boolean,
    private val resolvedFontStyle: TextStyle,
    private val overflow: Int,
    private val showShimmer: Boolean,
    private val onSelect: (ChipItem<T>, Boolean) -> Unit,
    private val lazyListState: LazyListState,
    private val trackImpression: (String, Int?) -> Unit,
) : @Composable LazyItemScope.(index: Int) -> Unit {

    // Implements the composable item lambda type, so one instance can be handed to a lazy row as
    // its item content; scope is not used.
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws if index is outside items; the last-item check below counts chips instead, so
        // both lists must stay the same length.
        val item = items[index]
        // Kept across recompositions and handed to CarouselLoader; the request below reads its
        // current value, so a change rebuilds the request.
        val imageUrl = remember { mutableStateOf("") }
        // With the placeholder flag, no image request is made and every chip shows a flat light
        // gray icon.
        val imagePainterState: Painter = if (usePlaceholderImagePainter) {
            ColorPainter(color = Color.LightGray)
        } else {

            val builder = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl.component1())
                .crossfade(true)
                .decoderFactory(SvgDecoder.Factory())
                .size(LocalDensity.current.run {
                    iconSize.toPx().toInt()
                })

            // The error drawable is set only when a resource id is given.
            errorDrawableResId?.let { builder.error(errorDrawableResId) }
            rememberAsyncImagePainter(
                model = builder.build(),
                contentScale = ContentScale.Crop
            )
        }

        val selectedKey = item.text
        val isLastItem = index == chips.size - 1
        val isFirstItem = index == 0

        // Restarts only when the chip text changes; other changes to the item keep the running
        // effect.
        LaunchedEffect(selectedKey) {
            CarouselLoader(item, imageUrl)

        }
        // Only the outer chips take the row padding, so the row gets edge insets without gaps
        // between chips. Values are read as for left-to-right.
        val modifier = Modifier.padding(
            start = if (isFirstItem) rowPaddingValues.calculateStartPadding(LayoutDirection.Ltr) else 0.dp,
            end = if (isLastItem) rowPaddingValues.calculateEndPadding(LayoutDirection.Ltr) else 0.dp
        )
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

            // Rebuilt so the loaded painter replaces the item's icon; fields not passed take
            // ChipItem's defaults.
            ChipItemView(
                ChipItem(
                    id = item.id,
                    text = item.text,
                    value = item.value,
                    icon = imagePainterState,
                    isSelected = item.isSelected,
                ),
                chipSize,
                chipContentAlignment,
                outerChipPadding,
                innerChipPadding,
                iconStartPadding,
                iconEndPadding,
                roundedCornerPercent,
                showBackgroundForPainterIcon,
                resolvedBackgroundColorForPainterIcon,
                resolvedSelectedBackgroundColor,
                resolvedUnselectedBackgroundColor,
                resolvedDisabledBackgroundColor,
                resolvedSelectedIconColor,
                resolvedUnselectedIconColor,
                resolvedDisabledIconColor,
                resolvedSelectedTrailingIconColor,
                resolvedUnselectedTrailingIconColor,
                resolvedDisabledTrailingIconColor,
                backgroundSizeForPainterIcon,
                iconSize,
                selectedFontColor = resolvedSelectedFontColor,
                unselectedFontColor = resolvedUnselectedFontColor,
                disabledFontColor = resolvedDisabledFontColor,
                isOutline = isOutline,
                fontStyle = resolvedFontStyle,
                overflow = overflow,
                showShimmer = showShimmer,
                onSelect = onSelect,

                )

            // Sits in the same Box as the chip and is keyed by item id.
            ScrollableImpression(
                key = item.id,
                index = index,
                lazyListState = lazyListState,
                onImpression = trackImpression
            )
        }
    }

}
