/*
 * Draws the address book loading placeholder. A Surface takes its content from a shared lambda,
 * and a LazyListScope extension adds a fixed run of skeleton bars, dividers and spacers. Skeleton
 * wraps PieSkeleton with theme padding and a large box shape by default. Bar widths are multiples
 * of defaultSize, and a private preview renders the themed loading screen.
 */
package com.renvalio.addressbook.ui.unified.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonStyle
import com.privomex.pie2.components.PieSkeleton
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * Base width unit for skeleton bars, multiplied by 2 to 5 below. For example, 40.dp × 4 = 160.dp.
 */
private val defaultSize = 40.dp

@Composable
fun AddressBookLoadingScreen(modifier: Modifier = Modifier) {
    // The content is a shared lambda held in LoadingComposableSingletons, so each call does not
    // create a new one.
    Surface(modifier = modifier, content = LoadingComposableSingletons.lazyColumnContent)
}

@Composable
private fun PreviewLoadingWidget() {
    JetBridgeTheme(
        true,
        content = LoadingComposableSingletons.loadingScreen,
    )
}

@Composable
internal fun Skeleton(
    modifier: Modifier = Modifier,
    shape: BadgeShape = BadgeShape.Box(JetThemeValues.shapes.large),
) {
    // Every skeleton is visible and has large horizontal padding appended after the caller's
    // modifier. The caller's width and vertical padding are therefore applied first.
    PieSkeleton(
        size = DpSize(10.dp, 10.dp),
        visible = true,
        modifier = modifier.padding(
            start = JetThemeValues.spacings.large,
            end = JetThemeValues.spacings.large,
        ),
        color = ButtonStyle.Strong,
        variant = shape,
    )
}

/**
 * Adds five header items: three skeletons of default, 80.dp and 160.dp width and one spacer, in
 * the order shown. It then adds three repeated groups, each entry as its own lazy item.
 */
internal fun LazyListScope.addSkeletonItems() {
    item {
        Skeleton(Modifier.padding(bottom = JetThemeValues.spacings.large, top = JetThemeValues.spacings.large))
    }
    item {
        Spacer(
            Modifier.height(JetThemeValues.spacings.extraLarge).fillMaxWidth(),
        )
    }
    item {
        Skeleton()
    }
    item {
        Skeleton(Modifier.width(defaultSize * 2))
    }
    item {
        Skeleton(Modifier.width(defaultSize * 4))
    }
    // Runs three times because 0..2 is inclusive. Each pass adds nine items: a divider, three
    // skeletons, a divider, three more skeletons and a spacer. That makes 27 items, or 32 with the
    // header.
    for (i in 0..2) {
        item {
            Divider(
                Modifier.fillMaxWidth().padding(
                    start = JetThemeValues.spacings.small,
                    end = JetThemeValues.spacings.small,
                    bottom = JetThemeValues.spacings.large,
                    top = JetThemeValues.spacings.large,
                ),
            )
        }
        item {
            Skeleton()
        }
        item {
            Skeleton()
        }
        item {
            Skeleton(Modifier.width(defaultSize * 5))
        }
        item {
            Divider(
                Modifier.fillMaxWidth().padding(
                    start = JetThemeValues.spacings.small,
                    end = JetThemeValues.spacings.small,
                    bottom = JetThemeValues.spacings.large,
                    top = JetThemeValues.spacings.large,
                ),
            )
        }
        item {
            Skeleton()
        }
        item {
            Skeleton(Modifier.width(defaultSize * 3))
        }
        item {
            Skeleton(Modifier.width(defaultSize * 2))
        }
        item {
            Spacer(
                Modifier.height(JetThemeValues.spacings.extraLarge).fillMaxWidth(),
            )
        }
    }
}
