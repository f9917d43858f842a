/*
 * Draws a fixed loading placeholder for the menu landing page out of skeleton blocks, laid out in
 * the page's order: a header image with an overlaid badge, three header text rows and a lone line,
 * a strip of three wide cards, one more line, a divider, a category title and five item rows.
 * MenuLandingPageShimmer is the only public entry point and stacks the private sections top to
 * bottom. The sections take no parameters and hold no state. Spacing, shapes and colors all come
 * from JetTheme tokens, and both previews wrap the page in JetBridgeTheme.
 */
package menu.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.pie.components.Emphasis
import com.privomex.pie.components.PieDivider
import com.privomex.pie.components.PieSkeleton
import com.privomex.pie.components.SkeletonShape
import menu.R
import shapes.AppShapes
import theme.JetTheme

@Composable
public fun MenuLandingPageShimmer(
    modifier: Modifier = Modifier,
) {
    // Read here in composable scope because the semantics lambda below is not a composable
    // context, so stringResource cannot be called inside it.
    val loadingStatus = stringResource(R.string.menu_landing_page_loading_status)
    // The content description is set on the outer column, so the whole placeholder carries one
    // localized loading label rather than each block needing its own.
    Column(
        modifier = modifier.semantics {
            this.contentDescription = loadingStatus
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Sections are called in the same top-to-bottom order as the real page, with a 12.dp gap
        // between the first four.
        HeaderImageShimmer()
        Spacer(Modifier.height(12.dp))
        HeaderInformationShimmer()
        Spacer(Modifier.height(12.dp))
        TelleNiaListShimmer()
        Spacer(Modifier.height(12.dp))
        CaloriesShimmer()
        // Divider with huge space above and medium space below, marking the boundary between the
        // header area and the menu list.
        PieDivider(
            modifier = Modifier.padding(
                top = JetTheme.spacings.huge.value,
                bottom = JetTheme.spacings.medium.value,
            )
        )
        CategoryTitleShimmer()
        // Always five item rows, a fixed count that does not depend on any data.
        repeat(5) {
            MenuItemShimmer()
        }
    }
}

@Preview
@Composable
private fun ShimmerPreview() {
    JetBridgeTheme {
        MenuLandingPageShimmer()
    }
}

/**
 * PreviewLightDark renders this in both light and dark mode, while the preview above uses the
 * default configuration only.
 */
@PreviewLightDark
@Composable
private fun ShimmerPreviewDark() {
    JetBridgeTheme {
        MenuLandingPageShimmer()
    }
}

@Composable
private fun HeaderImageShimmer() {
    // The Box stacks its children, and its padding applies to both, so the badge is positioned
    // within the same padded area as the image block.
    Box(
        modifier = Modifier.padding(
            start = JetTheme.spacings.huge.value,
            top = JetTheme.spacings.extraLarge.value,
            end = JetTheme.spacings.huge.value,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image block is the larger child (190.dp tall), so it sets the Box height, and the
        // badge is aligned to that block's bottom-start corner.
        PieSkeleton(
            size = DpSize(500.dp, 190.dp),
            true,
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth(),
            emphasis = Emphasis.Strong,
            variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.medium)
        )
        // Composed after the image block, so it is drawn on top of it. Padding comes before border
        // in the chain, so the border encloses only the 56.dp block and not the padding around it.
        PieSkeleton(
            size = DpSize(56.dp, 56.dp),
            true,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(JetTheme.spacings.large.value)
                .border(
                    1.dp,
                    JetTheme.colors.border,
                    AppShapes.rounded(JetTheme.spacings.extraLarge.value),
                ),
            emphasis = Emphasis.Strong,
            variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.extraSmall)
        )
    }
}

@Composable
private fun HeaderInformationShimmer() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Title row: a wide block at the start, with the 32.dp square pushed to the far end by the
        // weighted spacer.
        Row(
            modifier = Modifier.padding(
                start = JetTheme.spacings.huge.value,
                end = JetTheme.spacings.huge.value,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            PieSkeleton(
                size = DpSize(212.dp, 32.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
            // weight(1f) takes all width left after the two fixed blocks, which right-aligns the
            // square within the padded row.
            Spacer(Modifier.weight(1f))
            PieSkeleton(
                size = DpSize(32.dp, 32.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.AmountOffVoucher
            )
        }
        Spacer(Modifier.height(4.dp))
        // Two text blocks separated by a 2.dp dot. Each side of the dot is 8.dp of spacer plus
        // extraSmall padding.
        Row(
            modifier = Modifier.padding(
                start = JetTheme.spacings.huge.value,
                end = JetTheme.spacings.huge.value,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            PieSkeleton(
                size = DpSize(68.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
            Spacer(Modifier.width(8.dp))
            // align(CenterVertically) overrides the row's Top alignment for this child only, so
            // the dot sits at mid-height of the 20.dp blocks beside it.
            PieSkeleton(
                size = DpSize(2.dp, 2.dp),
                true,
                modifier = Modifier.padding(
                    JetTheme.spacings.extraSmall.value,
                ).align(Alignment.CenterVertically),
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.AmountOffVoucher
            )
            Spacer(Modifier.width(8.dp))
            PieSkeleton(
                size = DpSize(218.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
        }
        Spacer(Modifier.height(4.dp))
        // Same dot-separated pattern as the row above, with different block widths.
        Row(
            modifier = Modifier.padding(
                start = JetTheme.spacings.huge.value,
                end = JetTheme.spacings.huge.value,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            PieSkeleton(
                size = DpSize(178.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
            Spacer(Modifier.width(8.dp))
            PieSkeleton(
                size = DpSize(2.dp, 2.dp),
                true,
                modifier = Modifier.padding(
                    JetTheme.spacings.extraSmall.value,
                ).align(Alignment.CenterVertically),
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.AmountOffVoucher
            )
            Spacer(Modifier.width(8.dp))
            PieSkeleton(
                size = DpSize(108.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
        }
        Spacer(Modifier.height(4.dp))
        // Not inside a Row, so it carries the horizontal padding on its own modifier to line up
        // with the rows above.
        PieSkeleton(
            size = DpSize(98.dp, 20.dp),
            true,
            modifier = Modifier.padding(
                start = JetTheme.spacings.huge.value,
                end = JetTheme.spacings.huge.value,
            ),
            emphasis = Emphasis.Strong,
            variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
        )
    }
}

@Composable
private fun TelleNiaListShimmer() {
    // unbounded = true lets the Row measure wider than its parent. Three 343.dp cards plus three
    // 8.dp spacers come to 1053.dp, so the strip runs past the right edge instead of being
    // squeezed. The start padding is applied inside that unbounded width. The Row does not scroll.
    Row(
        modifier = Modifier.wrapContentWidth(
            align = Alignment.Start,
            unbounded = true,
        ).padding(
            start = JetTheme.spacings.huge.value,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The spacer follows every card, including the last, so there are three spacers, not two.
        repeat(3) {
            WeldeTorShimmer()
            Spacer(Modifier.width(8.dp))
        }
    }
}

@Composable
private fun WeldeTorShimmer() {
    PieSkeleton(
        size = DpSize(343.dp, 48.dp),
        true,
        emphasis = Emphasis.Strong,
        variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.large)
    )
}

/**
 * A single 20.dp line, indented to match the header blocks.
 */
@Composable
private fun CaloriesShimmer() {
    PieSkeleton(
        size = DpSize(213.dp, 20.dp),
        true,
        modifier = Modifier.padding(
            start = JetTheme.spacings.huge.value
        ),
        emphasis = Emphasis.Strong,
        variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
    )
}


@Composable
private fun CategoryTitleShimmer() {
    // The background fills the full width behind the title, while the block itself stays indented
    // by its start padding.
    Box(
        Modifier
            .fillMaxWidth()
            .background(JetTheme.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // Small top padding and huge bottom padding set the gap before the first item row's
        // divider.
        PieSkeleton(
            size = DpSize(213.dp, 20.dp),
            true,
            modifier = Modifier.padding(
                start = JetTheme.spacings.huge.value,
                top = JetTheme.spacings.small.value,
                bottom = JetTheme.spacings.huge.value,
            ),
            emphasis = Emphasis.Strong,
            variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
        )
    }
}

/**
 * Each item is a divider, then the details, then trailing space of the same extraExtraLarge token.
 * Repeated five times, this puts a divider between items and one directly below the category
 * title.
 */
@Composable
private fun MenuItemShimmer() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PieDivider(
            modifier = Modifier.padding(bottom = JetTheme.spacings.extraExtraLarge.value),
        )
        MenuItemDetailsShimmer()
        Spacer(Modifier.height(JetTheme.spacings.extraExtraLarge.value))
    }
}

@Composable
private fun MenuItemDetailsShimmer() {
    // The end padding is extraLarge rather than huge, and the image box below adds its own huge
    // end padding inside that.
    Row(
        modifier = Modifier
            .padding(
                start = JetTheme.spacings.huge.value,
                end = JetTheme.spacings.extraLarge.value,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Row measures the unweighted image box first, then gives this column all remaining width.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Six 20.dp lines with gaps of 12, 4, 8, 4 and 16.dp, so the column is 6 × 20 + 44 =
            // 164.dp tall. The gaps pair the middle four lines into two groups of two.
            PieSkeleton(
                size = DpSize(91.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
            Spacer(Modifier.height(12.dp))
            PieSkeleton(
                size = DpSize(105.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
            Spacer(Modifier.height(4.dp))
            PieSkeleton(
                size = DpSize(163.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
            Spacer(Modifier.height(8.dp))
            PieSkeleton(
                size = DpSize(198.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
            Spacer(Modifier.height(4.dp))
            PieSkeleton(
                size = DpSize(204.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
            Spacer(Modifier.height(16.dp))
            PieSkeleton(
                size = DpSize(59.dp, 20.dp),
                true,
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small)
            )
        }
        // Box overlays the circular badge on the image block.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The end padding widens the Box beyond the image block, so the TopEnd-aligned badge
            // lands in that padded margin, overlapping the image's right edge.
            PieSkeleton(
                size = DpSize(120.dp, 89.dp),
                true,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopStart)
                    .padding(
                        end = JetTheme.spacings.huge.value,
                    ),
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.large)
            )
            // offset(y = -9.dp) moves the badge up past the Box's top edge without changing layout
            // size. Because border follows offset, the outline moves with it. This is the only
            // block in the file using Emphasis.Subtle; every other block uses Strong.
            PieSkeleton(
                size = DpSize(32.dp, 32.dp),
                true,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = (-9).dp)
                    .border(
                        1.dp,
                        JetTheme.colors.outline,
                        AppShapes.circle,
                    ),
                emphasis = Emphasis.Subtle,
                variant = SkeletonShape.AmountOffVoucher
            )
        }
    }
}
